/*
 * Draws a cell holding a Vector as a new label with its element count and the same resource text
 * that the vector chooser editor uses; null or non-Vector values count as empty, so a two-element
 * vector shows "2 " plus that text.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import unnamed.TextLabel;

public class TableCellRendererVectorChooser implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

		Vector v;
		
		if(obj != null && obj instanceof Vector) {
			v = (Vector)obj;
		} else {
			v = new Vector();
		}
		
		TextLabel label = new TextLabel(v.size() + " " + IAResourceBundle.getValue("Designer.Gui.TableCellEditorVectorChooser.elements"));
		
		return label;
	}

}
