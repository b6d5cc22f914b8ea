package com.zerog.util;

import java.io.File;
import java.io.IOException;

/**
 *  Temporary folders: the system's, the installer's own (removed when the
 *  installer ends) and new folders made inside the installer's own.
 */
public class TemporaryDirectory extends File {
    private static TemporaryDirectory systemInstance = null;
    private static TemporaryDirectory commonInstance = null;

    private TemporaryDirectory(String path) {
        super(path);
    }

    public static synchronized TemporaryDirectory getSystemInstance() {
        if (systemInstance == null) {
            systemInstance = new TemporaryDirectory(System.getProperty("java.io.tmpdir"));
        }
        return systemInstance;
    }

    /**
     *  The installer's own temporary folder; it is removed with its content
     *  when the installer ends.
     */
    public static synchronized TemporaryDirectory getCommonInstance() throws IOException {
        if (commonInstance == null) {
            File dir = File.createTempFile("ia_", ".tmp", getSystemInstance());
            dir.delete();
            commonInstance = new TemporaryDirectory(dir.getPath());
            if (!commonInstance.mkdirs()) {
                throw new IOException("unable to create " + commonInstance);
            }
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    delete(commonInstance);
                }
            });
        }
        return commonInstance;
    }

    /**
     *  A new, empty folder inside the installer's temporary folder.
     */
    public static TemporaryDirectory createInstance() throws IOException {
        File dir = getCommonInstance().createUniqueTemporaryFile("tmp");
        if (!dir.mkdirs()) {
            throw new IOException("unable to create " + dir);
        }
        return new TemporaryDirectory(dir.getPath());
    }

    /**
     *  A file of the given name in this folder that does not exist yet: the
     *  name itself, else the name with a number added.
     */
    public File createUniqueTemporaryFile(String name) {
        File f = new File(this, name);
        for (int i = 1; f.exists(); i++) {
            f = new File(this, name + "." + i);
        }
        return f;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }
}
