package unnamed;

import java.io.File;

/**
 * A file a build writes on its way (in the build's temporary folder); it goes
 * when the program ends.
 */
public class BuildTempFile extends File
{
    public BuildTempFile(String folder, String name)
    {
        super(folder, name);
        deleteOnExit();
    }
}
