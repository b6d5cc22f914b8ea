package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a template into the folder of a new project: its project file and
 * the template's content (contents, makeexecutable, i18n entries); the
 * merge resources of a merge module stay in the archive.
 */
public class TemplateUnpacker {

    private Template template;
    private File destination;
    private List unpackedFiles = new LinkedList();

    public TemplateUnpacker(Template template, File destination) {
        this.template = template;
        this.destination = destination;
    }

    /** Unpacks the template; answers its project file. */
    public InstallerXmlFile unpack() throws TemplateUnpackerException, IOException {
        if (!this.template.isValid()) {
            throw new TemplateUnpackerException(this.template.getFile() + " holds no project");
        }
        if (!this.destination.isDirectory() && !this.destination.mkdirs()) {
            throw new IOException("cannot create " + this.destination);
        }
        InstallerXmlFile project = null;
        ZipFile zip = new ZipFile(this.template.getFile());
        try {
            for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                TemplateEntryName name = new TemplateEntryName(entry.getName());
                if (entry.isDirectory() || !(name.isProjectFile() || name.isTemplateContent())) {
                    continue;
                }
                if (name.isProjectFile() && project != null) {
                    continue;
                }
                // the project file under a name of its own: no file of the folder is overwritten before its rename
                File out = name.isProjectFile() ? File.createTempFile("template", ".iap_xml", this.destination) : new File(this.destination, entry.getName());
                if (!out.getCanonicalPath().startsWith(this.destination.getCanonicalPath() + File.separator)) {
                    throw new TemplateUnpackerException("entry outside the project folder: " + entry.getName());
                }
                out.getParentFile().mkdirs();
                MirebexStreamUtil.copyAndClose(zip.getInputStream(entry), new FileOutputStream(out), true);
                this.unpackedFiles.add(out);
                if (name.isProjectFile()) {
                    project = new InstallerXmlFile(out);
                }
            }
        } finally {
            zip.close();
        }
        return project;
    }

    public List getUnpackedFiles() {
        return this.unpackedFiles;
    }

    public static class TemplateUnpackerException extends Exception {
        public TemplateUnpackerException(String message) {
            super(message);
        }
    }
}
