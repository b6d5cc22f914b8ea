package unnamed;

import javax.swing.JList;

/**
 *  A list of choices shown a number of rows at a time.
 */
public class SliderImpl extends JList {
    private String componentId = null;

    public SliderImpl() {
        setFont(InstallerTheme.getDefaultFont());
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
