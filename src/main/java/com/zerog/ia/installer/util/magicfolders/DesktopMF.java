package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import unnamed.MirebexMacFolders;
import unnamed.SpecialFolders;

/**
 *  MagicFolder for the user's desktop.
 */
public class DesktopMF extends MagicFolder {

    public DesktopMF() {
        id = 16;
        variableName = "$DESKTOP$";
        shortVisualName = desktopVisualName;
        platforms = 131072;

        register();
    }

    /**
     *  Windows and Mac OS ask the system; Mac OS X and Unix use the Desktop
     *  folder in the user's home.
     */
    @Override
    public void resolvePath() {
        try {
            if (ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
                path = SpecialFolders.getSpecialFolder(id);
            } else if (ZGUtil.MACOS) {
                path = MirebexMacFolders.findFolderPath(id);
            } else {
                path = get(994).getPath() + "/Desktop";
            }
        }

        catch (Exception e) {
            System.err.println("MagicFolder: Could not set the Desktop.");
            e.printStackTrace();
        }
    }
}
