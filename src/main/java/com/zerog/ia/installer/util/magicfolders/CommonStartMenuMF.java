package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for Start Menu for all users.
 */
public class CommonStartMenuMF extends AbstractWin32MF {

    public CommonStartMenuMF() {
        id = 22;
        variableName = "$WIN_COMMON_START_MENU$";
        shortVisualName = commonStartMenuVisualName;

        register();
    }
}
