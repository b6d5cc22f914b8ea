/*
 * Base for the table-row side of a variable atom, holding an editable flag and a back-reference to
 * the atom set through setAtom. It builds text cell editors for two columns. It is abstract, so
 * subclasses supply the other row methods the atom forwards to it.
 */
package com.zerog.ia.installer.util;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import unnamed.KeyedRecord;
import unnamed.DesignerTextField;

public abstract class SubinstallerVariableAtomView implements KeyedRecord {

    public boolean editable;

    public SubInstallerVariableAtom atom;

    /**
     * Builds a new editor on each call; for fields -1 and 0 editing follows the editable flag as
     * it stands at that moment, field 1 is always editable, and any other index throws
     * IndexOutOfBoundsException.
     */
    public Object getSpecialCellEditor(int field) {
        DefaultCellEditor dce;
        JTextField jtf = new DesignerTextField();
        switch (field) {
        case -1:
        case 0:
            jtf.setEditable(editable);
            dce = new DefaultCellEditor(jtf);
            break;
        case 1:
            dce = new DefaultCellEditor(jtf);
            break;
        default:
            throw new IndexOutOfBoundsException("there is no field #" + field);
        }
        return dce;
    }

    /**
     * Always false, whatever the column.
     */
    public boolean collectionHandlesColumn(int column) {
        return false;
    }

    public void setAtom(SubInstallerVariableAtom atom) {
        this.atom = atom;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean edit) {
        this.editable = edit;
    }

}
