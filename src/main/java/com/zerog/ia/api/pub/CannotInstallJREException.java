package com.zerog.ia.api.pub;

/**
 *  The installer cannot install the Java VM it carries.
 */
public class CannotInstallJREException extends Exception {
    public CannotInstallJREException(String message) {
        super(message);
    }
}
