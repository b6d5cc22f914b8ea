/*
 * Sets id 978 and uses $USER_MAGIC_FOLDER_7$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder7MF extends UserMagicFolder {

    public UserMagicFolder7MF()
    {
        super();
        
        id = 978;
        this.variableName = "$USER_MAGIC_FOLDER_7$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_7$";
        this.platforms = 1024;
        
        register();
    }
}
