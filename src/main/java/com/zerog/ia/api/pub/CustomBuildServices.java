package com.zerog.ia.api.pub;

/**
 * What the build gives the builder of a custom action (its
 * CustomCodeActionBuilder): files to carry in the installer and the
 * settings of the build.
 */
public interface CustomBuildServices {

    /** Carries a file (a path, possibly with an access path) with the action's code in the installer. */
    void addDependency(String dependencyFileName);

    /** The targets of this build, one per platform built. */
    BuildTargetSettings[] getBuildTargetSettings();

    /** The forms of the installers of this build. */
    BuildDistributionSettings getBuildDistributionSettings();

    /** A path written with the project's access path it starts with. */
    String createPathBasedOnAccessPath(String accessPath);

    /** A path with its access path resolved. */
    String getSubstitutedFilePath(String filePath);
}
