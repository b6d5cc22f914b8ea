package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 * What a list of the Add Action dialog shows when it has nothing (more) to
 * add: no piece, a line that says so.
 */
public class NoMoreActionsPiece {

    static {
        ClassInfoManager.registerClassInfo(NoMoreActionsPiece.class, IAResourceBundle.getValue("Designer.Gui.DialogAddDynamic.noMoreActions"), null);
    }
}
