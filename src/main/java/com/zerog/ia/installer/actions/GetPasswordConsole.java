package com.zerog.ia.installer.actions;

import java.util.Vector;

/**
 *  Console step that asks for a password.  The MD5 hex digest of the entry is
 *  compared with the project's list of digests (the list holds no password);
 *  the entry and the (1-based) number of the matching digest go to the
 *  variables it names.
 */
public class GetPasswordConsole extends InstallConsoleAction {
    private String prompt = "";
    private String additionalText = "";
    private String passwordEntered = "$USER_PASSWORD$";
    private String matchingPasswordInd = "$MATCHING_PASSWORD_INDEX$";
    private boolean allowBlankInput = false;
    private boolean validatePassword = true;
    private Vector passwordsList = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "additionalText", "passwordEntered", "matchingPasswordInd", "allowBlankInput",
            "validatePassword", "passwordsList"};
    }

    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAdditionalText() {
        return variableManager.substitute(additionalText);
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getPasswordEntered() {
        return passwordEntered;
    }

    public void setPasswordEntered(String passwordEntered) {
        this.passwordEntered = passwordEntered;
    }

    public String getMatchingPasswordInd() {
        return matchingPasswordInd;
    }

    public void setMatchingPasswordInd(String matchingPasswordInd) {
        this.matchingPasswordInd = matchingPasswordInd;
    }

    public boolean getAllowBlankInput() {
        return allowBlankInput;
    }

    public void setAllowBlankInput(boolean b) {
        allowBlankInput = b;
    }

    public boolean getValidatePassword() {
        return validatePassword;
    }

    public void setValidatePassword(boolean b) {
        validatePassword = b;
    }

    /**
     *  The MD5 hex digests of the passwords accepted.
     */
    public Vector getPasswordsList() {
        return passwordsList;
    }

    public void setPasswordsList(Vector passwordsList) {
        this.passwordsList = passwordsList;
    }
}
