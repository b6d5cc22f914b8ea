/*
 * A list editor for ProductInformationProperty records, with the list above a row holding the Add
 * and Remove buttons. The constructor installs a factory that creates a new, empty property for
 * each added row. The buttons are enabled only when both enabled and editable are true.
 * setDataAsVector passes data to the superclass unchanged.
 */
package com.zerog.ia.designer.gui;

import com.mirebex.ia.vapp.datastructures.ProductInformationProperty;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.KeyValueItemFactory;
import unnamed.KeyedRecord;

/**
 * An editor for product information properties.
 */
public class VappInstallerPropertiesEditor extends KeyValueEditor {
    /**
     * Each setter recomputes the button state from both this flag and editable.
     */
    private boolean enabled = true;
    private boolean editable = true;

    /**
     * Creates the editor and sets up its table factory.
     */
    public VappInstallerPropertiesEditor()  {
       	super(ProductInformationProperty.class, true);
       	this.setUpFactory();
    }

    /**
     * Lays out the GUI components within the panel.
     */
	@Override
	public void layoutComponents(){
    	JPanel buttonsPanel = new JPanel();
    	buttonsPanel.add(this.addButton);
    	buttonsPanel.add(this.removeButton);

		this.add(this.scrollPane, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
		// Column 0 of row 1 places the buttons under the list; with zero weights, extra space goes
		// to the list, and the JPanel's default flow layout puts the buttons side by side.
		this.add(buttonsPanel, 0, 1, 1, 1, 1, new Insets(10, 5, 0, 5), GridBagConstraints.EAST, 0.0, 0.0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.addButton.setEnabled(enabled && this.editable);
        this.removeButton.setEnabled(enabled && this.editable);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        this.addButton.setEnabled(this.enabled && this.editable);
        this.removeButton.setEnabled(this.enabled && this.editable);
    }


    //Sets up a factory for this component's table.
    private void setUpFactory() {       
        this.getTableModel().setFactory(new KeyValueItemFactory() {          
            @Override
            public KeyedRecord createInstance() {
            	try {
	                // Built directly, so the cast cannot fail; any exception from the constructor
	                // is printed to standard output and null is returned.
	                Object newobj = new ProductInformationProperty();
	                return (ProductInformationProperty) newobj;
            	} catch(Exception e) {
            		e.printStackTrace(System.out);
            	}
            	return null;
            }
        });     
    }

	@Override
	public void normalize() {
		// Copies the parent's background, so the editor must already have a parent.
		setBackground(getParent().getBackground());
	}

    @Override
    public void setDataAsVector(Vector v) {
        // Delegates without filtering or changing the data.
        super.setDataAsVector(v);
    }

}
