package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

/**
 * How a merge module's own project shows a variable it takes in: its name,
 * the value it has unless the installer using the module gives one, and a
 * comment.
 */
public class DistributionInputSubinstallerVariableAtomView extends SubinstallerVariableAtomView {

    public String getKey() {
        return atom.getName();
    }

    public void setKey(String key) {
        atom.setName(key);
    }

    public Object getValue(int field) {
        return field == 0 ? atom.getValue() : atom.getComment();
    }

    public void setValue(int field, Object value) {
        if (field == 0) {
            atom.setValue((String) value);
        } else {
            atom.setComment((String) value);
        }
    }

    public int getNumberFields() {
        return 2;
    }

    public String getKeyLabel() {
        return IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.variableName");
    }

    public String getFieldLabel(int field) {
        return IAResourceBundle.getValue(field == 0 ? "Designer.Customizer.ADynamicMM.defaultValue" : "Designer.Customizer.ADynamicMM.comment");
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public Class getFieldClass(int field) {
        return Object.class;
    }
}
