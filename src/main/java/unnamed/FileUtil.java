package unnamed;

import java.io.File;

/**
 *  Paths of files the user chose.
 */
public class FileUtil {

    public static String getFilePath(File file) {
        return file == null ? null : file.getAbsolutePath();
    }

    /** Whether the file is a root of the file system (it has no parent folder). */
    public static boolean isRoot(File file) {
        return file.getAbsoluteFile().getParentFile() == null;
    }

    /** The name a chooser shows for a folder: its name, or its path for a root. */
    public static String getDisplayName(File file) {
        return file.getName().length() > 0 ? file.getName() : file.getPath();
    }

    /** Deletes a file (or an empty folder); true when it is gone. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete() || !file.exists();
    }
}
