/*
 * Holds the three saved settings of the console install-set step, with its own console resource
 * keys for the titles; only the features title is substituted on read.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: choose an install set, or (customize) the features oneself
 *  in the step that follows it.
 */
public class ChooseInstallSetActionConsole extends InstallConsoleAction {
    private boolean customize = true;
    private boolean bundlesOnly = false;
    /**
     * The default comes from the console key CustomizeBundlesConsole.title, not from the panel's
     * key.
     */
    private String bundlesTitle = IAResourceBundle.getValue("CustomizeBundlesConsole.title");

    static {
        ClassInfoManager.registerClassInfo(ChooseInstallSetActionConsole.class, IAResourceBundle.getValue("Designer.Action.ChooseInstallSetActionConsole.visualName"), null);
    }

    public ChooseInstallSetActionConsole() {
        setTitle(IAResourceBundle.getValue("ChooseInstallSetActionConsole.title"));
    }

    public static String[] getSerializableProperties() {
        // The same three names as the panel step, so both steps save alike.
        return new String[]{"customize", "bundlesOnly", "bundlesTitle"};
    }

    public boolean getCustomize() {
        return customize;
    }

    public void setCustomize(boolean b) {
        customize = b;
    }

    public boolean getBundlesOnly() {
        return bundlesOnly;
    }

    public void setBundlesOnly(boolean b) {
        bundlesOnly = b;
    }

    public String getBundlesTitle() {
        // Resolves any $VAR$ in the title each time it is read.
        return variableManager.substitute(bundlesTitle);
    }

    public void setBundlesTitle(String s) {
        bundlesTitle = s;
    }
}
