package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip archive holding a project (a merge module or template, *.iam.zip):
 * valid when it can be read and holds a project file (.iap_xml); read-only
 * when that project was built as a read-only merge module.
 */
public class ArchiveFile {

    private File file;
    private boolean readOnly = false;
    private boolean loaded = false;

    public ArchiveFile() {
        this.file = null;
    }

    public ArchiveFile(String path) {
        this(new File(path));
    }

    public ArchiveFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    public boolean isValid() {
        return getProjectEntryName() != null;
    }

    /** The name of the project file in the archive, or null if it holds none. */
    public String getProjectEntryName() {
        if (this.file == null || !this.file.isFile()) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(this.file);
            for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (!entry.isDirectory() && new TemplateEntryName(entry.getName()).isProjectFile()) {
                    return entry.getName();
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            close(zip);
        }
    }

    public boolean isReadOnly() {
        if (!this.loaded) {
            load();
        }
        return this.readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        this.loaded = true;
    }

    /** Reads from the archive's project whether it is a read-only merge module. */
    public void load() {
        this.loaded = true;
        String name = getProjectEntryName();
        if (name == null) {
            return;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(this.file);
            InputStream in = zip.getInputStream(zip.getEntry(name));
            XMLElement root = new XMLFileParser(in).getRootElement();
            in.close();
            this.readOnly = isTrue(root, "isMergeModule") && isTrue(root, "mergeModuleReadOnly");
        } catch (Exception e) {
            DebugLog.logWarnMessage("ArchiveFile: cannot read " + this.file + ": " + e);
        } finally {
            close(zip);
        }
    }

    // the boolean property (the project's isMergeModule, the build distribution's mergeModuleReadOnly) set to true anywhere in the project
    private static boolean isTrue(XMLElement e, String name) {
        if ("property".equals(e.getName()) && name.equals(e.getAttribute("name"))) {
            Vector values = e.getChildren();
            return values != null && values.size() == 1 && "true".equals(((XMLElement) values.elementAt(0)).getAttribute("value"));
        }
        Vector children = e.getChildren();
        for (int i = 0; children != null && i < children.size(); i++) {
            if (isTrue((XMLElement) children.elementAt(i), name)) {
                return true;
            }
        }
        return false;
    }

    private static void close(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException e) {
            }
        }
    }
}
