package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 *  The macOS folder chooser: the system's file dialog choosing folders.
 */
public class MacFolderDialog {
    private Frame parent;
    private String directory;

    public MacFolderDialog(Frame parent, String directory) {
        this.parent = parent;
        this.directory = directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     *  Shows the dialog; the folder chosen, or null.
     */
    public String getDirectory() {
        System.setProperty("apple.awt.fileDialogForDirectories", "true");
        try {
            FileDialog dialog = new FileDialog(parent);
            dialog.setDirectory(directory);
            dialog.setVisible(true);
            return dialog.getFile() == null ? null : new File(dialog.getDirectory(), dialog.getFile()).getPath();
        } finally {
            System.setProperty("apple.awt.fileDialogForDirectories", "false");
        }
    }
}
