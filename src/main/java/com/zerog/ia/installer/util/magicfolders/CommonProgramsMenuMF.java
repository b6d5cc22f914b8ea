package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for Programs menu for all users.
 */
public class CommonProgramsMenuMF extends AbstractWin32MF {

    public CommonProgramsMenuMF() {
        id = 23;
        variableName = "$WIN_COMMON_PROGRAMS_MENU$";
        shortVisualName = commonProgramsMenuVisualName;

        register();
    }
}
