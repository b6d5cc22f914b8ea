package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Viewport whose horizontal position follows a separate scroll bar.
 */
public class ScrollBarSync extends StripedViewport implements AdjustmentListener {
    private JScrollPane spane;
    private JScrollBar sbar = null;

    public ScrollBarSync(JScrollPane s) {
        super(s);
        spane = s;
        setRowHeight(((TableHost) spane).getTable().getRowHeight());
        ((TableHost) spane).getTable().setOpaque(false);
    }

    /**
     * Returns the preferred size of the viewport: the table's own width when
     * set, otherwise the pane width minus the vertical scroll bar.
     *
     * @return a Dimension object containing the preferred size
     * @see JComponent#getPreferredSize
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension pd = super.getPreferredSize();
        if (pd != null) {
            int w = ((TableHost) spane).getTable().rowIndex;
            if (w > 0)
                pd = new Dimension(w, pd.height);
            else
                pd = new Dimension(((TableHost) spane).getSize().width -
                        (spane.getVerticalScrollBar().getSize().width + 4), pd.height);
        }
        return pd;
    }

    /**
     * Returns the preferred size.
     */
    @Override
    public Dimension getMaximumSize() {
        return this.getPreferredSize();
    }

    /**
     * Returns the preferred size.
     */
    @Override
    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    public void setScrollBar(JScrollBar s) {
        sbar = s;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        JScrollBar sbar = (JScrollBar) e.getSource();
        int x_now = sbar.getValue();
        int x_max = sbar.getMaximum();
        int x_ext = x_now * (((TableHost) spane).getTable().getSize().width - this.getViewRect().width);

        x_ext = x_ext / x_max;

        int y_now = this.getViewPosition().y;
        Point view_pos = new Point(x_ext, y_now);
        setViewPosition(view_pos);
    }

    public void updateScrollBarState() {
        if ((((JComponent) this.getView()).getPreferredSize()).width < this.getViewRect().width) {
            sbar.setEnabled(false);
        } else {
            sbar.setEnabled(true);
        }
    }

}
