package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step of the uninstaller: its introduction.
 */
public class UninstallIntroAction extends DisplayMessage {
    static {
        ClassInfoManager.registerClassInfo(UninstallIntroAction.class, IAResourceBundle.getValue("Designer.Action.UninstallIntroAction.visualName"), null);
    }

    public UninstallIntroAction() {
        setTitle(IAResourceBundle.getValue("UIntro.title"));
        setMessage(IAResourceBundle.getValue("UIntro.message"));
    }

    /**
     *  The title of the step above its panel and in the list of steps.
     */
    public String getStepTitle() {
        return getTitle();
    }
}
