package com.zerog.ia.designer.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallerStepsConfigType", propOrder = {
    "showInstallerSteps",
    "installerStepsType",
    "enableUninstallerLabelSetting",
    "installerStepsPanel",
    "panelImage",
    "installProgressPanel",
    "progressLabel",
    "progressUninstallLabel"
})
public class InstallerStepsConfigType {
    @XmlElement(required = true)
    public String showInstallerSteps;
    @XmlElement(required = true)
    public String installerStepsType;
    @XmlElement(required = false)
    public boolean enableUninstallerLabelSetting = false;
    @XmlElement(required = true)
    public InstallerStepsPanel installerStepsPanel;
    @XmlElement(required = true)
    public PanelImage panelImage;
    @XmlElement(required = true)
    public InstallProgressPanel installProgressPanel;
    @XmlElement(required = true)
    public ProgressLabel progressLabel;
    @XmlElement(required = true)
    public ProgressLabel progressUninstallLabel;

    /**
     * Gets the value of the showInstallerSteps property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getShowInstallerSteps() {
        return showInstallerSteps;
    }

    /**
     * Sets the value of the showInstallerSteps property.
     *
     * @param value
     *        allowed object is
     *        {@link String }
     *
     */
    public void setShowInstallerSteps(String value) {
        this.showInstallerSteps = value;
    }

    /**
     * Gets the value of the installerStepsType property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getInstallerStepsType() {
        return installerStepsType;
    }

    /**
     * Sets the value of the installerStepsType property.
     *
     * @param value
     *        allowed object is
     *        {@link String }
     *
     */
    public void setInstallerStepsType(String value) {
        this.installerStepsType = value;
    }

    /**
     * Gets the value of the installerStepsPanel property.
     *
     * @return
     *         possible object is
     *         {@link InstallerStepsPanel }
     *
     */
    public InstallerStepsPanel getInstallerStepsPanel() {
        return installerStepsPanel;
    }

    /**
     * Sets the value of the installerStepsPanel property.
     *
     * @param value
     *        allowed object is
     *        {@link InstallerStepsPanel }
     *
     */
    public void setInstallerStepsPanel(InstallerStepsPanel value) {
        this.installerStepsPanel = value;
    }

    /**
     * Gets the value of the enableUninstallerLabelSetting property.
     *
     */
    public boolean getEnableUninstallerLabelSetting() {
        return enableUninstallerLabelSetting;
    }

    /**
     * Sets the value of the enableUninstallerLabelSetting property.
     *
     */
    public void setEnableUninstallerLabelSetting(boolean value) {
        this.enableUninstallerLabelSetting = value;
    }

    /**
     * Gets the value of the panelImage property.
     *
     * @return
     *         possible object is
     *         {@link PanelImage }
     *
     */
    public PanelImage getPanelImage() {
        return panelImage;
    }

    /**
     * Sets the value of the panelImage property.
     *
     * @param value
     *        allowed object is
     *        {@link PanelImage }
     *
     */
    public void setPanelImage(PanelImage value) {
        this.panelImage = value;
    }

    /**
     * Gets the value of the installProgressPanel property.
     *
     * @return
     *         possible object is
     *         {@link InstallProgressPanel }
     *
     */
    public InstallProgressPanel getInstallProgressPanel() {
        return installProgressPanel;
    }

    /**
     * Sets the value of the installProgressPanel property.
     *
     * @param value
     *        allowed object is
     *        {@link InstallProgressPanel }
     *
     */
    public void setInstallProgressPanel(InstallProgressPanel value) {
        this.installProgressPanel = value;
    }

    /**
     * Gets the value of the progressLabel property.
     *
     * @return
     *         possible object is
     *         {@link ProgressLabel }
     *
     */
    public ProgressLabel getProgressLabel() {
        return progressLabel;
    }

    /**
     * Sets the value of the progressLabel property.
     *
     * @param value
     *        allowed object is
     *        {@link ProgressLabel }
     *
     */
    public void setProgressLabel(ProgressLabel value) {
        this.progressLabel = value;
    }

    /**
     * Gets the value of the progressUninstallLabel property.
     *
     * @return
     *         possible object is
     *         {@link ProgressLabel }
     *
     */
    public ProgressLabel getProgressUninstallLabel() {
        return progressUninstallLabel;
    }

    /**
     * Sets the value of the progressUninstallLabel property.
     *
     * @param value
     *        allowed object is
     *        {@link ProgressLabel }
     *
     */
    public void setProgressUninstallLabel(ProgressLabel value) {
        this.progressUninstallLabel = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "imageOption",
        "filePath"
    })
    public static class InstallProgressPanel {

        public int imageOption;
        @XmlElement(required = true)
        public String filePath;

        /**
         * Gets the value of the imageOption property.
         *
         */
        public int getImageOption() {
            return imageOption;
        }

        /**
         * Sets the value of the imageOption property.
         *
         */
        public void setImageOption(int value) {
            this.imageOption = value;
        }

        /**
         * Gets the value of the filePath property.
         *
         * @return
         *         possible object is
         *         {@link String }
         *
         */
        public String getFilePath() {
            return filePath;
        }

        /**
         * Sets the value of the filePath property.
         *
         * @param value
         *        allowed object is
         *        {@link String }
         *
         */
        public void setFilePath(String value) {
            this.filePath = value;
        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "beveledBorder",
        "scaleWidth",
        "backgroundcolorsettings"
    })
    public static class InstallerStepsPanel {

        public boolean beveledBorder;
        public boolean scaleWidth;
        @XmlElement(required = true)
        public Backgroundcolorsettings backgroundcolorsettings;

        /**
         * Gets the value of the beveledBorder property.
         *
         */
        public boolean isBeveledBorder() {
            return beveledBorder;
        }

        /**
         * Sets the value of the beveledBorder property.
         *
         */
        public void setBeveledBorder(boolean value) {
            this.beveledBorder = value;
        }

        /**
         * Gets the value of the scaleWidth property.
         *
         */
        public boolean isScaleWidth() {
            return scaleWidth;
        }

        /**
         * Sets the value of the scaleWidth property.
         *
         */
        public void setScaleWidth(boolean value) {
            this.scaleWidth = value;
        }

        /**
         * Gets the value of the backgroundcolorsettings property.
         *
         * @return
         *         possible object is
         *         {@link Backgroundcolorsettings }
         *
         */
        public Backgroundcolorsettings getBackgroundcolorsettings() {
            return backgroundcolorsettings;
        }

        /**
         * Sets the value of the backgroundcolorsettings property.
         *
         * @param value
         *        allowed object is
         *        {@link Backgroundcolorsettings }
         *
         */
        public void setBackgroundcolorsettings(Backgroundcolorsettings value) {
            this.backgroundcolorsettings = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "backgroundColorType",
            "color"
        })
        public static class Backgroundcolorsettings {

            public int backgroundColorType;
            @XmlElement(required = true)
            public String color;
            @XmlAttribute(name = "useBackgroundColor", required = true)
            public boolean useBackgroundColor;

            /**
             * Gets the value of the backgroundColorType property.
             *
             */
            public int getBackgroundColorType() {
                return backgroundColorType;
            }

            /**
             * Sets the value of the backgroundColorType property.
             *
             */
            public void setBackgroundColorType(int value) {
                this.backgroundColorType = value;
            }

            /**
             * Gets the value of the color property.
             *
             * @return
             *         possible object is
             *         {@link String }
             *
             */
            public String getColor() {
                return color;
            }

            /**
             * Sets the value of the color property.
             *
             * @param value
             *        allowed object is
             *        {@link String }
             *
             */
            public void setColor(String value) {
                this.color = value;
            }

            /**
             * Gets the value of the useBackgroundColor property.
             *
             */
            public boolean isUseBackgroundColor() {
                return useBackgroundColor;
            }

            /**
             * Sets the value of the useBackgroundColor property.
             *
             */
            public void setUseBackgroundColor(boolean value) {
                this.useBackgroundColor = value;
            }

        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "filePath",
        "scaleHeight",
        "configureLabels",
        "configureUninstallLabels"
    })
    public static class PanelImage {

        @XmlElement(required = true)
        public String filePath;
        @XmlElement(required = true)
        public ConfigureLabels configureLabels;
        @XmlElement(required = true)
        public ConfigureLabels configureUninstallLabels;
        @XmlAttribute(name = "useSpecifiedImage", required = true)
        public boolean useSpecifiedImage;
        @XmlElement(required = false)
        public boolean scaleHeight = true;

        /**
         * Gets the value of the filePath property.
         *
         * @return
         *         possible object is
         *         {@link String }
         *
         */
        public String getFilePath() {
            return filePath;
        }

        /**
         * Sets the value of the filePath property.
         *
         * @param value
         *        allowed object is
         *        {@link String }
         *
         */
        public void setFilePath(String value) {
            this.filePath = value;
        }

        /**
         * Gets the value of the scaleHeight property.
         *
         */
        public boolean isScaleHeight() {
            return scaleHeight;
        }

        /**
         * Sets the value of the scaleHeight property.
         *
         */
        public void setScaleHeight(boolean value) {
            this.scaleHeight = value;
        }

        /**
         * Gets the value of the configureLabels property.
         *
         * @return
         *         possible object is
         *         {@link ConfigureLabels }
         *
         */
        public ConfigureLabels getConfigureLabels() {
            return configureLabels;
        }

        /**
         * Sets the value of the configureLabels property.
         *
         * @param value
         *        allowed object is
         *        {@link ConfigureLabels }
         *
         */
        public void setConfigureLabels(ConfigureLabels value) {
            this.configureLabels = value;
        }

        /**
         * Gets the value of the configureUninstallLabels property.
         *
         * @return
         *         possible object is
         *         {@link ConfigureLabels }
         *
         */
        public ConfigureLabels getConfigureUninstallLabels() {
            return configureUninstallLabels;
        }

        /**
         * Sets the value of the configureUninstallLabels property.
         *
         * @param value
         *        allowed object is
         *        {@link ConfigureLabels }
         *
         */
        public void setConfigureUninstallLabels(ConfigureLabels value) {
            this.configureUninstallLabels = value;
        }

        /**
         * Gets the value of the useSpecifiedImage property.
         *
         */
        public boolean isUseSpecifiedImage() {
            return useSpecifiedImage;
        }

        /**
         * Sets the value of the useSpecifiedImage property.
         *
         */
        public void setUseSpecifiedImage(boolean value) {
            this.useSpecifiedImage = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "labelList",
            "autoPopulate",
            "topOfOffset",
            "labelTextWrap",
            "allowVerticalScroll",
            "activeStep",
            "completedStep",
            "upcomingStep"
        })
        public static class ConfigureLabels {

            @XmlElement(required = true)
            public String labelList;
            public boolean autoPopulate;
            public int topOfOffset;
            public boolean labelTextWrap;
            public boolean allowVerticalScroll;
            @XmlElement(required = true)
            public ActiveStep activeStep;
            @XmlElement(required = true)
            public CompletedStep completedStep;
            @XmlElement(required = true)
            public UpcomingStep upcomingStep;

            /**
             * Gets the value of the allowVerticalScroll property.
             *
             */
            public boolean isAllowVerticalScroll() {
                return allowVerticalScroll;
            }

            /**
             * Sets the value of the allowVerticalScroll property.
             *
             */
            public void setAllowVerticalScroll(boolean value) {
                this.allowVerticalScroll = value;
            }

            /**
             * Gets the value of the labelList property.
             *
             * @return
             *         possible object is
             *         {@link String }
             *
             */
            public String getLabelList() {
                return labelList;
            }

            /**
             * Sets the value of the labelList property.
             *
             * @param value
             *        allowed object is
             *        {@link String }
             *
             */
            public void setLabelList(String value) {
                this.labelList = value;
            }

            /**
             * Gets the value of the autoPopulate property.
             *
             */
            public boolean isAutoPopulate() {
                return autoPopulate;
            }

            /**
             * Sets the value of the autoPopulate property.
             *
             */
            public void setAutoPopulate(boolean value) {
                this.autoPopulate = value;
            }

            /**
             * Gets the value of the topOfOffset property.
             *
             */
            public int getTopOfOffset() {
                return topOfOffset;
            }

            /**
             * Sets the value of the topOfOffset property.
             *
             */
            public void setTopOfOffset(int value) {
                this.topOfOffset = value;
            }

            /**
             * Gets the value of the labelTextWrap property.
             *
             */
            public boolean isLabelTextWrap() {
                return labelTextWrap;
            }

            /**
             * Sets the value of the labelTextWrap property.
             *
             */
            public void setLabelTextWrap(boolean value) {
                this.labelTextWrap = value;
            }

            /**
             * Gets the value of the activeStep property.
             *
             * @return
             *         possible object is
             *         {@link ActiveStep }
             *
             */
            public ActiveStep getActiveStep() {
                return activeStep;
            }

            /**
             * Sets the value of the activeStep property.
             *
             * @param value
             *        allowed object is
             *        {@link ActiveStep }
             *
             */
            public void setActiveStep(ActiveStep value) {
                this.activeStep = value;
            }

            /**
             * Gets the value of the completedStep property.
             *
             * @return
             *         possible object is
             *         {@link CompletedStep }
             *
             */
            public CompletedStep getCompletedStep() {
                return completedStep;
            }

            /**
             * Sets the value of the completedStep property.
             *
             * @param value
             *        allowed object is
             *        {@link CompletedStep }
             *
             */
            public void setCompletedStep(CompletedStep value) {
                this.completedStep = value;
            }

            /**
             * Gets the value of the upcomingStep property.
             *
             * @return
             *         possible object is
             *         {@link UpcomingStep }
             *
             */
            public UpcomingStep getUpcomingStep() {
                return upcomingStep;
            }

            /**
             * Sets the value of the upcomingStep property.
             *
             * @param value
             *        allowed object is
             *        {@link UpcomingStep }
             *
             */
            public void setUpcomingStep(UpcomingStep value) {
                this.upcomingStep = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "iconImagePath",
                "fontsettings"
            })
            public static class ActiveStep {

                @XmlElement(required = true)
                public String iconImagePath;
                @XmlElement(required = true)
                public FontSettingsType fontsettings;

                /**
                 * Gets the value of the iconImagePath property.
                 *
                 * @return
                 *         possible object is
                 *         {@link String }
                 *
                 */
                public String getIconImagePath() {
                    return iconImagePath;
                }

                /**
                 * Sets the value of the iconImagePath property.
                 *
                 * @param value
                 *        allowed object is
                 *        {@link String }
                 *
                 */
                public void setIconImagePath(String value) {
                    this.iconImagePath = value;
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

            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "iconImagePath",
                "fontsettings"
            })
            public static class CompletedStep {

                @XmlElement(required = true)
                public String iconImagePath;
                @XmlElement(required = true)
                public FontSettingsType fontsettings;

                /**
                 * Gets the value of the iconImagePath property.
                 *
                 * @return
                 *         possible object is
                 *         {@link String }
                 *
                 */
                public String getIconImagePath() {
                    return iconImagePath;
                }

                /**
                 * Sets the value of the iconImagePath property.
                 *
                 * @param value
                 *        allowed object is
                 *        {@link String }
                 *
                 */
                public void setIconImagePath(String value) {
                    this.iconImagePath = value;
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

            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "iconImagePath",
                "fontsettings"
            })
            public static class UpcomingStep {

                @XmlElement(required = true)
                public String iconImagePath;
                @XmlElement(required = true)
                public FontSettingsType fontsettings;

                /**
                 * Gets the value of the iconImagePath property.
                 *
                 * @return
                 *         possible object is
                 *         {@link String }
                 *
                 */
                public String getIconImagePath() {
                    return iconImagePath;
                }

                /**
                 * Sets the value of the iconImagePath property.
                 *
                 * @param value
                 *        allowed object is
                 *        {@link String }
                 *
                 */
                public void setIconImagePath(String value) {
                    this.iconImagePath = value;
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

            }
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "labelOption",
        "labelToSelect"
    })
    public static class ProgressLabel {

        @XmlElement(required = true)
        public String labelOption;
        @XmlElement(required = true)
        public String labelToSelect;

        /**
         * Gets the value of the labelOption property.
         *
         * @return
         *         possible object is
         *         {@link String }
         *
         */
        public String getLabelOption() {
            return labelOption;
        }

        /**
         * Sets the value of the labelOption property.
         *
         * @param value
         *        allowed object is
         *        {@link String }
         *
         */
        public void setLabelOption(String value) {
            this.labelOption = value;
        }

        /**
         * Gets the value of the labelToSelect property.
         *
         * @return
         *         possible object is
         *         {@link String }
         *
         */
        public String getLabelToSelect() {
            return labelToSelect;
        }

        /**
         * Sets the value of the labelToSelect property.
         *
         * @param value
         *        allowed object is
         *        {@link String }
         *
         */
        public void setLabelToSelect(String value) {
            this.labelToSelect = value;
        }

    }
}
