/*
 * Sets id 989 and uses $USER_MAGIC_FOLDER_4$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder4MF extends UserMagicFolder {

    public UserMagicFolder4MF()
    {
        super();
        
        id = 989;
        this.variableName = "$USER_MAGIC_FOLDER_4$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_4$";
        this.platforms = 1024;
        
        register();
    }
}
