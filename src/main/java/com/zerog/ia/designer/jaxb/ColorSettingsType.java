/*
 * Holds one theme colour for JAXB. With field access, the color element and the usedefault
 * attribute bind straight to the public fields, and the getters and setters only mirror them for
 * callers such as the theme writer.
 */
package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A colour of the theme ("rgb(r,g,b)"); usedefault keeps the system's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColorSettingsType", propOrder = {
    "color"
})
public class ColorSettingsType {

    // Marked required, so the element is expected even when usedefault is true; the theme writer
    // fills it from an RGB int in every case.
    @XmlElement(required = true)
    public String color;
    @XmlAttribute(name = "usedefault")
    public boolean usedefault;

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

    public boolean isUsedefault() {
        return usedefault;
    }

    public void setUsedefault(boolean value) {
        this.usedefault = value;
    }
}
