package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class implements the renderer for a radio button column.
 */
public class RadioButtonCellRenderer extends JRadioButton implements TableCellRenderer {
	private FeatureCellRenderer triStateRenderer;

	private EmptyCellPanel emptyRenderer = new EmptyCellPanel();
	private int columnWidth;
	public Dimension cachedPreferredSize = null;

    // no-op overrides: the renderer never revalidates, repaints or fires property changes
    public void validate() { }
    public void invalidate() { }
    public void revalidate() { }
    public void repaint(long tm, int x, int y, int width, int height) { }
    public void repaint(Rectangle r) { }
    public void firePropertyChange(String p, Object oldValue, Object newValue) { }
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) { }

	/**
	 * Constructs and initializes this renderer with the specified column width.
	 */
    public RadioButtonCellRenderer(int columnWidth) {
        this.columnWidth = columnWidth;
        setBackground(null);
        setOpaque(false);
        setFocusPainted(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

	/**
	 * Returns the renderer for the specified cell in the table.
     *
	 * @param table the JTable that the renderer is being used in.
	 * @param value the Object being rendered.
	 * @param isSelected indicates if the cell's row is selected or not.
	 * @param hasFocus is true if the cell has focus.
	 * @param row the row that the cell is in.
	 * @param column the column that the cell is in.
	 */
	public Component getTableCellRendererComponent(JTable table,
			                                           Object value,
			                                           boolean isSelected,
			                                           boolean hasFocus,
			                                           int row, int column) {

			// if no value for this cell, draw nothing
			if (value == null) { return emptyRenderer; }

			// if this cell should be drawn the "tri-state" way, use tri-state renderer
			if (drawAsTriState(table, row, column)) {

				if (triStateRenderer == null) { triStateRenderer = new FeatureCellRenderer(columnWidth); }
				return triStateRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			}
			else if (drawThisCell(table, row, column)) {
				super.setSelected(((Boolean)value).booleanValue());

				if (DesignerColorPalette.DESIGNER_THEME_BLACK && (ZGUtil.MACOS||ZGUtil.MACOSX)) {
					GridBagPanel dummyPanel = new GridBagPanel();
					GridBagConstraints cstrnts = new GridBagConstraints();
					dummyPanel.add(this, 0, 0, 0, 0, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.CENTER, 0, 0);
					return dummyPanel;
				}

				return this;
		  }

			// if we get here, draw nothing
			return emptyRenderer;

	}

	/**
	 * Returns the preferred size of the renderer.
	 *
 	 * @return the preferred size of the renderer.
	 */
	public Dimension getPreferredSize() {

		if (cachedPreferredSize == null) {
			cachedPreferredSize = super.getPreferredSize();
			if (cachedPreferredSize != null) {
				cachedPreferredSize = new Dimension(columnWidth, cachedPreferredSize.height);
			}
		}

		return cachedPreferredSize;
	}

	/**
	 * Returns the current size of the renderer.
	 *
 	 * @return the current size of the renderer.
	 */
	public Dimension getSize() {

		// call getPreferredSize() to return a cached dimension
		return getPreferredSize();
	}

	/**
	 * Returns the maximum size of the renderer.
	 *
 	 * @return the maximum size of the renderer.
	 */
	public Dimension getMaximumSize() {

		// call getPreferredSize() to return a cached dimension
		return getPreferredSize();
	}

	/**
	 * Returns the minimum size of the renderer.
	 *
     * @return the minimum size of the renderer.
     */
	public Dimension getMinimumSize() {

		// call getPreferredSize() to return a cached dimension
		return getPreferredSize();
	}

	/**
	 * Returns the current width of the renderer.
	 *
 	 * @return the current width of the renderer.
	 */
	public int getWidth() {

		return columnWidth;
	}

	/**
	 * Indicates whether this cell should get drawn.
	 * Subclasses can override this method to dynamically filter certain
	 * radio buttons from this column.  For example, you can not display
	 * radio buttons in certain rows.
	 */
	public boolean drawThisCell(JTable table, int row, int column) {

		return true;
	}

	/**
	 * Indicates whether this cell gets drawn as a tri-state radio button.
	 */
	public boolean drawAsTriState(JTable table, int row, int column) {

		return false;
	}
}
