package com.zerog.ia.api.pub;

/**
 *  Custom code failed; the install goes on and logs the error.
 */
public class InstallException extends Exception {
    public InstallException(String message) {
        super(message);
    }
}
