/*
 * Adapts a single already-open InputStream to a FileActionResource, with an optional name and
 * time.
 */
package unnamed;

import com.zerog.ia.installer.context.FileActionResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class StreamFileActionResource implements FileActionResource {
    private InputStream stream = null;
    private String name = "";
    public long time = -1L;
    private long size = -1L;

    public StreamFileActionResource(InputStream inputStream) {
        stream = inputStream;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getTime() {
        // A value of -1 means unset, in which case each call returns the current time.
        if(time != -1L) {
            return time;
        } else {
            return new Date().getTime();
        }
    }

    @Override
    public long getSize() {
        // size is private and never assigned after construction, so this always returns 0.
        if(size != -1L) {
            return size;
        } else {
            return 0;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Returns the same stream on every call, so all readers share one read position.
        return stream;
    }
}
