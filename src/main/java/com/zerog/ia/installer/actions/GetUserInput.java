package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

/**
 *  Panel step "Get User Input - Advanced": groups of input controls (text
 *  fields, check boxes, radio buttons, combo boxes, lists, password fields,
 *  file and folder choosers), each control writing the variable it names.
 */
public class GetUserInput extends InstallPanelAction {
    private String prompt = "";
    private Vector guiGroups = new Vector();
    private boolean useNextButtonValidationAdv = false;
    private boolean useFixedHeightPromptAdv = false;

    static {
        ClassInfoManager.registerClassInfo(GetUserInput.class, IAResourceBundle.getValue("Designer.Action.GetUserInput.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "guiGroups", "useNextButtonValidationAdv", "useFixedHeightPromptAdv"};
    }

    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     *  The groups of controls (GUIGroupData), top to bottom.
     */
    public Vector getGuiGroups() {
        return guiGroups;
    }

    public void setGuiGroups(Vector guiGroups) {
        this.guiGroups = guiGroups;
    }

    /**
     *  Whether Next stays disabled while a mandatory field is empty (rather
     *  than Next reporting it).
     */
    public boolean isUseNextButtonValidationAdv() {
        return useNextButtonValidationAdv;
    }

    public void setUseNextButtonValidationAdv(boolean b) {
        useNextButtonValidationAdv = b;
    }

    public boolean isUseFixedHeightPromptAdv() {
        return useFixedHeightPromptAdv;
    }

    public void setUseFixedHeightPromptAdv(boolean b) {
        useFixedHeightPromptAdv = b;
    }
}
