/*
 * Panel step shown just before installing: the class registers its designer name when first
 * loaded, and every new instance fills its title and message from the step's resource-bundle keys.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: the last panel before the install starts.
 */
public class ReadyToInstallAction extends DisplayMessage {
    static {
        ClassInfoManager.registerClassInfo(ReadyToInstallAction.class, IAResourceBundle.getValue("Designer.Action.ReadyToInstallAction.visualName"), null);
    }

    public ReadyToInstallAction() {
        setTitle(IAResourceBundle.getValue("ReadyToInstallAction.title"));
        setMessage(IAResourceBundle.getValue("ReadyToInstallAction.message"));
    }
}
