/*
 * Models an install set: a named choice of features, with a display name, short name, description
 * and image held as strings that start empty. Its features are the InstallBundle entries among the
 * install children it inherits. getInstallBundles returns those whose rules pass when called,
 * while removeAllFeatures detaches every one of them regardless of rules.
 */
package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  A named choice of features (an install set such as Typical or Minimal).
 *  Its install children are the features it installs.
 */
public class InstallSet extends InstallPiece implements ShortName {
    private String installSetName = "";
    private String shortName = "";
    private String description = "";
    private String imagePath = "";
    private String imageName = "";

    public static String[] getSerializableProperties() {
        return new String[]{"installSetName", "shortName", "description", "imagePath", "imageName"};
    }

    /**
     * The tree shows the set's name, which is empty until setInstallSetName is called.
     */
    public String getVisualNameSelf() {
        return installSetName;
    }

    public String getInstallSetName() {
        return installSetName;
    }

    public void setInstallSetName(String name) {
        installSetName = name;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     *  The features of this set whose rules hold.
     */
    public Enumeration getInstallBundles() {
        // The enumeration runs over this fresh vector, so later changes to the children do not
        // alter a result already returned.
        Vector v = new Vector();
        for (Enumeration e = getInstallChildren(); e.hasMoreElements(); ) {
            InstallPiece p = (InstallPiece) e.nextElement();
            // Children that are not features are skipped, and since rules are checked on each
            // call, two calls can return different features.
            if (p instanceof InstallBundle && p.checkRules()) {
                v.addElement(p);
            }
        }
        return v.elements();
    }

    /**
     *  Takes every feature out of the set.
     */
    public void removeAllFeatures() {
        // Features are gathered first and removed in a second pass, so no child is removed while
        // the children are being enumerated.
        Vector features = new Vector();
        for (Enumeration e = getInstallChildren(); e.hasMoreElements(); ) {
            Object p = e.nextElement();
            if (p instanceof InstallBundle) {
                features.addElement(p);
            }
        }
        for (int i = 0; i < features.size(); i++) {
            removeInstallChild((InstallPiece) features.elementAt(i));
        }
    }
}
