package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.ItemSelectable;

public class SelectableItemPanel extends SelectionDependentPanel {
  private int layoutStyle;

  public SelectableItemPanel(int style, int displayMode) {
    super(displayMode);
    layoutStyle = style;
    // Style 0 lays the items out in one row, any other style in one column
    nextCell = (layoutStyle == 0 ? 1 : 0);
  }

  public void addItem(ItemSelectable item, boolean isLongItem, Component extra) {
    if (layoutStyle == 0) {
      Component comp = (Component) item;
      add(comp, getComponentCount(), 0, 1, 1, 0, new Insets(0, getComponentCount() == 0 ? 2 : 5, 0, 0), isLongItem ? GridBagConstraints.WEST : GridBagConstraints.EAST, 0, 0);
    } else {
      Component comp = (Component) item;
      add(comp, 0, nextCell++, 0, 1, 2, new Insets(0, 2, 0, 0), GridBagConstraints.WEST, 1, 0);
    }

    // Add the extra component, if it exists, in its own row
    // below the items
    if (extra != null) {
      add(extra, 0, nextCell++, 0, 1, 2, new Insets(0, 25, 0, 0), GridBagConstraints.NORTHWEST, 1, 1);
      componentsByKey.put(item, extra);
    }

    // Bind this panel to the source items that control its state
    bindSource(item);
  }

  public void removeItem(ItemSelectable item) {
    remove((Component) item);
    Component extra = (Component) componentsByKey.get((Component) item);
    if (extra != null) {
      remove(extra);
    }
  }

  @Override
  public boolean isItemChecked(Object key) {
    if (key instanceof CheckableItem) {
      CheckableItem item = (CheckableItem) key;
      return item.isSelected();
    } else if (key instanceof CheckableItem) {
      CheckableItem item = (CheckableItem) key;
      return item.isSelected();
    } else
      return false;
  }

  @Override
  public void refresh() {
    super.refresh();
    if (layoutStyle == 0) {
      // Add a spacer to take up all remaining space for left
      // justified layouts
      GridBagPanel spacer = new GridBagPanel();
      add(spacer, getComponentCount(), 0, 0, 1, 2, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1, 0);
    }
  }
}
