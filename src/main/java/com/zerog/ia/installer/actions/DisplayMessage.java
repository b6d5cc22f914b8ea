/*
 * Holds the settings of a message panel: the message text, empty by default and substituted on
 * every read, and whether Cancel stays enabled, true by default.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step that shows a message.
 */
public class DisplayMessage extends InstallPanelAction {
    private String message = "";
    private boolean exitButtonEnabled = true;

    static {
        ClassInfoManager.registerClassInfo(DisplayMessage.class, IAResourceBundle.getValue("Designer.Action.DisplayMessage.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"message", "exitButtonEnabled"};
    }

    public String getMessage() {
        // The stored text keeps its variable references; each call fills them with the values
        // current at that moment.
        return variableManager.substitute(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *  Whether Cancel stays enabled while the panel shows.
     */
    public boolean isExitButtonEnabled() {
        return exitButtonEnabled;
    }

    public void setExitButtonEnabled(boolean b) {
        exitButtonEnabled = b;
    }
}
