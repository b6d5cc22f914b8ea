package com.zerog.ia.api.pub;

/**
 *  Undoes the work of custom code when the install is rolled back.
 */
public interface RollbackHandler {
    void rollBack(InstallerProxy proxy) throws InstallException;
}
