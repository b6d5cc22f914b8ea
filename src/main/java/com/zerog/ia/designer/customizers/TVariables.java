package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

/**
 * Where the designer's variable list finds the project being edited.
 */
public class TVariables {

    public static Installer getLatestCopyOfInstaller() {
        return LifeCycleManager.getInstaller();
    }
}
