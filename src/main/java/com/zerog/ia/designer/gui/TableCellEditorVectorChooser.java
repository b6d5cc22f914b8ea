/*
 * A table cell editor for Vector cells that shows a button labeled with the element count.
 * Clicking the button opens a VectorChooserEditorDialog on that vector, then writes the vector
 * back into the model and removes the editor. getTableCellEditorComponent must run first, because
 * it sets the vector, the table and the cell position that the click handler uses.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

import unnamed.DesignerButton;

public class TableCellEditorVectorChooser
		implements TableCellEditor, ActionListener {

	//the vector being edited
	private Vector v;
	private DesignerButton button;
	private JTable table;
	private int row;
	private int column;
	private VectorChooserEditorDialog dialog;
	private String dialogTitle;


	public TableCellEditorVectorChooser(VectorChooserEditorDialog dialog, String dialogTitle) {
		this.dialog = dialog;
		this.dialogTitle = dialogTitle;
	}


	@Override
	public void addCellEditorListener(CellEditorListener ceListener){
	}


	@Override
	public void cancelCellEditing(){
	}


	@Override
	public Object getCellEditorValue(){
		return this.v;
	}


	@Override
	public boolean isCellEditable(EventObject event){
		return true;
	}


	@Override
	public void removeCellEditorListener(CellEditorListener ceListener){
	}


	@Override
	public boolean shouldSelectCell(EventObject event){
		return true;
	}


	@Override
	public boolean stopCellEditing(){
		return true;
	}


	/**
	 * Shows the editor dialog for the vector and stores the vector back
	 * into the table.
	 */
	@Override
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == this.button){
			this.dialog.setup(this.v);
			this.dialog.executeDialog(this.table, this.dialogTitle);
			// The same Vector reference passed to setup is stored back into the model after
			// executeDialog returns.
			this.table.getModel().setValueAt(this.v, this.row, this.column);
			// Ending the edit lets the table draw the cell with its renderer again, which shows
			// the updated count.
			this.table.removeEditor();
		}
	}


	/**
	 * Creates the button and adds this object as a listener.
	 */
	public void setUpAButtonAndListener(){
		this.button = new DesignerButton(getButtonText());
		this.button.addActionListener(this);
	}


	public String getButtonText() {
		// For a three-element vector this gives "3 " followed by the resource text; v must be set
		// first, or size() throws.
		return this.v.size() + " " + IAResourceBundle.getValue("Designer.Gui.TableCellEditorVectorChooser.elements");
	}


	/**
	 *@see javax.swing.table.TableCellEditor#getTableCellEditorComponent
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col){

		// A null or non-Vector cell value is replaced by an empty vector, so the button reads "0 "
		// plus the text and the dialog gets that empty vector.
		if(value != null && value instanceof Vector)
			this.v = (Vector)value;
		else
			this.v = new Vector();

		this.table = table;
		this.row = row;
		this.column = col;
		//set up the button and it's listener
		setUpAButtonAndListener();
		return this.button;
	}


}
