/*
 * Holds one RAIR entry as six independent string fields with plain getters and setters. Nothing is
 * checked, trimmed or derived, so each field stays null until its setter is called, and any value,
 * null included, is stored as given.
 */
package com.zerog.ia.installer.util;

/**
 *  A component as the IBM i's registered application information repository
 *  (RAIR) keeps it: product, feature, component, instance (where installed),
 *  vendor and release.
 */
public class i5OSRegisteredApp {
    private String productName;
    private String featureName;
    private String componentName;
    /**
     * The where-installed value is just a string, and no setter ties it to the product or
     * component fields.
     */
    private String instance;
    private String vendor;
    private String release;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String s) {
        productName = s;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String s) {
        featureName = s;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String s) {
        componentName = s;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String s) {
        instance = s;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String s) {
        vendor = s;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String s) {
        release = s;
    }
}
