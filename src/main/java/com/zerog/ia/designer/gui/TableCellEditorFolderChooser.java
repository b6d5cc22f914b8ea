package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import unnamed.WindowUtil;
import unnamed.DesignerButton;

/**
 * A custom component for editing folders in a table.  Launches a folder 
 * selection dialog to select a new folder.
 */
public class TableCellEditorFolderChooser implements TableCellEditor, 
												ActionListener {

	//the chosen folder
	public String selectedFolder = null;
	public DesignerButton button;
	public JTable table;
	public int row;
	public int column;
	
	@Override
	public void addCellEditorListener(CellEditorListener ceListener){
	}
	
	@Override
	public void cancelCellEditing(){
	}
	
	@Override
	public Object getCellEditorValue(){
		if(getSelectedFolder()!=null){
			return getSelectedFolder();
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

	private String getSelectedFolder(){
		return this.selectedFolder;
	}

	/**
	 * Shows the folder selection dialog and sets the chosen folder as the
	 * editor's object.
	 */
	@Override
	public void actionPerformed(ActionEvent e){
		//who pushed the button
		if(e.getSource()==button){
			//value set in tableModel
			this.selectedFolder = DFolderSelectDialog.getSelectedFolder(WindowUtil.getParentFrame(this.table), ZGUtil.getFileDialogStartingDir(), IAResourceBundle.getValue("Designer.Gui.TableCellEditorFolderChooser.chooseFolder") );
			if(this.selectedFolder!=null){
				this.table.getModel().setValueAt(this.selectedFolder, this.row, this.column);
			}
			//stop editing and make the table update
			this.table.removeEditor();
			((AbstractTableModel)this.table.getModel()).fireTableStructureChanged();
		}
	}

	/**
	 * Creates the button and adds this object as a listener.
	 */
	public void setUpAButtonAndListener(){
		this.button = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.TableCellEditorFolderChooser.chooseFolder"));
		this.button.addActionListener(this);
	}

	/**
	 *@see javax.swing.table.TableCellEditor#getTableCellEditorComponent
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table,Object value,
			 boolean isSelected,int row,int col){
		this.table = table;
		this.row = row;
		this.column = col;
		//set up the button and it's listener
		setUpAButtonAndListener();
		return this.button;
	}

}
