package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: the folder of the product's links on Unix ($USER_SHORTCUTS$):
 *  the default one, the user's home, one of his own, or none.
 */
public class ShortcutLocActionConsole extends InstallConsoleAction {
    private String unixTitle = "";
    private String unixPrompt = "";

    static {
        ClassInfoManager.registerClassInfo(ShortcutLocActionConsole.class, IAResourceBundle.getValue("Designer.Action.ShortcutLocActionConsole.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"unixTitle", "unixPrompt"};
    }

    /** The step's title on Unix (the installer's own when empty). */
    public String getUnixTitle() {
        return variableManager.substitute(unixTitle);
    }

    public void setUnixTitle(String s) {
        unixTitle = s;
    }

    public String getUnixPrompt() {
        return variableManager.substitute(unixPrompt);
    }

    public void setUnixPrompt(String s) {
        unixPrompt = s;
    }
}
