package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.AbstractFileChooser;

/**
 *  Panel step: the user chooses a path of the integrated file system (IFS)
 *  of the IBM i the installer works on, typed, browsed for or the default
 *  restored; the choice goes into the step's variable.
 */
public abstract class AbstractIFSChooser extends AbstractFileChooser implements OS400Action {

    public String getStepTitle() {
        return getTitle();
    }
}
