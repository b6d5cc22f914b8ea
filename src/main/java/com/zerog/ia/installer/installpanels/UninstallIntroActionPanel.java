package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallIntroAction;

/**
 * UninstallIntroActionPanel is the same as DisplayMessagePanel but with a variable title.
 */
public class UninstallIntroActionPanel extends DisplayMessagePanel {
  public UninstallIntroActionPanel( InstallPanelAction action ) {
    super( action );
  }

  public String getTitleProxy() {
    return ( ( UninstallIntroAction ) action ).getStepTitle();
  }
}
