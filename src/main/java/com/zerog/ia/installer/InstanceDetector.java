package com.zerog.ia.installer;

import java.io.File;

/**
 *  Finds an install of the product already in a folder: the install log an
 *  install of it leaves there.
 */
public class InstanceDetector {
    private static InstanceDetector instance = new InstanceDetector();

    public static InstanceDetector getInstance() {
        return instance;
    }

    public boolean isThisOvertopInstallationBasedOnLocation(Installer installer, String location) {
        return new File(location, installer.getInstallLogName()).isFile();
    }
}
