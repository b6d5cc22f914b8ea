package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Where a window goes when its stored place is read back, and the place to
 * store: on the screen, whatever screen the place was stored on.
 */
public class LocationUtil {

    /** The place, moved so that the window lies on the screen. */
    public static Point fitOnScreen(Window window, int x, int y) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        x = Math.max(0, Math.min(x, screen.width - size.width));
        y = Math.max(0, Math.min(y, screen.height - size.height));
        return new Point(x, y);
    }

    /** The place to store for the window's location. */
    public static Point toStoredLocation(Window window, Point location) {
        return fitOnScreen(window, location.x, location.y);
    }
}
