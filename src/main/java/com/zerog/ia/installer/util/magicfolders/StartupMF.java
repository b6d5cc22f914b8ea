package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import unnamed.MacFolderUtil;
import unnamed.WinFolderUtil;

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
                    path = MacFolderUtil.getFolderPath(id);
                } else if (ZGUtil.WIN32)
                {
                    path = WinFolderUtil.getFolderPath(id);
                }
            }
        } catch (Exception e)
        {
            System.err.println("MagicFolder: Could not set Startup.");
            e.printStackTrace();
        }
    }

}
