package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

/**
 * A row naming an InstallAnywhere variable and the value it is given (with
 * whether variables the value names but that are not yet known are left as
 * written); it has no reading-order column.
 */
public class VariablePropertyData extends PropertyData {

    public VariablePropertyData() {
        this("", "", "false");
    }

    public VariablePropertyData(String initName, String initValue, String initSubstituteUnknownVariable) {
        super(initName, initValue, "", -1);
        setSubstituteUnknownVariable(Boolean.valueOf(initSubstituteUnknownVariable).booleanValue());
    }

    public String getFieldLabel(int index) {
        return IAResourceBundle.getValue("Designer.Customizer.value");
    }
}
