package com.zerog.ia.installer;

/**
 *  Knows the project the program is working on: the open project in the
 *  designer, the project being installed in the installer.
 */
public class LifeCycleManager {
    private static Installer installer = null;

    public static Installer getInstaller() {
        return installer;
    }

    public static void setInstaller(Installer i) {
        installer = i;
    }
}
