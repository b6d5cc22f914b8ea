/*
 * Declares lookups of registered software objects by UUID alone, or together with an install
 * location, a version and an int type. It also declares lookups that start from a given object
 * (getDependedSoftwareObjects, getSoftwareObjectParents), and setVpdLocation, getVpdLocation and
 * isVpdAvailable for the registry's location.
 */
package com.zerog.ia.api.pub;

/**
 *  Service: the registry (VPD) of products installed by InstallShield
 *  Universal installers.
 */
public interface InstallShieldUniversalRegistry {
    void setVpdLocation(String location);

    String getVpdLocation();

    boolean isVpdAvailable();

    InstallShieldUniversalSoftwareObject[] getSoftwareObjects(String uuid);

    InstallShieldUniversalSoftwareObject[] getSoftwareObjects(String uuid, String version, int type);

    InstallShieldUniversalSoftwareObject getSoftwareObject(String uuid, String installLocation, String version, int type);

    InstallShieldUniversalSoftwareObject getSoftwareObject(String uuid, String installLocation);

    InstallShieldUniversalSoftwareObject[] getDependedSoftwareObjects(InstallShieldUniversalSoftwareObject object);

    InstallShieldUniversalSoftwareObject[] getSoftwareObjectParents(InstallShieldUniversalSoftwareObject object);
}
