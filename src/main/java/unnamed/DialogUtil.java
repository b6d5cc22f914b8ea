package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 *  Opening and placing the designer's dialogs: the place a dialog is saved
 *  at is where it was; a saved place comes back kept on the screen.
 */
public class DialogUtil
{
    /** Escape closes the dialog and it stays as the user sizes it. */
    public static void initDialog(JDialog dialog)
    {
        if (dialog instanceof DesignerDialog)
        {
            ((DesignerDialog) dialog).enableDialogDefaults(true);
        }
        dialog.setResizable(true);
    }

    public static Point storableLocation(JDialog dialog, Point location)
    {
        return new Point(location);
    }

    /** The saved place, moved so that the dialog is on the screen. */
    public static Point restoredLocation(Dialog dialog, int x, int y)
    {
        GraphicsConfiguration gc = dialog.getGraphicsConfiguration();
        Rectangle screen = gc != null ? gc.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        Dimension size = dialog.getSize();
        x = Math.max(screen.x, Math.min(x, screen.x + screen.width - Math.min(size.width, screen.width)));
        y = Math.max(screen.y, Math.min(y, screen.y + screen.height - Math.min(size.height, screen.height)));
        return new Point(x, y);
    }
}
