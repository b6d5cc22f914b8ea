package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: choose an install set, or (customize) the features oneself on
 *  the panel of features that follows it.
 */
public class ChooseInstallSetAction extends InstallPanelAction {
    private boolean customize = true;
    private boolean bundlesOnly = false;
    private String bundlesTitle = IAResourceBundle.getValue("CustomizeBundlesPanel.title");
    private transient CustomizeBundles bundlesPanel = null;

    static {
        ClassInfoManager.registerClassInfo(ChooseInstallSetAction.class, IAResourceBundle.getValue("Designer.Action.ChooseInstallSetAction.visualName"), null);
    }

    public ChooseInstallSetAction() {
        setTitle(IAResourceBundle.getValue("ChooseInstallSetAction.title"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"customize", "bundlesOnly", "bundlesTitle"};
    }

    /** Whether the user may choose the features himself (a Custom set). */
    public boolean getCustomize() {
        return customize;
    }

    public void setCustomize(boolean b) {
        customize = b;
    }

    /** Whether only the features are chosen, not an install set. */
    public boolean getBundlesOnly() {
        return bundlesOnly;
    }

    public void setBundlesOnly(boolean b) {
        bundlesOnly = b;
    }

    public String getBundlesTitle() {
        return variableManager.substitute(bundlesTitle);
    }

    public void setBundlesTitle(String s) {
        bundlesTitle = s;
    }

    /**
     *  The panel of features this step shows after it when Custom is chosen.
     */
    public CustomizeBundles getBundlesPanel() {
        if (bundlesPanel == null) {
            bundlesPanel = new CustomizeBundles();
            bundlesPanel.setInstaller(getInstaller());
            bundlesPanel.setEnabled(false);
        }
        return bundlesPanel;
    }
}
