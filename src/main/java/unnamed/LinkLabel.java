package unnamed;

import java.awt.Cursor;

import javax.swing.JLabel;

/**
 *  A label that looks like a link and takes clicks.
 */
public class LinkLabel extends JLabel {
    public LinkLabel(String text) {
        super("<html><u>" + text + "</u></html>");
        setForeground(ThemeColors.getAccentColor());
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
