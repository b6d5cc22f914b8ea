package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for Desktop for all users.
 */
public class CommonDesktopMF extends AbstractWin32MF {

    public CommonDesktopMF() {
        id = 25;
        variableName = "$WIN_COMMON_DESKTOP$";
        shortVisualName = commonDesktopVisualName;

        register();
    }
}
