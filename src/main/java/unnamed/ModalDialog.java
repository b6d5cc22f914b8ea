/*
 * A Swing dialog with a BorderLayout content pane holding a single centred panel, placed relative
 * to its owner when shown.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 *  A dialog of the installer whose content is one panel.
 */
public class ModalDialog extends JDialog {
    public ModalDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        getContentPane().setLayout(new BorderLayout());
    }

    public void setContent(Component content) {
        // Clearing first keeps a single panel; a second add to CENTER would otherwise overlap the
        // first.
        getContentPane().removeAll();
        getContentPane().add(content, BorderLayout.CENTER);
    }

    public void setContentPanel(Component content) {
        setContent(content);
    }

    public void show() {
        // Repositioned on every show, so the dialog follows its owner's current place.
        setLocationRelativeTo(getOwner());
        super.show();
    }
}
