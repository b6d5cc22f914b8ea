package com.zerog.ia.installer.util.magicfolders;

/**
 *  The "folder" of things not to be installed, such as shortcuts the end user
 *  declined; it has no path.
 */
public class DoNotInstallMF extends MagicFolder {

    public DoNotInstallMF() {
        id = 993;
        variableName = "$DO_NOT_INSTALL$";
        shortVisualName = doNotInstallShortName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {}
}
