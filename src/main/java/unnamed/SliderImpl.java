package unnamed;

import javax.swing.JList;

/**
 *  A list of choices shown a number of rows at a time.
 */
public class SliderImpl extends JList {
    public SliderImpl() {
        setFont(InstallerTheme.getDefaultFont());
    }
}
