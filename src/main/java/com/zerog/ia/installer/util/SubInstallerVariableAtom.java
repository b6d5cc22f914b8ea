/*
 * Holds one variable passed between an installer and a sub-installer: its name, value, type,
 * comment and phase. The table-style KeyedRecord methods all forward to an attached view, so a
 * view must be supplied through the view constructor or setView before they are called. The plain
 * getters and setters act on the public fields directly. convertVariableAtoms moves atoms that
 * carry no phase into the install phase.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.KeyedRecord;

public class SubInstallerVariableAtom extends AbstractScriptObject implements KeyedRecord {

    // display labels for the variable types; localized only at design time
    public static final String S_INPUT = Beans.isDesignTime()
            ? IAResourceBundle.getValue("SubInstallerVariableAtom.input") : "input";
    public static final String S_OUTPUT = Beans.isDesignTime()
            ? IAResourceBundle.getValue("SubInstallerVariableAtom.output") : "output";
    public static final String S_STDERR = Beans.isDesignTime()
            ? IAResourceBundle.getValue("SubInstallerVariableAtom.stderr") : "stderr";
    public static final String S_STDOUT = Beans.isDesignTime()
            ? IAResourceBundle.getValue("SubInstallerVariableAtom.stdout") : "stdout";

    /**
     * The type field holds one of these ints rather than a label string, and every constructor
     * except the full one sets it to INPUT.
     */
    public static final int INPUT = 0;
    public static final int OUTPUT = 1;
    public static final int STDERR = 2;
    public static final int STDOUT = 3;

    /**
     *  A phase of 0 indicates no phase
     */
    public static final int PHASE_NONE = 0;

    /**
     * Installation phase
     */
    public static final int PHASE_INSTALL = 1;

    /**
     * Pre-installation phase
     */
    public static final int PHASE_PRE_INSTALL = 2;

    /**
     * Post-installation phase
     */
    public static final int PHASE_POST_INSTALL = 3;

    public String name;
    public String value;
    public int type;
    public String comment;
    /**
     * The no-arg constructor never assigns phase, so it keeps the int default 0, which is
     * PHASE_NONE.
     */
    public int phase;
    private SubinstallerVariableAtomView view;
    /**
     * Transient and absent from getSerializableProperties, so it is never persisted; a restored
     * atom reads false.
     */
    private transient boolean designTime = false;

    /**
     * Lists the five public fields that are persisted; the view and designTime are left out.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"name", "value", "type", "comment", "phase"};
    }

    public SubInstallerVariableAtom() {
        name = "";
        value = "";
        type = INPUT;
        comment = "";
    }

    public SubInstallerVariableAtom(boolean designTime) {
        this();
        this.designTime = designTime;
    }

    /**
     * Links both ways: the atom keeps the view and the view gets the atom through setAtom; a null
     * view throws NullPointerException there.
     */
    public SubInstallerVariableAtom(SubinstallerVariableAtomView view) {
        this();
        this.view = view;
        view.setAtom(this);
    }

    public void setView(SubinstallerVariableAtomView view) {
        this.view = view;
        view.setAtom(this);
    }

    /**
     * Copies name, value and comment from subVariable, but fixes type to INPUT and phase to
     * PHASE_NONE whatever the source holds.
     */
    public SubInstallerVariableAtom(VariablePropertyDataIP subVariable) {
        this.name = subVariable.getPropertyName();
        this.value = subVariable.getPropertyValue();
        this.comment = subVariable.getPropertyComment();
        this.type = INPUT;
        this.phase = PHASE_NONE;
    }

    public SubInstallerVariableAtom(String Name, String Value, int vType, String Comment, int phase, boolean designTime) {
        this.name = Name;
        this.value = Value;
        this.type = vType;
        this.comment = Comment;
        this.designTime = designTime;
        this.phase = phase;
    }

    /**
     * This and the other KeyedRecord methods below forward to view; atoms built by the no-arg,
     * boolean or VariablePropertyDataIP constructors have none until setView, so calling them
     * first throws NullPointerException.
     */
    public Object getSpecialCellEditor(int field) {
        return view.getSpecialCellEditor(field);
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public Class getFieldClass(int field) {
        return Object.class;
    }

    public String getKey() {
        return view.getKey();
    }

    public void setKey(String key) {
        view.setKey(key);
    }

    public Object getValue(int field) {
        return view.getValue(field);
    }

    public void setValue(int field, Object val) {
        view.setValue(field, val);
    }

    public int getNumberFields() {
        return view.getNumberFields();
    }

    public String getKeyLabel() {
        return view.getKeyLabel();
    }

    public String getFieldLabel(int field) {
        return view.getFieldLabel(field);
    }

    public boolean collectionHandlesColumn(int column) {
        return view.collectionHandlesColumn(column);
    }

    public String getName() {
        return name;
    }

    public void setName(String Name) {
        name = Name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String val) {
        value = val;
    }

    public int getType() {
        return type;
    }

    public void setType(int vType) {
        type = vType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comm) {
        comment = comm;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int vPhase) {
        phase = vPhase;
    }

    /**
     * The body is empty, so this call has no effect; designTime is set only by constructors.
     */
    public void setDesignVariable(boolean toSet) {
    }

    /**
     * Matches on phase, name and type only, ignoring value and comment: two INPUT atoms named X in
     * phase 1 with different values are equal. A null name on the other atom throws
     * NullPointerException.
     */
    public boolean equals(Object atom) {
        if (!(atom instanceof SubInstallerVariableAtom))
            return false;

        return ((((SubInstallerVariableAtom) atom).getPhase() == getPhase()) &&
                ((((SubInstallerVariableAtom) atom).getName().equals(getName()))) &&
                ((((SubInstallerVariableAtom) atom).getType() == getType())));
    }

    /**
     * Changes the atoms in place, for example phases 0, 2, 0 become 1, 2, 1; an empty vector is
     * left as is, and any element that is not a SubInstallerVariableAtom throws
     * ClassCastException.
     */
    public static void convertVariableAtoms(Vector vars) {
        for (Enumeration e = vars.elements(); e.hasMoreElements();) {
            SubInstallerVariableAtom sva = (SubInstallerVariableAtom) e.nextElement();

            if (sva.getPhase() == PHASE_NONE) {
                sva.setPhase(PHASE_INSTALL);
            }
        }
    }

}
