/*
 * Property node that shows a fixed JPanel in the value column of its own table row and carries no
 * editable value.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

public class PanelPropertyNode extends AbstractPropertyNode {
    private JPanel component;

    public PanelPropertyNode(String string, String string2, JPanel jPanel) {
        super(string, string2, null);
        this.component = jPanel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object object, boolean bl, boolean bl2, int n, int n2) {
        // Only column 1 of this node's row gets the panel, so with row 4, cell (4,1) returns it
        // while (4,0) or (5,1) return null.
        if (n2 == 1 && n == this.row) {
            return this.component;
        }
        return null;
    }

    @Override
    public Component getTableCellEditorComponent(JTable jTable, Object object, boolean bl, int n, int n2) {
        // Editing uses the same cell test, so the panel itself acts as the editor.
        if (n2 == 1 && n == this.row) {
            return this.component;
        }
        return null;
    }

    @Override
    public JComponent getComponent() {
        return this.component;
    }

    @Override
    public void setValue2(Object object) {
    }

    @Override
    public Object getValue2() {
        return null;
    }
}
