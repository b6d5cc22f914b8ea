package com.zerog.ia.installer.context;

import java.io.IOException;
import java.io.InputStream;

/**
 *  The source of a file an action installs: its name, time, size and bytes.
 */
public interface FileActionResource {
    public String getName();

    public long getTime();

    public long getSize();

    public InputStream getInputStream() throws IOException;
}
