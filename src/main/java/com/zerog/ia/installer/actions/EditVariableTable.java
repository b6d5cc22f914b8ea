/*
 * Sets one variable when the action runs, writing the stored value, with its variables
 * substituted, under the stored name.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Sets an InstallAnywhere variable to a value (variables in the value are
 *  substituted when the action runs).
 */
public class EditVariableTable extends GeneralAction {
    private String name = "";
    private String value = "";

    static {
        ClassInfoManager.registerClassInfo(EditVariableTable.class, IAResourceBundle.getValue("Designer.Action.EditVariableTable.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "name", "value" };
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public IAStatus installSelf() {
        // Only the value is substituted, and only at run time; the name is used exactly as
        // entered, and getValue still returns the unsubstituted text.
        variableManager.setVariable(name, variableManager.substitute(value));
        // Success is reported whatever value was written, unless the call above threw.
        return new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
    }
}
