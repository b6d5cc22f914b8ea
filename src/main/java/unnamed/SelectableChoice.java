/*
 * Declares a selectable choice control: an ItemSelectable whose state is read and set as a
 * CheckState, with text and background colors and item, action and mouse listeners.
 */
package unnamed;

import java.awt.Color;
import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;

public interface SelectableChoice extends ControlComponent, ItemSelectable {

    public CheckState getSelectedValue();
    public void setSelectedValue(CheckState value);

    public void setTextColor(Color c);
    public void setBackgroundColor(Color c);

    public Object[] getSelectedObjects();

    public void addItemListener(ItemListener itemListener);
    public void removeItemListener(ItemListener itemListener);

    public void addChoiceActionListener(ActionListener listener);

    public void addMouseListener(MouseListener mouseListener);

}
