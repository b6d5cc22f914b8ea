package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.HTMLInstallPanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.net.URL;

import unnamed.CustomPanel;

/**
 *  Panel step that shows an HTML page; with readVariablesFromForm the
 *  fields of the page's form go to the variables they are named after when
 *  the user goes on.
 */
public class HTMLPanelAction extends InstallPanelAction {
    private String messagePath = "";
    private boolean readVariablesFromForm = false;
    private transient CustomPanel installPanel = null;

    static {
        ClassInfoManager.registerClassInfo(HTMLPanelAction.class, IAResourceBundle.getValue("Designer.Action.HTMLPanelAction.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"messagePath", "readVariablesFromForm"};
    }

    public CustomPanel getInstallPanel() throws Exception {
        if (installPanel == null) {
            installPanel = new HTMLInstallPanel(this).getPanel();
        }
        return installPanel;
    }

    /**
     *  The page: a file path or URL, variables substituted.
     */
    public String getMessagePath() {
        return messagePath;
    }

    public void setMessagePath(String messagePath) {
        this.messagePath = messagePath;
    }

    public URL getMessageURL() {
        String path = variableManager.substitute(messagePath);
        if (path.trim().length() == 0) {
            return null;
        }
        try {
            return path.indexOf(":/") > 1 ? new URL(path) : new File(path).toURI().toURL();
        } catch (Exception e) {
            System.err.println("HTMLPanelAction: " + path + ": " + e);
            return null;
        }
    }

    public boolean isReadVariablesFromForm() {
        return readVariablesFromForm;
    }

    public void setReadVariablesFromForm(boolean b) {
        readVariablesFromForm = b;
    }
}
