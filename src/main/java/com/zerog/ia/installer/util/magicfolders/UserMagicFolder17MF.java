/*
 * Sets id 1206 and uses $USER_MAGIC_FOLDER_17$ as both variable and visual name, with platforms
 * 1024; everything else is inherited from UserMagicFolder.
 */
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder17MF extends UserMagicFolder {

    public UserMagicFolder17MF()
    {
        super();
        
        id = 1206;
        this.variableName = "$USER_MAGIC_FOLDER_17$";
        this.shortVisualName = "$USER_MAGIC_FOLDER_17$";
        this.platforms = 1024;
        
        register();
    }
}
