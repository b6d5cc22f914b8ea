package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OuterInstallerConfigType", propOrder = {
    "backgroundimagesettings",
    "fontsettings",
    "beveledLogo",
    "installerSize",
    "frameLessWindow"
})
public class OuterInstallerConfigType {

    @XmlElement(required = true)
    public OuterFrameBGImageSettingsType backgroundimagesettings;
    @XmlElement(required = true)
    public FontSettingsType fontsettings;
    public boolean beveledLogo;
    @XmlElement(required = true)
    public InstallerSize installerSize;
    @XmlElement(required = true)
    public FrameLessWindow frameLessWindow;

    /**
     * Gets the value of the backgroundimagesettings property.
     *
     * @return
     *         possible object is
     *         {@link OuterFrameBGImageSettingsType }
     *
     */
    public OuterFrameBGImageSettingsType getBackgroundimagesettings() {
        return backgroundimagesettings;
    }

    /**
     * Sets the value of the backgroundimagesettings property.
     *
     * @param value
     *        allowed object is
     *        {@link OuterFrameBGImageSettingsType }
     *
     */
    public void setBackgroundimagesettings(OuterFrameBGImageSettingsType value) {
        this.backgroundimagesettings = value;
    }

    /**
     * Gets the value of the fontsettings property.
     *
     * @return
     *         possible object is
     *         {@link FontSettingsType }
     *
     */
    public FontSettingsType getFontsettings() {
        return fontsettings;
    }

    /**
     * Sets the value of the fontsettings property.
     *
     * @param value
     *        allowed object is
     *        {@link FontSettingsType }
     *
     */
    public void setFontsettings(FontSettingsType value) {
        this.fontsettings = value;
    }

    /**
     * Gets the value of the beveledLogo property.
     *
     */
    public boolean isBeveledLogo() {
        return beveledLogo;
    }

    /**
     * Sets the value of the beveledLogo property.
     *
     */
    public void setBeveledLogo(boolean value) {
        this.beveledLogo = value;
    }

    /**
     * Gets the value of the installerSize property.
     *
     * @return
     *         possible object is
     *         {@link InstallerSize }
     *
     */
    public InstallerSize getInstallerSize() {
        return installerSize;
    }

    /**
     * Sets the value of the installerSize property.
     *
     * @param value
     *        allowed object is
     *        {@link InstallerSize }
     *
     */
    public void setInstallerSize(InstallerSize value) {
        this.installerSize = value;
    }

    /**
     * Gets the value of the frameLessWindow property.
     *
     * @return
     *         possible object is
     *         {@link FrameLessWindow }
     *
     */
    public FrameLessWindow getFrameLessWindow() {
        return frameLessWindow;
    }

    /**
     * Sets the value of the frameLessWindow property.
     *
     * @param value
     *        allowed object is
     *        {@link FrameLessWindow }
     *
     */
    public void setFrameLessWindow(FrameLessWindow value) {
        this.frameLessWindow = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "minimizeButtonPath",
        "closeButtonPath"
    })
    public static class FrameLessWindow {

        @XmlElement(required = true)
        public String minimizeButtonPath;
        @XmlElement(required = true)
        public String closeButtonPath;
        @XmlAttribute(name = "useFrameLess", required = true)
        public boolean useFrameLess;

        /**
         * Gets the value of the minimizeButtonPath property.
         *
         * @return
         *         possible object is
         *         {@link String }
         *
         */
        public String getMinimizeButtonPath() {
            return minimizeButtonPath;
        }

        /**
         * Sets the value of the minimizeButtonPath property.
         *
         * @param value
         *        allowed object is
         *        {@link String }
         *
         */
        public void setMinimizeButtonPath(String value) {
            this.minimizeButtonPath = value;
        }

        /**
         * Gets the value of the closeButtonPath property.
         *
         * @return
         *         possible object is
         *         {@link String }
         *
         */
        public String getCloseButtonPath() {
            return closeButtonPath;
        }

        /**
         * Sets the value of the closeButtonPath property.
         *
         * @param value
         *        allowed object is
         *        {@link String }
         *
         */
        public void setCloseButtonPath(String value) {
            this.closeButtonPath = value;
        }

        /**
         * Gets the value of the useFrameLess property.
         *
         */
        public boolean isUseFrameLess() {
            return useFrameLess;
        }

        /**
         * Sets the value of the useFrameLess property.
         *
         */
        public void setUseFrameLess(boolean value) {
            this.useFrameLess = value;
        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "width",
        "height"
    })
    public static class InstallerSize {

        public int width;
        public int height;

        /**
         * Gets the value of the width property.
         *
         */
        public int getWidth() {
            return width;
        }

        /**
         * Sets the value of the width property.
         *
         */
        public void setWidth(int value) {
            this.width = value;
        }

        /**
         * Gets the value of the height property.
         *
         */
        public int getHeight() {
            return height;
        }

        /**
         * Sets the value of the height property.
         *
         */
        public void setHeight(int value) {
            this.height = value;
        }

    }
}
