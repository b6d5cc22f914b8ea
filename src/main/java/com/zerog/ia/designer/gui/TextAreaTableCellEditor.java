/*
 * Edits a table cell's text in a separate dialog rather than inside the cell. When the table asks
 * for an editor component, the table, row and column are recorded, and a dialog is built around
 * one shared text area filled with the cell's current String. The OK listener writes the text back
 * into the model. Both the OK and cancel listeners remove the table's editor, hide the dialog and
 * fire a structure change, so the model must be an AbstractTableModel. The table, row and column
 * fields must be set before showDialog or either listener runs.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import unnamed.DesignerFonts;
import unnamed.WindowUtil;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.ScrollingTextArea;

/**
 * A cell editor that displays a text area in a dialog for editing.
 */
public class TextAreaTableCellEditor implements TableCellEditor {

	private static final GridBagConstraints constraints = null;

	private static JTable dummyTable = new JTable();
	public JLabel label;
	public JTable table;
	public int row;
	public int column;
	public Object value = null;
	public ScrollingTextArea textArea;
	public DesignerDialog dialog = null;


	/**
	 * One text area is created here and reused for every edit; showDialog replaces its text each
	 * time.
	 */
	public TextAreaTableCellEditor() {
		this.textArea = new ScrollingTextArea("", 12, 36);
		textArea.setFont(DesignerFonts.textFont);
	}


	public static DesignerDialog createDialog(
			final Component parent, 
			final String title, 
			JComponent newComponent, 
			ActionListener okListener, 
			ActionListener cancelListener) {

		// The panel holds a single cell at 0,0 with fill BOTH and both weights 1, so the OK/cancel
		// panel takes any extra space. The insets leave 5 pixels above, below and to the right,
		// and none on the left.
		final GridBagPanel panel = new GridBagPanel();

		int x = 0;
		int y = 0;
		int height = 1;
		int width = 1;
		int fill = GridBagConstraints.BOTH;
		double weightx = 1;
		double weighty = 1;
		int anchor = GridBagConstraints.CENTER;

		final DesignerDialog dialog = new DesignerDialog(WindowUtil.getParentFrame(parent), true);
		dialog.setRelativeComponent(parent);

		//add the okcanclepanel to this
		final OkCancelPanel okCancelPanel = new OkCancelPanel(newComponent, title, false);
		okCancelPanel.addDataChangeAcceptedListener(okListener);
		okCancelPanel.addCancelListener(cancelListener);
		panel.add(
				okCancelPanel, 
				x, y, 
				height, width, 
				fill, new Insets(5, 0, 5, 5), 
				anchor, weightx, weighty);

		dialog.getContentPane().add(panel);
		dialog.setTitle(title);
		// Pack sizes the dialog to the panel's preferred size before the caller centers and shows
		// it.
		dialog.pack();

		return dialog;
	}


	/**
	 *@see javax.swing.table.TableCellEditor
	 */
	@Override
	public void addCellEditorListener(CellEditorListener listener) {
	}


	/**
	 *@see javax.swing.table.TableCellEditor
	 */
	@Override
	public void cancelCellEditing() {
		System.err.println("call to cancelCellEditing");
	}


	@Override
	public Object getCellEditorValue() {

		System.err.println("getCellEditorValue() ");
		// Returns the text area's current text, whether or not OK was pressed.
		return this.textArea.getText();
	}


	@Override
	public boolean isCellEditable(EventObject event) {
		// Edits started by the mouse need a double click: a single click has count 1 and returns
		// false. Key and other events start editing at once.
		if (event instanceof MouseEvent) {
			return ((MouseEvent)event).getClickCount() >= 2;
		}
		return true;
	}


	@Override
	public void removeCellEditorListener(CellEditorListener listener) {
	}


	@Override
	public boolean shouldSelectCell(EventObject event) {
		return true;
	}


	@Override
	public boolean stopCellEditing() {
		System.err.println("stopCellEditing()");
		// The label is assigned only in getTableCellEditorComponent after showDialog returns, so
		// this relies on that call having completed.
		this.label.setVisible(false);
		return true;
	}


	public ActionListener okListener = new ActionListener() {

		// Stores the text at the recorded row and column before tearing down the editor, so the
		// structure-change event makes the table reread the new value.
		@Override
		public void actionPerformed(ActionEvent event) {

			//set value
			TextAreaTableCellEditor.this.table.getModel().setValueAt(TextAreaTableCellEditor.this.textArea.getText(), TextAreaTableCellEditor.this.row, TextAreaTableCellEditor.this.column);
			//stop editing
			TextAreaTableCellEditor.this.table.removeEditor();
			//dialog goes away
			TextAreaTableCellEditor.this.dialog.setVisible(false);

			((AbstractTableModel)TextAreaTableCellEditor.this.table.getModel()).fireTableStructureChanged();
		}
	};


	public ActionListener cancelListener = new ActionListener() {

		// Same teardown as OK but with no write, so the model keeps its previous value.
		@Override
		public void actionPerformed(ActionEvent event) {

			//stop editing
			TextAreaTableCellEditor.this.table.removeEditor();
			//dialog goes away
			TextAreaTableCellEditor.this.dialog.setVisible(false);

			((AbstractTableModel)TextAreaTableCellEditor.this.table.getModel()).fireTableStructureChanged();
		}
	};


	public void showDialog() {

		// A new dialog is built on each call, around the same text area and listener objects.
		this.dialog = createDialog(this.table, IAResourceBundle.getValue("Designer.Gui.TextAreaTableCellEditor.modifyText"), this.textArea, this.okListener, this.cancelListener);
		// The cell value is cast to String, so this column must hold Strings or null.
		String textAreaName = (String)this.table.getModel().getValueAt(this.row, this.column);
		this.textArea.setText(textAreaName);
		WindowUtil.centerWindow(this.dialog);
		this.dialog.setVisible(true);
	}


	/**
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;
		showDialog();
		this.label = new JLabel();
		// the modal dialog has made or dropped the edit: no editor is left in the table
		return null;
	}

}
