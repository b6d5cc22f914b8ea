package com.zerog.ia.installer;

/**
 *  A feature: a group of components the user can choose to install.
 */
public class InstallBundle extends InstallPiece implements ShortName {
    private String bundleName = "";
    private String shortName = "";
    private String description = "";

    public static String[] getSerializableProperties() {
        return new String[]{"bundleName", "shortName", "description"};
    }

    public String getVisualNameSelf() {
        return bundleName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String name) {
        bundleName = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *  A feature the chosen install set does not hold is not installed.
     */
    public boolean checkRules() {
        Installer i = getInstaller();
        return (i == null || !i.isFeatureHeldBack(this)) && super.checkRules();
    }

    /**
     *  Takes the feature out of an install set (or feature) that holds it.
     */
    public void removeInstallParent(InstallPiece parent) {
        parent.removeInstallChild(this);
    }
}
