/*
 * Sets id 1207 and uses $USER_MAGIC_FOLDER_18$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder18MF extends UserMagicFolder {

    public UserMagicFolder18MF()
    {
        super();
        
        id = 1207;
        this.variableName = "$USER_MAGIC_FOLDER_18$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_18$";
        this.platforms = 1024;
        
        register();
    }
}
