package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 *  The folders of the system's PATH, as a search starts from them.
 */
public class PathStringMF extends MagicFolder {

    public PathStringMF() {
        id = 1122;
        shortVisualName = pathVisualName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {
        String s = System.getenv("PATH");
        path = s == null ? "" : s;
    }
}
