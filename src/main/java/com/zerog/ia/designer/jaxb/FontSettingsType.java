/*
 * Holds one theme font for JAXB. The four fields are written as child elements in the propOrder
 * sequence, and usedefault is written as an attribute on the same tag. The theme writer fills
 * every field from the configurator.
 */
package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A font of the theme: family, style (the designer's style names), size and
 * colour ("rgb(r,g,b)"); usedefault keeps the system's colour.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FontSettingsType", propOrder = {
    "fontFamily",
    "fontStyle",
    "fontSize",
    "fontColor"
})
public class FontSettingsType {

    @XmlElement(required = true)
    public String fontFamily;
    @XmlElement(required = true)
    public String fontStyle;
    // A primitive int, so it needs no required flag and is always present when written; a size
    // that was never set is written as 0.
    public int fontSize;
    @XmlElement(required = true)
    public String fontColor;
    // An attribute rather than an element. Because it is a primitive boolean, it reads as false
    // when the attribute is absent.
    @XmlAttribute(name = "usedefault")
    public boolean usedefault;

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String value) {
        this.fontFamily = value;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String value) {
        this.fontStyle = value;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int value) {
        this.fontSize = value;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String value) {
        this.fontColor = value;
    }

    public boolean isUsedefault() {
        return usedefault;
    }

    public void setUsedefault(boolean value) {
        this.usedefault = value;
    }
}
