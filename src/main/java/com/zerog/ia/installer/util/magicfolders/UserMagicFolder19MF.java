/*
 * Sets id 1208 and uses $USER_MAGIC_FOLDER_19$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder19MF extends UserMagicFolder {

    public UserMagicFolder19MF()
    {
        super();
        
        id = 1208;
        this.variableName = "$USER_MAGIC_FOLDER_19$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_19$";
        this.platforms = 1024;
        
        register();
    }
}
