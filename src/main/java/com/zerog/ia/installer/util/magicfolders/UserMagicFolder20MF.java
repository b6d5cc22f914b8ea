/*
 * Sets id 1209 and uses $USER_MAGIC_FOLDER_20$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder20MF extends UserMagicFolder {

    public UserMagicFolder20MF()
    {
        super();
        
        id = 1209;
        this.variableName = "$USER_MAGIC_FOLDER_20$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_20$";
        this.platforms = 1024;
        
        register();
    }
}
