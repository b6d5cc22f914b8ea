/*
 * Lays out a choice control, a combo or a check list, in the first grid cell and places an
 * optional component under each option that supplies one. Each addOption call adds the text to the
 * control and, if a component is given, puts it in the next cell and records it in componentsByKey
 * under that option's index. isItemChecked resolves such an index against whichever control kind
 * was passed in; any other kind reports nothing checked.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class ChoicePanel extends SelectionDependentPanel
{
    private ChoiceControl control;

    public ChoicePanel(ChoiceControl choiceControl, int i)
    {
        super(i);
        control = choiceControl;
        // Cell 0 holds the control, so option components are numbered from 1 upward.
        nextCell = 1;
        Component component = (Component)choiceControl;
        GridBagConstraints gridbagconstraints = gridConstraints;
        GridBagConstraints gridbagconstraints1 = gridConstraints;
        Insets insets = new Insets(0, 2, 0, 0);
        GridBagConstraints gridbagconstraints2 = gridConstraints;
        add(component, 0, 0, 0, 1, 2, insets, 17, 1.0D, 0.0D);
        bindSource(choiceControl);
    }

    public void addOption(String s, Component component)
    {
        addItemToControl(s);
        if(component != null){
            int i = nextCell++;
            GridBagConstraints gridbagconstraints = gridConstraints;
            GridBagConstraints gridbagconstraints1 = gridConstraints;
            // Only the first stored option component gets a 5-pixel top gap; each one is indented
            // 25 pixels.
            Insets insets = new Insets(componentsByKey.size() == 0 ? 5 : 0, 25, 0, 0);
            GridBagConstraints gridbagconstraints2 = gridConstraints;
            add(component, 0, i, 0, 1, 2, insets, 18, 1.0D, 1.0D);
            // The key is the index of the item just added: the third option maps to 2 even when
            // earlier options had no component.
            componentsByKey.put(new Integer(itemCount() - 1), component);
        }
    }

    @Override
    public boolean isItemChecked(Object obj)
    {
        if(control instanceof ComboControl)
            return ((ComboControl)control).getSelectedIndex() == ((Integer)obj).intValue();
        if(control instanceof CheckListControl)
            return ((CheckListControl)control).isChecked((Integer)obj);
        else
            return false;
    }

    private void addItemToControl(String s)
    {
        if(control instanceof ComboControl)
            ((ComboControl)control).addItem(s);
        else
        if(control instanceof CheckListControl)
            ((CheckListControl)control).addItem(s);
    }

    private int itemCount()
    {
        if(control instanceof ComboControl)
            return ((ComboControl)control).getItemCount();
        if(control instanceof CheckListControl)
            return ((CheckListControl)control).getItemCount();
        else
            return 0;
    }

    /**
     * Removes the option text from the control; this method itself leaves any component added for
     * that option in place.
     */
    public void removeOption(String s)
    {
        if(control instanceof ComboControl)
            ((ComboControl)control).removeItemText(s);
        else
        if(control instanceof CheckListControl)
            ((CheckListControl)control).removeItem(s);
    }
}
