/*
 * Sets id 988 and uses $USER_MAGIC_FOLDER_5$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder5MF extends UserMagicFolder {

    public UserMagicFolder5MF()
    {
        super();
        
        id = 988;
        this.variableName = "$USER_MAGIC_FOLDER_5$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_5$";
        this.platforms = 1024;
        
        register();
    }
}
