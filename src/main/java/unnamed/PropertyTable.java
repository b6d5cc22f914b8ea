/*
 * Shows a PropertyNodeTableModel in two columns. Label cells go through one shared renderer that
 * indents by node depth and bolds modified nodes, while each row's node draws its setting cell and
 * serves as its own cell editor. Row heights are fitted to each node's widget after construction
 * and after every model change, and any open editor is removed first, both before a model change
 * and before a new edit. Once a selection listener is set, it hears of each settled single-row
 * selection.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The table of a property sheet: a label column and a setting column whose
 * cells the property nodes draw and edit themselves. A row as high as its
 * node's widgets; choosing a row tells the selection listener.
 */
public class PropertyTable extends HeaderlessTable {
	private PropertySelectionListener selectionListener;
	private JLabel emptyCell = new JLabel();
	private DefaultTableCellRenderer labelRenderer = new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
			// Passing false for focus means a label cell never draws the focus border.
			super.getTableCellRendererComponent(table, value, selected, false, row, column);
			PropertyField node = getNodeAt(row);
			// Indent is 6 pixels plus 14 per depth level, so a row at depth 2 starts 34 pixels in;
			// the cast assumes the model is a PropertyNodeTableModel.
			setBorder(BorderFactory.createEmptyBorder(0, 6 + 14 * ((PropertyNodeTableModel) getModel()).getDepth(row), 0, 4));
			setFont(getFont().deriveFont(node.isModified() ? Font.BOLD : Font.PLAIN));
			setToolTipText(node.getLabel());
			return this;
		}
	};
	private TableCellRenderer settingRenderer = new TableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
			Component c = getNodeAt(row).getTableCellRendererComponent(table, value, selected, focus, row, column);
			// A node that returns no component gets the shared empty label, so the cell still has
			// something to paint.
			return c != null ? c : emptyCell;
		}
	};

	public PropertyTable(PropertyNodeTableModel model) {
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 24 is also the minimum height that fitRowHeights gives any row.
		setRowHeight(24);
		setShowVerticalLines(false);
		fitRowHeights();
	}

	public PropertyField getNodeAt(int row) {
		return ((PropertyNodeTableModel) getModel()).getNodeAt(row);
	}

	public void setPropertySelectionListener(PropertySelectionListener listener) {
		this.selectionListener = listener;
		// The listener reads the field at event time, so a later call changes who gets the
		// reports.
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = getSelectedRow();
				// Skips events still adjusting, as during a drag, and an empty selection, where
				// the row is -1.
				if (!e.getValueIsAdjusting() && row >= 0 && selectionListener != null) {
					selectionListener.onPropertySelected(getNodeAt(row));
				}
			}
		});
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		return column == 0 ? labelRenderer : settingRenderer;
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		// The node itself is the editor, so each row edits through its own node.
		return getNodeAt(row);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Only setting cells whose node has a widget can be edited.
		return column == 1 && getNodeAt(row).getComponent() != null;
	}

	// a node's widgets stay its own: the one edited before leaves the table first
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		if (isEditing()) {
			// removeEditor drops the editor component without calling stopCellEditing; the nodes'
			// widgets write their settings themselves.
			removeEditor();
		}
		return super.editCellAt(row, column, e);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		if (isEditing()) {
			// The rows are about to be rebuilt, so the open editor could belong to a node no
			// longer at that row.
			removeEditor();
		}
		super.tableChanged(e);
		// Runs after super so the heights cover the new row count.
		fitRowHeights();
	}

	private void fitRowHeights() {
		// Returns without change for any other model type, which the casts in getNodeAt rely on.
		if (!(getModel() instanceof PropertyNodeTableModel)) {
			return;
		}
		for (int row = 0; row < getRowCount(); row++) {
			int height = 24;
			if (getNodeAt(row).getComponent() != null) {
				// Preferred widget height plus 4, never under 24: a widget preferring 30 gives 34,
				// while one preferring 12 keeps 24.
				height = Math.max(height, getNodeAt(row).getComponent().getPreferredSize().height + 4);
			}
			// Sets a height only when it differs, since each setRowHeight call resizes and
			// repaints the table.
			if (getRowHeight(row) != height) {
				setRowHeight(row, height);
			}
		}
	}
}
