package unnamed;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.ViewportLayout;

/**
 *  Lays out the view of a viewport for a right-to-left language: a view
 *  narrower than the viewport keeps to its right side.
 */
public class RightToLeftViewportLayout extends ViewportLayout {
    public void layoutContainer(Container parent) {
        super.layoutContainer(parent);
        JViewport viewport = (JViewport) parent;
        if (viewport.getView() != null) {
            Dimension view = viewport.getView().getSize();
            int room = viewport.getExtentSize().width - view.width;
            if (room > 0) {
                viewport.getView().setLocation(room, viewport.getView().getY());
            }
        }
    }
}
