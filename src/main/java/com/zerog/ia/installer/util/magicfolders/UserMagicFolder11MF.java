/*
 * Sets id 1200 and uses $USER_MAGIC_FOLDER_11$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder11MF extends UserMagicFolder {

    public UserMagicFolder11MF()
    {
        super();
        
        id = 1200;
        this.variableName = "$USER_MAGIC_FOLDER_11$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_11$";
        this.platforms = 1024;
        
        register();
    }
}
