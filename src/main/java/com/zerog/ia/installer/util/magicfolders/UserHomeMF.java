/*
 * Resolves $UNIX_USER_HOME$, also known as $USER_HOME$ (id 994), to a canonical home directory,
 * chosen according to the running platform.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

public class UserHomeMF extends MagicFolder {

    /**
     * Constructor
     */

    public UserHomeMF()
    {
        super();
        
        id = 994;
        this.variableName = "$UNIX_USER_HOME$";
        this.altVariableName = "$USER_HOME$";
        this.shortVisualName = MagicFolder.userHomeShortName;
        this.platforms = 131072;
        
        register();
    }

    /**
     * Resolve the path as the user's home directory
     */
    @Override
    public void resolvePath()
    {
        if (ZGUtil.WIN32)
        {
            // Windows tries the lax.nl.env.USERPROFILE system property first, then user.home, then
            // "/", so path is never null in this branch.
            this.path = System.getProperty("lax.nl.env.USERPROFILE");
            
            if (this.path == null) {
                this.path = System.getProperty("user.home");
                
                if (this.path == null) {
                    this.path = "/";
                }
            }
            
            // A bare drive such as "C:" becomes "C:\".
            if (this.path.endsWith(":")) {
                this.path = this.path + "\\";
            }
        } else if(ZGUtil.MACOS) {
        	//The user home directory for mac os is the root of the disk.
        	this.path = "/";
        }
        else
        {
            this.path = System.getProperty("user.home");
        }

        // On other systems, user.home is taken as is, so canonicalization is skipped when it is
        // null.
        if ( this.path != null ) {
            this.path = MagicFolder.getCanonicalPath( this.path );
        }
    }
}
