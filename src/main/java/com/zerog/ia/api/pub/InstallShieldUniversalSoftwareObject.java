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

    /** The version as V.R.M.F (the IBM i's form), missing parts 0. */
    String getCompatibleVersion();
}
