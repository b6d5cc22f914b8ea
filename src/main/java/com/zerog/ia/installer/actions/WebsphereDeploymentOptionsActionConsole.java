/*
 * Holds the same WebSphere deployment settings as the panel step, but for console mode and without
 * the prompt. These are the associated server and the names of the variables for the choice and
 * for each connection field. No getter resolves variables, so each one returns the stored variable
 * name. The console interface is created on first request and then reused.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.consoles.WebsphereDeploymentOptionsConsoleUI;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: whether the archives of a WebSphere host of the project are
 *  deployed to a WebSphere server (host, SOAP port and, with security, user,
 *  password and trust store; the admin client tests the connection) or only
 *  saved.  The choice (1, 2) and each field go into the variables the
 *  designer named.
 */
public class WebsphereDeploymentOptionsActionConsole extends InstallConsoleAction {
    /**
     * Transient and not saved; it stays null until getConsoleUI first runs.
     */
    private transient ZGInstallConsole consoleUI = null;
    private String associatedServerName = "";
    /**
     * Same variable-name defaults as the panel version, so a project that uses both steps writes
     * the same variables unless the designer changes one.
     */
    private String deploymentOptionChoice = "$WAS_DEPLOYMENT_OPTION$";
    private String wasHostName = "$WAS_HOST_NAME$";
    private String wasSOAPPort = "$WAS_SOAP_PORT$";
    /**
     * Kept as a variable name like the other fields, not as a boolean.
     */
    private String isSecurityEnabled = "$WAS_SECURITY_ENABLED$";
    private String wasUsername = "$WAS_USERNAME$";
    private String wasPassword = "$WAS_PASSWORD$";
    private String truststorePath = "$WAS_TRUSTSTORE_PATH$";
    private String truststorePassword = "$WAS_TRUSTSTORE_PASSWORD$";

    static {
        ClassInfoManager.registerClassInfo(WebsphereDeploymentOptionsActionConsole.class, IAResourceBundle.getValue("Designer.Action.WebsphereDeploymentOptionsActionConsole.visualName"), null);
    }

    public WebsphereDeploymentOptionsActionConsole() {
        // Shares its title key with the panel version, so both modes show the same title.
        setTitle(IAResourceBundle.getValue("WebsphereDeploymentOptionsAction.title"));
    }

    /**
     *  Its user interface is WebsphereDeploymentOptionsConsoleUI (not named after the action).
     */
    public ZGInstallConsole getConsoleUI() throws Exception {
        // Created only on the first call, with this action passed to the UI; later calls return
        // that same instance.
        if (consoleUI == null) {
            consoleUI = new WebsphereDeploymentOptionsConsoleUI(this);
        }
        return consoleUI;
    }

    /**
     * Nine names, one fewer than the panel version because there is no prompt; each matches a
     * get/set pair below.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"associatedServerName", "deploymentOptionChoice", "wasHostName", "wasSOAPPort", "isSecurityEnabled", "wasUsername", "wasPassword", "truststorePath", "truststorePassword"};
    }

    public String getAssociatedServerName() {
        return associatedServerName;
    }

    public void setAssociatedServerName(String s) {
        associatedServerName = s;
    }

    public String getDeploymentOptionChoice() {
        return deploymentOptionChoice;
    }

    public void setDeploymentOptionChoice(String s) {
        deploymentOptionChoice = s;
    }

    public String getWasHostName() {
        return wasHostName;
    }

    public void setWasHostName(String s) {
        wasHostName = s;
    }

    public String getWasSOAPPort() {
        return wasSOAPPort;
    }

    public void setWasSOAPPort(String s) {
        wasSOAPPort = s;
    }

    public String getIsSecurityEnabled() {
        return isSecurityEnabled;
    }

    public void setIsSecurityEnabled(String s) {
        isSecurityEnabled = s;
    }

    public String getWasUsername() {
        return wasUsername;
    }

    public void setWasUsername(String s) {
        wasUsername = s;
    }

    public String getWasPassword() {
        return wasPassword;
    }

    public void setWasPassword(String s) {
        wasPassword = s;
    }

    public String getTruststorePath() {
        return truststorePath;
    }

    public void setTruststorePath(String s) {
        truststorePath = s;
    }

    public String getTruststorePassword() {
        return truststorePassword;
    }

    public void setTruststorePassword(String s) {
        truststorePassword = s;
    }
}
