package com.zerog.registry;

import unnamed.RegistryEntry;
import unnamed.VpdSoftwareObject;

/**
 *  A feature of a product the product registry holds; its internal name is
 *  the feature's short name.
 */
public class FeatureDescriptor extends RegistryEntry {

    public FeatureDescriptor(VpdSoftwareObject record) {
        super(record);
    }
}
