/*
 * Root of the theme document. JAXB maps the ia_theme_configuration element to this object and
 * writes its three children in the order outer, inner, steps. The theme writer builds this tree
 * from a project's frame settings and passes the whole tree to JAXB, which walks into the nested
 * section types through these fields.
 */
package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An installer theme (the ia_theme_configuaration.xml of a .ia_theme): the
 * outer frame, the inner install panels and the installer steps.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IAThemeConfigurationType", propOrder = {
    "outerinstallerconfig",
    "innerinstallerconfig",
    "installerStepsConfig"
})
@XmlRootElement(name = "ia_theme_configuration")
public class IAThemeConfigurationType {

    @XmlElement(required = true)
    public OuterInstallerConfigType outerinstallerconfig;
    @XmlElement(required = true)
    public InnerInstallerConfigType innerinstallerconfig;
    // Optional, unlike the two frame sections. Marshal_IAThemeConfig.getThemeConfiguration never
    // sets it, so themes written there have no steps element, and a theme read without one leaves
    // this field null.
    @XmlElement(required = false)
    public InstallerStepsConfigType installerStepsConfig;

    public OuterInstallerConfigType getOuterinstallerconfig() {
        return outerinstallerconfig;
    }

    public void setOuterinstallerconfig(OuterInstallerConfigType value) {
        this.outerinstallerconfig = value;
    }

    public InnerInstallerConfigType getInnerinstallerconfig() {
        return innerinstallerconfig;
    }

    public void setInnerinstallerconfig(InnerInstallerConfigType value) {
        this.innerinstallerconfig = value;
    }

    public InstallerStepsConfigType getInstallerStepsConfig() {
        return installerStepsConfig;
    }

    public void setInstallerStepsConfig(InstallerStepsConfigType value) {
        this.installerStepsConfig = value;
    }
}
