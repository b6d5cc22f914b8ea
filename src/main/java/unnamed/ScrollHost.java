package unnamed;

import java.awt.Dimension;

/**
 * A scroll pane that hosts a view the viewports around it follow: their
 * sizes come from its size.
 */
public interface ScrollHost {

    Dimension getSize();
}
