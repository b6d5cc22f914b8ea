package unnamed;

import java.io.File;

/**
 * A file or folder the designer works with: the project's, the build's or
 * its own temporary ones.
 */
public class DesignerFile extends File {

    public DesignerFile(String parent, String child) {
        super(parent, child);
    }
}
