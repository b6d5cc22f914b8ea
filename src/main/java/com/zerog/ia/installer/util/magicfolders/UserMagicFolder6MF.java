/*
 * Sets id 979 and uses $USER_MAGIC_FOLDER_6$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder6MF extends UserMagicFolder {

    public UserMagicFolder6MF()
    {
        super();
        
        id = 979;
        this.variableName = "$USER_MAGIC_FOLDER_6$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_6$";
        this.platforms = 1024;
        
        register();
    }
}
