/*
 * Holds one row of a keyed table that describes a component choice: a label, a default selection
 * value, a result variable name, a bidi option and sub-groups. getValue, setValue and
 * getFieldLabel reach these fields by the integer column constants, with -1 as the label/key
 * column. The label and default value are stored raw and returned after variable substitution.
 * Validation needs a non-blank variable name, and rows whose trimmed variable names match count as
 * duplicates. Designer-only editors are loaded by reflection; a failure is logged to stderr and
 * yields null.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.BidiKeyedData;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultCellEditor;

import unnamed.ExternalizableProperties;
import unnamed.WindowUtil;
import unnamed.KeyedDataValidator;
import unnamed.KeyedRecord;
import unnamed.SeparatorComboBox;

public class GUIComponentData extends BidiKeyedData implements ExternalizableProperties, Cloneable, KeyedDataValidator
{
    /**
     * Column indexes: -1 is the key column, and 0 to 3 are the fields that getNumberFields counts.
     */
    public static final int LABEL_INDEX = -1;
    public static final int VALUE_INDEX = 0;
    public static final int VARIABLE_INDEX = 1;
    public static final int BIDI_OPTION = 2;
    public static final int SUBCOMPONENTS_INDEX = 3;
    public static final String LABEL_DESCRIPTION;
    public static final String VALUE_DESCRIPTION;
    public static final String VARIABLE_DESCRIPTION;
    public static final String SUBCOMPONENTS_DESCRIPTION;
    /**
     * The three localized choices in the column 0 combo box. Stored default values are compared
     * against these strings.
     */
    public static final String SELECTED;
    public static final String NOT_SELECTED;
    public static final String VARIABLE;
    public static final String BIDI_COLUMN;
    /**
     * Raw texts; getLabel and getDefaultValue apply variable substitution on every read.
     */
    public String labelText;
    public String defaultValueText;
    public String variableName;
    public Vector subGroups;
    private static final VariableFacade variableFacade;
    /**
     * Class-wide count of constructed instances, used to give each new row a distinct result
     * variable name.
     */
    private static int variableCounter;
    private static final String enterVariableMessage;
    /**
     * The combo box from the last getSpecialCellEditor(0) call, used to find the parent frame for
     * the variable dialog. It stays null until that editor exists and, being transient, is not
     * serialized.
     */
    private transient Object parentComponent;
    
    /**
     * Five properties are serialized, while only three (label, default value and sub-groups) are
     * externalized.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "label", "defaultValue", "variableName", "bidiOption", "subGroups" };
    }
    
    @Override
    public String[] getExternalizedProperties() {
        return new String[] { "label", "defaultValue", "subGroups" };
    }
    
    public GUIComponentData() {
        super(0);
        this.labelText = "";
        this.defaultValueText = "";
        this.variableName = "$USER_INPUT_RESULT_0$";
        this.subGroups = new Vector();
        this.parentComponent = null;
        // Replaces the placeholder name with one based on the counter; the third instance built
        // gets $USER_INPUT_RESULT_2$.
        this.variableName = "$USER_INPUT_RESULT_" + GUIComponentData.variableCounter + "$";
        ++GUIComponentData.variableCounter;
    }
    
    public String getLabel() {
        return GUIComponentData.variableFacade.substitute(this.labelText);
    }
    
    public void setLabel(final String labelText) {
        this.labelText = labelText;
    }
    
    public String getDefaultValue() {
        return GUIComponentData.variableFacade.substitute(this.defaultValueText);
    }
    
    /**
     * Resolves the group's magic folder. A blank default value yields just the folder path;
     * otherwise the default value is appended after a file separator, and doubled slashes are
     * collapsed.
     */
    public String getDefaultValueAsPath(final GUIGroupData guiGroupData) {
        final MagicFolder value = MagicFolder.get(guiGroupData.getMagicFolderId());
        if (this.getDefaultValue() == null || this.getDefaultValue().trim().length() == 0) {
            return ZGUtil.removeDoubleSlashes(value.getPath());
        }
        return ZGUtil.removeDoubleSlashes(value.getPath() + File.separator + this.getDefaultValue());
    }
    
    public boolean getDefaultValueAsBoolean() {
        // True when the substituted default matches the "selected" text in the default locale, the
        // English "selected" text, or "true" in any case. Any other value, including a variable
        // name, gives false.
        return this.getDefaultValue().equals(IAResourceBundle.getValue("Designer.Installer.GUIGroupData.selected", IAResourceBundle.getDefaultLocale())) || this.getDefaultValue().equals(IAResourceBundle.getValue("Designer.Installer.GUIGroupData.selected", new Locale("en"))) || "true".equalsIgnoreCase(this.getDefaultValue());
    }
    
    public void setDefaultValue(final String defaultValueText) {
        this.defaultValueText = defaultValueText;
    }
    
    public String getVariableName() {
        return this.variableName;
    }
    
    public void setVariableName(final String variableName) {
        this.variableName = variableName;
    }
    
    /**
     * Dispatches on the column index, and unknown indexes are ignored. Column 0 may open the
     * variable dialog before storing its value.
     */
    @Override
    public void setValue(final int n, Object showVariableNameDialog) {
        switch (n) {
            case -1: {
                this.setLabel((String)showVariableNameDialog);
                break;
            }
            case 0: {
                // Choosing the variable-based entry opens the dialog, and its result replaces the
                // chosen value. A null result, when the dialog fails, leaves the stored default
                // unchanged.
                if (GUIComponentData.VARIABLE.equals(showVariableNameDialog)) {
                    showVariableNameDialog = this.showVariableNameDialog();
                }
                if (showVariableNameDialog != null) {
                    this.setDefaultValue((String)showVariableNameDialog);
                    break;
                }
                break;
            }
            case 1: {
                this.setVariableName((String)showVariableNameDialog);
                break;
            }
            case 2: {
                this.setBiDiOptionValue((String)showVariableNameDialog);
                break;
            }
            case 3: {
                this.setSubGroups((Vector)showVariableNameDialog);
                break;
            }
        }
    }
    
    /**
     * Seeds the dialog with the current default value unless it is blank or one of the two fixed
     * choices; in that case $COMPONENT_SELECTION_VAR$ is used. The text is read after
     * setVisible(true), and a blank answer falls back to the seed. Any Throwable gives null.
     */
    public String showVariableNameDialog() {
        try {
            String defaultValue = this.getDefaultValue();
            if (defaultValue == null || defaultValue.trim().equals("") || defaultValue.equals(GUIComponentData.NOT_SELECTED) || defaultValue.equals(GUIComponentData.SELECTED)) {
                defaultValue = "$COMPONENT_SELECTION_VAR$";
            }
            // the designer dialog is loaded reflectively since it is not available at install time
            final Class<?> forName = Class.forName("com.zerog.ia.designer.gui.DialogAddToList");
            final Constructor<?> constructor = forName.getConstructor(Frame.class, String.class, String.class);
            final Method setTextField = forName.getMethod("setTextField", String.class);
            final Method getText = forName.getMethod("getText", (Class<?>[])new Class[0]);
            final Method setVisible = forName.getMethod("setVisible", Boolean.TYPE);
            // The dialog's parent frame comes from parentComponent, so the column 0 editor should
            // have been created first.
            final Object instance = constructor.newInstance(WindowUtil.getParentFrame((Component)this.parentComponent), IAResourceBundle.getValue("Installer.variableNameForComponent"), GUIComponentData.enterVariableMessage);
            setTextField.invoke(instance, defaultValue);
            setVisible.invoke(instance, new Boolean(true));
            final String s;
            if ((s = (String)getText.invoke(instance, new Object[0])) == null || s.trim().equals("")) {
                return defaultValue;
            }
            return s;
        }
        catch (final Throwable t) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   Note: if you are seeing this during install, nothing was affected!");
            t.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reads a field by column index, returning null for unknown indexes. Reading column 0 has a
     * side effect: an empty substituted default is stored as NOT_SELECTED before it is returned.
     */
    @Override
    public Object getValue(final int n) {
        Object o = null;
        switch (n) {
            case -1: {
                o = this.getLabel();
                break;
            }
            case 0: {
                o = this.getDefaultValue();
                if ("".equals(o)) {
                    this.setDefaultValue(GUIComponentData.NOT_SELECTED);
                    o = this.getDefaultValue();
                    break;
                }
                break;
            }
            case 1: {
                o = this.getVariableName();
                break;
            }
            case 2: {
                o = this.getBidiOptionValue();
                break;
            }
            case 3: {
                o = this.getSubGroups();
                break;
            }
        }
        return o;
    }
    
    /**
     * Returns the header text for a column index, or null for indexes it does not handle.
     */
    @Override
    public String getFieldLabel(final int n) {
        String labelDescription = null;
        switch (n) {
            case -1: {
                labelDescription = GUIComponentData.LABEL_DESCRIPTION;
                break;
            }
            case 0: {
                labelDescription = GUIComponentData.VALUE_DESCRIPTION;
                break;
            }
            case 1: {
                labelDescription = GUIComponentData.VARIABLE_DESCRIPTION;
                break;
            }
            case 2: {
                labelDescription = GUIComponentData.BIDI_COLUMN;
                break;
            }
            case 3: {
                labelDescription = GUIComponentData.SUBCOMPONENTS_DESCRIPTION;
                break;
            }
        }
        return labelDescription;
    }
    
    @Override
    public int getNumberFields() {
        return 4;
    }
    
    /**
     * Column 0 builds a new three-choice combo box on each call and remembers it as
     * parentComponent. Column 3 gets its editor from a static designer method called by
     * reflection, and other columns defer to the superclass. Any failure is logged and gives null.
     */
    @Override
    public Object getSpecialCellEditor(final int n) {
        try {
            if (n == 0) {
                this.parentComponent = new SeparatorComboBox();
                ((SeparatorComboBox)this.parentComponent).addItem(GUIComponentData.SELECTED);
                ((SeparatorComboBox)this.parentComponent).addItem(GUIComponentData.NOT_SELECTED);
                ((SeparatorComboBox)this.parentComponent).addItem(GUIComponentData.VARIABLE);
                return new DefaultCellEditor((SeparatorComboBox)this.parentComponent);
            }
            if (n == 3) {
                return Class.forName("com.zerog.ia.designer.customizers.GUIControlsArea").getMethod("getTableCellSubComponentsEditor", (Class<?>[])new Class[0]).invoke(null, new Object[0]);
            }
            return super.getSpecialCellEditor(n);
        }
        catch (final Throwable t) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   Note: if you are seeing this during install, nothing was affected!");
            t.printStackTrace();
            return null;
        }
    }
    
    @Override
    public int getBidiColumnIndex() {
        // With 4 fields this gives 2, which matches BIDI_OPTION.
        return this.getNumberFields() - 2;
    }
    
    /**
     * The key is the label: setKey stores the raw text, while getKey returns it substituted.
     */
    @Override
    public void setKey(final String s) {
        this.setLabel(s);
    }
    
    @Override
    public String getKey() {
        return this.getLabel();
    }
    
    @Override
    public String getKeyLabel() {
        return GUIComponentData.LABEL_DESCRIPTION;
    }
    
    @Override
    public boolean validates() {
        return true;
    }
    
    @Override
    public boolean isValid(final KeyedRecord data) {
        final String variableName = ((GUIComponentData)data).getVariableName();
        // A row is valid only when its variable name is non-null and not blank.
        return variableName != null && !variableName.trim().equals("");
    }
    
    @Override
    public boolean checksDuplicate() {
        return true;
    }
    
    /**
     * Compares trimmed names, so "$A$ " and "$A$" are duplicates. When the first row's name is
     * null, the result is false.
     */
    @Override
    public boolean isDuplicate(final KeyedRecord data, final KeyedRecord otherData) {
        final String variableName = ((GUIComponentData)data).getVariableName();
        final String variableName2 = ((GUIComponentData)otherData).getVariableName();
        return variableName != null && variableName.trim().equals(variableName2.trim());
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean equals = false;
        if (o instanceof GUIComponentData) {
            final GUIComponentData guiComponentData = (GUIComponentData)o;
            // Equal when both the substituted label and the variable name match.
            equals = (this.getKey().equals(guiComponentData.getKey()) && this.getVariableName().equals(guiComponentData.getVariableName()));
        }
        return equals;
    }
    
    @Override
    public boolean collectionHandlesColumn(final int n) {
        return false;
    }
    
    @Override
    public Class getFieldClass(final int n) {
        return Object.class;
    }
    
    @Override
    public Class getKeyClass() {
        return Object.class;
    }
    
    public Vector getSubGroups() {
        // Returns the stored Vector itself, so changes through it affect this row.
        return this.subGroups;
    }
    
    public void setSubGroups(final Vector subGroups) {
        this.subGroups = subGroups;
    }
    
    static {
        // The column headers and the three choice strings are resolved from the resource bundle
        // once, at class load.
        LABEL_DESCRIPTION = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.label");
        VALUE_DESCRIPTION = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.defaultSelectionValue");
        VARIABLE_DESCRIPTION = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.resultsVariable");
        SUBCOMPONENTS_DESCRIPTION = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.subComponentsColumn");
        SELECTED = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.selected");
        NOT_SELECTED = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.notSelected");
        VARIABLE = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.variableBased");
        BIDI_COLUMN = IAResourceBundle.getValue("Designer.Installer.GUIGroupData.bidiColumn");
        variableFacade = VariableFacade.getInstance();
        GUIComponentData.variableCounter = 0;
        enterVariableMessage = IAResourceBundle.getValue("Designer.Installer.GUIComponentData.enterIAVariable");
    }
}
