package com.zerog.ia.api.pub;

/**
 *  Custom code failed so that the install cannot go on.
 */
public class FatalInstallException extends InstallException {
    public FatalInstallException(String message) {
        super(message);
    }
}
