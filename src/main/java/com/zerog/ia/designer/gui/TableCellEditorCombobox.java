/*
 * A table cell editor that shows a combo box of either user-configurable choices or property
 * types, picked by the constructor flag. Each call to getTableCellEditorComponent builds a new
 * combo for the cell value. An item listener copies the chosen display string into value, which
 * getCellEditorValue returns. Listener registration and cancel do nothing, and stopCellEditing
 * always returns true.
 */
package com.zerog.ia.designer.gui;

import com.mirebex.ia.vapp.datastructures.enums.ProductPropertyType;
import com.mirebex.ia.vapp.datastructures.enums.ProductPropertyUserConfigurable;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class TableCellEditorCombobox implements TableCellEditor {
	private JComboBox combo;
	
	private JTable table;
	private int row;
	private int column;
	
	//the value chosen in the combo box
	private String value;
	
	/**
	 * True selects the user-configurable choices; false, which is also the default of the
	 * no-argument constructor, selects the property types.
	 */
	private boolean userConfigurable = false;
	
	
	/**
	 * constructor
	 */
	public TableCellEditorCombobox() {
	}
	
	public TableCellEditorCombobox(boolean userConfigurableFlag) {
		userConfigurable = userConfigurableFlag;
	}
	
	
	@Override
	public void addCellEditorListener(CellEditorListener ceListener){
	}
	
	@Override
	public void cancelCellEditing(){
	}
	
	/**
	 * Returns the last chosen display string, or null if no selection change has happened yet.
	 */
	@Override
	public Object getCellEditorValue(){
		if(getSelectedValue()!=null){
			return getSelectedValue();
		}
		return null;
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
	
	
	private String getSelectedValue(){
		return value;
	}
		
	
	
	/**
	 * Creates the combo box for the given table value and listens for
	 * selection changes.
	 */
	public void setUpComponent(Object tableValue) {
		combo = new JComboBox();
		
		if(userConfigurable) {
			// A value of the matching enum type shows its list with that value preselected, and
			// null shows the same list with NO preselected; any other value leaves the combo with
			// an empty default model.
			if(tableValue instanceof ProductPropertyUserConfigurable) {
				combo.setModel(new DefaultComboBoxModel(ProductPropertyUserConfigurable.enumsToStringArray()));
				combo.setSelectedItem(tableValue.toString());
			}
			
			if(tableValue==null) {
				combo.setModel(new DefaultComboBoxModel(ProductPropertyUserConfigurable.enumsToStringArray()));
				// The preselection happens before the listener is added, so it does not update
				// value.
				combo.setSelectedItem(ProductPropertyUserConfigurable.NO.getDisplayString());
			}
		
			combo.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					String val = combo.getSelectedItem().toString();
					// An empty selection string falls back to the NO display string.
					if(val!=null && val.equalsIgnoreCase("")==false) {
						value = val;	
					} else {
						value = ProductPropertyUserConfigurable.NO.getDisplayString();
					}				
				}
			});
		} else {		
			if(tableValue instanceof ProductPropertyType) {
				combo.setModel(new DefaultComboBoxModel(ProductPropertyType.enumsToStringArray()));
				combo.setSelectedItem(tableValue.toString());
			}
			
			if(tableValue==null) {
				combo.setModel(new DefaultComboBoxModel(ProductPropertyType.enumsToStringArray()));
				combo.setSelectedItem(ProductPropertyType.uint8.getDisplayString());
			}
			
			combo.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					String val = combo.getSelectedItem().toString();
					if(val!=null && val.equalsIgnoreCase("")==false) {
						value = val;	
					} else {
						// An empty selection string falls back to the uint8 display string, which
						// is also the preselection for a null cell.
						value = ProductPropertyType.uint8.getDisplayString();
					}
				}
			});			
		}
	}
	
	
	/**
	 *@see javax.swing.table.TableCellEditor#getTableCellEditorComponent
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object tableValue,boolean isSelected,int row,int col) {
		// A fresh combo is created on every call, so the listeners added earlier stay only on
		// combos that have been discarded.
		this.table = table;
		this.row = row;
		this.column = col;
		//set up the component
		setUpComponent(tableValue);
		//return for display
		return combo;
	}
	
}
