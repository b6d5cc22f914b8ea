package com.zerog.ia.installer.util.magicfolders;

/**
 *  MagicFolder for the Mac OS Chewable Items folder (Mac OS before X only).
 */
public class ChewableItemsMF extends AbstractMacOSCommonMF {

    public ChewableItemsMF() {
        id = 983;
        variableName = "$MAC_CHEWABLE_ITEMS$";
        shortVisualName = chewableItemsVisualName;
        platforms = 2;

        register();
    }
}
