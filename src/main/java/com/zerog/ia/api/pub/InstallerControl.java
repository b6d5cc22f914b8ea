package com.zerog.ia.api.pub;

/**
 *  Lets custom code end the install.
 */
public interface InstallerControl {
    void abortInstallation(int exitCode);
}
