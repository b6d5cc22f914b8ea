package com.zerog.ia.installer.util;

/**
 * An archive that custom code depends on: its file name (the property name)
 * and its folder (the value), saved relative to an access path so that the
 * project can move.
 */
public class DependenciesPropertyData {
    private String propertyName;
    private String rawPropertyValue;

    public static String[] getSerializableProperties() {
        return new String[]{"propertyName", "rawPropertyValue"};
    }

    public DependenciesPropertyData() {
        this("", "");
    }

    public DependenciesPropertyData(String fileName, String folder) {
        this.propertyName = fileName;
        this.rawPropertyValue = ZGPathManager.getInstance().createPathBasedOnAccessPath(folder);
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /** The folder, in this platform's separators. */
    public String getPropertyValue() {
        return ZGPathManager.getInstance().restorePath(rawPropertyValue);
    }

    /** The folder as saved. */
    public String getRawPropertyValue() {
        return rawPropertyValue;
    }

    public void setRawPropertyValue(String rawPropertyValue) {
        this.rawPropertyValue = rawPropertyValue;
    }
}
