package unnamed;

/**
 *  What the installer knows of a mounted Unix file system: its type.
 */
public class FileSystemInfo {
    private String type;

    public FileSystemInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
