package unnamed;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 *  Filters of the designer's file choosers.
 */
public class FileChooserUtil
{
    /**
     *  Adds a filter of the files whose names end with the extension (and of
     *  folders, to walk through); the accept-all filter stays first when asked.
     */
    public static void addFileFilter(final String description, boolean acceptAllUsed, JFileChooser chooser, final String extension)
    {
        chooser.setAcceptAllFileFilterUsed(acceptAllUsed);
        chooser.addChoosableFileFilter(new FileFilter()
        {
            public boolean accept(File f)
            {
                return f.isDirectory() || f.getName().toLowerCase().endsWith(extension.toLowerCase());
            }

            public String getDescription()
            {
                return description + " (*" + extension + ")";
            }
        });
    }
}
