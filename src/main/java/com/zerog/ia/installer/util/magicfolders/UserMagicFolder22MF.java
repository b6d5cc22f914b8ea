/*
 * Sets id 1211 and uses $USER_MAGIC_FOLDER_22$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder22MF extends UserMagicFolder {

    public UserMagicFolder22MF()
    {
        super();
        
        id = 1211;
        this.variableName = "$USER_MAGIC_FOLDER_22$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_22$";
        this.platforms = 1024;
        
        register();
    }
}
