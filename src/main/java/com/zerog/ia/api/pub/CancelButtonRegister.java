package com.zerog.ia.api.pub;

/**
 *  Service: the installer's Cancel button, as custom code registers with it.
 */
public interface CancelButtonRegister {
}
