package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The reading end of a pipe: a PipeOutputStream writes into its buffer, a
 * reader takes the bytes out; each side waits while the buffer is full or empty.
 */
public class PipeBuffer extends InputStream {

    public boolean connected = false;
    public boolean closedByWriter = false;
    // next byte to be written (-1: empty) and next byte to be read
    public int inPos = -1;
    public int outPos = 0;
    private byte[] buffer = new byte[1024];

    public synchronized void receive(int b) throws IOException {
        while (inPos == outPos) {
            notifyAll();
            try {
                wait(100);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
        }
        if (inPos < 0) {
            inPos = 0;
            outPos = 0;
        }
        buffer[inPos++] = (byte) b;
        if (inPos >= buffer.length) {
            inPos = 0;
        }
        notifyAll();
    }

    public void receive(byte[] b, int off, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            receive(b[off + i]);
        }
    }

    public synchronized void writerClosed() {
        closedByWriter = true;
        notifyAll();
    }

    public synchronized int read() throws IOException {
        while (inPos < 0) {
            if (closedByWriter) {
                return -1;
            }
            try {
                wait(100);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
        }
        int b = buffer[outPos++] & 0xFF;
        if (outPos >= buffer.length) {
            outPos = 0;
        }
        if (outPos == inPos) {
            inPos = -1;
        }
        notifyAll();
        return b;
    }

    public synchronized int available() {
        return inPos < 0 ? 0 : (inPos > outPos ? inPos - outPos : buffer.length - outPos + inPos);
    }
}
