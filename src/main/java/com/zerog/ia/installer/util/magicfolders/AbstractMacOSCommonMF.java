package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import unnamed.MirebexMacFolders;

/**
 *  A Mac OS special folder, asked of the system by the id of the
 *  MagicFolder.
 */
public abstract class AbstractMacOSCommonMF extends MagicFolder {

    public AbstractMacOSCommonMF() {
        platforms = 2048;
    }

    @Override
    public void resolvePath() {
        if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            try {
                path = MirebexMacFolders.findFolderPath(id);
            }

            catch (Exception e) {
                System.err.println("MagicFolder: Could not set the "
                        + getShortVisualName() + ".");
                e.printStackTrace();
            }
        }
    }
}
