package com.zerog.ia.installer.util.magicfolders;

/**
 *  A folder that is not one of the built-in ones: its path is the value of
 *  its variable.  It is not registered.
 */
public class VariableMF extends MagicFolder {

    public VariableMF() {
        platforms = 131072;
    }

    @Override
    public void resolvePath() {
        path = getVariableName();
    }
}
