package unnamed;

import java.awt.Container;
import java.awt.GridBagConstraints;

/**
 * Lightweight AWT container holding the constraints its grid-bag subclasses
 * fill in before each add.
 */
public class GridBagContainerBase extends Container {

    public GridBagConstraints constraints = new GridBagConstraints();
}
