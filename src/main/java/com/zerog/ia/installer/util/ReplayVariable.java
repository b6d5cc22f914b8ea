/*
 * Records a variable name under a step title, together with an operation code. equals and hashCode
 * use only the title and the name. So two entries that differ only in currentOperation count as
 * the same, for example in Vector.contains or as Hashtable keys.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

/**
 *  A variable a response file records, under the title of its step; as an
 *  exception, the operation says how it is recorded (2 left out, 3 without
 *  its value, 4 with its value encrypted).
 */
public class ReplayVariable extends AbstractScriptObject {
    private String title = "";
    private String variableName = "";
    /**
     * 0 is what the two-argument constructor passes.
     */
    private int currentOperation = 0;

    public static String[] getSerializableProperties() {
        // The property names saved with the object.
        return new String[]{"title", "variableName", "currentOperation"};
    }

    /**
     * Leaves empty strings, for filling in through the setters.
     */
    public ReplayVariable() {
    }

    public ReplayVariable(String title, String variableName) {
        this(title, variableName, 0);
    }

    public ReplayVariable(String title, String variableName, int currentOperation) {
        this.title = title;
        this.variableName = variableName;
        this.currentOperation = currentOperation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public int getCurrentOperation() {
        return currentOperation;
    }

    public void setCurrentOperation(int currentOperation) {
        this.currentOperation = currentOperation;
    }

    public boolean equals(Object o) {
        // currentOperation is deliberately left out of the comparison.
        return o instanceof ReplayVariable && ((ReplayVariable) o).title.equals(title) && ((ReplayVariable) o).variableName.equals(variableName);
    }

    public int hashCode() {
        // Uses the same two fields as equals, so equal entries hash alike.
        return title.hashCode() * 31 + variableName.hashCode();
    }
}
