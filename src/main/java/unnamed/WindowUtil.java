package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Finds the frame and the root of a component; places windows.
 */
public class WindowUtil {

    /** The frame holding the component (through the owners of its dialogs), or null. */
    public static Frame getParentFrame(Component c) {
        while (c != null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        return (Frame) c;
    }

    /** Puts the window in the middle of the screen, a little above the centre. */
    public static void centerWindow(Window w) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        w.setLocation((screen.width - w.getWidth()) / 2, (screen.height - w.getHeight()) / 3);
    }

    /** The point nearest (x, y) at which the window lies on the screen. */
    public static Point adjustLocation(Window w, int x, int y) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point(Math.max(0, Math.min(x, screen.width - w.getWidth())), Math.max(0, Math.min(y, screen.height - w.getHeight())));
    }

    /** The location to keep for the window: where it is, moved onto the screen. */
    public static Point normalizeLocation(Window w, Point p) {
        return adjustLocation(w, p.x, p.y);
    }

    /** The top of the component's hierarchy. */
    public static Component getRoot(Component c) {
        while (c.getParent() != null) {
            c = c.getParent();
        }
        return c;
    }

    /** A panel of a header takes the header's look: transparent, with the header's font. */
    public static void applyStyle(JComponent c) {
        c.setOpaque(false);
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (c.getComponent(i) instanceof JLabel || c.getComponent(i) instanceof JPanel) {
                ((JComponent) c.getComponent(i)).setOpaque(false);
            }
            c.getComponent(i).setFont(c.getFont());
        }
    }

    /** A transparent panel holding just the component, so that it keeps its preferred size. */
    public static JPanel wrapInPanel(Component c) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(c, BorderLayout.WEST);
        return panel;
    }

    /**
     *  The image at the path scaled to the size; a blank image of that size
     *  when there is none (a choice shown without its picture).
     */
    public static java.awt.Image loadScaledImage(String path, int width, int height) {
        java.awt.Image image = ImageLoader.loadImage(path, width, height);
        return image != null ? image : new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
    }

    /** The buttons of the installer's panels take the install frame's button style (flat or raised). */
    public static final boolean FLAT_BUTTONS = true;

    /**
     *  A frame kept in front as a modal dialog would be: while it shows, the
     *  other windows of the program take no input.
     */
    public static void setModal(final Frame frame, boolean modal) {
        setModalOver(frame, modal, Window.getWindows());
    }

    /** While the frame shows, the windows given take no input. */
    public static void setModalOver(final Frame frame, boolean modal, final Window[] windows) {
        if (!modal) {
            return;
        }
        frame.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent e) {
                enableAll(windows, frame, false);
            }

            public void componentHidden(java.awt.event.ComponentEvent e) {
                enableAll(windows, frame, true);
            }
        });
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent e) {
                enableAll(windows, frame, true);
            }
        });
    }

    private static void enableAll(Window[] windows, Frame frame, boolean enabled) {
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] != null && windows[i] != frame) {
                windows[i].setEnabled(enabled);
            }
        }
    }
}
