/*
 * Minimal CellEditor that allows every edit, never selects the cell, reports a null value and
 * always accepts a stop request. Registered listeners are kept in the public list, but the shown
 * methods never notify them.
 */
package unnamed;

import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.EventListenerList;

public class SimpleCellEditor implements CellEditor {
	public EventListenerList listeners = new EventListenerList();

	@Override
	public Object getCellEditorValue() {
		return null;
	}
	
	@Override
	public boolean isCellEditable(EventObject eo) {
		return true;
	}
	
	@Override
	public boolean shouldSelectCell(EventObject eo) {
		return false;
	}
    
	@Override
	public boolean stopCellEditing() { 
		return true; 
	}
	@Override
    public void cancelCellEditing() { }
	
	@Override
	public void addCellEditorListener(CellEditorListener l) {
		listeners.add(CellEditorListener.class, l);
	}
	
	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		listeners.remove(CellEditorListener.class, l);
	}
}
