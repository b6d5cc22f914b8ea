package unnamed;

import java.util.Vector;

/**
 * The rows of a property sheet: the nodes under its root, each followed by
 * its children. Column 0 holds a node's label, column 1 the node itself,
 * which draws and edits its own setting.
 */
public class PropertyNodeTableModel extends PropertyTableModel {
	private PropertyField root;
	private Vector rows = new Vector();
	private Vector depths = new Vector();

	public PropertyNodeTableModel(PropertyField root) {
		super(null, null);
		this.root = root;
		collectRows();
	}

	private void collectRows() {
		rows.removeAllElements();
		depths.removeAllElements();
		collectChildren(root, 0);
	}

	private void collectChildren(PropertyField node, int depth) {
		Object[] children = node.getChoices();
		for (int i = 0; i < children.length; i++) {
			PropertyField child = (PropertyField) children[i];
			if (child instanceof AbstractPropertyNode) {
				((AbstractPropertyNode) child).row = rows.size();
			}
			rows.addElement(child);
			depths.addElement(new Integer(depth));
			collectChildren(child, depth + 1);
		}
	}

	@Override
	public void fireTableDataChanged() {
		collectRows();
		super.fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		PropertyField node = getNodeAt(row);
		return column == 0 ? (Object) node.getLabel() : node;
	}

	@Override
	public Class getColumnClass(int column) {
		return column == 0 ? String.class : PropertyField.class;
	}

	// the nodes' own widgets write their settings
	@Override
	public void setValueAt(Object value, int row, int column) {
	}

	public PropertyField getNodeAt(int row) {
		return (PropertyField) rows.elementAt(row);
	}

	public int getDepth(int row) {
		return ((Integer) depths.elementAt(row)).intValue();
	}
}
