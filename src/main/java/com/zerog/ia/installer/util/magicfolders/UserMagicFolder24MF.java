/*
 * Sets id 1213 and uses $USER_MAGIC_FOLDER_24$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder24MF extends UserMagicFolder {

    public UserMagicFolder24MF()
    {
        super();
        
        id = 1213;
        this.variableName = "$USER_MAGIC_FOLDER_24$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_24$";
        this.platforms = 1024;
        
        register();
    }
}
