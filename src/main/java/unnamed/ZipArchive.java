package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *  A zip or jar archive read by the folders inside it.
 */
public class ZipArchive
{
    private ZipFile zipFile;

    public ZipArchive(String path) throws IOException
    {
        zipFile = new ZipFile(path);
    }

    /**
     *  The names of the files directly inside the given folder of the archive.
     */
    public String[] listDirectory(String folder)
    {
        String prefix = folder.endsWith("/") ? folder : folder + "/";
        Vector names = new Vector();
        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements())
        {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String name = entry.getName();
            if (!entry.isDirectory() && name.startsWith(prefix) && name.indexOf('/', prefix.length()) == -1)
            {
                names.addElement(name.substring(prefix.length()));
            }
        }
        String[] answer = new String[names.size()];
        names.copyInto(answer);
        return answer;
    }
}
