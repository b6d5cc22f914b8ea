/*
 * Holds the outer frame's background image for JAXB. The path, the ScaleToFit pair and the mirror
 * flag are child elements in that order, and useBackgroundImage is a required attribute on the
 * same tag. ScaleToFit has an empty type name, so it has no schema type of its own and exists only
 * inside this element.
 */
package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The background image of the installer's frame: its file, whether it is
 * scaled to the frame's width and height, mirrored for right-to-left.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OuterFrameBGImageSettingsType", propOrder = {
    "filePath",
    "scaleToFit",
    "mirrorForRTL"
})
public class OuterFrameBGImageSettingsType {

    // The theme writer builds this by concatenating the configurator's image folder and file name,
    // with no separator added between them.
    @XmlElement(required = true)
    public String filePath;
    @XmlElement(required = true)
    public ScaleToFit scaleToFit;
    // The theme writer sets this to true only when the configurator's mirror setting is exactly
    // the string "2". Every other value, null included, gives false.
    public boolean mirrorForRTL;
    @XmlAttribute(name = "useBackgroundImage", required = true)
    public boolean useBackgroundImage;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public ScaleToFit getScaleToFit() {
        return scaleToFit;
    }

    public void setScaleToFit(ScaleToFit value) {
        this.scaleToFit = value;
    }

    public boolean isMirrorForRTL() {
        return mirrorForRTL;
    }

    public void setMirrorForRTL(boolean value) {
        this.mirrorForRTL = value;
    }

    public boolean isUseBackgroundImage() {
        return useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean value) {
        this.useBackgroundImage = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "width",
        "height"
    })
    public static class ScaleToFit {

        // Set from the configurator's horizontal fit flag; height below is set from the vertical
        // one. Each axis is decided on its own.
        public boolean width;
        public boolean height;

        public boolean isWidth() {
            return width;
        }

        public void setWidth(boolean value) {
            this.width = value;
        }

        public boolean isHeight() {
            return height;
        }

        public void setHeight(boolean value) {
            this.height = value;
        }
    }
}
