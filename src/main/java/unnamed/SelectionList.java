/*
 * Wraps a JList over its own DefaultListModel in a scroll pane, starting in single selection.
 * setItems replaces all items at once, addItem appends one, and the selection methods pass
 * straight to the list. setEnabled keeps the pane and the list in step.
 */
package unnamed;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 *  A scrolling single-selection list of strings: the designer's lists of
 *  fonts, sizes, classpath entries, dependencies and file matches.
 */
public class SelectionList extends JScrollPane
{
    private DefaultListModel model = new DefaultListModel();
    private JList list = new JList(model);

    public SelectionList()
    {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setFont(DesignerFonts.textFieldFont);
        setViewportView(list);
    }

    public SelectionList(String[] items)
    {
        // Runs the no-argument constructor first, so the list is set up before items are added.
        this();
        setItems(items);
    }

    public JList getList()
    {
        return list;
    }

    public void addSelectionListener(ListSelectionListener listener)
    {
        list.addListSelectionListener(listener);
    }

    public void setItems(String[] items)
    {
        model.removeAllElements();
        // A null array leaves the list empty; otherwise items keep their array order.
        for (int i = 0; items != null && i < items.length; i++)
        {
            model.addElement(items[i]);
        }
    }

    public Object[] getItems()
    {
        return model.toArray();
    }

    public void addItem(String item)
    {
        model.addElement(item);
    }

    public void removeAllItems()
    {
        model.removeAllElements();
    }

    public int getSelectedIndex()
    {
        return list.getSelectedIndex();
    }

    public void setSelectedIndex(int index)
    {
        // Any negative index, such as the -1 getSelectedIndex gives for no selection, clears the
        // selection.
        if (index < 0)
        {
            list.clearSelection();
        }
        else
        {
            list.setSelectedIndex(index);
            // Scrolls the pane so the chosen row is in view.
            list.ensureIndexIsVisible(index);
        }
    }

    public Object getSelectedValue()
    {
        return list.getSelectedValue();
    }

    public void clearSelection()
    {
        list.clearSelection();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Enabling the scroll pane alone would leave the list inside it as it was.
        list.setEnabled(enabled);
    }

    public void setMultipleSelectionAllowed(boolean allowed)
    {
        // With multiple selection, getSelectedIndex and getSelectedValue report the lowest
        // selected row.
        list.setSelectionMode(allowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }
}
