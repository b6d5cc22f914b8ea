package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.UIManager;

/**
 * Sets Swing up once for the program's screens: the platform's own look and
 * feel on Windows and macOS, Swing's on the other systems.
 */
public class SwingSupport {

    /** True when the screens use the platform's own look and feel. */
    public static boolean nativeLookAndFeel = false;

    private static boolean initialized = false;

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (ZGUtil.WIN32 || ZGUtil.MACOSX) {
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                nativeLookAndFeel = true;
            } catch (Exception e) {
                System.err.println("SwingSupport: unable to use the system look and feel: " + e);
            }
        }
    }

    /**
     * Readies a frame that only owns dialogs: it sits in the middle of the
     * screen, so that its dialogs open there.
     */
    public static void prepareFrame(Frame frame) {
        initialize();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        frame.setLocation(screen.width / 2, screen.height / 3);
    }

    /**
     * The layout the input panels follow: 2 with the macOS look (its focus
     * rings need two more pixels beside a control), 0 otherwise.
     */
    public static int getLayoutStyle() {
        return ZGUtil.MACOSX && nativeLookAndFeel ? 2 : 0;
    }
}
