package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

import javax.swing.DefaultCellEditor;

import unnamed.DesignerTextField;

public class EditMultipleVariablePropertyData extends VariablePropertyData {

    private boolean passByValue;

    public EditMultipleVariablePropertyData() {
    }

    public EditMultipleVariablePropertyData(String initName, String initValue, String initSubstituteUnknownVariable) {
        super(initName, initValue, initSubstituteUnknownVariable);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "propertyValue", "propertyName", "passByValue", "substituteUnknownVariable" };
    }

    public boolean getPassByValue() {
        return passByValue;
    }

    public void setPassByValue(boolean s) {
        passByValue = s;
    }

    /**
     * For the given field, return an appropriate value.
     */
    public Object getValue(int colIndex) {
        if (colIndex == 1) {
            return new Boolean(passByValue);
        } else {
            return super.getValue(colIndex);
        }
    }

    /**
     * For the given field, set an appropriate value.
     */
    public void setValue(int colIndex, Object o) {
        if (colIndex == 1) {
            passByValue = ((Boolean) o).booleanValue();
        } else {
            super.setValue(colIndex, o);
        }
    }

    /**
     * Return the number of fields in your KeyedData set.
     */
    public int getNumberFields() {
        return 2;
    }

    /**
     * Returns the label for the given column.
     */
    public String getFieldLabel(int i) {
        if (i == 1) {
            return IAResourceBundle.getValue("Designer.Customizer.AEditMultipleVariables.evaluateAtAssignment");
        } else {
            return super.getFieldLabel(i);
        }
    }

    /**
     * Returns a special cell editor for the given row or column. If none 
     * exists, return null.
     */
    public Object getSpecialCellEditor(int i) {
        if (i == -1 || i == 0) {
            DesignerTextField tf = new DesignerTextField();
            DefaultCellEditor tfEditor = new DefaultCellEditor(tf);
            return tfEditor;
        }
        return null;
    }

    /**
     * Given an index, give the appropriate data type.
     */
    public Class getFieldClass(int col) {
        if (col == 1) {
            return Boolean.class;
        } else {
            return super.getFieldClass(col);
        }
    }
}
