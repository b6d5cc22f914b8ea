/*
 * Panel step shown only after a failed install, titled and worded with the bundle's
 * InstallFailedActionConsole texts; its test is the mirror of InstallCompleteAction's.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step after an install that failed.
 */
public class InstallFailedAction extends DisplayMessage {
    static {
        ClassInfoManager.registerClassInfo(InstallFailedAction.class, IAResourceBundle.getValue("Designer.Action.InstallFailedAction.visualName"), null);
    }

    public InstallFailedAction() {
        setTitle(IAResourceBundle.getValue("InstallFailedActionConsole.title"));
        setMessage(IAResourceBundle.getValue("InstallFailedActionConsole.message"));
    }

    /**
     *  Shown only when the install failed.
     */
    public boolean checkRules() {
        // Only an INSTALL_SUCCESS equal to FATAL_ERROR passes, and the inherited rules must then
        // agree as well.
        return "FATAL_ERROR".equals(VariableManager.getInstance().getValueOfVariable("INSTALL_SUCCESS")) && super.checkRules();
    }
}
