package unnamed;

import java.io.File;
import java.util.Vector;

/**
 *  An open persistent resource of ResourceAccessor: a text file and its
 *  lines, changed in memory until committed.
 */
public class ResourceHandle {
    private File file;
    private Vector lines;

    public ResourceHandle(File file, Vector lines) {
        this.file = file;
        this.lines = lines;
    }

    public File getFile() {
        return file;
    }

    public Vector getLines() {
        return lines;
    }

    void setLines(Vector lines) {
        this.lines = lines;
    }
}
