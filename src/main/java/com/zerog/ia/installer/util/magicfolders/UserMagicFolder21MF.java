/*
 * Sets id 1210 and uses $USER_MAGIC_FOLDER_21$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder21MF extends UserMagicFolder {

    public UserMagicFolder21MF()
    {
        super();
        
        id = 1210;
        this.variableName = "$USER_MAGIC_FOLDER_21$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_21$";
        this.platforms = 1024;
        
        register();
    }
}
