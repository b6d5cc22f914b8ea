package com.zerog.ia.installer.util;

import com.zerog.ia.installer.actions.CustomAction;

/**
 *  The kind of piece a plug-in adds to a project. A plug-in is custom code
 *  (a CustomCodeAction in its jar): the designer adds the action that runs
 *  custom code, in the install and in the uninstall phases alike.
 */
public class PlugInType {
    public static final PlugInType ACTION = new PlugInType(CustomAction.class);

    private Class actionClass;

    private PlugInType(Class actionClass) {
        this.actionClass = actionClass;
    }

    public Class getAppropriateClass(boolean uninstall) {
        return actionClass;
    }
}
