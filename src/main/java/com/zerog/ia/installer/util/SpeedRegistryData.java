package com.zerog.ia.installer.util;

import com.zerog.ia.designer.gui.TextAreaTableCellEditor;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import javax.swing.DefaultCellEditor;

import unnamed.SeparatorComboBox;
import unnamed.KeyedRecord;
import unnamed.KeyedDataValidator;

/**
 * This class stores the registry information recorded using the Speed Registry Recorder
 */
public class SpeedRegistryData extends AbstractScriptObject
        implements KeyedRecord, KeyedDataValidator {

    // index enumerations
    public final static int KEY_PATH_INDEX = -1;
    public final static int VALUE_NAME_INDEX = 0;
    public final static int DATA_TYPE_INDEX = 1;
    public final static int DATA_INDEX = 2;

    // field labels
    public static final String KEY_PATH_DESCRIPTION =
            IAResourceBundle.getValue("Designer.Customizer.SpeedRegistryData.registryKey");
    public static final String VALUE_NAME_DESCRIPTION =
            IAResourceBundle.getValue("Designer.Customizer.SpeedRegistryData.valueName");
    public static final String DATA_TYPE_DESCRIPTION =
            IAResourceBundle.getValue("Designer.Customizer.SpeedRegistryData.dataType");
    public static final String DATA_DESCRIPTION =
            IAResourceBundle.getValue("Designer.Customizer.SpeedRegistryData.data");

    // separator used in the visual name
    public static final String DELIMITER = "|";

    // Field descriptions
    public static final String[] dataTypeDescriptionStrings = {
            "STRING", "DWORD", "BINARY"
    };
    public String keyPath = "HKEY_";
    public String valueName;
    public String dataType = "STRING";
    public String data;


    public static String[] getSerializableProperties() {
        return new String[]{"keyPath", "valueName", "dataType", "data"};
    }

    public String getVisualNameSelf() {
        return getKeyPath() + DELIMITER + getValueName() + DELIMITER + getDataType();
    }

    /**
     * Get the keyPath of this object
     */
    public String getKeyPath() {
        return keyPath;
    }


    /**
     * Set the keyPath of this object
     */
    public void setKeyPath(String newKeyPath) {
        keyPath = newKeyPath;
    }


    /**
     * Get the valueName of this object
     */
    public String getValueName() {
        return valueName;
    }


    /**
     * Set the valueName of this object
     */
    public void setValueName(String newValueName) {
        valueName = newValueName;
    }


    /**
     * Get the dataType of this object
     */
    public String getDataType() {
        return dataType;
    }


    /**
     * Set the dataType of this object
     */
    public void setDataType(String newDataType) {
        dataType = newDataType;
    }


    /**
     * Get the data value of this object
     */
    public String getData() {
        return data;
    }


    /**
     * Set the data value of this object
     */
    public void setData(String newData) {
        data = newData;
    }

    /**
     * Need to tell the advanced table to make the column editor a JComboBox
     */
    public Object getSpecialCellEditor(int columnIndex) {
        if (columnIndex == DATA_TYPE_INDEX) {
            SeparatorComboBox combo = new SeparatorComboBox();
            for (int i = 0; i < dataTypeDescriptionStrings.length; i++) {
                combo.addItem(dataTypeDescriptionStrings[i]);
            }
            return new DefaultCellEditor(combo);
        }
        if (columnIndex == KEY_PATH_INDEX || columnIndex == DATA_INDEX) {
            return new TextAreaTableCellEditor();
        }
        return null;
    }

    public String getKey() {
        return getKeyPath();
    }

    public void setKey(String newKeyPath) {
        setKeyPath(newKeyPath);
    }

    public Object getValue(int index) {
        String returnValue = null;

        switch (index) {
            case VALUE_NAME_INDEX:
                returnValue = getValueName();
                break;
            case DATA_TYPE_INDEX:
                returnValue = getDataType();
                break;
            case DATA_INDEX:
                returnValue = getData();
                break;
        }
        return returnValue;
    }


    public void setValue(int index, Object value) {
        switch (index) {
            case VALUE_NAME_INDEX:
                setValueName((String) value);
                break;
            case DATA_TYPE_INDEX:
                setDataType((String) value);
                break;
            case DATA_INDEX:
                setData((String) value);
        }
    }


    public int getNumberFields() {
        return 3;
    }

    public String getKeyLabel() {
        return KEY_PATH_DESCRIPTION;
    }

    public String getFieldLabel(int index) {
        String returnValue = null;

        switch (index) {
            case VALUE_NAME_INDEX:
                returnValue = VALUE_NAME_DESCRIPTION;
                break;
            case DATA_TYPE_INDEX:
                returnValue = DATA_TYPE_DESCRIPTION;
                break;
            case DATA_INDEX:
                returnValue = DATA_DESCRIPTION;
                break;
        }
        return returnValue;
    }

    public boolean checksDuplicate() {
        return true;
    }

    /**
     * Two entries are duplicates if they have the same keys and value names,
     * ignoring case.
     * @param data1 KeyedData
     * @param data2 KeyedData
     * @return boolean
     */
    public boolean isDuplicate(KeyedRecord data1, KeyedRecord data2) {
        if (((data1.getValue(0) == null && data2.getValue(0) == null)
                || (data1.getValue(0) != null && ((String) data1.getValue(0)).equalsIgnoreCase((String) data2.getValue(0)))) &&
                ((data1.getKey() == null && data2.getKey() == null)
                        || (data1.getKey() != null && data1.getKey().equalsIgnoreCase(data2.getKey())))) {
            return true;
        }
        return false;
    }

    /**
     * @return true because this class can check if things are valid
     */
    public boolean validates() {
        return true;
    }

    /**
     * An entry is valid if its key is neither null nor empty.
     */
    public boolean isValid(KeyedRecord data) {
        // Valid if the data has a non empty or null key.
        if (data.getKey() != null && !data.getKey().equals("")) {
            return true;
        }
        return false;
    }

    public int compareTo(SpeedRegistryData a) {
        int value = this.getKeyPath().compareTo(a.getKeyPath());
        return value;
    }


    public boolean equals(SpeedRegistryData obj) {
        if (obj == null) return false;
        return (((getKey() == null && obj.getKey() == null) ||
                (getKey() != null && getKey().equals(obj.getKey()))) &&
                ((getValueName() == null && obj.getValueName() == null) ||
                        (getValueName() != null && getValueName().equals(obj.getValueName()))));
    }

    public boolean equals(Object obj) {
        if (obj instanceof SpeedRegistryData) {
            return equals((SpeedRegistryData) obj);
        }
        return false;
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
