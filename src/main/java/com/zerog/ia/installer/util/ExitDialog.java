package com.zerog.ia.installer.util;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ExitHandler;
import unnamed.InstallerState;
import unnamed.DialogFactory;

/**
This class is used at runtime in non-silent mode to determine
whether users want to cancel installation or not. It looks different depending
on the nature of the installer (install, uninstall, etc.)
*/


public class ExitDialog implements ActionListener{


	private iStandardDialog dialog;

	public ExitDialog(){
		String title = null;
		String label = null;
		String narrative = null;
		boolean maintModeSupport = ((AAMgr.getInstance().getInstaller()).getMaintModeConfigs()).isMaintModeSupportEnabled();
		if(InstallerState.isUninstall()) {
		    if (maintModeSupport) {
				title = IAResourceBundle.getValue("ExitDialog.maintMode.title");
				label = IAResourceBundle.getValue("ExitDialog.maintMode.label");
				narrative = VariableManager.getInstance().substitute(IAResourceBundle.getValue("ExitDialog.maintMode.narrative"));
		    } else {
		    	title = IAResourceBundle.getValue("ExitDialog.uninstall.title");
				label = IAResourceBundle.getValue("ExitDialog.uninstall.label");
				narrative = VariableManager.getInstance().substitute(IAResourceBundle.getValue("ExitDialog.uninstall.narrative"));
		    }
			
		} else {
			title = IAResourceBundle.getValue("ExitDialog.install.title");
			label = IAResourceBundle.getValue("ExitDialog.install.label");
			narrative = VariableManager.getInstance().substitute(IAResourceBundle.getValue("ExitDialog.install.narrative"));
		}
		dialog = DialogFactory.createDialogInFrame((Frame) AAMgr.getInstance().getAAFrame(),
			title,
			label,
			narrative);

		dialog.setDefaultButtonLabel(IAResourceBundle.getValue("ExitDialog.ok"));
        dialog.setCancelButtonLabel(IAResourceBundle.getValue("ExitDialog.cancel"));
        dialog.setCancelButtonVisible(true);
		dialog.addActionListener(this);
	}

	public void setVisible(boolean b){
		dialog.setVisible(b);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == dialog){
			checkForCancel();
		}
	}

    /**
     *The dialog has been dismissed, so find out which button was pressed and
     *estabilsh what activity ought to be set in motion.
     */

	public void checkForCancel(){
	    switch(dialog.getLastButtonPressed()){
		case 2: 
			//Prepare to exit.
			AAMgr.getInstance().prepareForExit();
			//Put in installer entry about cancel pressed by user.
			IAStatusLog.getInstance().setInstallWasCancelled(true);

			AAMgr.getInstance().getInstaller().exit(1000);
			ExitHandler.completeExit(AAMgr.getInstance().getInstaller());
			
		    break;
    	}
	
	}
}
