/*
 * A JList that also acts as an AWT ItemSelectable. Items go through a DefaultListModel, which
 * replaces any other model the first time items are used. Item listeners hear one ItemEvent for
 * each settled change of selection. The list also carries a component id that callers set and
 * read.
 */
package unnamed;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  A list of choices shown a number of rows at a time.
 */
public class SliderImpl extends JList implements ItemSelectable {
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

    private DefaultListModel items() {
        // If another kind of model was set, it is replaced and its items are dropped.
        if (!(getModel() instanceof DefaultListModel)) {
            setModel(new DefaultListModel());
        }
        return (DefaultListModel) getModel();
    }

    public void addItem(String item) {
        items().addElement(item);
    }

    public void removeAllItems() {
        items().removeAllElements();
    }

    public Object[] getItems() {
        return items().toArray();
    }

    public Object getSelectedItem() {
        return getSelectedValue();
    }

    public void setSelectedItem(Object item) {
        setSelectedValue(item, true);
    }

    private Vector itemListeners = null;

    /**
     *  Told (as of an AWT list) when the selection changes.
     */
    public void addItemListener(ItemListener listener) {
        // A single selection listener is created on the first add and shared by every item
        // listener added later.
        if (itemListeners == null) {
            itemListeners = new Vector();
            addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Events still adjusting are skipped, so a drag produces one event.
                    if (!e.getValueIsAdjusting()) {
                        // The item is the selected value, null when nothing is selected, and the
                        // state is DESELECTED when the index is -1.
                        ItemEvent event = new ItemEvent(SliderImpl.this, ItemEvent.ITEM_STATE_CHANGED, getSelectedValue(),
                                getSelectedIndex() >= 0 ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
                        // Each listener gets the same event, in the order it was added.
                        for (int i = 0; i < itemListeners.size(); i++) {
                            ((ItemListener) itemListeners.elementAt(i)).itemStateChanged(event);
                        }
                    }
                }
            });
        }
        itemListeners.addElement(listener);
    }

    public void removeItemListener(ItemListener listener) {
        if (itemListeners != null) {
            // The shared selection listener stays in place; after the last item listener is
            // removed it has no one to call.
            itemListeners.removeElement(listener);
        }
    }

    public Object[] getSelectedObjects() {
        // Holds every selected value, in index order.
        return getSelectedValuesList().toArray();
    }
}
