package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

/**
 *  All the volumes of the machine, as a search starts from them: their roots
 *  joined by the path separator.
 */
public class AllVolumesMF extends MagicFolder {

    public AllVolumesMF() {
        id = 1120;
        shortVisualName = allVolumesVisualName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {
        File[] roots = File.listRoots();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; roots != null && i < roots.length; i++) {
            if (i > 0) {
                buffer.append(File.pathSeparator);
            }
            buffer.append(roots[i].getPath());
        }

        path = buffer.toString();
    }
}
