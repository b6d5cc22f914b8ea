package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import unnamed.SpecialFolders;

/**
 *  A Windows special folder, asked of the system by its folder id (CSIDL),
 *  which is the id of the MagicFolder.
 */
public abstract class AbstractWin32MF extends MagicFolder {

    public AbstractWin32MF() {
        platforms = 1;
    }

    @Override
    public void resolvePath() {
        try {
            if (ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
                path = SpecialFolders.getSpecialFolder(id);
            }
        }

        catch (Exception e) {
            System.err.println("MagicFolder: Could not set the "
                    + getShortVisualName() + ".");
            e.printStackTrace();
        }
    }
}
