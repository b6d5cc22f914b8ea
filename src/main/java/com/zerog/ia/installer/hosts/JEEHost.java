/*
 * Holds the settings of one Java EE server node and accepts under it only actions that deploy
 * archives. The eight fields are plain properties, each read and written through a get/set pair,
 * and getSerializableProperties names those same eight. The tree shows the node by joining a
 * description from the resource bundle with the server name.
 */
package com.zerog.ia.installer.hosts;

import com.zerog.ia.installer.jee.DeployJEEArchiveAction;
import com.zerog.util.IAResourceBundle;

/**
 *  A Java EE application server the project deploys archives to: a node of
 *  the install tree holding the archive actions.  Its server type is
 *  "tomcat" or "websphere"; the deployment options steps find it by its
 *  server name and offer the ways of deploying the designer allowed.
 */
public class JEEHost extends InstallHost {
    /**
     * Starts as "tomcat"; the setter stores any string as given and does not check it against the
     * two server kinds.
     */
    private String serverType = "tomcat";
    /**
     * Empty until it is set, so the visual name then ends in " -- " with nothing after it.
     */
    private String serverName = "";
    /**
     * These are the Tomcat defaults: local, remote and do-not-deploy are offered from the start,
     * and Amazon EC2 is offered only once it is switched on.
     */
    private boolean localTomcatDeploy = true;
    private boolean remoteTomcatDeploy = true;
    private boolean amazonEC2TomcatDeploy = false;
    private boolean tomcatDoNotDeploy = true;
    /**
     * Both WebSphere choices also start switched on.
     */
    private boolean localRemoteWebsphereDeploy = true;
    private boolean saveArchiveWebsphere = true;

    /**
     * Each name matches a get/set pair below (for example "serverName" matches getServerName and
     * setServerName), and they are listed in field order.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"serverType", "serverName", "localTomcatDeploy", "remoteTomcatDeploy", "amazonEC2TomcatDeploy",
                "tomcatDoNotDeploy", "localRemoteWebsphereDeploy", "saveArchiveWebsphere"};
    }

    /**
     * True for DeployJEEArchiveAction and any subclass of it, and false for every other class,
     * including other hosts.
     */
    public boolean canHostClass(Class actionClass) {
        return DeployJEEArchiveAction.class.isAssignableFrom(actionClass);
    }

    public String getVisualNameSelf() {
        // With serverName "prod" this gives the bundle's description followed by " -- prod".
        return IAResourceBundle.getValue("Designer.Dashboard.JEEHost.description") + " -- " + serverName;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String s) {
        serverType = s;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String s) {
        serverName = s;
    }

    public boolean getLocalTomcatDeploy() {
        return localTomcatDeploy;
    }

    public void setLocalTomcatDeploy(boolean b) {
        localTomcatDeploy = b;
    }

    public boolean getRemoteTomcatDeploy() {
        return remoteTomcatDeploy;
    }

    public void setRemoteTomcatDeploy(boolean b) {
        remoteTomcatDeploy = b;
    }

    public boolean getAmazonEC2TomcatDeploy() {
        return amazonEC2TomcatDeploy;
    }

    public void setAmazonEC2TomcatDeploy(boolean b) {
        amazonEC2TomcatDeploy = b;
    }

    public boolean getTomcatDoNotDeploy() {
        return tomcatDoNotDeploy;
    }

    public void setTomcatDoNotDeploy(boolean b) {
        tomcatDoNotDeploy = b;
    }

    public boolean getLocalRemoteWebsphereDeploy() {
        return localRemoteWebsphereDeploy;
    }

    public void setLocalRemoteWebsphereDeploy(boolean b) {
        localRemoteWebsphereDeploy = b;
    }

    public boolean getSaveArchiveWebsphere() {
        return saveArchiveWebsphere;
    }

    public void setSaveArchiveWebsphere(boolean b) {
        saveArchiveWebsphere = b;
    }
}
