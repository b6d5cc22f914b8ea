package unnamed;

import java.io.File;

/**
 *  Paths of files the user chose.
 */
public class FileUtil {

    public static String getFilePath(File file) {
        return file == null ? null : file.getAbsolutePath();
    }
}
