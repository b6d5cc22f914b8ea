package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.iseries.i5OSIFSChooser;

/**
 *  The panel of an i5OSIFSChooser: Next puts the path into the step's
 *  variable; an empty path does not go on.
 */
public class i5OSIFSChooserInstallPanel extends I5AbstractIFSChooserPanel {

	public i5OSIFSChooserInstallPanel(InstallPanelAction installPanelAction) {
		super(installPanelAction);
	}

	public void createComponents() {
		browseText = getValue("ChooseFolder.chooseStr");
		restoreText = getValue("ChooseFolder.restoreStr");
	}

	public boolean okToContinueProxy() {
		currentPath = pathField.getText().trim();
		if (currentPath.length() == 0) {
			return false;
		}
		customCodePanel.setVariable(((i5OSIFSChooser) getAction()).getSelection(), currentPath);
		return true;
	}
}
