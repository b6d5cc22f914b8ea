/*
 * Drop-down combo box in the installer theme's default font, carrying a component id that stays
 * null until set.
 */
package unnamed;

import javax.swing.JComboBox;

/**
 *  A drop-down list of choices.
 */
public class ListBoxImpl extends JComboBox {
    private String componentId = null;

    public ListBoxImpl() {
        setFont(InstallerTheme.getDefaultFont());
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
