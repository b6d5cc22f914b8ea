/*
 * Holds one product property of a virtual appliance as a table row: a key plus five text columns
 * addressed by the column constants, which also index FIELD_KEYS to build each column's resource
 * label. The table reads columns through getValue(int), which turns the type and user-configurable
 * text into enum constants, and writes them through setValue(int, Object), which stores the
 * object's text. isValid flags rows whose key is empty or only spaces, and isDuplicate flags rows
 * whose keys are equal.
 */
package com.mirebex.ia.vapp.datastructures;

import com.mirebex.ia.vapp.datastructures.enums.ProductPropertyType;
import com.mirebex.ia.vapp.datastructures.enums.ProductPropertyUserConfigurable;
import com.zerog.ia.designer.gui.TableCellEditorCombobox;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import unnamed.KeyedDataValidator;
import unnamed.KeyedRecord;

/**
 * A product property of a virtual appliance (a property of its OVF product
 * section): its key, type, default value, whether the user may set it when
 * the appliance is deployed, its label and its description.  Keys are
 * unique and not empty.
 */
public class ProductInformationProperty extends AbstractScriptObject implements KeyedRecord, KeyedDataValidator {
    /**
     * Column indexes; they must stay 0 to 4 in this order, since FIELD_KEYS is indexed by them and
     * getNumberFields reports its length, 5.
     */
    public static final int TYPE = 0;
    public static final int VALUE = 1;
    public static final int USER_CONFIGURABLE = 2;
    public static final int LABEL = 3;
    public static final int DESCRIPTION = 4;

    /**
     * Resource-key suffixes per column: getFieldLabel(LABEL) looks up
     * "Designer.Customizer.VappProductProperties.label".
     */
    private static final String[] FIELD_KEYS = {"type", "value", "userConfigurable", "label", "description"};

    private String key = "";
    /**
     * Every field holds text; a new property starts as type "string" and not user-configurable
     * ("false"), with all else empty.
     */
    private String type = ProductPropertyType.string.getDisplayString();
    private String value = "";
    private String userConfigurable = ProductPropertyUserConfigurable.NO.getDisplayString();
    private String label = "";
    private String description = "";

    /**
     * The key first, then the columns in column order; each name matches a getter and setter pair
     * below.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"key", "type", "value", "userConfigurable", "label", "description"};
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUserConfigurable() {
        return userConfigurable;
    }

    public void setUserConfigurable(String userConfigurable) {
        this.userConfigurable = userConfigurable;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The type and user-configurable columns are chosen from their lists. */
    public Object getSpecialCellEditor(int column) {
        if (column == TYPE) {
            return new TableCellEditorCombobox();
        }
        if (column == USER_CONFIGURABLE) {
            return new TableCellEditorCombobox(true);
        }
        return null;
    }

    public Object getValue(int column) {
        switch (column) {
            case TYPE:
                // Text no constant shows gives null, since fromDisplayString finds no match;
                // "boolean" gives ProductPropertyType.bool.
                return ProductPropertyType.fromDisplayString(type);
            case VALUE:
                return value;
            case USER_CONFIGURABLE:
                return ProductPropertyUserConfigurable.fromDisplayString(userConfigurable);
            case LABEL:
                return label;
            // DESCRIPTION and any index outside the constants both land here.
            default:
                return description;
        }
    }

    // a column left as it was (a list closed without a choice) gives no value
    public void setValue(int column, Object o) {
        if (o == null) {
            return;
        }
        // Enum constants' toString returns their display text, so a round trip keeps the text:
        // bool is stored back as "boolean".
        String s = o.toString();
        switch (column) {
            case TYPE:
                type = s;
                break;
            case VALUE:
                value = s;
                break;
            case USER_CONFIGURABLE:
                userConfigurable = s;
                break;
            case LABEL:
                label = s;
                break;
            // As in getValue, any unknown column writes the description.
            default:
                description = s;
        }
    }

    public int getNumberFields() {
        return FIELD_KEYS.length;
    }

    public String getKeyLabel() {
        return IAResourceBundle.getValue("Designer.Customizer.VappProductProperties.key");
    }

    public String getFieldLabel(int column) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return IAResourceBundle.getValue("Designer.Customizer.VappProductProperties." + FIELD_KEYS[column]);
    }

    public boolean collectionHandlesColumn(int column) {
        return false;
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public Class getFieldClass(int column) {
        return Object.class;
    }

    public boolean checksDuplicate() {
        return true;
    }

    /** Two properties with the same key. */
    public boolean isDuplicate(KeyedRecord data1, KeyedRecord data2) {
        // Exact, case-sensitive comparison: keys "host" and "Host" are not duplicates, and a null
        // first key never counts as one.
        return data1.getKey() != null && data1.getKey().equals(data2.getKey());
    }

    public boolean validates() {
        return true;
    }

    /** A property has a key. */
    public boolean isValid(KeyedRecord data) {
        // Trimming makes a key such as "  " invalid.
        return data.getKey() != null && data.getKey().trim().length() > 0;
    }
}
