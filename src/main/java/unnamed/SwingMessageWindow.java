/*
 * Builds a modal dialog with an icon on the left, a message in the middle, and an endlessly
 * running progress bar below, under a wait cursor; after it is built, only the message text can
 * change.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Swing version of the message window: icon, text and a running progress bar.
 */
public class SwingMessageWindow extends JDialog implements MessageWindow {

    private JLabel textLabel;

    public SwingMessageWindow(Frame parentFrame, Image icon, String title, String text, int style) {
        // True makes the dialog modal, so showing it blocks the caller until it is hidden.
        super(parentFrame, title, true);
        textLabel = new JLabel(text);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        getContentPane().setLayout(new BorderLayout(10, 10));
        // A null image gives a label with no icon.
        JLabel iconLabel = new JLabel(icon == null ? null : new ImageIcon(icon));
        iconLabel.setVerticalAlignment(JLabel.TOP);
        getContentPane().add(iconLabel, BorderLayout.WEST);
        getContentPane().add(textLabel, BorderLayout.CENTER);
        getContentPane().add(bar, BorderLayout.SOUTH);
        textLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 10));
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Packs first so the dialog has its final size before it is centred on the parent.
        pack();
        setLocationRelativeTo(parentFrame);
    }

    public void setProgressText(String text) {
        textLabel.setText(text);
    }
}
