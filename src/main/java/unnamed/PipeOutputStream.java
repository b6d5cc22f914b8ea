/*
 * Writes bytes into a PipeBuffer for a reading side to consume. connect must run before any write,
 * either through the constructor or by calling it directly; it resets the buffer's positions and
 * marks this stream connected.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A simple OutputStream interface to a PipeBuffer.
 */
public class PipeOutputStream extends OutputStream {

    private PipeBuffer stream;
    public boolean connected = false;
    public PipeOutputStream(PipeBuffer s) throws IOException {
        connect(s);
    }
    public PipeOutputStream() {
    }

    public void connect(PipeBuffer s) throws IOException {
        // A second connection is refused on either side; the buffer's writer-closed flag and read
        // and write positions are then reset before use.
        if (connected || s.connected)
            throw new IOException("Already connected");
        stream = s;
        stream.closedByWriter = false;
        stream.inPos = -1;
        stream.outPos = 0;
        connected = true;
    }

    public void write(int b) throws IOException {
        stream.receive(b);
    }

    public void write(byte[]b, int off, int len) throws IOException {
        stream.receive(b, off, len);
    }

    public synchronized void flush() throws IOException {
        if (stream != null) {
            // Wakes every thread waiting on the buffer's monitor so that it can recheck the bytes
            // already received.
            synchronized (stream) {
                stream.notifyAll();
            }
        }
    }

    /**
     * Only tells the buffer that the writer has closed, and does nothing if this stream was never
     * connected.
     */
    public void close() throws IOException {
        if (stream != null)
            stream.writerClosed();
    }
}
