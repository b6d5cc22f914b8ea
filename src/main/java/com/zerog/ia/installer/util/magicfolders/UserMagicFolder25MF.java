/*
 * Sets id 1214 and uses $USER_MAGIC_FOLDER_25$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder25MF extends UserMagicFolder {

    public UserMagicFolder25MF()
    {
        super();
        
        id = 1214;
        this.variableName = "$USER_MAGIC_FOLDER_25$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_25$";
        this.platforms = 1024;
        
        register();
    }
}
