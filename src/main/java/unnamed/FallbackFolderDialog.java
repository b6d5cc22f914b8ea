package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 *  The folder chooser of last resort, where Swing's cannot be made: the AWT
 *  file dialog, whose folder is taken.
 */
public class FallbackFolderDialog extends FileDialog {

    public FallbackFolderDialog(Frame parent, String title) {
        super(parent, title);
    }

    public boolean wasApproved() {
        return getFile() != null;
    }
}
