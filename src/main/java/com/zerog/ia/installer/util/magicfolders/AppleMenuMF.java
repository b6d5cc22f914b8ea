package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Mac OS Apple Menu Items folder (Mac OS before X only).
 */
public class AppleMenuMF extends AbstractMacOSCommonMF {

    public AppleMenuMF() {
        id = 999;
        variableName = "$MAC_APPLE_MENU$";
        shortVisualName = appleMenuVisualName;
        platforms = 2;

        register();
    }
}
