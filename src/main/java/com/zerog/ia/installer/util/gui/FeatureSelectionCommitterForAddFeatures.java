package com.zerog.ia.installer.util.gui;

import unnamed.FeatureCommitter;

/**
 *  Makes the features checked when adding features those to install.
 */
public class FeatureSelectionCommitterForAddFeatures extends FeatureCommitter {
    public FeatureSelectionCommitterForAddFeatures(AddFeaturesTreeModel model) {
        super(model);
    }
}
