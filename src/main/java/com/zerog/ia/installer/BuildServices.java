package com.zerog.ia.installer;

import java.io.File;

/**
 * What a build gives the builder of a piece (Builder): a folder for its own
 * files, the ways to put files into the installer, and the way to report.
 */
public interface BuildServices {

    /** A folder the builder may write its files in while the build runs. */
    File getBuildTempDirectory();

    /** Puts a file among the installer's resources (InstallerData/Resources). */
    void addResourceFile(File file);

    /** Puts a file into the installer archive of every platform (InstallerData). */
    void addCommonFile(File file);

    /** Reports an error of the piece (the text of a resource key) that fails the build. */
    void notifyFatalError(InstallPiece piece, String key);

    void notifyFatalError(InstallPiece piece, String key, String detail);

    void notifyFatalError(InstallPiece piece, String key, Exception e);

    /** Shows what the builder of the piece is doing. */
    void updateStatus(InstallPiece piece, String action, Object detail);

    boolean isBuildCancelled();
}
