/*
 * Console counterpart of the pre-install panel. It registers its designer name on class load and,
 * unlike the introduction console step, sets its own title and message from resource-bundle keys
 * in its constructor.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: the last one before the install starts.
 */
public class ReadyToInstallActionConsole extends DisplayMessageConsole {
    static {
        ClassInfoManager.registerClassInfo(ReadyToInstallActionConsole.class, IAResourceBundle.getValue("Designer.Action.ReadyToInstallActionConsole.visualName"), null);
    }

    public ReadyToInstallActionConsole() {
        setTitle(IAResourceBundle.getValue("ReadyToInstallActionConsole.title"));
        setMessage(IAResourceBundle.getValue("ReadyToInstallActionConsole.message"));
    }
}
