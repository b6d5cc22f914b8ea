/*
 * Wraps one Unix mount entry as a Volume and looks up its file-system info once, in the
 * constructor. The mount point, free space and containment come from the mount entry, while
 * isLocal uses the looked-up info.
 */
package unnamed;

import java.io.File;

public class UnixVolume implements Volume {
    
    private MountEntry volume;
    private FileSystemInfo volumeInfo;
    
    public UnixVolume(MountEntry volume) {
        this.volume = volume;
        this.volumeInfo = UnixFileSystem.getFileSystemInfo(volume);
    }
    
    public String getMountPoint() {
        if (this.volume == null) {
            return "null volume";
        }
        return this.volume.getMountPoint();
    }
    
    public boolean isLocal() {
        // With no file-system info, the volume is treated as local.
        if (this.volumeInfo == null) {
            return true;
        }
        return UnixFileSystem.isLocal(this.volumeInfo);
    }
    
    public long getFreeSpace() {
        // A null mount entry reports zero free space, just as getMountPoint returns placeholder
        // text for it.
        if (this.volume == null) {
            return 0;
        } else {
            return this.volume.getFreeSpace();
        }
    }
    
    public boolean contains(File file) {
        // A file belongs to this volume when the mount entry found for it has the same device
        // string as this volume's entry.
        return UnixFileSystem.getMountEntry(file).getDevice().equals(
            this.volume.getDevice());
    }
    
    public String toString() {
        if (volume == null) {
            return "UNIXVolume: device: ?\t\tmount point: ?";
        }
        else {
            return "UNIXVolume: device: " + volume.getDevice() + 
                " mount point: " + volume.getMountPoint();
        }
    }
}
