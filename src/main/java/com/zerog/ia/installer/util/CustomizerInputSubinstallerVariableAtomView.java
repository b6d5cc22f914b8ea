package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

/**
 * How an installer that runs a merge module shows a variable the module
 * takes in: the module's variable (its name is the module's) and the value
 * the installer gives it.
 */
public class CustomizerInputSubinstallerVariableAtomView extends SubinstallerVariableAtomView {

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
        return IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.value");
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public Class getFieldClass(int field) {
        return Object.class;
    }
}
