/*
 * File handle over plain java.io files at its path. It reads through a buffered FileInputStream,
 * writes by copying an input stream into a FileOutputStream with copyStream, renames with
 * File.renameTo and falls back to copy-then-delete, and deletes the file unless a static
 * DeletePostProcessor claims the path, in which case the result is marked deferred. getFile builds
 * a new File from the path on each call.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is the default implementation for File manipulation.
 */
public class DefaultFileHandle extends AbstractFileHandle {

    /**
     * Static, so one processor governs deletes for every instance; while it is null, deletes
     * happen at once.
     */
    public static DeletePostProcessor postProcessor = null;

    // CONSTRUCTORS

    /**
     * Constructor for a File object instance.
     */
    public DefaultFileHandle(String aPath) {
        super(aPath);
        // Only logs; a relative path is still accepted and used as given.
        checkAbsolutePath(aPath);
    }

    public void checkAbsolutePath(String pathToCheck) {
        File fileToCheck = new File(pathToCheck);
        if (!fileToCheck.getAbsolutePath().equals(pathToCheck)) {
            DebugLog.logVerbose("DefaultFileOutputStream was passed nonabsolute path"); //$NON-NLS-1$
        }
    }

    // IMPLEMENTED ABSTRACT METHODS

    @Override
    public InputStream getStream() throws FileHandleException, FileNotFoundException {
        // The explicit check makes a missing file fail with FileNotFoundException carrying the
        // path instead of a FileHandleException.
        if (!getFile().exists()) {
            throw new FileNotFoundException(getPath());
        }

        try {
            return new BufferedInputStream(new FileInputStream(getPath()), 4096);
        } catch (Exception e) {
            throw new FileHandleException(e.getMessage(), "read", e, getPath());
        }
    }

    @Override
    public FileStatusValue putStream(InputStream in, boolean closeIn) throws FileHandleException {
        FileStatusValue returnValue = new FileStatusValue(null, getPath());
        try {
            // FileOutputStream truncates an existing file; copyStream closes this output when it
            // finishes.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(getPath()));
            copyStream(in, out, closeIn);
        } catch (Exception e) {
            throw new FileHandleException(e.getMessage(), "write", e, getPath());
        }
        returnValue.setStatus(FileStatusValue.STATUS_COMPLETE);
        return returnValue;
    }

    @Override
    public OutputStream getOutputStream() throws FileNotFoundException, IOException {
        return new FileHandleOutputStream(getPath());
    }

    @Override
    public FileStatusValue renameTo(String newPathName) throws FileHandleException, FileNotFoundException {
        // The result carries the new path, not the old one.
        FileStatusValue returnValue = new FileStatusValue(null, newPathName);

        if (!getFile().exists()) {
            throw new FileNotFoundException();
        }

        File newFile = new File(newPathName);
        // The result of this delete is ignored; if it fails, the rename below may fail too and
        // take the copy path.
        if (newFile.exists()) {
            newFile.delete();
        }

        if (!getFile().renameTo(newFile)) {

            // rename failed, fall back to a copy and then a delete
            try {
                // Copying through copyStream sends progress to listeners, and true closes the
                // source stream.
                copyStream(getStream(), new FileOutputStream(newFile), true);
                if (!getFile().delete()) {
                    throw new FileHandleException("java rename failed, unable to delete source", "rename", null, //$NON-NLS-1$
                            getPath());
                }
            } catch (Exception e) {
                // This catch also receives the exception thrown just above, so callers see this
                // message, with no cause, in either case.
                throw new FileHandleException("java rename failed", "rename", null, getPath()); //$NON-NLS-1$
            }
        }
        returnValue.setStatus(FileStatusValue.STATUS_COMPLETE);
        return returnValue;
    }

    @Override
    public FileStatusValue delete() throws FileHandleException {
        // A claimed path is left in place, and the result is marked deferred without a complete
        // status.
        if (isDeleteHandledByPostProcess(getPath())) {
            FileStatusValue returnValue = new FileStatusValue(null, getPath());
            returnValue.setDeferred(true);
            return returnValue;
        }
        // The return value of delete is ignored; the exists check below decides whether the call
        // failed.
        getFile().delete();
        if (getFile().exists()) {
            throw new FileHandleException("java file delete failed", "delete", null, getPath()); //$NON-NLS-1$
        }

        FileStatusValue returnValue = new FileStatusValue(null, getPath());
        returnValue.setStatus(FileStatusValue.STATUS_COMPLETE);
        return returnValue;
    }

    // HELPER METHODS
    public File getFile() {
        return new File(getPath());
    }

    public static void setPostProcessor(DeletePostProcessor processor) {
        postProcessor = processor;
    }

    public static boolean isDeleteHandledByPostProcess(String path) {
        if (postProcessor == null) {
            return false;
        }
        return postProcessor.isPathDeleteAlwaysHandledByPostProcess(path);
    }
}
