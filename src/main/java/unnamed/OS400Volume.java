/*
 * Reports every file as lying on one local volume rooted at "/", whose free space is read from
 * that root.
 */
package unnamed;

import java.io.File;

/**
 *  The integrated file system of an IBM i: one volume.
 */
public class OS400Volume implements Volume {
    /**
     * Created eagerly; getInstance returns this one object.
     */
    private static OS400Volume instance = new OS400Volume();

    public static OS400Volume getInstance() {
        return instance;
    }

    public String getMountPoint() {
        return "/";
    }

    public boolean isLocal() {
        return true;
    }

    public long getFreeSpace() {
        return new File("/").getUsableSpace();
    }

    public boolean contains(File file) {
        return true;
    }
}
