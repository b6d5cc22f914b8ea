/*
 * Describes one component of an installer project: its names, its unique id, its version text and
 * an optional dependency, plus the install children it owns through InstallPiece. The vendor,
 * feature, key-resource and version getters answer the product registry's descriptor. They find
 * the project through the piece's own installer, or through the one LifeCycleManager holds when
 * the piece is not attached. The version text is parsed afresh on each call.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ComponentVersion;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ComponentDescriptor;
import unnamed.ResourceDescriptor;

/**
 *  A component: the unit of installation and uninstallation.  Its install
 *  children are the files and actions it installs.
 */
public class InstallComponent extends InstallPiece implements ShortName, ComponentDescriptor {
    private String componentName = "";
    private String shortName = "";
    private String uniqueId = "";

    /**
     * These are the names of the saved properties. Each one matches a get and set pair below, for
     * example componentVersion with getComponentVersion and setComponentVersion.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"componentName", "shortName", "uniqueId", "componentVersion", "checksDependency", "dependency"};
    }

    public String getVisualNameSelf() {
        return componentName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String name) {
        componentName = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     *  Whether something the component installs passes its rules.
     */
    public boolean hasInstallChildrenWithTrueRules() {
        // Returns true as soon as one direct install child passes its rules. Only direct children
        // are checked, not the pieces below them, and a component with no install children gives
        // false.
        for (java.util.Enumeration e = getInstallChildren(); e.hasMoreElements(); ) {
            if (((InstallPiece) e.nextElement()).checkRules()) {
                return true;
            }
        }
        return false;
    }

    // The component's version (for the product registry) and what it needs
    // installed before it.
    private String componentVersion = "";
    private boolean checksDependency = false;
    private ComponentDependency dependency = null;

    public String getComponentVersion() {
        return componentVersion;
    }

    public void setComponentVersion(String componentVersion) {
        this.componentVersion = componentVersion;
    }

    public boolean getChecksDependency() {
        return checksDependency;
    }

    public void setChecksDependency(boolean checksDependency) {
        this.checksDependency = checksDependency;
    }

    public ComponentDependency getDependency() {
        // The dependency is created on first use, so callers never get null.
        if (dependency == null) {
            dependency = new ComponentDependency();
        }
        // The parent is set on every call, so a dependency handed in through setDependency also
        // points back to this component once it is read through here.
        dependency.setParentComponent(this);
        return dependency;
    }

    public void setDependency(ComponentDependency dependency) {
        this.dependency = dependency;
    }

    // ---------------------------------------------------------------- as the product registry records it

    /** The project's, whose vendor installs the component. */
    public String getVendorName() {
        // An unattached component has no installer of its own, so the one LifeCycleManager holds
        // is used instead. With neither installer available, the vendor is the empty string.
        Installer i = getInstaller() != null ? getInstaller() : LifeCycleManager.getInstaller();
        return i == null ? "" : i.getVendorName();
    }

    /** The project's component names no key file. */
    public ResourceDescriptor getKeyResource() {
        return null;
    }

    /** The project's features that hold the component. */
    public InstallBundle[] getFeatureReferences() {
        Installer i = getInstaller() != null ? getInstaller() : LifeCycleManager.getInstaller();
        Vector features = new Vector();
        // With no installer at all, an empty enumeration is used, so the result is an empty array
        // rather than an error.
        for (Enumeration e = i == null ? new Vector().elements() : i.getInstallBundlesUnfiltered(); e.hasMoreElements(); ) {
            InstallBundle feature = (InstallBundle) e.nextElement();
            // getAllInstallChildren searches the whole install tree of the feature, so a component
            // held through a nested piece counts too. The unfiltered list of features is the one
            // searched.
            if (feature.getAllInstallChildren().contains(this)) {
                features.addElement(feature);
            }
        }
        return (InstallBundle[]) features.toArray(new InstallBundle[features.size()]);
    }

    private ComponentVersion version() {
        try {
            // The text is parsed anew on every call. Text that throws NumberFormatException falls
            // back to a version built from the empty string, so each of the four getters below
            // reads from whichever of the two versions was built.
            return new ComponentVersion(componentVersion);
        } catch (NumberFormatException e) {
            return new ComponentVersion("");
        }
    }

    public int getVersionMajor() {
        return version().getVersionMajor();
    }

    public int getVersionMinor() {
        return version().getVersionMinor();
    }

    public int getVersionRevision() {
        return version().getVersionRevision();
    }

    public int getVersionSubRevision() {
        return version().getVersionSubrevision();
    }
}
