package com.zerog.ia.api.pub;

/**
 *  A product recorded in an InstallShield Universal registry.
 */
public interface InstallShieldUniversalSoftwareObject {
    String getUUID();

    String getVersion();

    int getInstanceNumber();

    String getName();

    String getDisplayName();

    String getDescription();

    String getVendorName();

    String getVendorWebsite();

    String getInstallLocation();
}
