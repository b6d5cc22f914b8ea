package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;

import unnamed.InstallerState;

/**
 *  Asks for the install to be rolled back from this point, when the project
 *  allows rollback.
 */
public class TriggerRollbackAction extends GeneralAction {

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        if (getInstaller() != null && getInstaller().isRollbackEnabledProject()) {
            InstallerState.setRollbackRequested(true);
            status.appendStatus("rollback requested", IAStatus.SUCCESS);
        }
        return status;
    }
}
