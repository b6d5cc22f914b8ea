/*
 * PropertyData holds a named property value with an optional comment and a bidi option, and
 * presents it as a keyed record whose fields are the value and, unless the bidi option is -1, the
 * bidi reading order. getKey, getPropertyValue, getValue(0) and toString pass the stored text
 * through the shared VariableFacade on every call, while getPropertyName and getRawValue return it
 * as stored. The substituteUnknownVariable flag, negated, is the second argument of each value
 * substitution.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.util.BidiKeyedData;
import com.zerog.util.IAResourceBundle;

import unnamed.KeyedRecord;

public class PropertyData extends BidiKeyedData implements Cloneable, KeyedRecord {
    public String propertyName;
    public String propertyValue;
    public String propertyComment;
    /**
     * Read by getPropertyValue and getValue(0), which pass its negation to
     * VariableFacade.substitute; the key substitution ignores it.
     */
    public boolean substituteUnknownVariable = false;

    private static VariableFacade variableFacade = VariableFacade.getInstance();

    public static String[] getSerializableProperties() {
        return new String[]{"propertyValue", "propertyName", "bidiOption", "substituteUnknownVariable"};
    }

    /**
     * Unlike the serializable list, this one leaves out substituteUnknownVariable; neither list
     * includes propertyComment.
     */
    public String[] getExternalizedProperties() {
        return new String[]{"propertyValue", "propertyName", "bidiOption"};
    }

    public PropertyData() {
        // Chains down to empty name and value, a null comment and bidi option 0.
        this("", "");
    }

    /**
     * Name, value and comment stay null here.
     */
    public PropertyData(int bidiOption) {
        super(bidiOption);
    }

    public PropertyData(String name, String value) {
        this(name, value, null);
    }

    public PropertyData(String name, String value, String comment) {
        this(name, value, comment, 0);
    }

    public PropertyData(String name, String value, String comment, int bidiOption) {
        super(bidiOption);
        propertyName = name;
        propertyValue = value;
        propertyComment = comment;
    }

    /**
     * Copies the raw name, value, comment and bidi option; substituteUnknownVariable is not passed
     * on, so the copy has false.
     */
    public synchronized Object clone() {
        return new PropertyData(new String(propertyName), new String(propertyValue), propertyComment == null ? null : new String(propertyComment), getBidiOption());
    }

    public void setInstaller(Installer installer) {
    }

    /**
     * Only the raw name "lax.version" counts as hidden.
     */
    public boolean hiddenProperty() {
        Object o = null;
        if (getPropertyName().equals("lax.version")) {
            return true;
        }
        return false;
    }

    /**
     * Names and comments are compared raw and values after substitution; two null comments match.
     */
    public boolean equals(PropertyData propertyData) {
        if (this.getPropertyName().equals(propertyData.getPropertyName()) && this.getPropertyValue().equals(propertyData.getPropertyValue()) && (this.getPropertyComment() == null ? propertyData.getPropertyComment() == null : this.getPropertyComment().equals(propertyData.getPropertyComment())) && this.getBidiOption() == propertyData.getBidiOption()) {
            return true;
        }
        return false;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * Compares raw names, so two properties whose names substitute to the same key can still
     * differ here.
     */
    public boolean nameEquals(PropertyData propertyData) {
        return propertyData.getPropertyName().equals(this.getPropertyName());
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        // Substitution runs on every call, so the result follows the current variable values.
        return variableFacade.substitute(this.propertyValue, !this.isSubstituteUnknownVariable());
    }

    public String getRawValue() {
        return this.propertyValue;
    }

    public void setPropertyComment(String propertyComment) {
        this.propertyComment = propertyComment;
    }

    public String getPropertyComment() {
        return this.propertyComment;
    }

    public String getKey() {
        // Uses the one-argument substitute, unaffected by substituteUnknownVariable.
        return variableFacade.substitute(this.propertyName);
    }

    public void setKey(String propertyName) {
        this.propertyName = propertyName;
    }

    public Object getValue(int index) {
        if (index == 0) {
            return variableFacade.substitute(this.propertyValue, !this.isSubstituteUnknownVariable());
        }
        // Any index other than 0 returns the bidi option value.
        return this.getBidiOptionValue();
    }

    public void setValue(int index, Object o) {
        if (index == 0) {
            // Stores the raw text; substitution happens only on read. Indexes other than 0 and 1
            // are ignored.
            this.propertyValue = (String) o;
        }
        if (index == 1) {
            this.setBiDiOptionValue((String) o);
        }
    }

    public int getNumberFields() {
        // A bidi option of -1 hides the reading-order column, leaving only the value field.
        return (this.getBidiOption() == -1) ? 1 : 2;
    }

    public String getKeyLabel() {
        return IAResourceBundle.getValue("Designer.Customizer.variableName");
    }

    public String getFieldLabel(int index) {
        if (index == 0) {
            return IAResourceBundle.getValue("Designer.Customizer.value");
        }
        return IAResourceBundle.getValue("Designer.Customizer.bidiReadingOrder");
    }

    public String toString() {
        // Gives the substituted key and value joined by " : ".
        return this.getKey() + " : " + this.getValue(0);
    }

    public boolean collectionHandlesColumn(int column) {
        return false;
    }

    public Class getFieldClass(int column) {
        return Object.class;
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public boolean isSubstituteUnknownVariable() {
        return this.substituteUnknownVariable;
    }

    public void setSubstituteUnknownVariable(boolean b) {
        this.substituteUnknownVariable = b;
    }
}
