/*
 * Registers a folder under the variable $WIN_START_MENU$ with id 11; all path resolution is
 * inherited from AbstractWin32MF.
 */
package com.zerog.ia.installer.util.magicfolders;

public class StartMenuMF extends AbstractWin32MF {

    /**
     * Constructor
     */

    public StartMenuMF() {

        super();

        id = 11;
        this.variableName = "$WIN_START_MENU$";
        this.shortVisualName = startMenuShortName;

        register();
    }

}
