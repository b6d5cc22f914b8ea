/*
 * A list editor for subinstaller variable atoms, built on KeyValueEditor with
 * VariablePropertyDataIP as its record class. The constructor stores the view class, lays out the
 * list and the optional Add/Remove buttons, then installs a validator that rejects duplicates and
 * a factory that builds new atoms. The factory and setDataAsVector both read the current
 * variableType, phase and editable fields. So setVariableType, setPhase and setEditable must be
 * called before rows are added or data is loaded for those values to take effect. Incoming data is
 * filtered to the current type, and each remaining atom gets a fresh view before it reaches the
 * superclass.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.DistributionInputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.DistributionOutputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.SubinstallerVariableAtomView;
import com.zerog.ia.installer.util.VariablePropertyDataIP;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import unnamed.KeyValueItemFactory;
import unnamed.KeyedDataValidator;
import unnamed.BasePanel;
import unnamed.KeyedRecord;

/**
 * A custom component for editing install variables within subinstallers.
 */
public class SubinstallerVariablesEditor extends KeyValueEditor {

	/**
	 * Stays -1 until setVariableType is called; setDataAsVector keeps only atoms whose type equals
	 * this value, so with -1 only atoms of type -1 survive.
	 */
	private int variableType = -1;
	private int phase;
	private Class atomClass;
	private Class viewClass;

	//Whether to put a pane of this editor's buttons (Add, Remove, etc.) 
	//to the right of the list.
	private boolean showButtons = true;
	/**
	 * Add and Remove are enabled only when both enabled and editable are true, so each setter
	 * recomputes button state from both fields.
	 */
	private boolean enabled = true;
	private boolean editable = true;


	/**
	 * Creates an editor that shows its buttons and uses output
	 * variable views.
	 */
	public SubinstallerVariablesEditor() {
		this(true, DistributionOutputSubinstallerVariableAtomView.class);
	}


	//////////////////////////////////////////////////////////////////
	// Component setup methods.
	//////////////////////////////////////////////////////////////////
	public SubinstallerVariablesEditor(boolean showButtons, Class viewClass) {
		super(VariablePropertyDataIP.class, false);

		// Only assignment of atomClass, so the factory always instantiates
		// SubInstallerVariableAtom reflectively.
		this.atomClass = SubInstallerVariableAtom.class;
		this.viewClass = viewClass;

		this.showButtons = showButtons;
		// layoutComponents reads showButtons, so the field must be assigned before this call.
		this.layoutComponents();
		this.setUpValidatorAndFactory();
	}


	/**
	 * Lays out the GUI components within the panel. Invoked by the 
	 * constructor.
	 */
	@Override
	public void layoutComponents() {
		//Create the buttons panel and fill it with this component's buttons.
		BasePanel buttonsPanel = new BasePanel();
		// Two rows and one column with a 5-pixel vertical gap, so Add sits above Remove.
		buttonsPanel.setLayout(new GridLayout(2, 1, 0, 5));
		buttonsPanel.add(this.addButton);
		buttonsPanel.add(this.removeButton);

		//Lay out the components into this panel.
		this.add(
				this.scrollPane, 
				0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 
				GridBagConstraints.NORTHWEST, 1.0, 1.0);

		//Lay out the buttons pane to the right of the list.
		if (this.showButtons) {
			// Column 1 of row 0 puts the buttons right of the list; zero horizontal weight leaves
			// all extra width to the list, which has weight 1.0.
			this.add(
					buttonsPanel, 
					1, 0, 0, 0, 0, new Insets(10, 5, 0, 5), 
					GridBagConstraints.EAST, 0.0, 1.0);
		}

	}


	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Only the two buttons change here; the list itself is left as it is.
		this.addButton.setEnabled(enabled && this.editable);
		this.removeButton.setEnabled(enabled && this.editable);
	}


	/**
	 * Existing atom views keep their old editable setting; only views made later by the factory or
	 * by setDataAsVector pick up the new value.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		this.addButton.setEnabled(this.enabled && this.editable);
		this.removeButton.setEnabled(this.enabled && this.editable);
	}


	public void setVariableType(int variableType) {
		this.variableType = variableType;
	}


	public void setPhase(int phase) {
		this.phase = phase;
	}


	/**
	 * Sets up a validator and factory for this component's table.
	 */
	private void setUpValidatorAndFactory() {
		this.getTableModel().setValidator(new KeyedDataValidator() {
			@Override
			public boolean checksDuplicate() {
				return true;
			}

			@Override
			public boolean isDuplicate(KeyedRecord a1, KeyedRecord a2) {
				// Two rows clash only when name, type and phase all match; for example, name "X"
				// with phase 1 and name "X" with phase 2 are both allowed.
				boolean result = false;
				SubInstallerVariableAtom vap1 = 
						(SubInstallerVariableAtom)a1;
				SubInstallerVariableAtom vap2 = 
						(SubInstallerVariableAtom)a2;
				String key1 = vap1.getName();
				String key2 = vap2.getName();
				if (	key1.equals(key2) && 
						vap1.getType() == vap2.getType() && 
						vap1.getPhase() == vap2.getPhase())
					result = true;
				return result;
			}

			@Override
			public boolean validates() {return true;}

			@Override
			public boolean isValid(KeyedRecord a) {
				// A row is valid only when its key is non-null and not the empty string.
				if (a != null && a.getKey() != null && !a.getKey().equals(""))
					return true;
				return false;
			}
		});

		this.getTableModel().setFactory(new KeyValueItemFactory() {
			@Override
			public KeyedRecord createInstance() {
				try {
					// A non-atom instance yields null; any reflection or cast failure, including
					// the view class, is printed to standard output and also yields null.
					Object o = SubinstallerVariablesEditor.this.atomClass.newInstance();
					if (!(o instanceof SubInstallerVariableAtom))
						return null;
					SubInstallerVariableAtom atom = (SubInstallerVariableAtom)o;
					SubinstallerVariableAtomView view = (SubinstallerVariableAtomView)
							SubinstallerVariablesEditor.this.viewClass.newInstance();
					view.setEditable(SubinstallerVariablesEditor.this.editable);
					atom.setView(view);
					// The new atom takes the type and phase current at creation time; later calls
					// to setVariableType or setPhase do not change atoms already created.
					atom.setType(SubinstallerVariablesEditor.this.variableType);
					atom.setPhase(SubinstallerVariablesEditor.this.phase);
					return atom;
				} catch(Exception e) {e.printStackTrace(System.out);}

				return null;
			}
		});
	}

	@Override
	public void normalize() {
		// Copies the parent's background, so the editor must already have a parent.
		setBackground(getParent().getBackground());
	}


	/////////////////////////////////////////////////////////////
	// Utility methods.
	/////////////////////////////////////////////////////////////
	public static Vector filterOnType(int type, Vector v) {
		// Always returns a new Vector, which is empty for null input; every element must be a
		// SubInstallerVariableAtom, or the cast throws.
		Vector result = new Vector();
		if (v!=null) {
			Iterator i = v.iterator();
			while (i.hasNext()) {
				SubInstallerVariableAtom vap = (SubInstallerVariableAtom)i.next();
				if (vap.getType() == type)
					result.add(vap);
			}
		}
		return result;
	}


	private Vector applyViewsToAtoms(Vector v) {
		if (v != null) {
			Iterator i = v.iterator();
			while (i.hasNext()) {
				SubInstallerVariableAtom a = (SubInstallerVariableAtom)i.next();
				try {
					SubinstallerVariableAtomView viewInstance = (SubinstallerVariableAtomView)
							this.viewClass.newInstance();
					viewInstance.setEditable(this.editable);
					a.setView(viewInstance);
				} catch (Exception ex) {
					// If the view class cannot be instantiated, the atom gets an input-variable
					// view instead, and that view is not given the editable flag.
					a.setView(new DistributionInputSubinstallerVariableAtomView());
				}
			}
		}

		// Returns the same vector it was given, with the views set on its atoms in place.
		return v;
	}


	@Override
	public void setDataAsVector(Vector v) {
		// Filtering first means only atoms of the current type get views and reach the table; the
		// atoms are shared with the caller's vector, so the caller's objects receive the new
		// views.
		v = filterOnType(this.variableType, v);
		this.applyViewsToAtoms(v);
		super.setDataAsVector(v);
	}

}
