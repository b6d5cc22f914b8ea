/*
 * Console step that holds two texts: a prompt, which starts as the bundle's
 * ImportantNoteActionConsole.stepPrompt, and a message, which starts empty. Both are stored as
 * written and returned with install variables substituted.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: a note the user should read (release notes, readme), with
 *  a prompt above it.
 */
public class ImportantNoteActionConsole extends InstallConsoleAction {
    private String stepPrompt = IAResourceBundle.getValue("ImportantNoteActionConsole.stepPrompt");
    private String messageText = "";

    static {
        ClassInfoManager.registerClassInfo(ImportantNoteActionConsole.class, IAResourceBundle.getValue("Designer.Action.ImportantNoteActionConsole.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepPrompt", "messageText"};
    }

    /**
     * Substitution runs on every read, so a variable changed earlier in the install shows its
     * current value, while the stored text keeps its $...$ markers.
     */
    public String getStepPrompt() {
        return variableManager.substitute(stepPrompt);
    }

    public void setStepPrompt(String s) {
        stepPrompt = s;
    }

    public String getMessageText() {
        return variableManager.substitute(messageText);
    }

    public void setMessageText(String s) {
        messageText = s;
    }
}
