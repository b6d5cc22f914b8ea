package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.iGetUserInput;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

/**
 *  Panel step "Get User Input - Simple": one kind of control (text fields,
 *  radio buttons or check boxes) for its rows of EntryAtoms; the results go
 *  to the variable it names.
 */
public class CreateDialog extends InstallPanelAction implements iGetUserInput {
    private String prompt = "";
    private String inputMethod = TEXTFIELD;
    private String variableName = "$USER_INPUT_RESULTS$";
    private Vector entryAtoms = new Vector();
    private int bidiOption = 0;
    private boolean labelsBeside = false;

    static {
        ClassInfoManager.registerClassInfo(CreateDialog.class, IAResourceBundle.getValue("Designer.Action.CreateDialog.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "inputMethod", "variableName", "entryAtoms", "bidiOption", "labelsBeside"};
    }

    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    public String getApparentInputMethod() {
        return QUESTION.equals(inputMethod) ? TEXTFIELD : inputMethod;
    }

    public boolean isOnOffInputMethod() {
        return SINGLE_CHOICE.equals(inputMethod) || MULTIPLE_CHOICE.equals(inputMethod);
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public Vector getEntryAtoms() {
        return entryAtoms;
    }

    public void setEntryAtoms(Vector entryAtoms) {
        this.entryAtoms = entryAtoms;
        for (int i = 0; i < entryAtoms.size(); i++) {
            ((EntryAtom) entryAtoms.elementAt(i)).setAction(this);
        }
    }

    /**
     *  The reading order of the rows' controls (see BidiKeyedData).
     */
    public int getBidiOption() {
        return bidiOption;
    }

    public void setBidiOption(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    public boolean isLabelsBeside() {
        return labelsBeside;
    }

    public void setLabelsBeside(boolean b) {
        labelsBeside = b;
    }
}
