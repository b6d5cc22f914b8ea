package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

/**
 *  An action that can run in any phase of the installer.
 */
public abstract class GeneralAction extends Action {
    protected static VariableManager variableManager = VariableManager.getInstance();
}
