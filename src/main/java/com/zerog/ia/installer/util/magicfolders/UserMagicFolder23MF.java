/*
 * Sets id 1212 and uses $USER_MAGIC_FOLDER_23$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder23MF extends UserMagicFolder {

    public UserMagicFolder23MF()
    {
        super();
        
        id = 1212;
        this.variableName = "$USER_MAGIC_FOLDER_23$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_23$";
        this.platforms = 1024;
        
        register();
    }
}
