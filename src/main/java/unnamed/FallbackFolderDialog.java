package unnamed;

import java.awt.Dialog;
import java.awt.Frame;

/**
 *  A folder chooser of the installer's own, for a VM without Swing.
 */
public abstract class FallbackFolderDialog extends Dialog {
    public FallbackFolderDialog(Frame parent) {
        super(parent, true);
    }

    public abstract void setDirectory(String directory);

    public abstract String getDirectory();

    /** Whether the user pressed OK. */
    public abstract boolean wasApproved();
}
