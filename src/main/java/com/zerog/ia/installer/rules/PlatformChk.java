/*
 * A rule that passes when the platform the installer runs on is on the install-on list and not on
 * the do-not-install list, and that always passes in the designer. The platform is mapped to one
 * of the name constants by ordered checks of ZGUtil flags. The lists are compared with equals, so
 * they must hold exactly those strings, with the same case.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.util.ZGUtil;

import java.beans.Beans;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Holds its piece back on the platforms of its do-not-install list and on
 *  those missing from its install-on list.
 */
public class PlatformChk extends Rule {
    public static final String WINDOWS = "Windows";
    public static final String MACOSX = "Mac OS X";
    public static final String LINUX = "Linux";
    public static final String SOLARIS = "Solaris";
    public static final String AIX = "AIX";
    public static final String HPUX = "HP-UX";
    public static final String OS400 = "OS/400";
    public static final String OTHER_UNIX = "Other Unix";

    /**
     * With an empty install-on list, the rule fails on every platform outside the designer.
     */
    private Vector installOnPlatformList = new Vector();
    private Vector doNotInstallOnPlatformList = new Vector();

    public static String[] getSerializableProperties() {
        return new String[] { "installOnPlatformList", "doNotInstallOnPlatformList", "ruleId", "expressionID" };
    }

    public Vector getInstallOnPlatformList() {
        return installOnPlatformList;
    }

    public void setInstallOnPlatformList(Vector installOnPlatformList) {
        this.installOnPlatformList = installOnPlatformList;
    }

    public Vector getDoNotInstallOnPlatformList() {
        return doNotInstallOnPlatformList;
    }

    public void setDoNotInstallOnPlatformList(Vector doNotInstallOnPlatformList) {
        this.doNotInstallOnPlatformList = doNotInstallOnPlatformList;
    }

    /**
     *  The name of the platform the installer runs on, as the lists hold it.
     */
    public static String getCurrentPlatform() {
        // The flags are checked in this order and the first true one wins; a system that matches
        // none counts as Other Unix.
        if (ZGUtil.WIN32) {
            return WINDOWS;
        } else if (ZGUtil.MACOSX) {
            return MACOSX;
        } else if (ZGUtil.UNIX_LINUX) {
            return LINUX;
        } else if (ZGUtil.SOLARIS) {
            return SOLARIS;
        } else if (ZGUtil.UNIX_AIX) {
            return AIX;
        } else if (ZGUtil.UNIX_HPUX) {
            return HPUX;
        } else if (ZGUtil.UNIX_OS400) {
            return OS400;
        }
        return OTHER_UNIX;
    }

    public boolean checkSelf(Hashtable variables) {
        // At design time the rule always passes, so no piece is held back while editing.
        if (Beans.isDesignTime()) {
            return true;
        }
        String platform = getCurrentPlatform();
        // Both lists must agree: Linux on both lists fails, and so does Linux on neither.
        return installOnPlatformList.contains(platform) && !doNotInstallOnPlatformList.contains(platform);
    }

    public String getGenericDisplayString() {
        return "CPL";
    }
}
