/*
 * Defines $UNIX_USR_BIN$ (id 986), whose path becomes /usr/bin only when ZGUtil.UNIX is true;
 * elsewhere resolvePath leaves path unchanged.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

public class UserBinMF extends MagicFolder {

    /**
     * Constructor
     */
    public UserBinMF()
    {
        super();
        
        id = 986;
        this.variableName = "$UNIX_USR_BIN$";
        this.shortVisualName = "/usr/bin";
        this.platforms = 4;
        
        register();
    }

    /**
     * Resolve the path as /usr/bin
     */
    @Override
    public void resolvePath()
    {
        if ( ZGUtil.UNIX ) {
            this.path = "/usr/bin";
        }
    }
}
