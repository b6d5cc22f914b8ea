/*
 * Reports each activated Dialog or Frame as a window.activated event whose subject is the window
 * title and whose detail is its screen position; plain Windows and all other window callbacks send
 * nothing. Dialog is tested before Frame, and both branches send the same kind of event.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class WindowAutomationListener extends AutomationSender implements WindowListener {

    public WindowAutomationListener(int port) {
        super(port, "window");
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
        // Report the activated window's title and screen location.

        if (e.getWindow() instanceof Dialog) {
            Dialog d = (Dialog) e.getWindow();
            sendAsync("activated", d.getTitle(), locationText(d));
        } else if (e.getWindow() instanceof Frame) {
            Frame f = (Frame) e.getWindow();
            sendAsync("activated", f.getTitle(), locationText(f));
        }
    }

    private String locationText(Window w) {
        // A window whose top-left corner is at screen point (120, 80) gives the detail text
        // 120,80.
        Point location = w.getLocationOnScreen();
        return location.x + "," + location.y;
    }

    public void windowDeactivated(WindowEvent e) {
    }
}
