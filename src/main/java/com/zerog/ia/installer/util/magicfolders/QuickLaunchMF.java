/*
 * Computes the Quick Launch path on every getPath() call instead of storing it. On Windows it
 * appends the Quick Launch subpath to $lax.nl.env.APPDATA$, or to $lax.nl.env.USERPROFILE$ plus
 * Application Data when the first is blank. Elsewhere it returns the $UNIX_USER_HOME$
 * substitution. resolvePath() does nothing, and both the path field and the base-class slash
 * cleanup are bypassed.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.ZGUtil;

/**
 *  MagicFolder for the Windows Quick Launch bar, which is in $APPDATA$ by
 *  default.<br>
 *
 */
public class QuickLaunchMF extends MagicFolder {

    public QuickLaunchMF() {
        id = 26;
        variableName = "$WIN_QUICK_LAUNCH_BAR$";
        shortVisualName = quickLaunchVisualName;
        platforms = 1;

        register();
    }

    @Override
    public void resolvePath() {}

    @Override
    public String getPath() {
        String answer = "";

        String s = null;

        String unused = "";

        if (ZGUtil.WIN32) {
            unused = "";
            s = "";

            VariableFacade vf = VariableFacade.getInstance();
            String roamingPath = vf.substitute("$lax.nl.env.APPDATA$");

            //  Fall back to the profile's Application Data folder when
            //  APPDATA is not set.
            if ((roamingPath == null) || (roamingPath.trim().length() == 0)) {
                roamingPath = vf.substitute("$lax.nl.env.USERPROFILE$")
                        + "\\Application Data\\Microsoft\\Internet Explorer\\Quick Launch\\";
            } else {
                // For example, C:\Users\me\AppData\Roaming gives
                // C:\Users\me\AppData\Roaming\Microsoft\Internet Explorer\Quick Launch\ with its
                // trailing backslash kept, since the base getPath() cleanup is not applied.
                roamingPath = roamingPath
                        + "\\Microsoft\\Internet Explorer\\Quick Launch\\";
            }

            s = roamingPath;

        }

        else s = VariableFacade.getInstance().substitute("$UNIX_USER_HOME$");

        answer = s;
        
        return answer;
    }
}
