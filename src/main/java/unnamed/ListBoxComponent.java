/*
 * Multi-select Swing list over its own DefaultListModel of strings, offered through the check-list
 * interface: an item counts as checked when its row is selected, and each finished selection
 * change reaches the registered item listeners as one ItemEvent.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  A list of text items any number of which are chosen; a change of the
 *  choice is told to item listeners.
 */
public class ListBoxComponent extends JList implements CheckListControl {
    private DefaultListModel model = new DefaultListModel();
    /**
     * Chain built with AWTEventMulticaster; null while no listener is registered, and transient so
     * it is not serialized with the list.
     */
    private transient ItemListener itemListener = null;
    private String componentId = null;

    public ListBoxComponent() {
        setModel(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skipping adjusting events means a mouse drag gives one event, at its end; the
                // event always says SELECTED and names the list as its item, even when rows were
                // deselected.
                if (!e.getValueIsAdjusting() && itemListener != null) {
                    itemListener.itemStateChanged(new ItemEvent(ListBoxComponent.this, ItemEvent.ITEM_STATE_CHANGED, ListBoxComponent.this, ItemEvent.SELECTED));
                }
            }
        });
    }

    public void addItem(String item) {
        model.addElement(item);
    }

    public void removeItem(String item) {
        // Removes only the first equal entry; nothing changes when the item is absent.
        model.removeElement(item);
    }

    public void removeAllItems() {
        model.removeAllElements();
    }

    public int getItemCount() {
        return model.getSize();
    }

    public int indexOf(String item) {
        return model.indexOf(item);
    }

    /**
     * The index must not be null, as it is unboxed.
     */
    public boolean isChecked(Integer index) {
        return isSelectedIndex(index.intValue());
    }

    public Object[] getSelectedObjects() {
        return getSelectedValuesList().toArray();
    }

    public void addItemListener(ItemListener listener) {
        itemListener = AWTEventMulticaster.add(itemListener, listener);
    }

    public void removeItemListener(ItemListener listener) {
        itemListener = AWTEventMulticaster.remove(itemListener, listener);
    }

    /**
     *  The id GUI automation finds the list by (LSTBX_n).
     */
    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String id) {
        componentId = id;
    }
}
