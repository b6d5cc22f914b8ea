package unnamed;

import java.io.IOException;

/**
 *  A zip file that is itself an entry of the installer's archive: its entry
 *  name and size, and the listener told how much of it has been read.
 */
public class ArchiveZipFile {
    protected String name;
    protected long size;
    protected InstallArchive archive;
    protected FileStatusListener progressListener;

    protected ArchiveZipFile() {
    }

    public ArchiveZipFile(String aName, long aSize, InstallArchive aFile) throws IOException {
        if (aFile.getEntry(aName) == null) {
            throw new IOException(aName + " is not in " + aFile.getName());
        }
        name = aName;
        size = aSize;
        archive = aFile;
    }

    public long getSize() {
        return size;
    }
}
