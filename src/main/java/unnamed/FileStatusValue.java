package unnamed;

/**
 *  What a file handle reports about an operation on a file: its path, the
 *  bytes moved since the last report, whether it completed or was left to
 *  a later step.
 */
public class FileStatusValue {
    public static final int STATUS_INCOMPLETE = 0;
    public static final int STATUS_COMPLETE = 1;

    private Object source;
    private String path;
    private int status = STATUS_INCOMPLETE;
    private long bytesTransferred = 0;
    private boolean deferred = false;

    public FileStatusValue(Object source, String path) {
        this.source = source;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public void setBytesTransferred(long bytes) {
        bytesTransferred = bytes;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }
}
