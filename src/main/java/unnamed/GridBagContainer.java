package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * A container laid out by a GridBagLayout, with the 10-argument add that
 * places one component at an absolute grid position.
 */
public interface GridBagContainer {

    public static final GridBagConstraints gridConstraints = new GridBagConstraints();

    public void add(Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill,
                    Insets insets, int anchor, double weightx, double weighty);
}
