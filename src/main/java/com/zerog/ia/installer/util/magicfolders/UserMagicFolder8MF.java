/*
 * Sets id 977 and uses $USER_MAGIC_FOLDER_8$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder8MF extends UserMagicFolder {

    public UserMagicFolder8MF()
    {
        super();
        
        id = 977;
        this.variableName = "$USER_MAGIC_FOLDER_8$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_8$";
        this.platforms = 1024;
        
        register();
    }
}
