/*
 * Sets id 990 and uses $USER_MAGIC_FOLDER_3$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder3MF extends UserMagicFolder {

    public UserMagicFolder3MF()
    {
        super();
        
        id = 990;
        this.variableName = "$USER_MAGIC_FOLDER_3$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_3$";
        this.platforms = 1024;
        
        register();
    }
}
