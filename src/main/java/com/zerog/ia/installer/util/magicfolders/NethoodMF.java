/*
 * Declares the NetHood folder with id 19 and variable $WIN_NETHOOD$, and registers it on
 * construction.
 */
package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Windows NetHood
 *
 */
public class NethoodMF extends AbstractWin32MF {

    public NethoodMF() {
        id = 19;
        variableName = "$WIN_NETHOOD$";
        shortVisualName = nethoodVisualName;

        register();
    }
}
