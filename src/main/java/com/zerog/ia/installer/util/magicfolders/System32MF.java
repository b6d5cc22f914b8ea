/*
 * Defines $SYSTEM_32$ (id 971). On 64-bit Windows outside pure mode, it takes
 * Windows64on32Util.getSystemDir32(); otherwise, or when that returns null, it resolves like
 * SystemMF.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.platform.Windows64on32Util;
import com.zerog.util.ZGUtil;

public class System32MF extends SystemMF {

   /* Constructors */
    public System32MF() {
        super();
        id = 971;
        this.variableName = "$SYSTEM_32$";
        this.shortVisualName = system32ShortName;
        this.platforms = 1;

        register();
    }

    @Override
    public void resolvePath() {
        if (ZGUtil.isWin64() && !ZGUtil.getRunningPure()) {
            String pathOfWinDir = Windows64on32Util.getInstance().getSystemDir32();
            if (pathOfWinDir != null) {
                path = pathOfWinDir;
            } else {
                // Passing 254, the id SystemMF uses, rather than 971 makes this fallback resolve
                // exactly as SystemMF would.
                resolveSystemPath(254);
            }
        } else {
            resolveSystemPath(254);
        }
    }
}
