/*
 * Base for property-sheet entries that also serve as their own Swing table cell renderer and
 * editor. Each node keeps a help key, a display label, the table row it sits in, any listeners and
 * an ordered list of child fields. Subclasses supply the component and the value. Children added
 * through addChild are returned by getChoices, and their presence decides isModified.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;

public abstract class AbstractPropertyNode implements PropertyField {
    public String key;
    public String label;
    /**
     * Table row this node occupies; PanelPropertyNode compares it with the row a table asks about.
     */
    public int row;
    /**
     * Listeners given to the constructor; addListener skips null, so every entry is non-null.
     */
    public Vector listeners;
    private ArrayList<PropertyField> children;
    private boolean expanded = false;

    public AbstractPropertyNode(String key, String label, EventListener listener) {
        this.key = key;
        this.label = label;
        this.listeners = new Vector();
        this.addListener(listener);
        this.children = new ArrayList();
    }

    @Override
    public String getHelpKey() {
        return this.key;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public abstract JComponent getComponent();

    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object object, boolean bl, boolean bl2, int n, int n2) {
        // Shows the cell value itself only when it is a Component, so a JLabel value is drawn as
        // is while a String value yields null.
        return object instanceof Component ? (Component)object : null;
    }

    @Override
    public Component getTableCellEditorComponent(JTable jTable, Object object, boolean bl, int n, int n2) {
        // Same rule as the renderer: only a Component value can act as the editor.
        return object instanceof Component ? (Component)object : null;
    }

    @Override
    public void addCellEditorListener(CellEditorListener cellEditorListener) {
    }

    @Override
    public void cancelCellEditing() {
    }

    @Override
    public Object getCellEditorValue() {
        // Whatever the component holds, the editor reports an empty string as its value.
        return "";
    }

    @Override
    public boolean isCellEditable(EventObject eventObject) {
        // Every event may start editing, and stopCellEditing below always reports success.
        return true;
    }

    @Override
    public void removeCellEditorListener(CellEditorListener cellEditorListener) {
    }

    @Override
    public boolean shouldSelectCell(EventObject eventObject) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        return true;
    }

    private void addListener(EventListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public abstract void setValue2(Object value);

    @Override
    public abstract Object getValue2();

    public String toString() {
        return this.getLabel();
    }

    @Override
    public void addChild(PropertyField child) {
        this.children.add(child);
    }

    @Override
    public Object[] getChoices() {
        // Gives a new array of the children in the order they were added, or an empty array if
        // there are none.
        return this.children.toArray();
    }

    // True when this node has at least one child.
    @Override
    public boolean isModified() {
        if (this.children != null) {
            return !this.children.isEmpty();
        }
        return false;
    }
}
