/*
 * Holds the settings of a console input step and links its entries back to it: setEntryAtoms
 * stores the Vector and gives each EntryAtom this action. The input method is one of the
 * iGetUserInput constants, QUESTION by default.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.iGetUserInput;

import java.util.Vector;

/**
 *  Console step asking for input: questions answered in turn, or a single
 *  or multiple choice among its rows' labels; the results go to the
 *  variable it names.
 */
public class GetUserInputConsole extends InstallConsoleAction implements iGetUserInput {
    private String prompt = "";
    private String inputMethod = QUESTION;
    private String variableName = "$USER_INPUT_RESULTS$";
    private Vector entryAtoms = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "inputMethod", "variableName", "entryAtoms"};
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
        // QUESTION is reported as TEXTFIELD; every other method is returned unchanged.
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
        // Every element must be an EntryAtom, or the cast throws after the field has already been
        // replaced. Atoms added later through getEntryAtoms are not linked.
        for (int i = 0; i < entryAtoms.size(); i++) {
            ((EntryAtom) entryAtoms.elementAt(i)).setAction(this);
        }
    }
}
