package com.zerog.util;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.util.Vector;

import unnamed.Volume;
import unnamed.VolumeManager;

/**
 *  The disk space an install needs (its files, and the Java VM it installs)
 *  and the space free where it goes.
 */
public class CheckDiskSpaceUtil {
    private InstallSet installSet;
    private long vmSize;

    public CheckDiskSpaceUtil(InstallSet installSet, long vmSize) {
        this.installSet = installSet;
        this.vmSize = vmSize;
    }

    /**
     *  The size of the files the install set installs (every file of the
     *  project when there is no install set) whose rules pass.
     */
    public long requiredDiskSpaceInBytes() {
        Vector pieces = installSet != null ? installSet.getAllInstallChildren() : new Vector();
        Installer installer = LifeCycleManager.getInstaller();
        if (pieces.isEmpty() && installer != null) {
            pieces = installer.getAllVisualChildren();
        }
        long required = vmSize;
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.elementAt(i) instanceof InstallFile && ((InstallPiece) pieces.elementAt(i)).checkRules()) {
                required += new File(VariableManager.getInstance().substitute(((InstallFile) pieces.elementAt(i)).getSourcePath())).length();
            }
        }
        return required;
    }

    /**
     *  The space free on the volume of the folder (or of its nearest existing
     *  parent), as VolumeManager tells it; for this user, or in all when
     *  total is set, where no volume is known.
     */
    public long freeDiskSpaceInBytes(String folder, boolean total) {
        File f = new File(folder).getAbsoluteFile();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        if (f == null) {
            return 0;
        }
        Volume volume = VolumeManager.getInstance().getVolume(f);
        if (volume != null) {
            return volume.getFreeSpace();
        }
        return total ? f.getFreeSpace() : f.getUsableSpace();
    }

    /**
     *  Whether the volume of the folder has room for what the install set
     *  installs.
     */
    public boolean isEnoughDiskSpace(String folder) {
        return requiredDiskSpaceInBytes() <= freeDiskSpaceInBytes(folder, false);
    }

    /**
     *  After the install set or the install folder changed: the space and
     *  time the install needs are computed anew when next asked.
     */
    public static void recomputeDiskSpace(Installer installer) {
        installer.resetEstimatedInstallTimeRead();
    }
}
