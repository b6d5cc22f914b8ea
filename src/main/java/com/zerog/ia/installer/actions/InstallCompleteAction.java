/*
 * Panel step that ends an install that did not fail, titled and worded with the bundle's
 * InstallCompleteActionConsole texts and shown through DisplayMessage.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step after an install that did not fail.
 */
public class InstallCompleteAction extends DisplayMessage {
    static {
        ClassInfoManager.registerClassInfo(InstallCompleteAction.class, IAResourceBundle.getValue("Designer.Action.InstallCompleteAction.visualName"), null);
    }

    public InstallCompleteAction() {
        setTitle(IAResourceBundle.getValue("InstallCompleteActionConsole.Title"));
        setMessage(IAResourceBundle.getValue("InstallCompleteActionConsole.message"));
    }

    /**
     *  Shown unless the install failed.
     */
    public boolean checkRules() {
        // INSTALL_SUCCESS equal to FATAL_ERROR hides the step, and any other value, null included,
        // leaves the decision to the inherited rules; the && short-circuits, so those rules are
        // not checked for a failed install.
        return !"FATAL_ERROR".equals(VariableManager.getInstance().getValueOfVariable("INSTALL_SUCCESS")) && super.checkRules();
    }
}
