package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import java.util.Hashtable;
import java.util.Map;

/**
 *  The Install-phase action that makes a launcher for a Java program.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind); the
 *  build's Unix installers start with the script template named here.
 */
public abstract class MakeExecutable extends Action {

    /** The template of the shell script that starts a Java program on any Unix. */
    public static final String anyUNIXWrapperSourceName = "unix_wrapper.sh";

    // the LAX properties the launcher is made with, by name (LAXPropertyData)
    private Hashtable localPropertyList = new Hashtable();

    public static String[] getSerializableProperties() {
        return new String[]{"localPropertyList"};
    }

    public Map getLocalPropertyList() {
        return localPropertyList;
    }

    public void setLocalPropertyList(Hashtable localPropertyList) {
        this.localPropertyList = localPropertyList;
    }
}
