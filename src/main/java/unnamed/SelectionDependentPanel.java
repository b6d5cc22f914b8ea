package unnamed;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.pub.CustomCodePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class SelectionDependentPanel extends GridBagPanel implements ControlComponent {
  public Hashtable componentsByKey = new Hashtable();
  public int displayMode;
  public int nextCell;
  private Vector listeners = new Vector();

  public SelectionDependentPanel(int displayMode) {
    this.displayMode = displayMode;
  }

  public void bindSource(ItemSelectable source) {
    // Add an item listener so that when the value of the
    // source changes, this panel takes appropriate action
    source.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        refreshState();
        evt.setSource(SelectionDependentPanel.this);
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
          ItemListener listener = (ItemListener) enumeration.nextElement();
          listener.itemStateChanged(evt);
        }
      }
    });
  }

  private void refreshState() {
    for (Enumeration enumeration = componentsByKey.keys();
         enumeration.hasMoreElements();) {
      Object key = enumeration.nextElement();
      Component comp = (Component) componentsByKey.get(key);
      if (comp != null) {
        boolean state = isItemChecked(key);
        // Mode 1 hides the dependent components, any other mode disables them
        if (displayMode == 1) {
          comp.setVisible(state);
        } else {
          comp.setEnabled(state);
        }
      }
    }
    // Find the owner panel and validate it so that the
    // items read correctly after they are hidden/shown or
    // enabled/disabled
    Container owner = findOwnerPanel(this);
    if (owner != null)
      owner.validate();
  }

  public abstract boolean isItemChecked(Object key);

  private Container findOwnerPanel(Container child) {
    Container owner = null;
    while (child.getParent() != null) {
      if (child instanceof InstallPanel
              || child instanceof CustomCodePanel) {
        owner = child;
        break;
      }
      child = child.getParent();
    }

    return owner;
  }

  public void addListener(ItemListener listener) {
    listeners.add(listener);
  }

  public void refresh() {
    refreshState();
  }
}
