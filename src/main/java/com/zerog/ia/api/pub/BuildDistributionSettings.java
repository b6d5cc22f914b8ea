package com.zerog.ia.api.pub;

/**
 * The forms of the installers a build makes, as custom code sees them.
 */
public interface BuildDistributionSettings {

    boolean isWebInstaller();

    boolean isCdRomInstaller();
}
