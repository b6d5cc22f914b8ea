package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  A file that can be copied to another: the folders of the copy are made
 *  and the copy keeps the time the original was changed.
 */
public class CopyableFile extends File
{
    public CopyableFile(String path)
    {
        super(path);
    }

    public static void copy(CopyableFile source, CopyableFile destination) throws IOException
    {
        File parent = destination.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs())
        {
            throw new IOException("cannot create " + parent);
        }
        MirebexStreamUtil.copyAndClose(new FileInputStream(source), new FileOutputStream(destination), true);
        destination.setLastModified(source.lastModified());
    }
}
