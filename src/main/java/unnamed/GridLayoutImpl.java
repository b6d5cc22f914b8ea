package unnamed;

import javax.swing.JScrollPane;

/**
 *  A scrolling area with the given vertical and horizontal scroll bar
 *  policies.
 */
public class GridLayoutImpl extends JScrollPane {
    public GridLayoutImpl(int verticalPolicy, int horizontalPolicy) {
        super(verticalPolicy, horizontalPolicy);
    }
}
