/*
 * Lists volumes by wrapping each mount entry from UnixFileSystem in a UnixVolume, and finds the
 * volume holding a given file. getInstance hands out one shared instance, and each getVolumes call
 * replaces volumes3.
 */
package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class UnixVolumeManager extends VolumeManager {

    private static UnixVolumeManager instance = new UnixVolumeManager();

    public UnixVolumeManager() {
    }
    
    public static VolumeManager getInstance() {
        return instance;
    }

    private UnixVolume[] volumes3;

    public Enumeration getVolumes() {
        Vector volumeVector = UnixFileSystem.getMountEntries();
        // A null or empty mount list yields an empty enumeration rather than an error.
        if (volumeVector == null || volumeVector.size() < 1) {
            volumes3 = new UnixVolume[0];
            return new Vector(0).elements();
        }

        volumes3 = new UnixVolume[volumeVector.size()];
        int count = 0;

        Enumeration e = volumeVector.elements();
        while (e.hasMoreElements()) {
            MountEntry volume = 
                (MountEntry) e.nextElement();
            volumes3[count++] = new UnixVolume(volume);
            // Each mount point is also printed to standard error, with no separator between
            // entries.
            System.err.print(volume.getMountPoint());
        }
        
        return new ArrayEnumeration(volumes3);
    }
    
    public Volume getVolume(File file) {
        return new UnixVolume(UnixFileSystem.getMountEntry(file));
    }
}
