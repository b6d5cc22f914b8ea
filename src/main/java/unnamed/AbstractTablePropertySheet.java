/*
 * Keeps a root "Project Properties" node that panel nodes are attached under through addNode. It
 * also passes property changes on to the installer's change manager.
 */
package unnamed;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Installer;

import java.awt.Container;
import java.beans.PropertyChangeEvent;

public abstract class AbstractTablePropertySheet {
    public PanelPropertyNode headerNode;
    /**
     * Marked transient, so Java serialization leaves it out.
     */
    public transient Installer installer;
    public Container container;

    public AbstractTablePropertySheet() {
        // The root node has no panel of its own, and installer stays null until a caller assigns
        // it.
        this.headerNode = new PanelPropertyNode("generalproperties.headernode", "Project Properties", null);
        this.installer = null;
    }

    public void addNode(PanelPropertyNode node) {
        this.headerNode.addChild(node);
    }

    // Forwards the change to the installer's property change manager, if there is one.
    public void firePropertyChange(Object object, String string, Object object2, Object object3) {
        // The PropertyChangeEvent constructor rejects a null source with IllegalArgumentException,
        // so the change is dropped here.
        if (object == null) {
            return;
        }
        Installer installer = this.installer;
        if (installer != null) {
            PropertyChangeManager propertyChangeManager = (PropertyChangeManager) installer.getPropertyChangeManager();
            if (propertyChangeManager != null) {
                // The argument order maps to source, property name, old value, new value.
                propertyChangeManager.propertyChange(new PropertyChangeEvent(object, string, object2, object3));
            } else {
                // Without a manager, or below without an installer, the change is only logged to
                // standard error and never delivered.
                System.err.println("AbstractTablePropertySheet.propertyChange: The Object: " + object);
                System.err.println("    contained an Installer: " + installer);
                System.err.println("    that did not possess a property change manager");
            }
        } else {
            System.err.println("AbstractTablePropertySheet.propertyChange: Object " + object + " doesn't have a parent Installer");
        }
    }
}
