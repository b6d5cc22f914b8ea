/*
 * Sets id 976 and uses $USER_MAGIC_FOLDER_9$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder9MF extends UserMagicFolder {

    public UserMagicFolder9MF()
    {
        super();
        
        id = 976;
        this.variableName = "$USER_MAGIC_FOLDER_9$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_9$";
        this.platforms = 1024;
        
        register();
    }
}
