/*
 * Builds the pre-install summary for console mode and, through the static getSummaryText, for the
 * InstallSummary panel as well. The text joins the product name, the substituted
 * $USER_INSTALL_DIR$ and two byte counts taken from CheckDiskSpaceUtil for the set of pieces to
 * install. It is rebuilt on every call, so it reflects the folder chosen up to that moment.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: the summary of what is about to be installed where.
 */
public class InstallSummaryConsole extends InstallConsoleAction {
    private String stepPrompt = IAResourceBundle.getValue("InstallSummaryConsole.stepPrompt");

    static {
        ClassInfoManager.registerClassInfo(InstallSummaryConsole.class, IAResourceBundle.getValue("Designer.Action.InstallSummaryConsole.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepPrompt"};
    }

    /**
     * The title comes from the bundle at construction; the prompt is a separate field with its own
     * bundle default.
     */
    public InstallSummaryConsole() {
        setTitle(IAResourceBundle.getValue("InstallSummaryConsole.title"));
    }

    public String getStepPrompt() {
        return variableManager.substitute(stepPrompt);
    }

    public void setStepPrompt(String s) {
        stepPrompt = s;
    }

    public String getMessageText() {
        return getSummaryText(getInstaller());
    }

    /**
     *  The summary of an install: product, install folder, the disk space
     *  the files need and the space free where they go.
     */
    public static String getSummaryText(Installer installer) {
        VariableManager vm = VariableManager.getInstance();
        String folder = vm.substitute("$USER_INSTALL_DIR$");
        // Built from the installer's set of pieces to install and its vmSize(), so both counts
        // describe this installer's current selection.
        CheckDiskSpaceUtil space = new CheckDiskSpaceUtil(installer.getSetToInstall(), installer.vmSize());
        long required = space.requiredDiskSpaceInBytes();
        // Free space is measured at the install folder as substituted at this moment.
        long available = space.freeDiskSpaceInBytes(folder, false);
        // Each heading sits on its own line with its value indented four spaces below it, and
        // sections are separated by a blank line; a required count of 1048576, for example,
        // appears as the required label, then 1048576, then the bytes label, as raw bytes with no
        // unit scaling.
        return IAResourceBundle.getValue("InstallSummary.productName") + "\n    " + installer.getProductName() + "\n\n"
                + IAResourceBundle.getValue("InstallSummary.installFolder") + "\n    " + folder + "\n\n"
                + IAResourceBundle.getValue("InstallSummary.diskSpace") + "\n    "
                + IAResourceBundle.getValue("InstallSummary.required") + " " + required + " " + IAResourceBundle.getValue("InstallSummary.bytes") + "\n    "
                + IAResourceBundle.getValue("InstallSummary.available") + " " + available + " " + IAResourceBundle.getValue("InstallSummary.bytes");
    }
}
