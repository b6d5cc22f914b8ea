package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 *  A scrolling area with the given vertical and horizontal scroll bar
 *  policies.
 */
public class GridLayoutImpl extends JScrollPane implements ScrollableView {
    public GridLayoutImpl(int verticalPolicy, int horizontalPolicy) {
        super(verticalPolicy, horizontalPolicy);
    }

    /**
     *  Without scrolling the area has no border (as ViewportScrollPane); its
     *  scroll bars stay those it was made with.
     */
    public void setScrollEnabled(boolean enabled) {
        setBorder(enabled ? new JScrollPane().getBorder() : null);
    }

    /**
     *  The component added is the one the area scrolls.
     */
    public Component add(Component view) {
        setViewportView(view);
        return view;
    }
}
