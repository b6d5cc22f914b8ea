package com.zerog.ia.installer.util;

import java.io.File;

/**
 *  Checks of folders the end user names.
 */
public class InstallerUtil {

    /**
     *  Whether the folder is the base of a Tomcat server: its configuration
     *  (conf/server.xml) and the webapps folder archives are deployed to.
     */
    public static boolean isValidTomcatHome(String path) {
        return new File(path, "conf" + File.separator + "server.xml").isFile() && new File(path, "webapps").isDirectory();
    }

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

    /**
     *  Whether the installer can write to the folder, or (one not yet made)
     *  to the nearest existing folder above it.
     */
    public static boolean isFolderWritable(String path) {
        File f = new File(path.trim()).getAbsoluteFile();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null && f.isDirectory() && f.canWrite();
    }

    /**
     *  Whether the path can be a folder: not an existing file, and no
     *  character its file system forbids.
     */
    public static boolean isValidDirectoryPath(String path) {
        File f = new File(path.trim());
        return !f.isFile() && com.zerog.common.java.io.FileUtil.isValidPath(path);
    }

    /**
     *  Whether the path can be a folder the installer makes and writes to.
     */
    public static boolean isAcceptablePath(String path) {
        return isValidDirectoryPath(path) && isFolderWritable(path);
    }
}
