package com.zerog.ia.installer;

/**
 *  The product information of a project, as the screens and folders ask
 *  for it; the project root keeps the values.
 */
public class InstallerInfoData {
    private Installer installer;

    public InstallerInfoData(Installer installer) {
        this.installer = installer;
    }

    public String getProductName() {
        return installer.getProductName();
    }
}
