package com.zerog.ia.installer.util;

import java.io.File;

/**
 *  Checks of folders the end user names.
 */
public class InstallerUtil {

    /**
     *  Whether a file or folder can be created at the path: the nearest
     *  folder of it that exists is writable.
     */
    public static boolean isWritablePath(String path) {
        File f = new File(path).getAbsoluteFile();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null && f.isDirectory() && f.canWrite();
    }
}
