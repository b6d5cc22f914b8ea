package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * A property of a launcher's LAX file (lax.nl.java.option.additional, ...) and
 * the value the launcher is built with.
 */
public class LAXPropertyData extends AbstractScriptObject {
    private String propertyName = "";
    private String propertyValue = "";

    public static String[] getSerializableProperties() {
        return new String[] { "propertyName", "propertyValue" };
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
