package com.zerog.common.java.io;

import java.io.File;

/**
 *  Checks of paths the user types.
 */
public class FileUtil {

    public static boolean isAbsolute(String path) {
        return new File(path.trim()).isAbsolute();
    }

    /**
     *  False for a path holding a character its file system does not allow
     *  in a name (on Windows  < > " | ? * and a colon after the drive).
     */
    public static boolean isValidPath(String path) {
        if (path.indexOf('\0') >= 0) {
            return false;
        }
        if (File.separatorChar == '\\') {
            String rest = path.length() > 1 && path.charAt(1) == ':' ? path.substring(2) : path;
            for (int i = 0; i < rest.length(); i++) {
                if ("<>\"|?*:".indexOf(rest.charAt(i)) >= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isInvalidFileFolderPath(String path) {
        return !isValidPath(path);
    }
}
