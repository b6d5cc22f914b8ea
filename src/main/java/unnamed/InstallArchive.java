package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 *  The archive an installer carries its files in: a zip file whose entries
 *  are read by name.
 */
public class InstallArchive extends ZipFile {

    public InstallArchive(File file) throws IOException {
        super(file);
    }
}
