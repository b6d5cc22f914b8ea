/*
 * Sets id 975 and uses $USER_MAGIC_FOLDER_10$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder10MF extends UserMagicFolder {

    public UserMagicFolder10MF()
    {
        super();
        
        id = 975;
        this.variableName = "$USER_MAGIC_FOLDER_10$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_10$";
        this.platforms = 1024;
        
        register();
    }
}
