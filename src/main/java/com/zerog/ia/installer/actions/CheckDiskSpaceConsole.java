package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: checks that the volume of the install folder has room for
 *  the chosen install set, and waits until it has.
 */
public class CheckDiskSpaceConsole extends InstallConsoleAction {
    private transient InstallSet installSet = null;

    static {
        ClassInfoManager.registerClassInfo(CheckDiskSpaceConsole.class, IAResourceBundle.getValue("Designer.Action.CheckDiskSpaceConsole.visualName"), null);
    }

    /**
     *  The install set whose size is checked (the chosen one when not set).
     */
    public void setInstallSet(InstallSet set) {
        installSet = set;
    }

    private CheckDiskSpaceUtil util() {
        InstallSet set = installSet != null ? installSet : getInstaller().getSetToInstall();
        return new CheckDiskSpaceUtil(set, getInstaller().vmSize());
    }

    public String getInstallPath() {
        return variableManager.substitute("$USER_INSTALL_DIR$");
    }

    public boolean isEnoughDiskSpace() {
        return util().isEnoughDiskSpace(getInstallPath());
    }

    public double requiredDiskSpaceInMegs() {
        return util().requiredDiskSpaceInBytes() / (1024.0 * 1024.0);
    }

    public double freeDiskSpaceInMegs(String folder) {
        return util().freeDiskSpaceInBytes(folder, false) / (1024.0 * 1024.0);
    }
}
