package com.zerog.ia.installer;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;

/**
 *  The console user interface of one of the installer's console actions.
 */
public abstract class ZGInstallConsole extends InstallConsole {
    public InstallConsoleAction action;
    public InstallConsoleAction consoleAction;

    public ZGInstallConsole(InstallConsoleAction action) {
        this.action = action;
        this.consoleAction = action;
    }

    public InstallConsoleAction getAction() {
        return action;
    }

    /**
     *  The installer text of a key, its variables substituted.
     */
    public String getValue(String key) {
        return VariableFacade.getInstance().substitute(IAResourceBundle.getValue(key));
    }

    /**
     *  True for a step that prints its own title instead of the title line
     *  the console manager prints.
     */
    public boolean willPrintOwnTitleToConsole() {
        return false;
    }
}
