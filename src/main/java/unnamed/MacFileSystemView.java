package unnamed;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

/**
 *  The file system as the designer's file chooser shows it on macOS: files
 *  whose names start with a dot are hidden, as the Finder hides them.
 */
public class MacFileSystemView extends FileSystemView
{
    private FileSystemView system = FileSystemView.getFileSystemView();

    public File createNewFolder(File containingDir) throws IOException
    {
        return system.createNewFolder(containingDir);
    }

    public boolean isHiddenFile(File f)
    {
        return f.getName().startsWith(".") || system.isHiddenFile(f);
    }
}
