/*
 * Holds one row of a user-input list: a label that serves as the key, plus a default that is
 * either free text or an on/off state. Table code reads and writes the row through getValue and
 * setValue by column index. Column 0 is the default, and when bidiOption is not -1 a second column
 * holds the bidi option. For on/off input methods the default has three forms: a stored selected
 * flag, a variable named in booleanVariableField, or an older form where defaultValue itself
 * resolves to "true" or "false". Labels and defaults are stored raw and run through
 * VariableManager substitution each time they are read.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.util.BidiKeyedData;
import com.zerog.util.IAResourceBundle;

import javax.swing.DefaultCellEditor;

import unnamed.WindowUtil;
import unnamed.KeyedRecord;
import unnamed.SeparatorComboBox;

/**
 * A class which pairs an action from the design time package with a label.
 * Used to add entries to an appropriate dialog list.
 * 
 */

public class EntryAtom extends BidiKeyedData implements KeyedRecord {
    public static final String NULL_STR = "";
    public static final String DOUBLE_QUOTE = "\"";
    public boolean defaultSelected = false;
    public String defaultValue = NULL_STR;
    public String label = NULL_STR;

    public static String[] getSerializableProperties() {
        return new String[] { "defaultValue", "defaultSelected", "action", "label", "isBooleanWithVariable",
                "booleanVariableField", "bidiOption" };
    }

    /**
     * When action is null, or is neither a question nor a text field, only the label is listed.
     */
    public String[] getExternalizedProperties() {
        if (action != null
                && (iGetUserInput.QUESTION.equals(action.getInputMethod()) || iGetUserInput.TEXTFIELD.equals(action
                        .getInputMethod()))) {
            return new String[] { "label", "defaultValue" };
        } else {
            return new String[] { "label" };
        }
    }

    /**
     * Assumes action is set. For on/off methods this returns the variable name, or the localized
     * selected or not-selected text; for other methods it returns the substituted default.
     */
    public String getDefaultString() {
        String returnString;

        if (action.isOnOffInputMethod()) {
            if (getIsBooleanWithVariable()) {
                returnString = getBooleanVariableField();
            } else if (getDefaultSelected()) {
                returnString = selectedText;
            } else {
                returnString = notSelectedText;
            }
        } else {
            returnString = getDefaultValue();
        }
        return returnString;
    }

    /**
     * These labels are loaded once, when the class initializes. setValue recognizes a choice by
     * comparing it against these same strings, so the combo box items must come from onOffOptions.
     */
    private static final String selectedText = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.selected");
    private static final String notSelectedText = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.notSelected");
    private static final String setVariableText = IAResourceBundle.getValue("Installer.EntryAtom.setVariable");
    private static String[] onOffOptions = { selectedText, notSelectedText, setVariableText };
    private static final String enterVariableNamePrompt = IAResourceBundle.getValue("Installer.EntryAtom.enterVariableName");

    private iGetUserInput action = null;
    /**
     * Holds the combo box most recently built by getSpecialCellEditor, so
     * showVariableSettingDialog can find a parent frame for its dialog.
     */
    private Object onOffEditor = null;

    private boolean isBooleanWithVariable = false;
    private String booleanVariableField;

    public EntryAtom() {
        this(0);
    }

    public EntryAtom(int bidiOption) {
        super(bidiOption);
    }

    /**
     * Two atoms are equal when their substituted labels match, because getKey returns getLabel().
     */
    public boolean equals(Object obj) {
        if (obj instanceof EntryAtom) {
            return getKey().equals(((KeyedRecord) obj).getKey());
        } else {
            return super.equals(obj);
        }
    }

    public String getVisualNameSelf() {
        return toString();
    }

    public void setAction(iGetUserInput action) {
        this.action = action;
    }

    public void setAction(CreateDialog action) {
        this.action = action;
    }

    public iGetUserInput getAction() {
        return this.action;
    }

    public String getDefaultValue() {
        return VariableManager.getInstance().substitute(defaultValue);
    }

    public void setDefaultValue(String val) {
        defaultValue = val;
    }

    /**
     * When a boolean is coded in the value, the stored flag is ignored and the variable is
     * resolved instead. For example, if booleanVariableField is "$X$" and X substitutes to "true",
     * this returns true whatever defaultSelected holds.
     */
    public boolean getDefaultSelected() {
        if (isBooleanCodeInValue()) {
            return isCodedBooleanTrue();
        } else {
            return defaultSelected;
        }
    }

    public void setDefaultSelected(boolean b) {
        defaultSelected = b;
    }

    public void setLabel(String l) {
        label = l;
    }

    public String getLabel() {
        return VariableManager.getInstance().substitute(label);
    }

    public String getUnquotedLabel() {
        return stripQuotes(getLabel().trim());
    }

    /**
     * Trims the input, then drops at most one leading and one trailing double quote. For example,
     * ` "Yes" ` becomes `Yes`. A null input is returned as null, and an empty input is returned as
     * it is.
     */
    public static String stripQuotes(String label) {
        if (label != null) {
            label = label.trim();
            if (!label.equals(NULL_STR)) {
                // remove initial "
                if (label.charAt(0) == DOUBLE_QUOTE.charAt(0)) {
                    label = label.substring(1, label.length());
                }

                // remove final "
                if (label.charAt(label.length() - 1) == DOUBLE_QUOTE.charAt(0)) {
                    label = label.substring(0, label.length() - 1);
                }

            }
        }
        return label;
    }

    /**
     * Uses the raw label here rather than the substituted one, and returns an empty string until
     * an action is set.
     */
    public String toString() {
        if (action == null)
            return "";
        return ("Label: " + label + ", Default Value:" + getDefaultString());
    }

    /**
     * For on/off methods, column 0 gets a new combo box on every call, holding the three
     * onOffOptions in order.
     */
    public Object getSpecialCellEditor(int i) {
        if (i == 0 && action.isOnOffInputMethod()) {
            onOffEditor = new SeparatorComboBox();
            for (int j = 0; j < onOffOptions.length; j++) {
                ((SeparatorComboBox) onOffEditor).addItem(onOffOptions[j]);
            }
            return new DefaultCellEditor((SeparatorComboBox) onOffEditor);
        } else {
            return super.getSpecialCellEditor(i);
        }
    }

    public boolean collectionHandlesColumn(int col) {
        return false;
    }

    /**
     * Uniquely identifies the item.
     */
    public String getKey() {
        // The key is the label after substitution, while setKey stores its argument raw. A key
        // read back may therefore differ from the one that was set.
        return getLabel();
    }

    /**
     * Given a unique key that identifies the item, set that value.
     */
    public void setKey(String key) {
        setLabel(key);
    }

    public Class getFieldClass(int which) {
        return Object.class;
    }

    public Class getKeyClass() {
        return Object.class;
    }

    public boolean getIsBooleanWithVariable() {
        return isBooleanWithVariable;
    }

    public void setIsBooleanWithVariable(boolean condition) {
        isBooleanWithVariable = condition;
    }

    public String getBooleanVariableField() {
        return booleanVariableField;
    }

    public void setBooleanVariableField(String var) {
        booleanVariableField = var;
    }

    /**
     * For the given field, return an appropriate value.
     */
    public Object getValue(int colIndex) {
        // The bidi column is checked first. Every other index falls through to the default, so the
        // index itself is not otherwise examined.
        if (getBidiOption() != -1 && colIndex == getNumberFields() - 1) {
            return getBidiOptionValue();
        } else if (action.isOnOffInputMethod()) {
            if (getIsBooleanWithVariable()) {
                return getBooleanVariableField();
            } else if (getDefaultSelected()) {
                return selectedText;
            } else {
                return notSelectedText;
            }
        } else {
            return getDefaultValue();
        }
    }

    /**
     * The designer dialog class is loaded and driven by reflection, so this class has no
     * compile-time link to it. The text field is prefilled with the current variable, or with
     * $COMPONENT_SELECTION_VAR$ when that is null or blank.
     */
    public void showVariableSettingDialog() {
        try {
            String dialogTextFieldText = getBooleanVariableField();
            if (dialogTextFieldText == null || dialogTextFieldText.trim().equals("")) {
                dialogTextFieldText = "$COMPONENT_SELECTION_VAR$";
            }
            String userText = null;
            Class dialogClass = Class.forName("com.zerog.ia.designer.gui.DialogAddToList");
            java.lang.Class[] argClasses = { java.awt.Frame.class, java.lang.String.class, java.lang.String.class };
            java.lang.reflect.Constructor constructor = dialogClass.getConstructor(argClasses);
            java.lang.Class[] setTextArgClasses = new java.lang.Class[1];
            setTextArgClasses[0] = java.lang.String.class;
            java.lang.reflect.Method setTextMethod = dialogClass.getMethod("setTextField", setTextArgClasses);
            java.lang.Class[] noargs = new java.lang.Class[0];
            java.lang.reflect.Method getTextMethod = dialogClass.getMethod("getText", noargs);
            java.lang.reflect.Method setVisibleMethod = dialogClass.getMethod("setVisible", java.lang.Boolean.TYPE);
            java.lang.Object[] arguments = {
                    WindowUtil.getParentFrame((java.awt.Component) onOffEditor),
                    IAResourceBundle.getValue("Installer.variableNameForComponent"), enterVariableNamePrompt };
            java.lang.Object diag = constructor.newInstance(arguments);
            Object[] setTextArgs = new Object[1];
            setTextArgs[0] = dialogTextFieldText;
            setTextMethod.invoke(diag, setTextArgs);

            Object[] blank = new Object[0];

            Object[] boolArg = new Object[1];
            boolArg[0] = new Boolean(true);
            setVisibleMethod.invoke(diag, boolArg);
            // The text is read only after setVisible(true) returns.
            userText = (String) getTextMethod.invoke(diag, blank);

            // A null or blank result keeps the prefilled name, so a cancelled dialog still leaves
            // a variable name in place.
            if (userText == null || userText.trim().equals("")) { //was a cancel
                setBooleanVariableField(dialogTextFieldText);
            } else { //was a normal inpput
                setBooleanVariableField(userText);
            }

        } catch (Throwable t) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   Note: if you are seeing this during install, nothing was affected!");
            t.printStackTrace();
        }
    }

    /**
     * For the given field, set an appropriate value.
     */
    public void setValue(int colIndex, Object o) {
        // For on/off methods, o is matched against the three localized labels. Any other string
        // counts as a variable name the user typed; for example, "$MY_VAR$" sets
        // booleanVariableField to "$MY_VAR$" and switches on variable mode. For other methods,
        // variable mode is cleared and the raw string becomes the default.
        if (getBidiOption() != -1 && colIndex == getNumberFields() - 1) {
            setBiDiOptionValue((String) o);
        } else if (action.isOnOffInputMethod()) {

            if (setVariableText.equals(o)) { //set a variable
                setIsBooleanWithVariable(true);
                showVariableSettingDialog();
            } else if (selectedText.equals(o)) { //set true
                setIsBooleanWithVariable(false);
                setDefaultSelected(true);
            } else if (notSelectedText.equals(o)) { //set false
                setIsBooleanWithVariable(false);
                setDefaultSelected(false);
            } else { //the user has edited the existing variable, in a not null sort of way
                setBooleanVariableField((String) o);
                setIsBooleanWithVariable(true);
            }
        } else {
            setIsBooleanWithVariable(false);
            setDefaultValue((String) o);
        }
    }

    /**
     * Return the number of fields in your KeyedData set.
     */
    public int getNumberFields() {
        // Returns 1 when bidiOption is -1 (only the default column) and 2 otherwise (default plus
        // bidi).
        return getBidiOption() == -1 ? 1 : 2;
    }

    /**
     * Returns the label for the key column.
     */
    public String getKeyLabel() {
        return IAResourceBundle.getValue("Designer.Customizer.label");
    }

    /**
     * Returns the label for the given column.
     */
    public String getFieldLabel(int i) {
        String fieldLabel;

        // Column 0 is the default. Every other index is labeled as the bidi column, whose wording
        // depends on whether the apparent input method is a text field.
        if (i == 0) {
            fieldLabel = IAResourceBundle.getValue("Designer.Customizer.defaultValue");
        } else {
            if (action != null && action.getApparentInputMethod().equalsIgnoreCase(iGetUserInput.TEXTFIELD)) {
                fieldLabel = IAResourceBundle.getValue("Designer.Customizer.bidiOrientationColumn");
            } else {
                fieldLabel = IAResourceBundle.getValue("Designer.Customizer.AInstallSummary.bidiReadingOrder");
            }
        }
        return fieldLabel;
    }

    public void setInstaller(Installer installer) {

    }



    /**
     * true for any of:
     * 1.Boolean With Variable is set true,
     * 2. Old style variable boolean is set to.
     */
    public boolean isCodedBooleanTrue() {
        // Variable mode is checked before the old style. Both compare the substituted text exactly
        // and case-sensitively with "true", so "TRUE" yields false.
        if (getIsBooleanWithVariable()) {
            return VariableManager.getInstance().substitute(getBooleanVariableField()).equals("true");
        } else if (isOldStyleBooleanCodeInValue()) {
            return VariableManager.getInstance().substitute(defaultValue).equals("true");
        } else {

            return false;
        }
    }

    /**
     * If
     * 1.Boolean With Variable is set true,
     * or 
     * 2. Old style variable boolean
     * then return true.
     */

    public boolean isBooleanCodeInValue() {
        return (getIsBooleanWithVariable() || isOldStyleBooleanCodeInValue());
    }

    /**
     * Requires at least two '$' characters, since the first and last index must differ, and the
     * substituted value must be exactly "true" or "false". For example, "$FLAG$" that resolves to
     * "false" qualifies, so getDefaultSelected returns false. "$5" has one '$' and does not
     * qualify.
     */
    public boolean isOldStyleBooleanCodeInValue() {
        VariableManager vm = VariableManager.getInstance();
        return defaultValue != null && defaultValue.indexOf("$") != -1 && defaultValue.indexOf("$") != defaultValue.lastIndexOf("$")
                && (vm.substitute(defaultValue).equals("true") || vm.substitute(defaultValue).equals("false"));
    }

}
