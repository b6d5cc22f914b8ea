package unnamed;

import java.io.File;

/**
 *  The program file a native process is started from (Sys.startProcess).
 */
public class FileReference extends File {

    public FileReference(String pathname) {
        super(pathname);
    }
}
