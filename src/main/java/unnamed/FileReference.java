package unnamed;

import java.io.File;

/**
 *  A file handed to the platform layer, e.g. the program Sys.startProcess runs.
 */
public class FileReference extends File
{
    public FileReference(String path)
    {
        super(path);
    }
}
