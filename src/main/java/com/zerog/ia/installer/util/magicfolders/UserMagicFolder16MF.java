/*
 * Sets id 1205 and uses $USER_MAGIC_FOLDER_16$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder16MF extends UserMagicFolder {

    public UserMagicFolder16MF()
    {
        super();
        
        id = 1205;
        this.variableName = "$USER_MAGIC_FOLDER_16$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_16$";
        this.platforms = 1024;
        
        register();
    }
}
