package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 *  A panel holding its content with room around it: the given space above
 *  and below, and left and right.
 */
public class PaddedPanel extends JPanel {

    public PaddedPanel(int vertical, int horizontal) {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(vertical, horizontal, vertical, horizontal));
    }
}
