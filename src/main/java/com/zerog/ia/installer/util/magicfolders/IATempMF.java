/*
 * Resolves nothing ahead of time; getPath asks the shared temporary directory on each call.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.TemporaryDirectory;

/**
 *  MagicFolder for the installer's own temporary folder, which is removed
 *  when the installer exits.
 */
public class IATempMF extends MagicFolder {

    public IATempMF() {
        id = 1114;
        variableName = "$INSTALLER_TEMP_DIR$";
        shortVisualName = installerTempShortName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {}

    /**
     * If the temporary directory cannot be had, the exception is printed and the path of the
     * MagicFolder with id 1113 is returned instead, so callers still get a path.
     */
    @Override
    public String getPath() {
        try {
            return TemporaryDirectory.getCommonInstance().getPath();
        }

        catch (Exception e) {
            System.err.println("MagicFolder: Could not create the installer's temp directory.");
            e.printStackTrace();
            return get(1113).getPath();
        }
    }
}
