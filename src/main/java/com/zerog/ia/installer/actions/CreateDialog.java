/*
 * Holds the settings of a simple user-input panel step: prompt, input method, result variable, its
 * rows of EntryAtoms, reading order, label placement, and ten look settings. The input-method
 * constants come from the iGetUserInput interface; getApparentInputMethod and isOnOffInputMethod
 * derive what the step shows from the stored method. setEntryAtoms ties each row back to this
 * action, and getSerializableProperties names all sixteen saved properties, six for behavior and
 * ten for look.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.iGetUserInput;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.util.Vector;

/**
 *  Panel step "Get User Input - Simple": one kind of control (text fields,
 *  radio buttons or check boxes) for its rows of EntryAtoms; the results go
 *  to the variable it names.
 */
public class CreateDialog extends InstallPanelAction implements iGetUserInput {
    private String prompt = "";
    /**
     * TEXTFIELD and the other method names are constants of iGetUserInput.
     */
    private String inputMethod = TEXTFIELD;
    private String variableName = "$USER_INPUT_RESULTS$";
    /**
     * Starts empty; rows added through getEntryAtoms get no setAction call, only rows passed to
     * setEntryAtoms do.
     */
    private Vector entryAtoms = new Vector();
    private int bidiOption = 0;
    private boolean labelsBeside = false;

    static {
        ClassInfoManager.registerClassInfo(CreateDialog.class, IAResourceBundle.getValue("Designer.Action.CreateDialog.visualName"), null);
    }

    /**
     * Every name here matches a getter/setter pair below, including the ten look settings declared
     * further down.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "inputMethod", "variableName", "entryAtoms", "bidiOption", "labelsBeside",
                "labelsFont", "labelsFontColor", "labelsUseDefaultFont", "labelsUseDefaultFontColor", "controlsFont", "controlsFontColor",
                "controlsUseDefaultFont", "controlsUseDefaultFontColor", "controlsBackgroundColor", "controlsUseDefaultBackgroundColor"};
    }

    public String getPrompt() {
        // Resolves any $VAR$ in the prompt on each read.
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    public String getApparentInputMethod() {
        // QUESTION is shown as text fields while the stored value stays QUESTION; for example
        // QUESTION gives TEXTFIELD, and SINGLE_CHOICE gives SINGLE_CHOICE.
        return QUESTION.equals(inputMethod) ? TEXTFIELD : inputMethod;
    }

    public boolean isOnOffInputMethod() {
        // True only for SINGLE_CHOICE and MULTIPLE_CHOICE; TEXTFIELD and QUESTION give false.
        return SINGLE_CHOICE.equals(inputMethod) || MULTIPLE_CHOICE.equals(inputMethod);
    }

    public String getVariableName() {
        // Returns the variable's name as stored, not its value.
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public Vector getEntryAtoms() {
        return entryAtoms;
    }

    public void setEntryAtoms(Vector entryAtoms) {
        // Keeps the caller's Vector itself, not a copy, so later changes to it show here.
        this.entryAtoms = entryAtoms;
        // Each element must be an EntryAtom or the cast throws ClassCastException, and the Vector
        // must not be null, since size() is called after the field is set.
        for (int i = 0; i < entryAtoms.size(); i++) {
            ((EntryAtom) entryAtoms.elementAt(i)).setAction(this);
        }
    }

    /**
     *  The reading order of the rows' controls (see BidiKeyedData).
     */
    public int getBidiOption() {
        // Defaults to 0; the number is passed on as it stands, with no range check here.
        return bidiOption;
    }

    public void setBidiOption(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    public boolean isLabelsBeside() {
        return labelsBeside;
    }

    public void setLabelsBeside(boolean b) {
        labelsBeside = b;
    }

    // ---------------------------------------------------------------- the look the designer gives the step

    // fonts as Font.decode reads them (name-STYLE-size); each setting is used unless its "use default" is set
    private String labelsFont = "SansSerif-PLAIN-12";
    private Color labelsFontColor = Color.black;
    private boolean labelsUseDefaultFont = true;
    private boolean labelsUseDefaultFontColor = true;
    private String controlsFont = "SansSerif-PLAIN-12";
    private Color controlsFontColor = Color.black;
    private boolean controlsUseDefaultFont = true;
    private boolean controlsUseDefaultFontColor = true;
    /**
     * White is only the background used once controlsUseDefaultBackgroundColor is cleared.
     */
    private Color controlsBackgroundColor = Color.white;
    private boolean controlsUseDefaultBackgroundColor = true;

    public String getLabelsFont() {
        return labelsFont;
    }

    public void setLabelsFont(String v) {
        labelsFont = v;
    }

    public Color getLabelsFontColor() {
        return labelsFontColor;
    }

    public void setLabelsFontColor(Color v) {
        labelsFontColor = v;
    }

    public boolean isLabelsUseDefaultFont() {
        return labelsUseDefaultFont;
    }

    public void setLabelsUseDefaultFont(boolean v) {
        labelsUseDefaultFont = v;
    }

    public boolean isLabelsUseDefaultFontColor() {
        return labelsUseDefaultFontColor;
    }

    public void setLabelsUseDefaultFontColor(boolean v) {
        labelsUseDefaultFontColor = v;
    }

    public String getControlsFont() {
        return controlsFont;
    }

    public void setControlsFont(String v) {
        controlsFont = v;
    }

    public Color getControlsFontColor() {
        return controlsFontColor;
    }

    public void setControlsFontColor(Color v) {
        controlsFontColor = v;
    }

    public boolean isControlsUseDefaultFont() {
        return controlsUseDefaultFont;
    }

    public void setControlsUseDefaultFont(boolean v) {
        controlsUseDefaultFont = v;
    }

    public boolean isControlsUseDefaultFontColor() {
        return controlsUseDefaultFontColor;
    }

    public void setControlsUseDefaultFontColor(boolean v) {
        controlsUseDefaultFontColor = v;
    }

    public Color getControlsBackgroundColor() {
        return controlsBackgroundColor;
    }

    public void setControlsBackgroundColor(Color v) {
        controlsBackgroundColor = v;
    }

    public boolean isControlsUseDefaultBackgroundColor() {
        return controlsUseDefaultBackgroundColor;
    }

    public void setControlsUseDefaultBackgroundColor(boolean v) {
        controlsUseDefaultBackgroundColor = v;
    }
}
