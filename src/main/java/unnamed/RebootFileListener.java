package unnamed;

/**
 *  Told of each file that WindowsFileServicesWrapper registers to be deleted
 *  or moved when Windows next restarts.
 */
public interface RebootFileListener {

    public void onDelete(String path);

    public void onMove(String sourcePath, String destinationPath);
}
