/*
 * Holds one pattern string and its include/exclude state and serves as a row of a keyed table
 * editor: the pattern doubles as the row key, there are no further columns, and the validator
 * methods reject blank keys and flag keys that match after trimming.
 */
package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import unnamed.KeyedDataValidator;
import unnamed.KeyedRecord;

/**
 * One include or exclude pattern of a folder whose files are picked by
 * pattern (a row of the pattern editor): the pattern and whether it
 * includes ("Includes") or excludes ("Excludes") the files it matches.
 */
public class PatternAtom extends AbstractScriptObject implements KeyedRecord, KeyedDataValidator {
    private String pattern = "";
    /**
     * Defaults to "Includes"; the setter accepts any string without checking it against the two
     * expected values.
     */
    private String includeExcludeState = "Includes";

    public static String[] getSerializableProperties() {
        return new String[]{"pattern", "includeExcludeState"};
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getIncludeExcludeState() {
        return includeExcludeState;
    }

    public void setIncludeExcludeState(String includeExcludeState) {
        this.includeExcludeState = includeExcludeState;
    }

    public Object getSpecialCellEditor(int column) {
        return null;
    }

    public String getKey() {
        return pattern;
    }

    /**
     * Writes the same field as setPattern, so editing the key edits the pattern.
     */
    public void setKey(String key) {
        pattern = key;
    }

    public Object getValue(int column) {
        return null;
    }

    public void setValue(int column, Object value) {
    }

    /**
     * Zero extra columns, which is why getValue, setValue, getFieldLabel and the column class
     * methods return placeholders.
     */
    public int getNumberFields() {
        return 0;
    }

    public String getKeyLabel() {
        return IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.pattern");
    }

    public String getFieldLabel(int column) {
        return null;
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

    /** The same pattern twice. */
    public boolean isDuplicate(KeyedRecord data1, KeyedRecord data2) {
        // Trims both keys and compares them case-sensitively, so "*.txt " and "*.txt" are
        // duplicates; a null first key is never a duplicate, nor is a non-null key against a null
        // one.
        return data1.getKey() != null && data1.getKey().trim().equals(data2.getKey() == null ? null : data2.getKey().trim());
    }

    public boolean validates() {
        return true;
    }

    /** A pattern is not empty. */
    public boolean isValid(KeyedRecord data) {
        // A key of only spaces, such as "  ", trims to length 0 and is rejected.
        return data.getKey() != null && data.getKey().trim().length() > 0;
    }
}
