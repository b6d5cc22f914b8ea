package com.zerog.util.nativelib.macos;

import java.io.File;
import java.nio.file.Files;

/**
 *  A file of a Mac volume.
 */
public class MacFile {
    private File file;

    public MacFile(File file) {
        this.file = file;
    }

    /** Whether the file stands for another (an alias, or a symbolic link). */
    public boolean isAlias() {
        return Files.isSymbolicLink(file.toPath());
    }
}
