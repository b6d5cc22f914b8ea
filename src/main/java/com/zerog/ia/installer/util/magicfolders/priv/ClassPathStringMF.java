package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 *  The entries of the running program's class path, as a search starts from
 *  them.
 */
public class ClassPathStringMF extends MagicFolder {

    public ClassPathStringMF() {
        id = 1121;
        shortVisualName = classPathVisualName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {
        path = System.getProperty("java.class.path");
    }
}
