package unnamed;

import javax.swing.JPanel;

/**
 * An empty, see-through panel that takes up the room left in a layout.
 */
public class FillerPanel extends JPanel {

    public FillerPanel() {
        setOpaque(false);
    }
}
