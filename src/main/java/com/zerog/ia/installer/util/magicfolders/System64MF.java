/*
 * Defines $SYSTEM_64$ (id 972). It uses Windows64on32Util.getSystemDir64() only on Windows outside
 * pure mode, when isWin64() is false and Sys.isRunningWow64() is true. Every other case, including
 * a null directory, falls back to resolveSystemPath(254), the resolution SystemMF itself uses.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.platform.Sys;
import com.zerog.ia.platform.Windows64on32Util;
import com.zerog.util.ZGUtil;

public class System64MF extends SystemMF
{
    public System64MF() {
        super();
        id = 972;
        this.variableName = "$SYSTEM_64$";
        this.shortVisualName = system64ShortName;
        this.platforms = 1;

        register();
    }

    @Override
    public void resolvePath() {
        if (ZGUtil.WIN32 && !ZGUtil.isWin64() && !ZGUtil.getRunningPure()) {
            if (Sys.isRunningWow64()) {
                String pathOfWinDir = Windows64on32Util.getInstance().getSystemDir64();
                if (pathOfWinDir != null) {
                    path = pathOfWinDir;
                } else {
                    resolveSystemPath(254);
                }
            } else {
                resolveSystemPath(254);
            }
        } else {
            resolveSystemPath(254);
        }
    }
}
