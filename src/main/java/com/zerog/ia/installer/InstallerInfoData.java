package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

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

    /**
     *  The version of the product being installed, as the installer knows it
     *  in $PRODUCT_VERSION_NUMBER$ (what Add/Remove Programs shows as its
     *  DisplayVersion).
     */
    public String getProductVersion() {
        return VariableManager.getInstance().substitute("$PRODUCT_VERSION_NUMBER$");
    }

    /** The product's own id. */
    public com.zerog.registry.UUID getProductID() {
        return installer.getProductID();
    }

    public void setProductID(com.zerog.registry.UUID id) {
        installer.setProductUUID(id.toString());
    }
}
