/*
 * Opens a text file as a handle holding its lines, read as UTF-8, with the default location taken
 * from the product registry and an empty or null location refused. A commit writes all lines to
 * "<path>.tmp", deletes the original and renames the temporary file into place. A rollback, a
 * commit called with false, rereads the file and discards changes made in memory. Release drops
 * the handle's lines.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 *  Persistent resources as text files (UTF-8): the default one is the
 *  product registry's (VpdRegistry's vpd.properties), another is named by
 *  its path.  A commit writes the lines through a file beside it; a
 *  rollback reads them again.
 */
public class DefaultResourceAccessor extends ResourceAccessor {

    public Resource getResource() {
        Resource resource = new Resource();
        resource.setName("vpd.properties");
        resource.setType("registry");
        resource.setPath(VpdRegistry.getInstance().getVpdLocation());
        return resource;
    }

    public ResourceHandle openDefault() throws IOException, ResourceException {
        String location = VpdRegistry.getInstance().getVpdLocation();
        if (location == null || location.length() == 0) {
            throw new ResourceException("this machine has no product registry");
        }
        return open(location);
    }

    public ResourceHandle open(String storageName) throws IOException, ResourceException {
        File file = new File(storageName);
        // A missing file is allowed: read() returns an empty vector and a later commit creates it.
        if (file.exists() && !file.canWrite()) {
            throw new ResourceException(storageName + " cannot be written");
        }
        return new ResourceHandle(file, read(file));
    }

    private static Vector read(File file) throws IOException {
        Vector lines = new Vector();
        if (file.exists()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
            // readLine strips line endings and println adds the platform's separator, so a commit
            // can change the file's line endings.
            for (String line; (line = in.readLine()) != null; ) {
                lines.addElement(line);
            }
            in.close();
        }
        return lines;
    }

    public void release(ResourceHandle aResource) throws IOException {
        aResource.setLines(null);
    }

    public void commit(ResourceHandle aResource, boolean commit) throws IOException {
        if (!commit) {
            // For a file that is still missing, this yields an empty list.
            aResource.setLines(read(aResource.getFile()));
            return;
        }
        File file = aResource.getFile();
        File tmp = new File(file.getPath() + ".tmp");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(tmp), "UTF8"));
        for (int i = 0; i < aResource.getLines().size(); i++) {
            out.println(aResource.getLines().elementAt(i));
        }
        out.close();
        // PrintWriter swallows write errors, so checkError is the only sign of one. The original
        // is deleted only after the temporary file was written without error; on failure the
        // temporary file is removed and the original is kept.
        if (out.checkError() || (file.exists() && !file.delete())) {
            tmp.delete();
            throw new IOException("unable to write " + file);
        }
        // At this point the original is already deleted, so the lines survive only in the
        // temporary file, and the message says so.
        if (!tmp.renameTo(file)) {
            throw new IOException("unable to write " + file + ", contents kept in " + tmp);
        }
    }
}
