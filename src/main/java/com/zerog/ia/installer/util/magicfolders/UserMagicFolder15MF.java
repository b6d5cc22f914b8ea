/*
 * Sets id 1204 and uses $USER_MAGIC_FOLDER_15$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder15MF extends UserMagicFolder {

    public UserMagicFolder15MF()
    {
        super();
        
        id = 1204;
        this.variableName = "$USER_MAGIC_FOLDER_15$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_15$";
        this.platforms = 1024;
        
        register();
    }
}
