package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

import java.beans.Beans;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.InstallerState;

/**
 *  Holds its piece back unless the installer runs in one of the chosen user
 *  interface modes (GUI, console, silent).  A project's own rules cannot use
 *  it: the mode is not known when they are checked.
 */
public class RunningModeChk extends Rule {
    public static final String GUI = "GUI";
    public static final String CONSOLE = "CONSOLE";
    public static final String SILENT = "SILENT";

    private Vector installOnModes = new Vector();

    public static String[] getSerializableProperties() {
        return new String[] { "installOnModes", "ruleId", "expressionID" };
    }

    public Vector getInstallOnModes() {
        return installOnModes;
    }

    public void setInstallOnModes(Vector installOnModes) {
        this.installOnModes = installOnModes;
    }

    public boolean checkSelf(Hashtable variables) {
        if (Beans.isDesignTime()) {
            return true;
        }
        int mode = InstallerState.getUiMode();
        String name = mode == InstallerState.CONSOLE ? CONSOLE : mode == InstallerState.SILENT ? SILENT : GUI;
        return installOnModes.contains(name);
    }

    public String getGenericDisplayString() {
        return "CRM";
    }
}
