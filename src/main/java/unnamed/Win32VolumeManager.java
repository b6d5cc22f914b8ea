/*
 * Builds the volume list by adding one Win32Volume for each root path returned by File.listRoots.
 * getInstance returns a single instance that is created when the class loads.
 */
package unnamed;

import java.io.File;

/**
 *  The drives of a Windows machine.
 */
public class Win32VolumeManager extends VolumeManager {
    private static Win32VolumeManager instance = new Win32VolumeManager();

    public static VolumeManager getInstance() {
        return instance;
    }

    public void loadVolumes() {
        File[] roots = File.listRoots();
        for (int i = 0; roots != null && i < roots.length; i++) {
            addVolume(new Win32Volume(roots[i].getPath()));
        }
    }
}
