package unnamed;

import java.awt.Component;

/**
 *  A panel that keeps the input controls of its groups by the variables
 *  they write (with the item's value for a control that holds several
 *  items).
 */
public interface InputComponentHost extends BidiButtonProvider {
    public void putComponent(String variableName, Component component);

    public void putComponentWithValue(String variableName, Component component, String value);
}
