package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

/**
 *  MagicFolder for the root of the drive the product is installed on.
 */
public class InstallDriveRootMF extends MagicFolder {

    public InstallDriveRootMF() {
        id = 156;
        variableName = "$INSTALL_DRIVE_ROOT$";
        shortVisualName = installDriveRootShortName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {}

    /**
     *  The root of the install folder's path as it is now.
     */
    @Override
    public String getPath() {
        File root = new File(get(155).getPath()).getAbsoluteFile();

        while (root.getParentFile() != null) {
            root = root.getParentFile();
        }

        return root.getPath();
    }
}
