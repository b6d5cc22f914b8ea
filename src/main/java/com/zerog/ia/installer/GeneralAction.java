package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

/**
 *  An action that can run in any phase of the installer.
 */
public abstract class GeneralAction extends Action {
    protected static VariableManager variableManager = VariableManager.getInstance();

    // the designer offers it in each phase (a class that says otherwise hides these)
    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
