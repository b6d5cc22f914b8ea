/*
 * Presents a project's product information through one Installer, forwarding each getter and
 * setter to it with no state of its own, so every change lands on the Installer passed to the
 * constructor. The product version is the one exception: it comes from the shared VariableManager
 * rather than from the installer.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

/**
 *  The product information of a project, as the screens and folders ask
 *  for it; the project root keeps the values.
 */
public class InstallerInfoData {
    /**
     * The project root every accessor reads and writes; only the constructor assigns it.
     */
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
        // Substitutes the variable through the shared VariableManager rather than asking the
        // installer, so the result is whatever that variable holds at call time, for example a
        // value set with -D on the command line.
        return VariableManager.getInstance().substitute("$PRODUCT_VERSION_NUMBER$");
    }

    /** The product's own id. */
    public com.zerog.registry.UUID getProductID() {
        return installer.getProductID();
    }

    public void setProductID(com.zerog.registry.UUID id) {
        // The installer stores the id as text, so the UUID is passed in its toString form; a null
        // id throws NullPointerException here.
        installer.setProductUUID(id.toString());
    }

    public void setProductName(String s) {
        installer.setProductName(s);
    }

    public String getProductURL() {
        return installer.getProductURL();
    }

    public void setProductURL(String s) {
        installer.setProductURL(s);
    }

    public String getProductDescription() {
        return installer.getProductDescription();
    }

    public void setProductDescription(String s) {
        installer.setProductDescription(s);
    }

    public String getSupportURL() {
        return installer.getSupportURL();
    }

    public void setSupportURL(String s) {
        installer.setSupportURL(s);
    }

    public String getVendorName() {
        return installer.getVendorName();
    }

    public void setVendorName(String s) {
        installer.setVendorName(s);
    }

    public String getVendorURL() {
        return installer.getVendorURL();
    }

    public void setVendorURL(String s) {
        installer.setVendorURL(s);
    }

    public String getEmail() {
        return installer.getEmail();
    }

    public void setEmail(String s) {
        installer.setEmail(s);
    }

    public String getInstallerName() {
        return installer.getInstallerName();
    }

    public void setInstallerName(String s) {
        installer.setInstallerName(s);
    }

    public String getInstallerTitle() {
        return installer.getInstallerTitle();
    }

    public void setInstallerTitle(String s) {
        installer.setInstallerTitle(s);
    }
}
