/*
 * Registers a hook with the default toolkit so it receives every AWT event whose type matches the
 * given mask.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

public abstract class AwtEventHook implements AWTEventListener {

    public static void install(AwtEventHook hook, long eventMask) {
        Toolkit.getDefaultToolkit().addAWTEventListener(hook, eventMask);
    }
}
