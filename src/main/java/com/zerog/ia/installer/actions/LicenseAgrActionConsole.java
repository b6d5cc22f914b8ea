package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: the licence agreement, which the user accepts or refuses
 *  (refusing twice ends the install).
 */
public class LicenseAgrActionConsole extends InstallConsoleAction {
    private String stepPrompt = IAResourceBundle.getValue("LicenseAgrActionConsole.stepPrompt");
    private String messageText = "";
    private boolean forceScroll = false;

    static {
        ClassInfoManager.registerClassInfo(LicenseAgrActionConsole.class, IAResourceBundle.getValue("Designer.Action.LicenseAgrActionConsole.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepPrompt", "messageText", "forceScroll"};
    }

    public String getStepPrompt() {
        return variableManager.substitute(stepPrompt);
    }

    public void setStepPrompt(String s) {
        stepPrompt = s;
    }

    /**
     *  The text of the licence.
     */
    public String getMessageText() {
        return variableManager.substitute(messageText);
    }

    public void setMessageText(String s) {
        messageText = s;
    }

    /**
     *  Whether the licence is shown a page at a time, Enter going on.
     */
    public boolean getForceScroll() {
        return forceScroll;
    }

    public void setForceScroll(boolean b) {
        forceScroll = b;
    }
}
