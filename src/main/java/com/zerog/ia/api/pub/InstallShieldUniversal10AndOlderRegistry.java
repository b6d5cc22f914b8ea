package com.zerog.ia.api.pub;

/**
 *  Service: the VPD registry of InstallShield Universal 10 and older.
 */
public interface InstallShieldUniversal10AndOlderRegistry extends InstallShieldUniversalRegistry {
}
