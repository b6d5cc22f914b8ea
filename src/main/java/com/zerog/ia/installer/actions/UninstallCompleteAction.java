/*
 * Holds the settings of the uninstaller's closing panel: four switches for which parts to show and
 * six messages for the outcome and the restart state. All switches start on. Every message but the
 * one for no restart comes from the resource bundle, and that one starts empty. Message getters
 * resolve variables when read through the variable manager, so the setters store raw text.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step after the uninstall: whether all went, the list of what could
 *  not be removed, whether a restart is needed and (where one is) the
 *  user's choice to restart now.
 */
public class UninstallCompleteAction extends DisplayMessage {
    /**
     * Each switch defaults to true, so a new action shows the status, the list of leftovers and
     * the reboot status, and allows the user's choice.
     */
    private boolean showsInstallStatusMessage = true;
    private boolean showsUnhandledFileList = true;
    private boolean showsRebootStatusMessage = true;
    private boolean allowUserChoice = true;
    /**
     * Stored unresolved; the getters below substitute variables each time they are called, so a
     * variable changed during the uninstall is picked up.
     */
    private String uninstallSuccessMessage = IAResourceBundle.getValue("UFinal.successMessage");
    private String uninstallIncompleteMessage = IAResourceBundle.getValue("UFinal.incompleteMessage");
    private String uninstallSkippedMessage = IAResourceBundle.getValue("UFinal.skippedMessage");
    private String rebootRequiredMessage = IAResourceBundle.getValue("UFinal.rebootRequiredMessage");
    private String rebootRecommendedMessage = IAResourceBundle.getValue("UFinal.rebootRecommendedMessage");
    /**
     * The only message with no bundle default; it stays empty until the designer sets one.
     */
    private String rebootNotNeededMessage = "";

    static {
        ClassInfoManager.registerClassInfo(UninstallCompleteAction.class, IAResourceBundle.getValue("Designer.Action.UninstallCompleteAction.visualName"), null);
    }

    /**
     * Lists every switch and message by name, ten in all, each matching a get/set pair below; the
     * list spread over two lines is a single array.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"showsInstallStatusMessage", "showsUnhandledFileList", "showsRebootStatusMessage", "allowUserChoice", "uninstallSuccessMessage",
                "uninstallIncompleteMessage", "uninstallSkippedMessage", "rebootRequiredMessage", "rebootRecommendedMessage", "rebootNotNeededMessage"};
    }

    public UninstallCompleteAction() {
        // The title shares its bundle key with the console version of this step.
        setTitle(IAResourceBundle.getValue("UFinal.title"));
    }

    /**
     * The switch getters return the stored flags directly; variable substitution applies only to
     * the messages.
     */
    public boolean getShowsInstallStatusMessage() {
        return showsInstallStatusMessage;
    }

    public void setShowsInstallStatusMessage(boolean b) {
        showsInstallStatusMessage = b;
    }

    public boolean getShowsUnhandledFileList() {
        return showsUnhandledFileList;
    }

    public void setShowsUnhandledFileList(boolean b) {
        showsUnhandledFileList = b;
    }

    public boolean getShowsRebootStatusMessage() {
        return showsRebootStatusMessage;
    }

    public void setShowsRebootStatusMessage(boolean b) {
        showsRebootStatusMessage = b;
    }

    /**
     *  Whether the user chooses to restart now or later (when one is needed).
     */
    public boolean getAllowUserChoice() {
        return allowUserChoice;
    }

    public void setAllowUserChoice(boolean b) {
        allowUserChoice = b;
    }

    public String getUninstallSuccessMessage() {
        return variableManager.substitute(uninstallSuccessMessage);
    }

    public void setUninstallSuccessMessage(String s) {
        uninstallSuccessMessage = s;
    }

    public String getUninstallIncompleteMessage() {
        return variableManager.substitute(uninstallIncompleteMessage);
    }

    public void setUninstallIncompleteMessage(String s) {
        uninstallIncompleteMessage = s;
    }

    public String getUninstallSkippedMessage() {
        return variableManager.substitute(uninstallSkippedMessage);
    }

    public void setUninstallSkippedMessage(String s) {
        uninstallSkippedMessage = s;
    }

    public String getRebootRequiredMessage() {
        return variableManager.substitute(rebootRequiredMessage);
    }

    public void setRebootRequiredMessage(String s) {
        rebootRequiredMessage = s;
    }

    public String getRebootRecommendedMessage() {
        return variableManager.substitute(rebootRecommendedMessage);
    }

    public void setRebootRecommendedMessage(String s) {
        rebootRecommendedMessage = s;
    }

    public String getRebootNotNeededMessage() {
        return variableManager.substitute(rebootNotNeededMessage);
    }

    public void setRebootNotNeededMessage(String s) {
        rebootNotNeededMessage = s;
    }
}
