/*
 * Adapts the global window-event stream to a WindowListener, forwarding only WINDOW_ACTIVATED
 * events to the target's windowActivated; opening, closing and other window events are dropped.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class WindowActivationHook extends AwtEventHook {

    public static void install(WindowListener target) {
        install(new WindowActivationHook(target), AWTEvent.WINDOW_EVENT_MASK);
    }

    private WindowListener target;

    private WindowActivationHook(WindowListener target) {
        this.target = target;
    }

    public void eventDispatched(AWTEvent event) {
        WindowEvent e = (WindowEvent) event;

        if (e.getID() == e.WINDOW_ACTIVATED) {
            target.windowActivated(e);
        }
    }
}
