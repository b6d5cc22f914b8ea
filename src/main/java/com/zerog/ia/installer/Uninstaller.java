package com.zerog.ia.installer;

import com.zerog.registry.UUID;

import java.util.Vector;

/**
 *  The uninstaller of an installed product: the project it was installed
 *  from and the features chosen for removal.
 */
public class Uninstaller {
    private static Uninstaller instance = new Uninstaller();
    private Installer installer = null;
    private Vector featuresToUninstall = new Vector();

    public static Uninstaller getInstance() {
        return instance;
    }

    public Installer getInstaller() {
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public UninstallDescriptorList getUninstallDescriptorList() {
        return new UninstallDescriptorList(installer.getProductID(), installer.getInstallLogPath());
    }

    public Vector getFeaturesToUninstall() {
        return featuresToUninstall;
    }

    public void setFeaturesToUninstall(Vector features) {
        featuresToUninstall = features;
    }

    /**
     *  What the uninstaller knows of the installed product: its id and where
     *  it is installed.
     */
    public static class UninstallDescriptorList {
        private UUID productID;
        private String productPath;

        public UninstallDescriptorList(UUID productID, String productPath) {
            this.productID = productID;
            this.productPath = productPath;
        }

        public UUID getProductID() {
            return productID;
        }

        public String getProductPath() {
            return productPath;
        }
    }
}
