package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InnerInstallerConfigType", propOrder = {
    "backgroundcolorsettings",
    "panelborder",
    "showStatusMessage",
    "showProgressBar",
    "showIndeterminateProgressBar",
    "fontsettings",
    "runtimeButtonConfig",
    "progressBarConfig",
    "innerInstallFrameBorder"
})
public class InnerInstallerConfigType {

    @XmlElement(required = true)
    public InnerFrameBGColorSettingsType backgroundcolorsettings;
    public boolean panelborder;
    @XmlElement(required = true)
    public FontSettingsType fontsettings;
    @XmlElement(required = true)
    public RuntimeButtonConfigType runtimeButtonConfig;
    @XmlElement(required = true)
    public ProgressBarConfigType progressBarConfig;
    @XmlElement(required = false)
    public boolean innerInstallFrameBorder;
    @XmlElement(required = false)
    public boolean showStatusMessage = true;
    @XmlElement(required = false)
    public boolean showProgressBar = true;
    @XmlElement(required = false)
    public boolean showIndeterminateProgressBar = true;

    /**
     * Gets the value of the backgroundcolorsettings property.
     *
     * @return
     *         possible object is
     *         {@link InnerFrameBGColorSettingsType }
     *
     */
    public InnerFrameBGColorSettingsType getBackgroundcolorsettings() {
        return backgroundcolorsettings;
    }

    /**
     * Sets the value of the backgroundcolorsettings property.
     *
     * @param value
     *        allowed object is
     *        {@link InnerFrameBGColorSettingsType }
     *
     */
    public void setBackgroundcolorsettings(InnerFrameBGColorSettingsType value) {
        this.backgroundcolorsettings = value;
    }

    /**
     * Gets the value of the panelborder property.
     *
     */
    public boolean isPanelborder() {
        return panelborder;
    }

    /**
     * Sets the value of the panelborder property.
     *
     */
    public void setPanelborder(boolean value) {
        this.panelborder = value;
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
     * Gets the value of the runtimeButtonConfig property.
     *
     * @return
     *         possible object is
     *         {@link RuntimeButtonConfigType }
     *
     */
    public RuntimeButtonConfigType getRuntimeButtonConfig() {
        return runtimeButtonConfig;
    }

    /**
     * Sets the value of the runtimeButtonConfig property.
     *
     * @param value
     *        allowed object is
     *        {@link RuntimeButtonConfigType }
     *
     */
    public void setRuntimeButtonConfig(RuntimeButtonConfigType value) {
        this.runtimeButtonConfig = value;
    }

    /**
     * Gets the value of the progressBarConfig property.
     *
     * @return
     *         possible object is
     *         {@link ProgressBarConfigType }
     *
     */
    public ProgressBarConfigType getProgressBarConfig() {
        return progressBarConfig;
    }

    /**
     * Sets the value of the progressBarConfig property.
     *
     * @param value
     *        allowed object is
     *        {@link ProgressBarConfigType }
     *
     */
    public void setProgressBarConfig(ProgressBarConfigType value) {
        this.progressBarConfig = value;
    }

    /**
     * Gets the value of the innerInstallFrameBorder property.
     *
     */
    public boolean isInnerInstallFrameBorder() {
        return innerInstallFrameBorder;
    }

    /**
     * Sets the value of the innerInstallFrameBorder property.
     *
     */
    public void setInnerInstallFrameBorder(boolean value) {
        this.innerInstallFrameBorder = value;
    }

    /**
     * Gets the value of the showStatusMessage property.
     *
     */
    public boolean isShowStatusMessage() {
        return showStatusMessage;
    }

    /**
     * Sets the value of the showStatusMessage property.
     *
     */
    public void setShowStatusMessage(boolean value) {
        this.showStatusMessage = value;
    }

    /**
     * Gets the value of the showProgressBar property.
     *
     */
    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    /**
     * Sets the value of the showProgressBar property.
     *
     */
    public void setShowProgressBar(boolean value) {
        this.showProgressBar = value;
    }

    /**
     * Gets the value of the showIndeterminateProgressBar property.
     *
     */
    public boolean isShowIndeterminateProgressBar() {
        return showIndeterminateProgressBar;
    }

    /**
     * Sets the value of the showIndeterminateProgressBar property.
     *
     */
    public void setShowIndeterminateProgressBar(boolean value) {
        this.showIndeterminateProgressBar = value;
    }

}
