/*
 * Holds a caller's Vector and edits a working copy of it in a list model. setup loads the
 * elements, executeDialog builds a fresh dialog around the same reused list and buttons, and the
 * button handler changes only the list model. OK writes the model back into the Vector. Without
 * setup, OK fills only the field's own empty Vector.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.DesignerButton;
import unnamed.DesignerDialog;
import unnamed.WindowUtil;

/**
 * Edits the list of texts of a table cell (TableCellEditorVectorChooser):
 * Add asks for a text, Remove takes out the chosen ones, OK puts the list
 * into the cell's Vector; Cancel leaves it as it was.
 */
public class VectorChooserEditorDialog implements ActionListener {

	/**
	 * Replaced by setup with the caller's Vector, which OK then changes in place; the list model
	 * is the working copy.
	 */
	private Vector vector = new Vector();
	private DefaultListModel listModel = new DefaultListModel();
	private JList list = new JList(listModel);
	private DesignerButton addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.VectorChooserEditorDialog.add"));
	private DesignerButton removeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.VectorChooserEditorDialog.remove"));
	private DesignerButton okButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.ok"));
	private DesignerButton cancelButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
	/**
	 * Created anew by each executeDialog; the handler uses it as the parent of the Add prompt and
	 * disposes of it on OK or Cancel.
	 */
	private DesignerDialog dialog;

	public VectorChooserEditorDialog() {
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	/** The Vector edited: the list starts with its elements. */
	public void setup(Vector v) {
		this.vector = v;
		// Clears anything left from an earlier setup or edit before loading the new elements.
		listModel.clear();
		for (int i = 0; i < v.size(); i++) {
			listModel.addElement(v.elementAt(i));
		}
	}

	/** Shows the list over the component, modal, until OK or Cancel. */
	public void executeDialog(Component parent, String title) {
		// The list and buttons are fields, so each call places the same components into the new
		// dialog.
		dialog = new DesignerDialog(WindowUtil.getParentFrame(parent), title, true);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
		buttons.add(addButton);
		buttons.add(removeButton);
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(okButton);
		south.add(cancelButton);
		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JScrollPane(list), BorderLayout.CENTER);
		content.add(east, BorderLayout.EAST);
		content.add(south, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.setSize(400, 300);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addButton) {
			DialogAddToList ask = new DialogAddToList(WindowUtil.getParentFrame(dialog), IAResourceBundle.getValue("Designer.Gui.VectorChooserEditorDialog.add"), IAResourceBundle.getValue("Designer.Gui.VectorChooserEditorDialog.newElement"));
			ask.setVisible(true);
			// A null or blank answer adds nothing; otherwise the trimmed text is appended at the
			// end of the list.
			if (ask.getText() != null && ask.getText().trim().length() > 0) {
				listModel.addElement(ask.getText().trim());
			}
		} else if (e.getSource() == removeButton) {
			int[] chosen = list.getSelectedIndices();
			// Removing from the highest index down keeps the lower indices valid: for chosen rows
			// 1 and 3, row 3 goes first, then row 1.
			for (int i = chosen.length - 1; i >= 0; i--) {
				listModel.removeElementAt(chosen[i]);
			}
		} else if (e.getSource() == okButton) {
			// The caller's Vector is cleared and refilled in place, in list order, so anything
			// holding that same Vector sees the edit.
			vector.removeAllElements();
			for (int i = 0; i < listModel.size(); i++) {
				vector.addElement(listModel.elementAt(i));
			}
			dialog.dispose();
		} else if (e.getSource() == cancelButton) {
			// Cancel writes nothing back, so the Vector keeps the elements it had.
			dialog.dispose();
		}
	}
}
