/*
 * Sets id 991 and uses $USER_MAGIC_FOLDER_2$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder2MF extends UserMagicFolder {

    public UserMagicFolder2MF()
    {
        super();
        
        id = 991;
        this.variableName = "$USER_MAGIC_FOLDER_2$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_2$";
        this.platforms = 1024;
        
        register();
    }
}
