package unnamed;

import java.io.File;

/**
 *  A file of the platform the installer runs on (platform subclasses add
 *  what only their system knows about a file).
 */
public class PlatformFile extends File {
    public PlatformFile(File parent, String child) {
        super(parent, child);
    }

    public PlatformFile(PlatformFile file) {
        super(file.getPath());
    }

    public PlatformFile(String path) {
        super(path);
    }
}
