package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Swing panel laid out by a GridBagLayout; the base of most panels of the
 * designer and of the installer.
 */
public class GridBagPanel extends JPanel implements GridBagContainer, Normalizable {

    public GridBagConstraints constraints = new GridBagConstraints();

    public GridBagPanel() {
        super(new GridBagLayout());
    }

    public void add(Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill,
                    Insets insets, int anchor, double weightx, double weighty) {
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.fill = fill;
        constraints.insets = insets;
        constraints.anchor = anchor;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        add(comp, constraints);
    }

    /**
     * Lets the components of this panel that follow their parent's font and
     * colours take them up.
     */
    public void normalize() {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof Normalizable) {
                ((Normalizable) components[i]).normalize();
            }
        }
    }
}
