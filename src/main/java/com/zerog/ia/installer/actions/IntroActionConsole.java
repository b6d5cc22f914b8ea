package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: the introduction.  With no title or message of its own it
 *  shows the installer's standard ones.
 */
public class IntroActionConsole extends DisplayMessageConsole {
    static {
        ClassInfoManager.registerClassInfo(IntroActionConsole.class, IAResourceBundle.getValue("Designer.Action.IntroActionConsole.visualName"), null);
    }
}
