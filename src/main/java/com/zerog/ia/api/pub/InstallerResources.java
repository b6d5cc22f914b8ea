package com.zerog.ia.api.pub;

import java.util.Vector;

/**
 *  Service: the choices the user makes during the install (install set,
 *  features, Java VM, install and shortcut folders) and the disk space.
 */
public interface InstallerResources {
    Vector getInstallSets();

    String getDefaultInstallSet();

    boolean setChosenInstallSet(String isName);

    Vector getInstallBundleShortNames();

    Vector getInstallBundles();

    boolean setChosenInstallBundles(String ibNamesCommaSepd);

    int getBundledJREStatus();

    boolean installBundledJRE(boolean proposedBundledJreStatus) throws CannotInstallJREException;

    Vector getJavaVMList();

    Vector getJavaVMList(boolean includeBundledJRE, boolean base, boolean forceScan);

    void setJavaVMList(Vector javaVMList);

    boolean setJavaVM(String vmName);

    String getInstallDirectory();

    void setInstallDirectory(String installDir);

    String getShortcutDirectory();

    void setShortcutDirectory(String shortcutDir);

    long getRequiredDiskSpace();

    long getAvailableDiskSpace();
}
