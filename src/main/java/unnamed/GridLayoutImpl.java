package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 *  A scrolling area with the given vertical and horizontal scroll bar
 *  policies.
 */
public class GridLayoutImpl extends JScrollPane implements ScrollableView {
    private int verticalPolicy;
    private int horizontalPolicy;

    public GridLayoutImpl(int verticalPolicy, int horizontalPolicy) {
        super(verticalPolicy, horizontalPolicy);
        this.verticalPolicy = verticalPolicy;
        this.horizontalPolicy = horizontalPolicy;
    }

    /**
     *  Without scrolling the area shows no scroll bars (its view keeps its
     *  size); with it, the bars it was made with.
     */
    public void setScrollEnabled(boolean enabled) {
        setVerticalScrollBarPolicy(enabled ? verticalPolicy : VERTICAL_SCROLLBAR_NEVER);
        setHorizontalScrollBarPolicy(enabled ? horizontalPolicy : HORIZONTAL_SCROLLBAR_NEVER);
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
