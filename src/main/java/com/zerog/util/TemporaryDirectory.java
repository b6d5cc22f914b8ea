package com.zerog.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 *  Temporary folders: the system's own, and folders of this run inside it
 *  that are removed when the program exits.
 */
public class TemporaryDirectory extends File {

    private static TemporaryDirectory systemInstance = null;
    private static TemporaryDirectory commonInstance = null;

    private TemporaryDirectory(String path) {
        super(path);
    }

    /**
     *  The system's temporary folder.
     */
    public static synchronized TemporaryDirectory getSystemInstance() {
        if (systemInstance == null) {
            systemInstance = new TemporaryDirectory(System.getProperty("java.io.tmpdir"));
        }
        return systemInstance;
    }

    /**
     *  The temporary folder this run shares among its parts.
     */
    public static synchronized TemporaryDirectory getCommonInstance() throws IOException {
        if (commonInstance == null) {
            commonInstance = createInstance();
        }
        return commonInstance;
    }

    /**
     *  A new empty folder inside the system's temporary folder, removed with
     *  its content when the program exits.
     */
    public static TemporaryDirectory createInstance() throws IOException {
        File dir = Files.createTempDirectory(getSystemInstance().toPath(), "ia").toFile();
        final TemporaryDirectory answer = new TemporaryDirectory(dir.getPath());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                deleteTree(answer);
            }
        });
        return answer;
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        f.delete();
    }
}
