/*
 * Sets id 992 and uses $USER_MAGIC_FOLDER_1$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder1MF extends UserMagicFolder {

    public UserMagicFolder1MF()
    {
        super();
        
        id = 992;
        this.variableName = "$USER_MAGIC_FOLDER_1$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_1$";
        this.platforms = 1024;
        
        register();
    }
}
