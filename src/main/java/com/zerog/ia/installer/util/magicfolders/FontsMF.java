/*
 * Resolves the Fonts folder per platform. Windows, when not running pure, asks the system by id.
 * Classic Mac OS uses the Mac folder lookup. Mac OS X uses a fixed path.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import unnamed.MirebexMacFolders;
import unnamed.SpecialFolders;

/**
 *  MagicFolder for the system's Fonts folder on Windows and Mac OS.
 */
public class FontsMF extends MagicFolder {

    public FontsMF() {
        id = 20;
        variableName = "$FONTS$";
        shortVisualName = fontsVisualName;
        platforms = 1 | 2048;

        register();
    }

    /**
     * On any other platform, or when a lookup throws, path keeps its earlier value and the failure
     * is only printed.
     */
    @Override
    public void resolvePath() {
        try {
            if (ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
                path = SpecialFolders.getSpecialFolder(id);
            } else if (ZGUtil.MACOS) {
                path = MirebexMacFolders.findFolderPath(id);
            } else if (ZGUtil.MACOSX) {
                path = "/Library/Fonts";
            }
        }

        catch (Exception e) {
            System.err.println("MagicFolder: Could not set the Fonts folder.");
            e.printStackTrace();
        }
    }
}
