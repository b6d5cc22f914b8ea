/*
 * Renders a Boolean table cell as a tri-state check box inside a grid-bag panel, or as an empty
 * panel for null or non-renderable cells. For a true value it climbs from the table through its
 * JViewport to an enclosing TreeTableScrollPane, takes the install piece for the row and the
 * bundle for the column, and shows PARTIAL or CHECKED from DesignerUtil's check. One check box and
 * one panel serve every cell, as usual for Swing renderers, which is why the layout, repaint and
 * property-change overrides do nothing.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;

/**
 * Feature renderer
 */
public class FeatureCellRenderer extends TriStateCheckBox
        implements TableCellRenderer {

    private GridBagPanel featureRenderer;
    private EmptyCellPanel blankRenderer;

    private int width;

    private static final GridBagConstraints noConstraints = null;

    public FeatureCellRenderer(int width) {
        super();
        this.featureRenderer = new GridBagPanel();
        this.blankRenderer = new EmptyCellPanel();
        this.width = width;
        // The check box sits at grid cell 0,0 with no insets; the panel holding it is the object
        // returned for every non-blank cell, so each call overwrites the state left by the
        // previous one.
        featureRenderer.add(this, 0, 0, 0, 0, 0, new Insets(0, 0, 0, 0),
                10, 0.0, 0.0);
    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean selected, boolean hasFocus, int row, int col) {
        // isRenderable is a hook that returns true here, so only a null value yields the blank
        // panel.
        if ((val == null) || (!isRenderable(table, row, col))) {
            return blankRenderer;
        }
        // Any non-null value must be a Boolean, otherwise the cast throws ClassCastException.
        boolean value = ((Boolean) val).booleanValue();
        boolean mixedState = false;
        if (value) {
            Container activeNode = table.getParent();
            if (activeNode instanceof JViewport) {
                Container grandParent = activeNode.getParent();
                if (grandParent instanceof TreeTableScrollPane) {
                    final TreeTableScrollPane treeTable = (TreeTableScrollPane) grandParent;
                    // The row is mapped to a tree node through the model, and the column indexes
                    // the installer's flattened bundle list, so column 0 means the first bundle.
                    final InstallPiece ip = (InstallPiece) treeTable.getTreeModel().getNodeAtRow(row);
                    final InstallBundle ib = (InstallBundle) ip.getInstaller().getBundleListFlattened().elementAt(col);
                    // A true result from the check selects PARTIAL below, a false one CHECKED;
                    // when the ancestor lookup fails, mixedState stays false and the cell shows
                    // CHECKED.
                    mixedState = DesignerUtil.checkAllChildrenHaveFeature(ip, ib);
                } else {
                    System.err.println("GrandParent was not a TreeTable");
                }
            } else {
                System.err.println("Parent was not a JViewport");
            }
        }

        // Set the feature's state
        super.setSelectedValue(
                value ? (mixedState ? CheckState.PARTIAL : CheckState.CHECKED)
                        : CheckState.UNCHECKED);

        return featureRenderer;
    }


    /**
     * Reports the width given to the constructor rather than the laid-out component width.
     */
    public int getWidth() {
        return this.width;
    }

    // Overridden as no-ops
    public void validate() {
    }

    public void invalidate() {
    }

    public void revalidate() {
    }

    public void repaint(long tm, int x, int y, int width, int height) {
    }

    public void repaint(Rectangle r) {
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }


    public boolean isRenderable(JTable table, int row, int col) {
        return true;
    }
}
