package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.util.VariableFacade;

/**
 *  A folder the developer defines: its path is whatever the project assigns
 *  to its variable, before or after the folder is registered.
 */
public class UserMagicFolder extends MagicFolder {

    @Override
    public void resolvePath() {}

    /**
     *  Keeps a value the variable held before the folder took its place.
     */
    @Override
    public void register() {
        Object value = VariableFacade.getInstance().getVariable(getVariableName());

        if (value != null && !(value instanceof MagicFolder)) {
            path = value.toString();
        }

        super.register();
    }
}
