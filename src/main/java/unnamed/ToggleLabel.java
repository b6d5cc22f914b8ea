/*
 * Declares an accessible control with a selected state, a text label, a mnemonic and an accessible
 * context.
 */
package unnamed;

import javax.accessibility.AccessibleContext;

public interface ToggleLabel extends AccessibleComponent {

    public void setSelected(boolean selected);
    public boolean isSelected();

    public String getLabel();
    public void setLabel(String label);

    public void setMnemonic(char mnemonic);

    public AccessibleContext getAccessibleContext();

}
