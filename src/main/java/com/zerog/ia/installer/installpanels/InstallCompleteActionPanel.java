package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 *  The panel after an install that did not fail: its message says where the
 *  product was installed.  Cancel has nothing left to cancel.
 */
public class InstallCompleteActionPanel extends DisplayMessagePanel {
    public InstallCompleteActionPanel(InstallPanelAction action) {
        super(action);
    }

    public void panelIsDisplayedProxy() {
        com.zerog.ia.installer.AAMgr.getInstance().setExitButtonEnabled(false);
    }
}
