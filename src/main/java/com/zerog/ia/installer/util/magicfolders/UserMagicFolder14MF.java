/*
 * Sets id 1203 and uses $USER_MAGIC_FOLDER_14$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder14MF extends UserMagicFolder {

    public UserMagicFolder14MF()
    {
        super();
        
        id = 1203;
        this.variableName = "$USER_MAGIC_FOLDER_14$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_14$";
        this.platforms = 1024;
        
        register();
    }
}
