package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  A stream of a known size: tells its listener (if any) how many bytes have
 *  been read and, when strict, reports a stream that ends before or runs past
 *  that size (an unknown size, 0 or less, is not checked).
 */
public class SizedStreamWrapper extends FilterInputStream {
    private FileStatusListener listener;
    private long size;
    private boolean strict;
    private long read = 0;

    public SizedStreamWrapper(FileStatusListener listener, InputStream in, long size, boolean strict) {
        super(in);
        this.listener = listener;
        this.size = size;
        this.strict = strict;
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            read += n;
            if (listener != null) {
                FileStatusValue value = new FileStatusValue(this, null);
                value.setBytesTransferred(read);
                listener.statusChanged(value);
            }
        }
        if (strict && size > 0 && (n == -1 ? read != size : read > size)) {
            throw new IOException("expected " + size + " bytes, read " + read);
        }
        return n;
    }
}
