package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

/**
 * How a merge module's own project shows a variable it gives back: its name
 * and a comment on what it holds when the module is done.
 */
public class DistributionOutputSubinstallerVariableAtomView extends SubinstallerVariableAtomView {

    public String getKey() {
        return atom.getName();
    }

    public void setKey(String key) {
        atom.setName(key);
    }

    public Object getValue(int field) {
        return atom.getComment();
    }

    public void setValue(int field, Object value) {
        atom.setComment((String) value);
    }

    public int getNumberFields() {
        return 1;
    }

    public String getKeyLabel() {
        return IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.variableName");
    }

    public String getFieldLabel(int field) {
        return IAResourceBundle.getValue("Designer.Customizer.ADynamicMM.comment");
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public Class getFieldClass(int field) {
        return Object.class;
    }
}
