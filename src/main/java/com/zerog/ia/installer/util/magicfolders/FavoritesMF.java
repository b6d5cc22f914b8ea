package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Windows Favorites folder.
 */
public class FavoritesMF extends AbstractWin32MF {

    public FavoritesMF() {
        id = 6;
        variableName = "$WIN_FAVORITES$";
        shortVisualName = favoritesVisualName;

        register();
    }
}
