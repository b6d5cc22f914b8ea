/*
 * Declares a container that shows one component in a viewport, with scrolling switchable.
 */
package unnamed;

import java.awt.Component;

public interface ScrollableView extends ContainerComponent {

    public void setViewportView(Component component);

    public void setScrollEnabled(boolean enabled);

}
