package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 *  A scrolling area with the given vertical and horizontal scroll bar
 *  policies.
 */
public class GridLayoutImpl extends JScrollPane {
    public GridLayoutImpl(int verticalPolicy, int horizontalPolicy) {
        super(verticalPolicy, horizontalPolicy);
    }

    /**
     *  A border around the scrolling area or none.
     */
    public void setScrollEnabled(boolean enabled) {
        setBorder(enabled ? UIManager.getBorder("ScrollPane.border") : BorderFactory.createEmptyBorder());
    }

    /**
     *  The component added is the one the area scrolls.
     */
    public Component add(Component view) {
        setViewportView(view);
        return view;
    }
}
