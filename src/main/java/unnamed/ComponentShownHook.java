/*
 * Adapts the global component-event stream to a ComponentListener, forwarding only COMPONENT_SHOWN
 * events to the target's componentShown; moved, resized and hidden events are dropped.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class ComponentShownHook extends AwtEventHook {

    public static void install(ComponentListener target) {
        install(new ComponentShownHook(target), AWTEvent.COMPONENT_EVENT_MASK);
    }

    private ComponentListener target;

    private ComponentShownHook(ComponentListener target) {
        this.target = target;
    }

    public void eventDispatched(AWTEvent event) {
        // The cast relies on the hook being registered only for the component event mask.
        ComponentEvent ce = (ComponentEvent) event;

        if (ce.getID() == ce.COMPONENT_SHOWN) {
            target.componentShown(ce);
        }
    }
}
