/*
 * Defines $STARTUP$ (id 7), whose path is looked up natively by its id: through MirebexMacFolders
 * on classic Mac OS and through SpecialFolders on Windows. In pure mode or on other systems,
 * resolvePath leaves path unchanged. Lookup exceptions are printed to stderr, not thrown.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import unnamed.MirebexMacFolders;
import unnamed.SpecialFolders;

public class StartupMF extends MagicFolder
{

    public StartupMF()
    {
        super();
        id = 7;
        this.variableName = "$STARTUP$";
        this.shortVisualName = startupShortName;
        this.platforms = 131072;

        register();
    }

    @Override
    public void resolvePath()
    {
        try
        {
            if (!ZGUtil.getRunningPure())
            {
                if (ZGUtil.MACOS)
                {
                    // The id doubles as the lookup key for both native helpers, so changing id
                    // changes the folder found.
                    path = MirebexMacFolders.findFolderPath(id);
                } else if (ZGUtil.WIN32)
                {
                    path = SpecialFolders.getSpecialFolder(id);
                }
            }
        } catch (Exception e)
        {
            System.err.println("MagicFolder: Could not set Startup.");
            e.printStackTrace();
        }
    }

}
