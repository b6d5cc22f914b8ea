/*
 * A CardLayout that sizes every card to the container's area inside its insets, shrunk by the
 * horizontal and vertical gaps on each side, under the AWT tree lock.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

public class PaddedCardLayout extends CardLayout {

    // Lays out every card inside the container's insets, padded by the layout's gaps.

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            Component comp = null;

            for (int i = 0 ; i < ncomponents ; i++) {
                comp = parent.getComponent(i);
                // For a 400x300 container with 10-pixel insets and gaps of 5, each card gets
                // bounds at (15,15) of size 370x270.
                comp.setBounds(getHgap() + insets.left, getVgap() + insets.top,
                        parent.getSize().width - (getHgap() * 2 + insets.left + insets.right),
                        parent.getSize().height - (getVgap() * 2 + insets.top + insets.bottom));
            }
        }
    }
}
