/*
 * Places a caller-supplied JPanel in the value column of one property-sheet row, using the panel
 * itself as renderer and editor. It carries no value, so setValue2 and getValue2 both throw.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;

public final class PanelProperty extends AbstractProperty {
	private JPanel panel;

	public PanelProperty(String key, String label, JPanel panel) {
		super(key, label, null);
		this.panel = panel;
		// Even rows shade the caller's panel light gray in place, changing the panel object that
		// was passed in.
		if (row % 2 == 0) {
			this.panel.setBackground(Color.lightGray);
			this.panel.setForeground(Color.lightGray);
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		return column == 1 && row == this.row ? panel : null;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return column == 1 && row == this.row ? panel : null;
	}

	@Override
	public JPanel getComponent() {
		return panel;
	}

	@Override
	public void setValue2(Object value) {
		throw new RuntimeException("setValue() should not be called on a custom panel object inside a property sheet");
	}

	@Override
	public Object getValue2() {
		throw new RuntimeException("getValue() should not be called on a custom panel object inside a property sheet");
	}
}
