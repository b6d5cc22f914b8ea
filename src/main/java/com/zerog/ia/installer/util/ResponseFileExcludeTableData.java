/*
 * Stores one key string and one value string, and every field index reads and writes that same
 * value because the row reports a single field.
 */
package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

import javax.swing.DefaultCellEditor;

import unnamed.SeparatorComboBox;
import unnamed.KeyedRecord;
import unnamed.VariableComboBox;

/**
 * Table row data for the response file exclusion table: a variable name and its
 * exclude option. It supplies combo box cell editors for both columns and labels
 * the headers.
 */

public class ResponseFileExcludeTableData implements KeyedRecord {
    /**
     * Both labels are looked up in the resource bundle once, when each instance is constructed.
     */
    private String keyLabel = IAResourceBundle.getValue("Designer.Customizer.TProjInfo.variableName");
    private String fieldLabel = IAResourceBundle.getValue("Designer.Customizer.TProjInfo.excludeOptions");
    private String key;
    private String value;


    /**
     * Field 0 gets a combo box holding the three choices in the order exclude all, exclude value,
     * encrypt value. Field number -1 gets a variable combo box, and any other number returns null.
     */
    public Object getSpecialCellEditor(int fieldNumber) {
        if (fieldNumber == 0) {
            SeparatorComboBox combo = new SeparatorComboBox();
            for (int i = 0; i < choices.length; i++) {
                combo.addItem(choices[i]);
            }
            return new DefaultCellEditor(combo);
        } else if (fieldNumber == -1) {
            VariableComboBox varcomb = new VariableComboBox();
            return new DefaultCellEditor(varcomb);
        } else {
            return null;
        }

    }

    /**
     * These are static and non-final, resolved once when the class loads, and each new instance
     * copies their current values into choices.
     */
    public static String EXCLUDE_ALL_CHOICE = IAResourceBundle.getValue("Designer.Customizer.TProjInfo.excludeAll");
    public static String EXCLUDE_VALUE_CHOICE = IAResourceBundle.getValue("Designer.Customizer.TProjInfo.excludeValue");
    public static String ENCRYPT_VALUE_CHOICE = IAResourceBundle.getValue("Designer.Customizer.TProjInfo.encryptValue");

    /**
     * Built as each instance is constructed, after the static choice labels have been set.
     */
    private String[] choices = {EXCLUDE_ALL_CHOICE, EXCLUDE_VALUE_CHOICE, ENCRYPT_VALUE_CHOICE};

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue(int index) {
        return value;
    }

    /**
     * The index is ignored, and the argument must be a String or null or the cast throws.
     */
    public void setValue(int index, Object value) {
        this.value = (String) value;
    }

    public int getNumberFields() {
        return 1;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    /**
     * The same label is returned for any index.
     */
    public String getFieldLabel(int index) {
        return fieldLabel;
    }

    public boolean collectionHandlesColumn(int col) {
        return false;
    }

    public Class getFieldClass(int col) {
        return Object.class;
    }

    public Class getKeyClass() {
        return Object.class;
    }
}
