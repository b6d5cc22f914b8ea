/*
 * Picks one platform-specific VolumeManager lazily, on the first getInstance call, and otherwise
 * serves as a fallback that lists only the default volume. Volumes load on first demand into a
 * vector that subclasses can extend with addVolume. getVolume scans them in order for the first
 * volume that contains the given file.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class VolumeManager {
    
    private Vector volumes = new Vector(1);
    
    private static VolumeManager instance;
    public static VolumeManager getInstance() {
        if (instance == null) {
            // Order matters here: OS/400 is tested first, then pure-Java mode, which uses this
            // base class even on Windows, Mac or Unix; a platform that matches none of the flags
            // also gets the base class.
            if (ZGUtil.UNIX_OS400) {
                instance = OS400VolumeManager.getInstance();
            }
            else if (ZGUtil.getRunningPure()) {
                instance = new VolumeManager();
            }
            else if (ZGUtil.WIN32) {
                instance = Win32VolumeManager.getInstance();
            }
            else if (ZGUtil.MACOS) {
                instance = MacVolumeManager.getInstance();
            }
            else if (ZGUtil.UNIX) {
                instance = UnixVolumeManager.getInstance();
            }
            else {
                instance = new VolumeManager();
            }
        }
        return instance;
    }
    
    public VolumeManager() {
    }
    
    public Enumeration getVolumes() {
        // Loading only when the vector is empty means the default volume is added on first use
        // rather than on every call.
        if (volumes.isEmpty()) {
            loadVolumes();
        }
        if (volumes != null) {
            return volumes.elements();
        } else {
            return null;
        }
    }
    
    public void loadVolumes() {
        // The base version adds only the shared DefaultVolume instance.
        volumes.addElement(DefaultVolume.getInstance());
	 }
    
    // Returns the first known volume that contains the given file, or null.
    public Volume getVolume(File f) {
        Enumeration enumeration = getVolumes();
        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
                Volume volume = (Volume) enumeration.nextElement();
                if (volume.contains(f)) {
                    return volume;
                }
            }
        }
        return null;
    }

    /**
     *  Adds a volume a subclass found.
     */
    protected void addVolume(Volume volume) {
        volumes.addElement(volume);
    }
}
