/*
 * A zip archive entry whose bytes are copied into a temporary file only when openZipFile is first
 * called; later calls reuse that file and open a new ZipFile on it. The bytes come either from a
 * named entry of an InstallArchive or from a FileActionResource, chosen by fromPath, and are read
 * through a SizedStreamWrapper that gets the entry size and the progress listener.
 */
package unnamed;

import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.util.TemporaryDirectory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Lazy zipfile loading.
 */
public class LazyLoadingZipFile extends ArchiveZipFile {

    /**
     * Temp file containing archive.
     */
    private File tempFile = null;

    private FileActionResource resource = null;

    /**
     * true for the archive constructor, false for the resource constructor.
     */
    private boolean fromPath = true;

    /**
     * Constructs a zip file for the named entry of the given archive.
     */
    public LazyLoadingZipFile(String aName, long aSize, InstallArchive aFile)  throws IOException {
        super(aName, aSize, aFile);
    }

    public LazyLoadingZipFile(FileActionResource aResource) {
        fromPath = false;
        resource = aResource;
        name = resource.getName();
        // This constructor sets name and size itself from the resource.
        size = resource.getSize();
    }

    @Override
    public long getSize() {
        return super.getSize();
    }

    public ZipFile openZipFile() throws IOException {
        // A null tempFile means no copy exists yet or an earlier attempt failed, in which case
        // this call tries again.
        if (tempFile == null) {
            tempFile = createTempFile();
            if (tempFile == null) {
                throw new IOException("Unable to extract archive entry: " + name);
            }
            AssertUtil.check(tempFile.exists());
        }
        // Each call returns a new ZipFile, which the caller must close.
        return new ZipFile(tempFile);
    }


    private File createTempFile()  {
        File tempFile = null;
        InputStream in = null;
        try {
            tempFile = TemporaryDirectory.getCommonInstance().createUniqueTemporaryFile(name);
            in = openStream();
            // putStream gets false so the finally block below closes the input.
            AbstractFileHandle nonPureFileObject = FileHandleFactory.getInstance().createFileHandle(tempFile.getAbsolutePath());
            nonPureFileObject.setReadOnly(false);
            nonPureFileObject.putStream(in, false);
            AssertUtil.check(tempFile.exists());
        } catch (IOException e1) {
            // A failure returns null, which openZipFile turns into an IOException naming the
            // entry.
            e1.printStackTrace();
            return null;
        } catch (FileHandleException e2) {
            e2.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e3) {
            }
        }

        return tempFile;

    }

    private InputStream openStream() throws IOException {
        InputStream in = null;

        if (fromPath) {
            in = new ArchiveEntryInputStream(name, archive);
        }
        else {
            in = resource.getInputStream();
        }

        return new SizedStreamWrapper(progressListener, in, getSize(), !ArchiveSettings.isLenient());
    }


}
