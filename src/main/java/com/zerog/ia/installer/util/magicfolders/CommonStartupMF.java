package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for Startup folder for all users.
 */
public class CommonStartupMF extends AbstractWin32MF {

    public CommonStartupMF() {
        id = 24;
        variableName = "$WIN_COMMON_STARTUP$";
        shortVisualName = commonStartupVisualName;

        register();
    }
}
