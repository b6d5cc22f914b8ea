/*
 * Looks up the named entry in the InstallArchive and wraps the stream it gives, so reads go to
 * that entry's bytes.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 *  The bytes of the named entry of the installer's archive.
 */
public class ArchiveEntryInputStream extends FilterInputStream {

    public ArchiveEntryInputStream(String name, InstallArchive archive) throws IOException {
        super(open(name, archive));
    }

    private static InputStream open(String name, InstallArchive archive) throws IOException {
        ZipEntry entry = archive.getEntry(name);
        // A missing entry fails at construction with the name in a FileNotFoundException.
        if (entry == null) {
            throw new FileNotFoundException(name);
        }
        return archive.getInputStream(entry);
    }
}
