package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 *  The variables left out of any record of the installer's variables
 *  (passwords, serial numbers).
 */
public class VariableSnapshotManager {
    private static VariableSnapshotManager instance = null;
    private Vector excluded = new Vector();

    public static synchronized VariableSnapshotManager getInstance() {
        if (instance == null) {
            instance = new VariableSnapshotManager();
        }
        return instance;
    }

    public void excludeAdditionalVariable(Object name) {
        if (name != null && !excluded.contains(VariableManager.stripDELIM(name.toString()))) {
            excluded.addElement(VariableManager.stripDELIM(name.toString()));
        }
    }
}
