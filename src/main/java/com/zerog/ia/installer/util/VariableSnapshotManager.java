package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 *  The variables left out of a snapshot of the installer's variables: the
 *  secret ones (passwords) the steps name.
 */
public class VariableSnapshotManager {
    private static VariableSnapshotManager instance = new VariableSnapshotManager();
    private Vector excludedVariables = new Vector();

    public static VariableSnapshotManager getInstance() {
        return instance;
    }

    public void excludeAdditionalVariable(String name) {
        String variable = VariableManager.stripDELIM(name);
        if (!excludedVariables.contains(variable)) {
            excludedVariables.addElement(variable);
        }
    }
}
