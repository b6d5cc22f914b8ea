package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Dialog of the designer's screens; it may open over the component it belongs to.
 */
public class DesignerDialog extends JDialog {

    private Component relativeComponent = null;

    public DesignerDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public DesignerDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /** The component the dialog opens over. */
    public void setRelativeComponent(Component c) {
        relativeComponent = c;
    }

    /** With the defaults on, the Escape key closes the dialog as its close box does. */
    public void enableDialogDefaults(boolean enable) {
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        if (!enable) {
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(escape);
            return;
        }
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispatchEvent(new WindowEvent(DesignerDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    public void setVisible(boolean visible) {
        if (visible && relativeComponent != null) {
            setLocationRelativeTo(relativeComponent);
        }
        super.setVisible(visible);
    }
}
