/*
 * Lists and unpacks the zip archive whose path is the handle's name. open() refills the inherited
 * children vector with the entry names. extract() resolves each entry against the archive's own
 * folder, stops at any entry whose canonical path leaves that folder, creates directories, and
 * streams each file's bytes through a handle from the file handle factory. Both wrap an
 * IOException in a FileHandleException that names the operation, and return a status value marked
 * complete.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *  A zip archive: open() lists its entries as the handle's children,
 *  extract() writes them, through file handles, into the folder the archive
 *  is in.
 */
public class DefaultArchiveHandle extends AbstractArchiveHandle {

    public DefaultArchiveHandle(String aName) {
        super(aName);
    }

    @Override
    public FileStatusValue open() throws FileHandleException {
        // Clearing first keeps a repeated open() from appending duplicate names; if reading fails,
        // the children may hold a partial list.
        getChildren().removeAllElements();
        try {
            ZipFile zip = new ZipFile(getName());
            for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                getChildren().addElement(((ZipEntry) e.nextElement()).getName());
            }
            zip.close();
        } catch (IOException e) {
            throw new FileHandleException(e.getMessage(), "open", e, getName());
        }
        FileStatusValue value = new FileStatusValue(this, getName());
        value.setStatus(FileStatusValue.STATUS_COMPLETE);
        return value;
    }

    @Override
    public FileStatusValue extract() throws FileHandleException {
        // getAbsoluteFile gives a bare name such as "a.zip" a parent folder; "/tmp/a.zip" unpacks
        // into "/tmp".
        File folder = new File(getName()).getAbsoluteFile().getParentFile();
        try {
            ZipFile zip = new ZipFile(getName());
            for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                File target = new File(folder, entryPath(entry.getName()));
                String base = folder.getCanonicalPath();
                String path = target.getCanonicalPath();
                // Entry "../x" resolves to "/x" and is refused; the appended separator keeps
                // "/tmpx" from passing as inside "/tmp". Entries written before the refusal stay
                // on disk.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside extraction folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Archives may lack directory entries, so a file's folders are created here.
                    target.getParentFile().mkdirs();
                    FileHandleFactory.getInstance().createFileHandle(target.getAbsolutePath()).putStream(zip.getInputStream(entry), true);
                }
            }
            zip.close();
        } catch (IOException e) {
            throw new FileHandleException(e.getMessage(), "extract", e, getName());
        }
        FileStatusValue value = new FileStatusValue(this, getName());
        value.setStatus(FileStatusValue.STATUS_COMPLETE);
        return value;
    }

    /**
     *  The relative path an entry is written to.
     */
    protected String entryPath(String entryName) {
        // Subclasses can remap names here; whatever they return still goes through the containment
        // check.
        return entryName;
    }
}
