package unnamed;

import java.awt.Color;
import java.awt.Component;

/**
 *  A control that holds other components.
 */
public interface ContainerComponent {
    Component add(Component component);

    void remove(Component component);

    void setBackground(Color color);
}
