package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 *  The output stream of a file handle: it creates the folder the file goes in.
 */
public class FileHandleOutputStream extends FileOutputStream {
    public FileHandleOutputStream(String path) throws FileNotFoundException {
        super(makeParent(path));
    }

    private static String makeParent(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return path;
    }
}
