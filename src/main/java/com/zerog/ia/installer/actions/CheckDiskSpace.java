package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.installpanels.CheckDiskSpacePanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.IAResourceBundle;

import java.awt.EventQueue;

import unnamed.ProxyPanel;

/**
 *  Panel step: checks that the volume of the install folder has room for
 *  the chosen install set.  The panel shows only when it has not, and lets
 *  the install go on once room has been made.
 */
public class CheckDiskSpace extends InstallPanelAction {
    private transient InstallSet installSet = null;
    private transient Thread poller = null;

    static {
        ClassInfoManager.registerClassInfo(CheckDiskSpace.class, IAResourceBundle.getValue("Designer.Action.CheckDiskSpace.visualName"), null);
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

    /**
     *  While the panel shows that there is not enough room, checks again each
     *  second; once there is, the panel says so.
     */
    public synchronized void pollDiskSpace() {
        if (poller != null && poller.isAlive()) {
            return;
        }
        poller = new Thread("CheckDiskSpace") {
            public void run() {
                try {
                    final CheckDiskSpacePanel panel = (CheckDiskSpacePanel) ((ProxyPanel) getInstallPanel()).getProxy();
                    while (!panel.isDone()) {
                        if (isEnoughDiskSpace()) {
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    panel.displayEnoughScreen();
                                }
                            });
                            return;
                        }
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        poller.setDaemon(true);
        poller.start();
    }
}
