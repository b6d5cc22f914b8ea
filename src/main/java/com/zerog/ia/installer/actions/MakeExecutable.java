package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 *  The Install-phase action that makes a launcher for a Java program.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind); the
 *  build's Unix installers start with the script template named here.
 */
public abstract class MakeExecutable extends Action {

    /** The template of the shell script that starts a Java program on any Unix. */
    public static final String anyUNIXWrapperSourceName = "unix_wrapper.sh";
}
