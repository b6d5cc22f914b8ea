package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

/**
 * How an installer that runs a merge module shows a variable the module
 * gives back: the module's variable (its name is the module's) and the
 * installer's variable that receives its value.
 */
public class CustomizerOutputSubinstallerVariableAtomView extends SubinstallerVariableAtomView {

    public String getKey() {
        return atom.getName();
    }

    public void setKey(String key) {
        atom.setName(key);
    }

    public Object getValue(int field) {
        return atom.getValue();
    }

    public void setValue(int field, Object value) {
        atom.setValue((String) value);
    }

    public int getNumberFields() {
        return 1;
    }

    public String getKeyLabel() {
        return IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.variableName");
    }

    public String getFieldLabel(int field) {
        return IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.receivingVariable");
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public Class getFieldClass(int field) {
        return Object.class;
    }
}
