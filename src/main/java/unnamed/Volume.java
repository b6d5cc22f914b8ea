/*
 * Contract that each platform volume meets: mount point, locality, free space and file
 * containment.
 */
package unnamed;

import java.io.File;

public interface Volume {

    public String getMountPoint();
    public boolean isLocal();
    public long getFreeSpace();
    public boolean contains(File file);
    
}
