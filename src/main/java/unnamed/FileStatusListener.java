package unnamed;

/**
 *  Told of the progress of a file handle's copy.
 */
public interface FileStatusListener {
    void statusChanged(FileStatusValue value);
}
