/*
 * Holds the text of a console message step; it is empty by default and its variables are
 * substituted each time getMessage is called.
 */
package com.zerog.ia.installer.actions;

/**
 *  Console step that shows a message.
 */
public class DisplayMessageConsole extends InstallConsoleAction {
    private String message = "";

    public static String[] getSerializableProperties() {
        return new String[]{"message"};
    }

    public String getMessage() {
        return variableManager.substitute(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
