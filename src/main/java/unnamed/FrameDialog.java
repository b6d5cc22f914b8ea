package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 *  A dialog over the installer's frame, modal or not, resizable or not.
 */
public class FrameDialog extends JDialog {
    public FrameDialog(Frame owner, boolean modal, boolean resizable) {
        super(owner, modal);
        setResizable(resizable);
    }
}
