package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: check the features to install (in the uninstaller:
 *  to uninstall, or to keep when checkMeansUninstall is not set).  A step
 *  that is not enabled is passed over.
 */
public class CustomizeBundlesConsole extends InstallConsoleAction {
    private String instructions = IAResourceBundle.getValue("CustomizeBundlesConsole.instructions");
    private boolean checkMeansUninstall = true;
    private transient boolean enabled = true;

    static {
        ClassInfoManager.registerClassInfo(CustomizeBundlesConsole.class, IAResourceBundle.getValue("Designer.Action.CustomizeBundlesConsole.visualName"), null);
    }

    public CustomizeBundlesConsole() {
        setTitle(IAResourceBundle.getValue("CustomizeBundlesConsole.title"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"instructions", "checkMeansUninstall"};
    }

    public String getInstructions() {
        return variableManager.substitute(instructions);
    }

    public void setInstructions(String s) {
        instructions = s;
    }

    public boolean getCheckMeansUninstall() {
        return checkMeansUninstall;
    }

    public void setCheckMeansUninstall(boolean b) {
        checkMeansUninstall = b;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }
}
