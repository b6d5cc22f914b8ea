package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Mac OS Control Panels folder (Mac OS before X only).
 */
public class ControlPanelsMF extends AbstractMacOSCommonMF {

    public ControlPanelsMF() {
        id = 998;
        variableName = "$MAC_CONTROL_PANELS$";
        shortVisualName = controlPanelsVisualName;
        platforms = 2;

        register();
    }
}
