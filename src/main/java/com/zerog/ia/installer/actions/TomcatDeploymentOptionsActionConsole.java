package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.consoles.TomcatDeploymentOptionsConsoleUI;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: how the archives of a Tomcat host of the project are deployed:
 *  to a Tomcat on this machine (its folder), to a remote Tomcat through its
 *  manager (host, port, user, password, SSL; the manager's server info tests
 *  the login), or not at all (the archives are saved).  The choice (1, 2, 3)
 *  and each field go into the variables the designer named.
 */
public class TomcatDeploymentOptionsActionConsole extends InstallConsoleAction {
    private transient ZGInstallConsole consoleUI = null;
    private String associatedServerName = "";
    private String deploymentOptionChoice = "$TOMCAT_DEPLOYMENT_OPTION$";
    private String tomcatServerPath = "$TOMCAT_SERVER_PATH$";
    private String tomcatHostName = "$TOMCAT_HOST_NAME$";
    private String tomcatPort = "$TOMCAT_PORT$";
    private String tomcatUsername = "$TOMCAT_USERNAME$";
    private String tomcatPassword = "$TOMCAT_PASSWORD$";
    private String tomcatSSLConnectionStatus = "$TOMCAT_SSL_ENABLED$";

    static {
        ClassInfoManager.registerClassInfo(TomcatDeploymentOptionsActionConsole.class, IAResourceBundle.getValue("Designer.Action.TomcatDeploymentOptionsActionConsole.visualName"), null);
    }

    public TomcatDeploymentOptionsActionConsole() {
        setTitle(IAResourceBundle.getValue("TomcatDeploymentOptionsAction.title"));
    }

    /**
     *  Its user interface is TomcatDeploymentOptionsConsoleUI (not named after the action).
     */
    public ZGInstallConsole getConsoleUI() throws Exception {
        if (consoleUI == null) {
            consoleUI = new TomcatDeploymentOptionsConsoleUI(this);
        }
        return consoleUI;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"associatedServerName", "deploymentOptionChoice", "tomcatServerPath", "tomcatHostName", "tomcatPort", "tomcatUsername", "tomcatPassword", "tomcatSSLConnectionStatus"};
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
