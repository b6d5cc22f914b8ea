package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.TomcatDeploymentOptionsPanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import unnamed.CustomPanel;

/**
 *  Panel step: how the archives of a Tomcat host of the project are deployed:
 *  to a Tomcat on this machine (its folder), to a remote Tomcat through its
 *  manager (host, port, user, password, SSL; the manager's server info tests
 *  the login), or not at all (the archives are saved).  The choice (1, 2, 3)
 *  and each field go into the variables the designer named.
 */
public class TomcatDeploymentOptionsAction extends InstallPanelAction {
    private transient CustomPanel installPanel = null;
    private String associatedServerName = "";
    private String prompt = IAResourceBundle.getValue("TomcatDeploymentOptionsAction.prompt");
    private String deploymentOptionChoice = "$TOMCAT_DEPLOYMENT_OPTION$";
    private String tomcatServerPath = "$TOMCAT_SERVER_PATH$";
    private String tomcatHostName = "$TOMCAT_HOST_NAME$";
    private String tomcatPort = "$TOMCAT_PORT$";
    private String tomcatUsername = "$TOMCAT_USERNAME$";
    private String tomcatPassword = "$TOMCAT_PASSWORD$";
    private String tomcatSSLConnectionStatus = "$TOMCAT_SSL_ENABLED$";

    static {
        ClassInfoManager.registerClassInfo(TomcatDeploymentOptionsAction.class, IAResourceBundle.getValue("Designer.Action.TomcatDeploymentOptionsAction.visualName"), null);
    }

    public TomcatDeploymentOptionsAction() {
        setTitle(IAResourceBundle.getValue("TomcatDeploymentOptionsAction.title"));
    }

    /**
     *  Its panel is TomcatDeploymentOptionsPanel (not named after the action).
     */
    public CustomPanel getInstallPanel() throws Exception {
        if (installPanel == null) {
            installPanel = new TomcatDeploymentOptionsPanel(this).getPanel();
        }
        return installPanel;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"associatedServerName", "prompt", "deploymentOptionChoice", "tomcatServerPath", "tomcatHostName", "tomcatPort", "tomcatUsername", "tomcatPassword", "tomcatSSLConnectionStatus"};
    }

    public String getAssociatedServerName() {
        return associatedServerName;
    }

    public void setAssociatedServerName(String s) {
        associatedServerName = s;
    }

    public String getPrompt() {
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

    public String getTomcatServerPath() {
        return tomcatServerPath;
    }

    public void setTomcatServerPath(String s) {
        tomcatServerPath = s;
    }

    public String getTomcatHostName() {
        return tomcatHostName;
    }

    public void setTomcatHostName(String s) {
        tomcatHostName = s;
    }

    public String getTomcatPort() {
        return tomcatPort;
    }

    public void setTomcatPort(String s) {
        tomcatPort = s;
    }

    public String getTomcatUsername() {
        return tomcatUsername;
    }

    public void setTomcatUsername(String s) {
        tomcatUsername = s;
    }

    public String getTomcatPassword() {
        return tomcatPassword;
    }

    public void setTomcatPassword(String s) {
        tomcatPassword = s;
    }

    public String getTomcatSSLConnectionStatus() {
        return tomcatSSLConnectionStatus;
    }

    public void setTomcatSSLConnectionStatus(String s) {
        tomcatSSLConnectionStatus = s;
    }
}
