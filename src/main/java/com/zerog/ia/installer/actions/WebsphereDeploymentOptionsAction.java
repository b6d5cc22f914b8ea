/*
 * Holds the settings of the WebSphere deployment panel step: the server it belongs to, a prompt,
 * and the names of the variables that receive the user's choice and each connection field. The
 * prompt getter resolves variables when read. Every other getter returns its stored string
 * unchanged, so callers get variable names such as $WAS_HOST_NAME$ rather than their values. The
 * panel is built on first request and then reused.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.WebsphereDeploymentOptionsPanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import unnamed.CustomPanel;

/**
 *  Panel step: whether the archives of a WebSphere host of the project are
 *  deployed to a WebSphere server (host, SOAP port and, with security, user,
 *  password and trust store; the admin client tests the connection) or only
 *  saved.  The choice (1, 2) and each field go into the variables the
 *  designer named.
 */
public class WebsphereDeploymentOptionsAction extends InstallPanelAction {
    /**
     * Transient and not among the saved properties; null means the panel has not been built yet.
     */
    private transient CustomPanel installPanel = null;
    /**
     * Stays empty until the designer ties the step to a server; nothing in this class checks it.
     */
    private String associatedServerName = "";
    private String prompt = IAResourceBundle.getValue("WebsphereDeploymentOptionsAction.prompt");
    /**
     * These fields hold variable names, not values; the defaults are the WAS_ variables, and a
     * designer may point any field at another variable.
     */
    private String deploymentOptionChoice = "$WAS_DEPLOYMENT_OPTION$";
    private String wasHostName = "$WAS_HOST_NAME$";
    private String wasSOAPPort = "$WAS_SOAP_PORT$";
    private String isSecurityEnabled = "$WAS_SECURITY_ENABLED$";
    private String wasUsername = "$WAS_USERNAME$";
    private String wasPassword = "$WAS_PASSWORD$";
    private String truststorePath = "$WAS_TRUSTSTORE_PATH$";
    private String truststorePassword = "$WAS_TRUSTSTORE_PASSWORD$";

    static {
        ClassInfoManager.registerClassInfo(WebsphereDeploymentOptionsAction.class, IAResourceBundle.getValue("Designer.Action.WebsphereDeploymentOptionsAction.visualName"), null);
    }

    public WebsphereDeploymentOptionsAction() {
        setTitle(IAResourceBundle.getValue("WebsphereDeploymentOptionsAction.title"));
    }

    /**
     *  Its panel is WebsphereDeploymentOptionsPanel (not named after the action).
     */
    public CustomPanel getInstallPanel() throws Exception {
        // Built only on the first call; later calls return the same panel.
        if (installPanel == null) {
            installPanel = new WebsphereDeploymentOptionsPanel(this).getPanel();
        }
        return installPanel;
    }

    /**
     * Ten names, each matching a get/set pair below; the panel itself is left out.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"associatedServerName", "prompt", "deploymentOptionChoice", "wasHostName", "wasSOAPPort", "isSecurityEnabled", "wasUsername", "wasPassword", "truststorePath", "truststorePassword"};
    }

    public String getAssociatedServerName() {
        return associatedServerName;
    }

    public void setAssociatedServerName(String s) {
        associatedServerName = s;
    }

    public String getPrompt() {
        // Only the prompt is resolved; resolving a field such as wasHostName in its getter would
        // give callers its value instead of the variable name to set.
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String s) {
        prompt = s;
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
