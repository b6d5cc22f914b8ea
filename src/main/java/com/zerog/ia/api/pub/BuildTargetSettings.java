package com.zerog.ia.api.pub;

/**
 * One target of a build, as custom code sees it.
 */
public interface BuildTargetSettings {

    /** The platform, as the designer names it. */
    String getPlatformName();

    /** The platform's folder in the build output. */
    String getOutputDirectory();

    boolean isBuildWithVM();

    boolean isBuildWithoutVM();

    /** The VM pack the installers with a VM carry, or null. */
    String getBundledVMName();
}
