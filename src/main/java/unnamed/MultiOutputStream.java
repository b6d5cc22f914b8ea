/*
 * Sends each written byte, each flush and each close on to every stream added, in the order the
 * streams were added.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class MultiOutputStream extends OutputStream {
    /**
     * A raw Vector of OutputStreams; each element is cast back to OutputStream on every use.
     */
    private Vector streams = new Vector();

    public MultiOutputStream() {
	}

    /**
     * null values are not allowed.  If you try to add a null value, that value will be ignored.
     */
    public void addStream(OutputStream stream) {
        if (stream != null)
            streams.addElement(stream);
    }

    public void write(int b) throws IOException {
        int size = streams.size();
        // Streams are written one at a time, so if one throws, the streams after it in the list do
        // not receive this byte.
        for (int i = 0; i < size; i++) {
            OutputStream stream = (OutputStream)streams.elementAt(i);
            stream.write(b);
        }
    }

    public void flush() throws IOException {
        int size = streams.size();
        for (int i = 0; i < size; i++) {
            OutputStream stream = (OutputStream)streams.elementAt(i);
            stream.flush();
        }
    }

    public void close() throws IOException {
        int size = streams.size();
        for (int i = 0; i < size; i++) {
            OutputStream stream = (OutputStream)streams.elementAt(i);
            // System.err and System.out are skipped, so closing this stream leaves the process's
            // standard streams open for other code.
            if (
                !stream.equals(System.err) && !stream.equals(System.out)) {
                stream.close();
            }
        }
    }

    public String toString() {
        return streams.toString();
    }
}
