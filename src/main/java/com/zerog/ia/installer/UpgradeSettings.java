package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

/**
 *  The project's upgrade settings: whether the installer upgrades an earlier
 *  install, and whether the user may then choose another install folder.
 */
public class UpgradeSettings extends AbstractScriptObject {
    private boolean enableUpgrade = false;
    private boolean allowCustomizationOfUserInstallDirectory = true;

    public static String[] getSerializableProperties() {
        return new String[]{"enableUpgrade", "allowCustomizationOfUserInstallDirectory"};
    }

    public boolean getEnableUpgrade() {
        return enableUpgrade;
    }

    public void setEnableUpgrade(boolean b) {
        enableUpgrade = b;
    }

    public boolean getAllowCustomizationOfUserInstallDirectory() {
        return allowCustomizationOfUserInstallDirectory;
    }

    public void setAllowCustomizationOfUserInstallDirectory(boolean b) {
        allowCustomizationOfUserInstallDirectory = b;
    }
}
