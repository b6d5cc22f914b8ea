package unnamed;

import java.io.File;

/**
 *  A file of a classic Mac OS volume, given by its path.
 */
public class MacFile extends File
{
    public MacFile(String path)
    {
        super(path);
    }
}
