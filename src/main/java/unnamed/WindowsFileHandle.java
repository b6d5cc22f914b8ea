package unnamed;

import java.io.File;
import java.io.InputStream;

/**
 *  A file on Windows, where a read-only file cannot be written over: the
 *  attribute is lifted for the write and set again after it when the handle
 *  is read-only.
 */
public class WindowsFileHandle extends DefaultFileHandle {

    public WindowsFileHandle(String aPath) {
        super(aPath);
    }

    @Override
    public FileStatusValue putStream(InputStream in, boolean closeIn) throws FileHandleException {
        File file = getFile();
        if (file.exists() && !file.canWrite()) {
            file.setWritable(true);
        }
        FileStatusValue value = super.putStream(in, closeIn);
        if (isReadOnly()) {
            file.setWritable(false);
        }
        return value;
    }
}
