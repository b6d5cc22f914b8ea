package com.zerog.ia.installer.util.mrj;

import java.io.File;

/**
 * The special folders of macOS (as Apple's MRJ utilities named them), in the
 * user's home folder.
 */
public class MRJUtilsHelper {
    /** The four-character code 'desk' of the desktop folder. */
    public static final int kDesktopFolderType = 0x6465736b;

    public static File findFolder(int folderType) {
        if (folderType == kDesktopFolderType) {
            return new File(System.getProperty("user.home"), "Desktop");
        }
        throw new IllegalArgumentException("unknown folder type " + Integer.toHexString(folderType));
    }
}
