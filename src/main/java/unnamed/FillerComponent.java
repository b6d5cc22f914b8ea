package unnamed;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 *  Empty space that takes up what a layout gives it.
 */
public class FillerComponent extends JComponent {
    public FillerComponent() {
        setOpaque(false);
    }

    public Dimension getPreferredSize() {
        return new Dimension(0, 0);
    }
}
