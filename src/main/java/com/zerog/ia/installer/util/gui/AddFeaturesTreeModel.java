/*
 * Builds the feature tree for adding features to an installed product. The constructor reads the
 * product's installed features from the registry. Each time the tree is rebuilt from an install
 * set, leaf nodes naming one of those features are checked again, on top of what the parent class
 * set.
 */
package com.zerog.ia.installer.util.gui;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.registry.UUID;

import java.util.Vector;

import unnamed.CheckBoxTreeNode;
import unnamed.InstallFeaturesTreeModel;
import unnamed.InstallRegistry;

/**
 *  The features of an installed product to which more are added: those
 *  installed already stay checked.
 */
public class AddFeaturesTreeModel extends InstallFeaturesTreeModel {
    /**
     * Short names of the installed features, matched by contains() against each leaf's bundle
     * short name.
     */
    private Vector installed;

    public AddFeaturesTreeModel(Installer installer, InstallRegistry registry, UUID product, String productPath) {
        super(installer);
        installed = registry.getInstalledFeatures(product);
    }

    public void updateFromInstallSet(InstallSet set) {
        super.updateFromInstallSet(set);
        Vector nodes = getAllNodes();
        for (int i = 0; i < nodes.size(); i++) {
            CheckBoxTreeNode node = (CheckBoxTreeNode) nodes.elementAt(i);
            // Only leaves are compared, and a leaf's user object is cast to InstallBundle, so a
            // leaf holding anything else throws ClassCastException.
            if (isLeaf(node) && installed.contains(((com.zerog.ia.installer.InstallBundle) node.getUserObject()).getShortName())) {
                setChecked(node, true);
            }
        }
    }
}
