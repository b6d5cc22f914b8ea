package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

/**
 *  MagicFolder for the Applications folder in the Mac OS X user's home.
 */
public class MacOSXUserAppsMF extends MagicFolder {

    public MacOSXUserAppsMF() {
        id = 1112;
        variableName = "$MACX_USER_APPLICATIONS$";
        shortVisualName = userApplicationsVisualName;
        platforms = 8;

        register();
    }

    @Override
    public void resolvePath() {
        if (ZGUtil.MACOSX) {
            path = get(994).getPath() + "/Applications";
        }
    }
}
