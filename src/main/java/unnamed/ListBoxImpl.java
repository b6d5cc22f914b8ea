package unnamed;

import javax.swing.JComboBox;

/**
 *  A drop-down list of choices.
 */
public class ListBoxImpl extends JComboBox {
    public ListBoxImpl() {
        setFont(InstallerTheme.getDefaultFont());
    }
}
