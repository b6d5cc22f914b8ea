package unnamed;

import java.awt.GridLayout;

/**
 * The column of tab buttons beside a task's cards.
 */
public class TabButtonPanel extends BasePanel {

    public TabButtonPanel() {
        setLayout(new GridLayout(0, 1));
    }
}
