/*
 * Console counterpart of InstallCompleteAction, holding the main message from the bundle plus two
 * alternate texts, one for a rolled-back install and one for a failed upgrade. All of them are
 * returned with install variables substituted, and this class only stores them without choosing
 * among them.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step after an install that did not fail: its message, or the
 *  message for an install that was rolled back or an upgrade that failed.
 */
public class InstallCompleteActionConsole extends DisplayMessageConsole {
    private String rollbackMessage = IAResourceBundle.getValue("InstallCompleteActionConsole.rollbackMessage");
    private String upgradeFailedMessage = IAResourceBundle.getValue("InstallCompleteActionConsole.upgradeFailedMessage");

    static {
        ClassInfoManager.registerClassInfo(InstallCompleteActionConsole.class, IAResourceBundle.getValue("Designer.Action.InstallCompleteActionConsole.visualName"), null);
    }

    /**
     * Lists only the two alternate texts, because the main message is set through the inherited
     * setMessage in the constructor.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"rollbackMessage", "upgradeFailedMessage"};
    }

    public InstallCompleteActionConsole() {
        setMessage(IAResourceBundle.getValue("InstallCompleteActionConsole.message"));
    }

    public String getRollbackMessage() {
        return variableManager.substitute(rollbackMessage);
    }

    public void setRollbackMessage(String s) {
        rollbackMessage = s;
    }

    public String getUpgradeFailedMessage() {
        return variableManager.substitute(upgradeFailedMessage);
    }

    public void setUpgradeFailedMessage(String s) {
        upgradeFailedMessage = s;
    }

    /**
     *  Shown unless the install failed.
     */
    public boolean checkRules() {
        // Same test as InstallCompleteAction: the constant string is the receiver of equals, so a
        // null INSTALL_SUCCESS counts as not failed and the inherited rules decide.
        return !"FATAL_ERROR".equals(VariableManager.getInstance().getValueOfVariable("INSTALL_SUCCESS")) && super.checkRules();
    }
}
