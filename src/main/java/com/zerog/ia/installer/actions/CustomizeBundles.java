package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: check the features to install (in the uninstaller:
 *  to uninstall, or to keep when checkMeansUninstall is not set).  A step
 *  that is not enabled is passed over.
 */
public class CustomizeBundles extends InstallPanelAction {
    private String instructions = IAResourceBundle.getValue("CustomizeBundles.instructions");
    private boolean checkMeansUninstall = true;
    private transient boolean enabled = true;

    static {
        ClassInfoManager.registerClassInfo(CustomizeBundles.class, IAResourceBundle.getValue("Designer.Action.CustomizeBundles.visualName"), null);
    }

    public CustomizeBundles() {
        setTitle(IAResourceBundle.getValue("CustomizeBundles.title"));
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
