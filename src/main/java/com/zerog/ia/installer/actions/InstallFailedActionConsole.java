/*
 * Console step for a failed install: the bundle's InstallFailedActionConsole message, shown
 * through DisplayMessageConsole only when checkRules passes.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step after an install that failed.
 */
public class InstallFailedActionConsole extends DisplayMessageConsole {
    static {
        ClassInfoManager.registerClassInfo(InstallFailedActionConsole.class, IAResourceBundle.getValue("Designer.Action.InstallFailedActionConsole.visualName"), null);
    }

    public InstallFailedActionConsole() {
        setMessage(IAResourceBundle.getValue("InstallFailedActionConsole.message"));
    }

    /**
     *  Shown only when the install failed.
     */
    public boolean checkRules() {
        // A null INSTALL_SUCCESS or any value other than FATAL_ERROR keeps this step hidden, so
        // exactly one of this step and InstallCompleteActionConsole passes the variable test.
        return "FATAL_ERROR".equals(VariableManager.getInstance().getValueOfVariable("INSTALL_SUCCESS")) && super.checkRules();
    }
}
