/*
 * Base for file handles: holds a path, a read-only flag and a list of progress listeners, and
 * leaves reading, writing, renaming and deleting to subclasses. copyStream is the shared copy
 * loop: it moves bytes from an input to an output in 200 KB chunks, sends progress through
 * fireStatusChanged to each registered listener, and closes the output always and the input only
 * when asked. transfer and storeStream are fixed wrappers that ask for the input to be closed. The
 * read-only flag is forced off while the handle is virtual or beans are in design time.
 */
package unnamed;

import java.beans.Beans;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

public abstract class AbstractFileHandle {

    // INSTANCE VARIABLES
    public String path = ""; //$NON-NLS-1$

    /**
     * Listeners are notified in the order they were added; one added twice is notified twice.
     */
    public Vector listeners = new Vector();

    /**
     * Static, so every handle shares it and the warning prints at most once.
     */
    private static boolean warnedEof = false;

    private boolean readOnly = false;

    private boolean virtual;

    /**
     * Constructor for a File object instance.
     */
    public AbstractFileHandle(String aPath) {
        path = aPath;
    }

    public final void transfer(InputStream in, OutputStream out) throws IOException {
        copyStream(in, out, true);
    }

    private static boolean shouldIgnoreEof(InputStream in) throws IOException {
        boolean shouldDo = !(in instanceof InflaterInputStream) && !System.getProperty("java.version").startsWith("1.1");
        if(! shouldDo && !warnedEof) {
            System.err.println("warning: ignoring EOF (java 1.1 InflaterStream)");
            warnedEof = true;
        }
        // When this is false, the EOFException in copyStream is swallowed and the method returns
        // normally without flushing or closing either stream.
        return shouldDo;
    }

    public void copyStream(InputStream in, OutputStream out, boolean shouldClose) throws IOException {
        try {
            // 204800 bytes, that is 200 KB per read.
            byte[] buffer = new byte[204800];
            int bytesRead;
            boolean firstTime = true;

            // read from input
            long lastFired = 0;
            long totalBytesRead = 0;
            int sizeOfTot = 0;
            FileStatusValue cu = new FileStatusValue(null, getPath());
            int totBytesRead = 0;
            while ((bytesRead = in.read(buffer)) != -1) {
                sizeOfTot++;
                totalBytesRead += bytesRead;

                // passes this value to the receivers of the event
                if (!firstTime && totalBytesRead >= 1024 && (sizeOfTot % 1) == 0) {
                    cu.setBytesTransferred(totalBytesRead - lastFired);
                        lastFired = totalBytesRead;

                    // The same FileStatusValue instance is reused for every event, so a listener
                    // that keeps it will see later values.
                    fireStatusChanged(cu);
                }
                firstTime = false;

                in.available();
                // write to output
                out.write(buffer, 0, bytesRead);
            }
            out.flush();

            if (shouldClose) {
                in.close();
            }
            // The output is closed regardless of shouldClose, which only controls the input.
            out.close();

        } catch (EOFException eof) {
            if (shouldIgnoreEof(in)) {
                if (shouldClose) {
                    in.close();
                }
                out.close();
                throw eof;
            }
        } catch (IOException e) {
            if (shouldClose) {
                in.close();
            }
            out.close();
            throw e;
        } catch (Exception e) {
            if (shouldClose) {
                in.close();
            }
            out.close();
            throw (RuntimeException) e;
        } catch (ThreadDeath td) {
            if (shouldClose) {
                in.close();
            }
            out.close();
            throw td;
        }
    }

    /**
     * Used to get an input stream instance.
     *
     * @return The InputStream instance associated with this object.
     */
    public abstract InputStream getStream() throws FileHandleException, FileNotFoundException;

    public abstract FileStatusValue putStream(InputStream in, boolean closeIn) throws FileHandleException;

    /**
     * Stores an input stream instance.
     *
     * @param in The InputStream to be recorded from.
     */
    public final FileStatusValue storeStream(InputStream in) throws FileHandleException {
        // Passes true, so the input is closed once copied.
        return putStream(in, true);
    }

    public abstract OutputStream getOutputStream() throws FileNotFoundException , IOException ;

    public abstract FileStatusValue renameTo(String newName) throws FileHandleException, FileNotFoundException;

    public abstract FileStatusValue delete() throws FileHandleException ;

    public void setReadOnly(boolean b) {
        // Checked again in isReadOnly, because the virtual state can change after this flag is
        // stored.
        if (Beans.isDesignTime() || isVirtual()) {
            readOnly = false;
        } else {
            readOnly = b;
        }
    }

    public boolean isReadOnly() {
        if (Beans.isDesignTime() || isVirtual()) {
            return false;
        }
        return readOnly;
    }

    public String getPath() {
        return path;
    }

    public void addListener(FileStatusListener listener) {
        listeners.addElement(listener);
    }

    public void fireStatusChanged(FileStatusValue rfsv) {
        Enumeration en = listeners.elements();
        // traverse listeners and inform them of event, passing up the value

        while (en != null && en.hasMoreElements()) {
            FileStatusListener l = (FileStatusListener) en.nextElement();
            l.statusChanged(rfsv);
        }
    }

    /**
     * Sets the virtual property. A virtual handle is never read-only.
     *
     * @param value The boolean value to be stored.
     */
    public void setVirtual(boolean value) {
        virtual = value;
    }

    /**
     * @return The boolean value of the virtual property.
     */
    public boolean isVirtual() {
        return this.virtual;
    }
}
