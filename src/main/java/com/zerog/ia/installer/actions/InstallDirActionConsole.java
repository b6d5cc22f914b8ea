/*
 * Console step for choosing the install folder, holding three texts: a step title and a prompt
 * that start from the bundle, and extra text that starts empty. Each is stored as written and
 * returned with install variables substituted; none of the shown code reads or sets
 * $USER_INSTALL_DIR$ itself.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: choose the install folder ($USER_INSTALL_DIR$).
 */
public class InstallDirActionConsole extends InstallConsoleAction {
    /**
     * A field separate from the inherited title, which starts empty, so getStepTitle and getTitle
     * can return different text.
     */
    private String stepTitle = IAResourceBundle.getValue("InstallDirActionConsole.title");
    private String prompt = IAResourceBundle.getValue("InstallDirActionConsole.prompt");
    private String additionalText = "";

    static {
        ClassInfoManager.registerClassInfo(InstallDirActionConsole.class, IAResourceBundle.getValue("Designer.Action.InstallDirActionConsole.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepTitle", "prompt", "additionalText"};
    }

    public String getStepTitle() {
        return variableManager.substitute(stepTitle);
    }

    public void setStepTitle(String s) {
        stepTitle = s;
    }

    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String s) {
        prompt = s;
    }

    /**
     * Empty by default, so this returns empty text unless the project supplies some.
     */
    public String getAdditionalText() {
        return variableManager.substitute(additionalText);
    }

    public void setAdditionalText(String s) {
        additionalText = s;
    }
}
