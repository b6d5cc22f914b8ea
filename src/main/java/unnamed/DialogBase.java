package unnamed;

import java.awt.Dimension;

/**
 * What every dialog of the product offers, AWT or Swing.
 */
public interface DialogBase {

    public void setVisible(boolean b);

    public void show();

    public void validate();

    public Dimension getSize();
}
