/*
 * Supplies volume listings through one shared static instance; each getVolumes call reports
 * exactly one volume, the shared OS400Volume.
 */
package unnamed;

import java.util.Enumeration;

public class OS400VolumeManager extends VolumeManager {

    private static OS400VolumeManager instance = new OS400VolumeManager();

    public OS400VolumeManager() {
    }
    
    public static VolumeManager getInstance() {
        return instance;
    }
    
    private OS400Volume[] volumes2;

    public Enumeration getVolumes() {
        // The array is rebuilt on every call, replacing the field.
        volumes2 = new OS400Volume[1];
        volumes2[0] = OS400Volume.getInstance();
        return new ArrayEnumeration(volumes2);
    }    
}
