package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A project file (.iap_xml) on disk, as a template unpacks it.
 */
public class InstallerXmlFile {

    private File file;

    public InstallerXmlFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    /** Gives the file the project's name (name.iap_xml) in its folder. */
    public void rename(String projectName) throws IOException {
        File renamed = new File(this.file.getParentFile(), projectName + ".iap_xml");
        if (renamed.equals(this.file)) {
            return;
        }
        if (renamed.exists() && !renamed.delete() || !this.file.renameTo(renamed)) {
            throw new IOException("cannot rename " + this.file + " to " + renamed);
        }
        this.file = renamed;
    }
}
