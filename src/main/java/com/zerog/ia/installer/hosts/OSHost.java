package com.zerog.ia.installer.hosts;

import com.zerog.ia.installer.Action;

/**
 *  The system the installer runs on: it carries out any action but another
 *  host.
 */
public class OSHost extends InstallHost {
    // the host of every install tree, not one to add
    public static boolean canBeDisplayed() {
        return false;
    }

    public boolean canHostClass(Class actionClass) {
        return Action.class.isAssignableFrom(actionClass) && !InstallHost.class.isAssignableFrom(actionClass);
    }
}
