package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Mac OS Extensions folder (Mac OS before X only).
 */
public class ExtensionsMF extends AbstractMacOSCommonMF {

    public ExtensionsMF() {
        id = 997;
        variableName = "$MAC_EXTENSIONS$";
        shortVisualName = extensionsVisualName;
        platforms = 2;

        register();
    }
}
