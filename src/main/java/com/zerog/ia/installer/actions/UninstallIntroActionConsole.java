package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step of the uninstaller: its introduction (with no title of its
 *  own it shows the standard one).
 */
public class UninstallIntroActionConsole extends DisplayMessageConsole {
    static {
        ClassInfoManager.registerClassInfo(UninstallIntroActionConsole.class, IAResourceBundle.getValue("Designer.Action.UninstallIntroActionConsole.visualName"), null);
    }

    public UninstallIntroActionConsole() {
        setMessage(IAResourceBundle.getValue("UninstallIntroActionConsole.message"));
    }
}
