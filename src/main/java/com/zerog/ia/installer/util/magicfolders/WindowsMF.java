/*
 * Only sets the id, variable and name; AbstractWin32MF asks the system for the path by that id.
 */
package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Windows folder.
 */
public class WindowsMF extends AbstractWin32MF {

    public WindowsMF() {
        id = 255;
        variableName = "$WIN_WINDOWS$";
        shortVisualName = windowsShortName;

        register();
    }
}
