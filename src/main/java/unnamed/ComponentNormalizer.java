package unnamed;

import java.awt.Component;
import java.awt.Container;

/**
 * Lets components that follow their parent's font and colours take them up.
 */
public class ComponentNormalizer {

    /** Normalizes the component, if it is normalizable. */
    public static void normalize(Component c) {
        if (c instanceof Normalizable) {
            ((Normalizable) c).normalize();
        }
    }

    /** Normalizes the component and everything it holds, from the top down. */
    public static void normalizeAll(Component c) {
        normalize(c);
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                normalizeAll(children[i]);
            }
        }
    }
}
