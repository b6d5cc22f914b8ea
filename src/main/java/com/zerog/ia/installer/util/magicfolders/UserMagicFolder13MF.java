/*
 * Sets id 1202 and uses $USER_MAGIC_FOLDER_13$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder13MF extends UserMagicFolder {

    public UserMagicFolder13MF()
    {
        super();
        
        id = 1202;
        this.variableName = "$USER_MAGIC_FOLDER_13$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_13$";
        this.platforms = 1024;
        
        register();
    }
}
