/*
 * Edits the sub-installer variables of one install phase in two SubinstallerVariablesEditor
 * tables, one for input and one for output. When the phase is 1 and stream fields are turned on, a
 * row of check boxes and text fields also names the variables that receive std out and std err.
 * setDataAsVector keeps only atoms of this editor's phase and feeds them to both tables and the
 * stream fields. getDataAsVector merges the tables' rows with atoms rebuilt from the checked
 * stream fields. Table edits, check box clicks and focus loss on the stream fields are all
 * forwarded to registered ActionListeners.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.CustomizerInputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.CustomizerOutputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.DistributionInputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.DistributionOutputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import unnamed.ThemedCheckBox;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.DataTable;
import unnamed.GridBagPanel;
import unnamed.VectorDataTable;
import unnamed.VetoableEditor;

public class SubinstallerPhaseVariableEditor extends GridBagPanel implements ActionListener, VetoableEditor, TableModelListener, FocusListener {
    private SubinstallerVariablesEditor inputEditor;
    private SubinstallerVariablesEditor outputEditor;
    /**
     * Compared with each atom's getPhase; phase 1 is the only phase that can show stream fields.
     */
    private int phase;
    private DesignerLabel inputLabel;
    private DesignerLabel outputLabel;
    private DesignerTextField stdErrField;
    private DesignerTextField stdOutField;
    private ThemedCheckBox stdErrCheck;
    private ThemedCheckBox stdOutCheck;
    /**
     * Kept here so updateEnabledState can reapply the enabled state after each data load.
     */
    private boolean enabledFlag = true;
    private boolean showHeader;
    /**
     * Chooses the Distribution or the Customizer atom view classes for both tables.
     */
    private boolean distribution;
    /**
     * Set from anIsForDevelopment; together with phase 1 it creates the stream check boxes and
     * fields, which stay null otherwise.
     */
    private boolean stdStreams;
    private boolean editable;
    private Vector actionListeners = new Vector();

    public SubinstallerPhaseVariableEditor(int aPhase, boolean anIncludeHeader, boolean aPerInstall, boolean anIsForDevelopment, boolean anEditable) {
        this.showHeader = anIncludeHeader;
        this.distribution = aPerInstall;
        this.stdStreams = anIsForDevelopment;
        this.editable = anEditable;
        this.phase = aPhase;
        // The components must exist before layout and listener wiring, which both use them.
        this.initComponents();
        this.layoutComponents();
        if (this.phase == 1 && this.stdStreams) {
            this.addStdListeners();
        }

    }

    private void layoutComponents() {
        int yValue = 0;
        this.add(this.inputLabel, 0, yValue++, 0, 1, 0, new Insets(5, 5, 2, 5), 17, 1.0, 0.0);
        this.add(this.inputEditor, 0, yValue++, 0, 1, 1, new Insets(5, 5, 5, 5), 17, 1.0, 0.5);
        this.add(this.outputLabel, 0, yValue++, 0, 1, 0, new Insets(5, 5, 2, 5), 17, 1.0, 0.0);
        this.add(this.outputEditor, 0, yValue++, 0, 1, 1, new Insets(5, 5, 5, 5), 17, 1.0, 0.5);
        if (this.phase == 1 && this.stdStreams) {
            this.add(this.stdOutCheck, 0, yValue, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0, 0.0);
            this.add(this.stdOutField, 1, yValue, 1, 1, 2, new Insets(5, 5, 5, 5), 17, 0.5, 0.0);
            this.add(this.stdErrCheck, 2, yValue, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0, 0.0);
            this.add(this.stdErrField, 3, yValue, 1, 1, 2, new Insets(5, 5, 5, 5), 17, 0.5, 0.0);
        }

    }

    public void initComponents() {
        Class editorClass = this.distribution ? DistributionInputSubinstallerVariableAtomView.class : CustomizerInputSubinstallerVariableAtomView.class;
        this.inputEditor = new SubinstallerVariablesEditor(this.showHeader, editorClass);
        // Type 0 marks input variables and 1 output variables; the stream atoms below use 2 for
        // std err and 3 for std out.
        this.inputEditor.setVariableType(0);
        this.inputEditor.setPhase(this.phase);
        this.inputEditor.setEditable(this.editable);
        this.inputEditor.addTableModelListener(this);
        editorClass = this.distribution ? DistributionOutputSubinstallerVariableAtomView.class : CustomizerOutputSubinstallerVariableAtomView.class;
        this.outputEditor = new SubinstallerVariablesEditor(this.showHeader, editorClass);
        this.outputEditor.setVariableType(1);
        this.outputEditor.setPhase(this.phase);
        this.outputEditor.setEditable(this.editable);
        this.outputEditor.addTableModelListener(this);
        this.inputLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.inputVariables"));
        this.outputLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.outputVariables"));
        if (this.phase == 1 && this.stdStreams) {
            this.stdErrCheck = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.sendStdErrTo"));
            this.stdOutCheck = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.sendStdOutTo"));
            this.stdErrField = new DesignerTextField();
            this.stdOutField = new DesignerTextField();
        }

    }

    public boolean veto() {
        return this.inputEditor.veto() || this.outputEditor.veto();
    }

    public void setSomeRowSelected() {
        this.inputEditor.setSomeRowSelected();
    }

    /**
     * Returns a new Vector of the atoms whose phase equals anInt, or an empty one for null input;
     * every element must be a SubInstallerVariableAtom or the cast throws ClassCastException.
     */
    private Vector filterByPhase(int anInt, Vector aVector) {
        Vector result = new Vector();
        if (aVector != null) {
            Iterator i = aVector.iterator();

            while(i.hasNext()) {
                SubInstallerVariableAtom element = (SubInstallerVariableAtom)i.next();
                if (element.getPhase() == anInt) {
                    result.add(element);
                }
            }
        }

        return result;
    }

    public void setDataAsVector(Vector aVector) {
        Vector filteredVector = this.filterByPhase(this.phase, aVector);
        // Both tables receive the same phase subset.
        this.inputEditor.setDataAsVector(filteredVector);
        this.outputEditor.setDataAsVector(filteredVector);
        // Clearing first keeps values from an earlier load from lingering when the new data has no
        // stream atom.
        if (this.stdOutField != null && this.stdErrField != null) {
            this.stdOutField.setText("");
            this.stdErrField.setText("");
        }

        if (this.phase == 1 && this.stdStreams) {
            // Only the first atom of each stream type is shown. For example, two type-3 atoms
            // named A and B leave the std out field reading A with its box checked, and
            // getDataAsVector later writes back one std out atom.
            Vector stdOutVector = SubinstallerVariablesEditor.filterOnType(3, filteredVector);
            SubInstallerVariableAtom atom;
            if (!stdOutVector.isEmpty()) {
                atom = (SubInstallerVariableAtom)stdOutVector.elementAt(0);
                this.stdOutField.setText(atom.getName());
            }

            this.stdOutCheck.setSelected(!stdOutVector.isEmpty());
            Vector stdErrVector = SubinstallerVariablesEditor.filterOnType(2, filteredVector);
            if (!stdErrVector.isEmpty()) {
                atom = (SubInstallerVariableAtom)stdErrVector.elementAt(0);
                this.stdErrField.setText(atom.getName());
            }

            this.stdErrCheck.setSelected(!stdErrVector.isEmpty());
        }

        // Reapplied after loading because the check boxes may have changed, and they decide
        // whether each stream field is editable.
        this.updateEnabledState();
    }

    private void updateEnabledState() {
        if (this.enabledFlag) {
            this.setChildrenEnabled(true);
            // A stream field is editable only while its check box is selected; when the editor is
            // disabled, every direct child is disabled instead.
            if (this.phase == 1 && this.stdStreams) {
                this.stdErrField.setEditable(this.stdErrCheck.isSelected());
                this.stdOutField.setEditable(this.stdOutCheck.isSelected());
            }
        } else {
            this.setChildrenEnabled(false);
        }

    }

    private void setChildrenEnabled(boolean someFlag) {
        Component[] children = this.getComponents();

        for(int i = 0; i < children.length; ++i) {
            children[i].setEnabled(someFlag);
        }

    }

    public Vector getDataAsVector() {
        Vector result = new Vector();
        if (this.inputEditor != null && this.outputEditor != null) {
            result.addAll(this.inputEditor.getDataAsVector());
            result.addAll(this.outputEditor.getDataAsVector());
            if (this.phase == 1 && this.stdStreams) {
                // Stream atoms are rebuilt on each call from the field text, with type 2 or 3, a
                // fixed label and this phase; an unchecked box contributes nothing, so clearing it
                // drops that variable.
                if (this.stdErrCheck.isSelected()) {
                    result.add(new SubInstallerVariableAtom(this.stdErrField.getText(), null, 2, "Std err", this.phase, true));
                }

                if (this.stdOutCheck.isSelected()) {
                    result.add(new SubInstallerVariableAtom(this.stdOutField.getText(), null, 3, "Std out", this.phase, true));
                }
            }

            return result;
        } else {
            return result;
        }
    }

    public DataTable getData() {
        Vector tempVector = this.getDataAsVector();
        return new VectorDataTable(tempVector);
    }

    public void rollbackData() {
        this.inputEditor.rollbackData();
        this.outputEditor.rollbackData();
    }

    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        // A stream check box click notifies listeners and then updates which stream field is
        // editable.
        if (source == this.stdErrCheck || source == this.stdOutCheck) {
            this.fireActionListeners();
            this.updateEnabledState();
        }

    }

    private void addStdListeners() {
        this.stdOutCheck.addActionListener(this);
        this.stdErrCheck.addActionListener(this);
        this.stdErrField.addFocusListener(this);
        this.stdOutField.addFocusListener(this);
    }

    public void normalize() {
        // Requires a parent, since the background is copied from it.
        this.setBackground(this.getParent().getBackground());
        this.inputEditor.normalize();
        this.outputEditor.normalize();
    }

    /**
     * Overrides Component.setEnabled without calling super; the flag is stored here and applied to
     * the direct children.
     */
    public void setEnabled(boolean someFlag) {
        this.enabledFlag = someFlag;
        this.updateEnabledState();
    }

    public boolean getEnabled() {
        return this.enabledFlag;
    }

    public void tableChanged(TableModelEvent tme) {
        this.fireActionListeners();
    }

    public void addActionListener(ActionListener anActionListener) {
        this.actionListeners.add(anActionListener);
    }

    private void fireActionListeners() {
        Iterator i = this.actionListeners.iterator();

        while(i.hasNext()) {
            ActionListener tempListener = (ActionListener)i.next();
            // Each listener gets a new event with this editor as source, id 0 and the command
            // "command", in registration order.
            tempListener.actionPerformed(new ActionEvent(this, 0, "command"));
        }

    }

    public void focusGained(FocusEvent fe) {
    }

    public void focusLost(FocusEvent fe) {
        // Only focus loss on the stream fields is forwarded, so a typed name reaches listeners
        // once the user leaves the field.
        if (fe.getSource() == this.stdErrField || fe.getSource() == this.stdOutField) {
            this.fireActionListeners();
        }

    }
}
