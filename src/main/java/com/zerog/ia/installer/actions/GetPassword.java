/*
 * Holds the settings of a password panel step and builds its panel. getInstallPanel makes a
 * GetPasswordInstallPanel around this action once and keeps the resulting panel in a transient
 * field. The prompt and additional text are returned with variables substituted; the two result
 * variable names are returned as written.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.GetPasswordInstallPanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

import unnamed.CustomPanel;

/**
 *  Panel step that asks for a password.  The MD5 hex digest of the entry is
 *  compared with the project's list of digests (the list holds no password);
 *  the entry and the (1-based) number of the matching digest go to the
 *  variables it names.
 */
public class GetPassword extends InstallPanelAction {
    private String prompt = "";
    private String additionalText = "";
    /**
     * Names of the variables that receive the entry and the digest number; they keep their
     * dollar-sign form and their getters do not substitute them.
     */
    private String passwordEntered = "$USER_PASSWORD$";
    private String matchingPasswordInd = "$MATCHING_PASSWORD_INDEX$";
    private boolean useEchoCharacter = true;
    private char echoCharacter = '*';
    private boolean allowBlankInput = false;
    private boolean validatePassword = true;
    /**
     * Starts empty; setPasswordsList stores the Vector it is given in place of this one rather
     * than copying its contents.
     */
    private Vector passwordsList = new Vector();
    /**
     * Transient, so the panel is not written with the project; it is made on the first call of
     * getInstallPanel.
     */
    private transient CustomPanel installPanel = null;

    static {
        ClassInfoManager.registerClassInfo(GetPassword.class, IAResourceBundle.getValue("Designer.Action.GetPassword.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "additionalText", "passwordEntered", "matchingPasswordInd", "useEchoCharacter",
            "echoCharacter", "allowBlankInput", "validatePassword", "passwordsList"};
    }

    public CustomPanel getInstallPanel() throws Exception {
        if (installPanel == null) {
            // The wrapper is given this action, and only the panel it returns is kept; every later
            // call returns that same panel.
            installPanel = new GetPasswordInstallPanel(this).getPanel();
        }
        return installPanel;
    }

    public String getPrompt() {
        // Substituted on every read, so a prompt built from variables shows their current values.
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

    public boolean getUseEchoCharacter() {
        return useEchoCharacter;
    }

    public void setUseEchoCharacter(boolean b) {
        useEchoCharacter = b;
    }

    public char getEchoCharacter() {
        return echoCharacter;
    }

    public void setEchoCharacter(char c) {
        echoCharacter = c;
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
