package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The background of the install panels: backgroundColor is the behaviour
 * (0 the window's, 1 the dialog's, 2 the colour given, 3 transparent).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InnerFrameBGColorSettingsType", propOrder = {
    "backgroundColor",
    "color"
})
public class InnerFrameBGColorSettingsType {

    public int backgroundColor;
    @XmlElement(required = true)
    public String color;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int value) {
        this.backgroundColor = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }
}
