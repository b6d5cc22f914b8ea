package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 *  The macOS folder chooser: the system's file dialog set to choose folders.
 */
public class MacFolderDialog {
    private FileDialog dialog;

    public MacFolderDialog(Frame parent, String directory) {
        System.setProperty("apple.awt.fileDialogForDirectories", "true");
        dialog = new FileDialog(parent);
        setDirectory(directory);
    }

    public void setDirectory(String directory) {
        dialog.setDirectory(directory);
    }

    /**
     *  Shows the dialog; the folder chosen, or null.
     */
    public String getDirectory() {
        dialog.setVisible(true);
        if (dialog.getFile() == null) {
            return null;
        }
        return new File(dialog.getDirectory(), dialog.getFile()).getPath();
    }
}
