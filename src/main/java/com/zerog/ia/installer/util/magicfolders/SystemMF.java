/*
 * Defines $SYSTEM$ (id 254) and resolveSystemPath, which System32MF and System64MF also call with
 * 254 as their fallback. Pure mode uses user.home. Mac OS and Mac OS X look the id up through
 * MirebexMacFolders. Windows prefers getSystemDir32() when Sys.isRunningWow64() is true and
 * otherwise asks SpecialFolders. Unix gets /usr/local/bin. Any exception is printed and path stays
 * as it was.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.platform.Sys;
import com.zerog.ia.platform.Windows64on32Util;
import com.zerog.util.ZGUtil;

import unnamed.MirebexMacFolders;
import unnamed.SpecialFolders;

public class SystemMF extends MagicFolder
{

   /* Constructors */
    public SystemMF() {
        super();
        
        id = 254;
        this.variableName = "$SYSTEM$";
        this.shortVisualName = systemShortName;
        this.platforms = 131072;
        this.platforms = 1;
        
        register();
    }
    
    @Override
    public void resolvePath() 
    {
        // Delegates with its own id, so here myID is always 254.
        resolveSystemPath(id);
    }
    
    /**
     * Resolves the system folder for the given folder id.
     */
    public void resolveSystemPath(int myID) 
    {
        try 
        {
            if(ZGUtil.getRunningPure()) 
            {
                // Pure mode calls none of the native helpers.
                this.path = System.getProperty("user.home");
            } else 
            {
                if ( ZGUtil.MACOS || ZGUtil.MACOSX ) 
                {
                    this.path = MirebexMacFolders.findFolderPath(myID);
                } else if ( ZGUtil.WIN32 ) 
                {
                    // When isRunningWow64() is true, getSystemDir32() is tried first, and a null
                    // result falls back to the id lookup.
                    if (Sys.isRunningWow64()) {
                        String pathOfWinDir = Windows64on32Util.getInstance().getSystemDir32();
                        if (pathOfWinDir != null) {
                            path = pathOfWinDir;
                        } else {
                            path = SpecialFolders.getSpecialFolder(myID);
                        }
                    } else {
                        path = SpecialFolders.getSpecialFolder(myID);
                    }
                } else if ( ZGUtil.UNIX ) 
                {
                    path = "/usr/local/bin";
                }
            }
                
        } catch (Exception e) 
        {
            System.err.println("MagicFolder: Could not set System." );
            e.printStackTrace();
        }
        
    }
        

    
}
