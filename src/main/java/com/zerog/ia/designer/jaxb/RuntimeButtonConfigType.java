/*
 * Holds the inner frame's button colours for JAXB: four required ColorSettingsType elements
 * written in the order display, hover, select, disable. The theme writer fills each one from the
 * configurator's colour for that state. It sets usedefault to true whenever that state's behaviour
 * code is anything but 1, so only behaviour 1 is written with usedefault false.
 */
package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The colours of the installer's buttons: shown, under the mouse, pressed
 * and disabled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuntimeButtonConfigType", propOrder = {
    "displayColorSettings",
    "hoverColorSettings",
    "selectColorSettings",
    "disableColorSettings"
})
public class RuntimeButtonConfigType {

    // getColorSettings builds a fresh object on each call, so the four states never share an
    // instance and changing one leaves the others unchanged.
    @XmlElement(required = true)
    public ColorSettingsType displayColorSettings;
    @XmlElement(required = true)
    public ColorSettingsType hoverColorSettings;
    @XmlElement(required = true)
    public ColorSettingsType selectColorSettings;
    @XmlElement(required = true)
    public ColorSettingsType disableColorSettings;

    public ColorSettingsType getDisplayColorSettings() {
        return displayColorSettings;
    }

    public void setDisplayColorSettings(ColorSettingsType value) {
        this.displayColorSettings = value;
    }

    public ColorSettingsType getHoverColorSettings() {
        return hoverColorSettings;
    }

    public void setHoverColorSettings(ColorSettingsType value) {
        this.hoverColorSettings = value;
    }

    public ColorSettingsType getSelectColorSettings() {
        return selectColorSettings;
    }

    public void setSelectColorSettings(ColorSettingsType value) {
        this.selectColorSettings = value;
    }

    public ColorSettingsType getDisableColorSettings() {
        return disableColorSettings;
    }

    public void setDisableColorSettings(ColorSettingsType value) {
        this.disableColorSettings = value;
    }
}
