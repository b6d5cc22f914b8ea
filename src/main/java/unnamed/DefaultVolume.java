package unnamed;

import java.io.File;

/**
 *  The volume of an installer that runs without its native library: the
 *  file system the VM sees from its root.
 */
public class DefaultVolume implements Volume {
    private static DefaultVolume instance = null;
    private File root;

    private DefaultVolume(File root) {
        this.root = root;
    }

    public static synchronized DefaultVolume getInstance() {
        if (instance == null) {
            File[] roots = File.listRoots();
            instance = new DefaultVolume(roots != null && roots.length > 0 ? roots[0] : new File(File.separator));
        }
        return instance;
    }

    public String getMountPoint() {
        return root.getPath();
    }

    public boolean isLocal() {
        return true;
    }

    public long getFreeSpace() {
        return root.getUsableSpace();
    }

    public boolean contains(File file) {
        return true;
    }
}
