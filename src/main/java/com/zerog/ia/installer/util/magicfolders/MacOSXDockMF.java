package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

/**
 *  MagicFolder for the Mac OS X Dock, whose items live in the Applications
 *  folder.
 */
public class MacOSXDockMF extends MagicFolder {

    public MacOSXDockMF() {
        id = 1111;
        variableName = "$MACX_DOCK$";
        shortVisualName = dockVisualName;
        platforms = 8;

        register();
    }

    @Override
    public void resolvePath() {
        if (ZGUtil.MACOSX) {
            path = "/Applications";
        }
    }
}
