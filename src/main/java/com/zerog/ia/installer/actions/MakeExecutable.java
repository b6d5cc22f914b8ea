package com.zerog.ia.installer.actions;

/**
 * Makes a launcher of the installed product.  The build's Unix installers
 * start with the script template named here (the designer's templates).
 */
public class MakeExecutable {

    /** The template of the shell script that starts a Java program on any Unix. */
    public static final String anyUNIXWrapperSourceName = "unix_wrapper.sh";
}
