package com.zerog.ia.installer;

/**
 *  An earlier install of the product that this installer can upgrade: where
 *  it is, its version, and the folder of its uninstaller (which holds the
 *  record of what it installed and its variables).
 */
public class UpgradableProduct {
    private ProductDescriptor productDescriptor;
    private String uninstallerLocation;

    public UpgradableProduct(String installationPath, String version, String uninstallerLocation) {
        this.productDescriptor = new ProductDescriptor(installationPath, version);
        this.uninstallerLocation = uninstallerLocation;
    }

    public ProductDescriptor getProductDescriptor() {
        return productDescriptor;
    }

    public String getUninstallerLocationFromUninstallComponent() {
        return uninstallerLocation;
    }

    public static class ProductDescriptor {
        private String installationPath;
        private String version;

        public ProductDescriptor(String installationPath, String version) {
            this.installationPath = installationPath;
            this.version = version;
        }

        public String getInstallationPath() {
            return installationPath;
        }

        public String getVersion() {
            return version;
        }
    }
}
