package unnamed;

import java.io.File;

/**
 *  A line of the Unix mount table: a device mounted on a folder.
 */
public class MountEntry {
    private String device;
    private String mountPoint;
    private String type;

    public MountEntry(String device, String mountPoint, String type) {
        this.device = device;
        this.mountPoint = mountPoint;
        this.type = type;
    }

    public String getDevice() {
        return device;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public String getType() {
        return type;
    }

    /**
     *  The bytes free for this user on the mounted file system.
     */
    public long getFreeSpace() {
        return new File(mountPoint).getUsableSpace();
    }
}
