package com.zerog.ia.api.pub;

/**
 *  Service: custom code registers what undoes its work when the install is
 *  rolled back.
 */
public interface RollbackRegister {
    void addHandler(RollbackHandler handler);
}
