/*
 * Holds one input group's settings in plain fields, named for serialization by
 * getSerializableProperties; getGroupType reduces componentType to three kinds, and getCaption
 * substitutes variables into the stored caption on each read. The components Vector is handed out
 * and taken in as the same object, not a copy. Each caption, label and control font or color has a
 * use-default flag beside it, and the stored value is kept and returned whatever that flag says.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import unnamed.InstallerTheme;

/**
 *  One group of a Get User Input (advanced) panel: a caption over controls
 *  of one kind, one control (or one item of a choice) per GUIComponentData,
 *  each naming the variable it writes.  A mandatory group must be filled
 *  (a text) or have an item chosen before the user goes on.
 */
public class GUIGroupData extends AbstractScriptObject {
    /**
     * Values for componentType; 7 and 8 have no constant here, and getGroupType counts every value
     * outside its cases as a choice.
     */
    public static final int TEXT_FIELD = 0;
    public static final int FILE_CHOOSER = 1;
    public static final int DIRECTORY_CHOOSER = 2;
    public static final int CHECK_BOXES = 3;
    public static final int RADIO_BUTTONS = 4;
    public static final int COMBO_BOX = 5;
    public static final int LIST = 6;
    public static final int PASSWORD_FIELD = 9;

    private String caption = "";
    private int componentType = TEXT_FIELD;
    private Vector components = new Vector();
    private boolean mandatory = false;
    /**
     * 0 is neither 1 nor 2, so by BidiUtil's reading of a bidi option a new group follows the
     * locale's direction.
     */
    private int bidiOption = 0;
    private boolean labelsBeside = false;
    private boolean controlAlignLeft = true;
    private boolean editableTrue = true;
    private int magicFolderId = 0;
    private int additional = 0;
    private boolean subComponentsShouldBeHidden = false;
    private boolean useDefaultCaptionsFontSettings = true;
    private boolean useDefaultCaptionsFontColor = true;
    /**
     * Each Font default is taken from InstallerTheme when the object is built, so a group starts
     * with the theme font of that moment.
     */
    private Font captionsFont = InstallerTheme.getDefaultFont();
    private Color captionsFontColor = Color.black;
    private boolean useDefaultLabelsFontSettings = true;
    private boolean useDefaultLabelsFontColor = true;
    private Font labelsFont = InstallerTheme.getDefaultFont();
    private Color labelsFontColor = Color.black;
    private boolean useDefaultControlsFontSettings = true;
    private boolean useDefaultControlsFontColor = true;
    private boolean useDefaultControlsBackgroundColor = true;
    private Font controlsFont = InstallerTheme.getDefaultFont();
    private Color controlsFontColor = Color.black;
    private Color controlsBackgroundColor = Color.white;

    public static String[] getSerializableProperties() {
        // The three Font fields are not in this list, while their colors and use-default flags
        // are.
        return new String[]{"caption", "componentType", "components", "mandatory", "bidiOption", "labelsBeside", "controlAlignLeft", "editableTrue", "magicFolderId", "additional", "subComponentsShouldBeHidden", "useDefaultCaptionsFontSettings", "useDefaultCaptionsFontColor", "captionsFontColor", "useDefaultLabelsFontSettings", "useDefaultLabelsFontColor", "labelsFontColor", "useDefaultControlsFontSettings", "useDefaultControlsFontColor", "useDefaultControlsBackgroundColor", "controlsFontColor", "controlsBackgroundColor"};
    }

    public String[] getExternalizedProperties() {
        return new String[]{"caption"};
    }

    /**
     *  0 for a text or password field, 1 for a file or folder chooser, 2 for
     *  a choice (check boxes, radio buttons, combo box, list).
     */
    public int getGroupType() {
        // COMBO_BOX (5) falls to the default case and gives 2; PASSWORD_FIELD (9) shares the
        // text-field case and gives 0.
        switch (componentType) {
        case TEXT_FIELD:
        case PASSWORD_FIELD:
            return 0;
        case FILE_CHOOSER:
        case DIRECTORY_CHOOSER:
            return 1;
        default:
            return 2;
        }
    }

    public String getCaption() {
        // Substitution happens on every read, so the stored caption can keep variable references
        // and a changed variable value shows on the next call.
        return VariableManager.getInstance().substitute(caption);
    }

    /**
     * Stores the text as given; substitution is left to getCaption.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        // Any int is accepted without a check against the constants; getGroupType maps an unknown
        // one to 2.
        this.componentType = componentType;
    }

    public Vector getComponents() {
        // The live Vector is returned, so adding or removing entries changes the group itself.
        return components;
    }

    public void setComponents(Vector components) {
        // Stores the given Vector itself, so the caller and the group share it afterwards; null is
        // stored as given.
        this.components = components;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getBidiOption() {
        return bidiOption;
    }

    public void setBidiOption(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    public boolean getLabelsBeside() {
        return labelsBeside;
    }

    public void setLabelsBeside(boolean labelsBeside) {
        this.labelsBeside = labelsBeside;
    }

    public boolean isControlAlignLeft() {
        return controlAlignLeft;
    }

    public void setControlAlignLeft(boolean controlAlignLeft) {
        this.controlAlignLeft = controlAlignLeft;
    }

    public boolean isEditableTrue() {
        return editableTrue;
    }

    public void setEditableTrue(boolean editableTrue) {
        this.editableTrue = editableTrue;
    }

    /**
     * Stored as given and listed for serialization; nothing in this class reads its value.
     */
    public int getMagicFolderId() {
        return magicFolderId;
    }

    public void setMagicFolderId(int magicFolderId) {
        this.magicFolderId = magicFolderId;
    }

    /**
     * Like magicFolderId, only stored and listed for serialization here.
     */
    public int getAdditional() {
        return additional;
    }

    public void setAdditional(int additional) {
        this.additional = additional;
    }

    public boolean isSubComponentsShouldBeHidden() {
        return subComponentsShouldBeHidden;
    }

    public void setSubComponentsShouldBeHidden(boolean subComponentsShouldBeHidden) {
        this.subComponentsShouldBeHidden = subComponentsShouldBeHidden;
    }

    public boolean isUseDefaultCaptionsFontSettings() {
        return useDefaultCaptionsFontSettings;
    }

    public void setUseDefaultCaptionsFontSettings(boolean useDefaultCaptionsFontSettings) {
        this.useDefaultCaptionsFontSettings = useDefaultCaptionsFontSettings;
    }

    public boolean isUseDefaultCaptionsFontColor() {
        return useDefaultCaptionsFontColor;
    }

    public void setUseDefaultCaptionsFontColor(boolean useDefaultCaptionsFontColor) {
        this.useDefaultCaptionsFontColor = useDefaultCaptionsFontColor;
    }

    public Font getCaptionsFont() {
        // Returns the stored font whatever useDefaultCaptionsFontSettings says; this class does
        // not combine the two.
        return captionsFont;
    }

    public void setCaptionsFont(Font captionsFont) {
        // Null is stored as given; the theme default is applied only at construction.
        this.captionsFont = captionsFont;
    }

    public Color getCaptionsFontColor() {
        return captionsFontColor;
    }

    public void setCaptionsFontColor(Color captionsFontColor) {
        this.captionsFontColor = captionsFontColor;
    }

    public boolean isUseDefaultLabelsFontSettings() {
        return useDefaultLabelsFontSettings;
    }

    public void setUseDefaultLabelsFontSettings(boolean useDefaultLabelsFontSettings) {
        this.useDefaultLabelsFontSettings = useDefaultLabelsFontSettings;
    }

    public boolean isUseDefaultLabelsFontColor() {
        return useDefaultLabelsFontColor;
    }

    public void setUseDefaultLabelsFontColor(boolean useDefaultLabelsFontColor) {
        this.useDefaultLabelsFontColor = useDefaultLabelsFontColor;
    }

    public Font getLabelsFont() {
        return labelsFont;
    }

    public void setLabelsFont(Font labelsFont) {
        this.labelsFont = labelsFont;
    }

    public Color getLabelsFontColor() {
        // Black by default, like the other font colors; useDefaultLabelsFontColor is a separate
        // flag, so a set color is kept while the default is in use.
        return labelsFontColor;
    }

    public void setLabelsFontColor(Color labelsFontColor) {
        this.labelsFontColor = labelsFontColor;
    }

    public boolean isUseDefaultControlsFontSettings() {
        return useDefaultControlsFontSettings;
    }

    public void setUseDefaultControlsFontSettings(boolean useDefaultControlsFontSettings) {
        this.useDefaultControlsFontSettings = useDefaultControlsFontSettings;
    }

    public boolean isUseDefaultControlsFontColor() {
        return useDefaultControlsFontColor;
    }

    public void setUseDefaultControlsFontColor(boolean useDefaultControlsFontColor) {
        this.useDefaultControlsFontColor = useDefaultControlsFontColor;
    }

    public boolean isUseDefaultControlsBackgroundColor() {
        return useDefaultControlsBackgroundColor;
    }

    public void setUseDefaultControlsBackgroundColor(boolean useDefaultControlsBackgroundColor) {
        this.useDefaultControlsBackgroundColor = useDefaultControlsBackgroundColor;
    }

    public Font getControlsFont() {
        return controlsFont;
    }

    public void setControlsFont(Font controlsFont) {
        this.controlsFont = controlsFont;
    }

    public Color getControlsFontColor() {
        return controlsFontColor;
    }

    public void setControlsFontColor(Color controlsFontColor) {
        this.controlsFontColor = controlsFontColor;
    }

    public Color getControlsBackgroundColor() {
        // Returned whatever useDefaultControlsBackgroundColor says; the white default stands until
        // setControlsBackgroundColor is called.
        return controlsBackgroundColor;
    }

    public void setControlsBackgroundColor(Color controlsBackgroundColor) {
        this.controlsBackgroundColor = controlsBackgroundColor;
    }
}
