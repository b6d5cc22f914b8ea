package unnamed;

/**
 *  The volumes of a classic Mac OS machine, seen as the VM sees them.
 */
public class MacVolumeManager extends VolumeManager {
    private static MacVolumeManager instance = new MacVolumeManager();

    public static VolumeManager getInstance() {
        return instance;
    }
}
