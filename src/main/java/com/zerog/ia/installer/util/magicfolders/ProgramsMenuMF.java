/*
 * Declares the Windows Programs menu folder with id 2 and variable $WIN_PROGRAMS_MENU$, which
 * registers itself on construction.
 */
package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Windows Programs menu.
 *
 */
public class ProgramsMenuMF extends AbstractWin32MF {

    public ProgramsMenuMF() {
        id = 2;
        variableName = "$WIN_PROGRAMS_MENU$";
        shortVisualName = programsMenuVisualName;

        register();
    }
}
