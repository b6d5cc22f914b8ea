/*
 * Sets id 1201 and uses $USER_MAGIC_FOLDER_12$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder12MF extends UserMagicFolder {

    public UserMagicFolder12MF()
    {
        super();
        
        id = 1201;
        this.variableName = "$USER_MAGIC_FOLDER_12$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_12$";
        this.platforms = 1024;
        
        register();
    }
}
