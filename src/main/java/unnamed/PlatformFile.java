package unnamed;

import java.io.File;

/**
 *  A file the native platform layer works on (Win32File, Win32ShellLink).
 */
public class PlatformFile extends File {

    public PlatformFile(String path) {
        super(path);
    }

    public PlatformFile(PlatformFile file) {
        super(file.getPath());
    }

    public PlatformFile(File parent, String child) {
        super(parent, child);
    }
}
