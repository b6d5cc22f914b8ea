package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.EditMultipleVariablePropertyData;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

/**
 *  Sets several InstallAnywhere variables, one a row: a row passed by value
 *  gets its value with the variables in it substituted now, the others the
 *  value as written.
 */
public class EditMultipleVariables extends GeneralAction {
    private Vector propertyList = new Vector();

    static {
        ClassInfoManager.registerClassInfo(EditMultipleVariables.class, IAResourceBundle.getValue("Designer.Action.EditMultipleVariables.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "propertyList" };
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    public IAStatus installSelf() {
        for (int i = 0; i < propertyList.size(); i++) {
            EditMultipleVariablePropertyData row = (EditMultipleVariablePropertyData) propertyList.elementAt(i);
            variableManager.setVariable(row.getPropertyName(), row.getPassByValue() ? row.getPropertyValue() : row.getRawValue());
        }
        return new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
    }
}
