/*
 * Introduction panel step: the class registers its designer name once when first loaded, and each
 * new instance takes its title and message from two resource-bundle keys.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: Introduction panel.
 */
public class IntroAction extends DisplayMessage {
    static {
        ClassInfoManager.registerClassInfo(IntroAction.class, IAResourceBundle.getValue("Designer.Action.IntroAction.visualName"), null);
    }

    public IntroAction() {
        setTitle(IAResourceBundle.getValue("IntroAction.title"));
        setMessage(IAResourceBundle.getValue("IntroAction.message"));
    }
}
