/*
 * Holds the inner frame's progress bar section for JAXB: a single required colour, wrapped in a
 * ColorSettingsType that carries both the rgb string and the usedefault flag.
 */
package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The colour of the installer's progress bar.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressBarConfigType", propOrder = {
    "progressBarColorSettings"
})
public class ProgressBarConfigType {

    @XmlElement(required = true)
    public ColorSettingsType progressBarColorSettings;

    public ColorSettingsType getProgressBarColorSettings() {
        return progressBarColorSettings;
    }

    public void setProgressBarColorSettings(ColorSettingsType value) {
        this.progressBarColorSettings = value;
    }
}
