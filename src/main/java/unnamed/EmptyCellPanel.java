package unnamed;

import javax.swing.JPanel;

/**
 * A table cell drawn empty (a renderer's answer for a cell with nothing to show).
 */
public class EmptyCellPanel extends JPanel {

    public EmptyCellPanel() {
        setOpaque(false);
    }
}
