/*
 * Resolves to the fixed /usr/local/bin only when running on Unix; elsewhere resolvePath leaves
 * path unchanged.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

/**
 *  MagicFolder for the Unix /usr/local/bin folder.
 */
public class UsrLocalBinMF extends MagicFolder {

    public UsrLocalBinMF() {
        id = 995;
        variableName = "$UNIX_USR_LOCAL_BIN$";
        shortVisualName = "/usr/local/bin";
        platforms = 4;

        register();
    }

    @Override
    public void resolvePath() {
        if (ZGUtil.UNIX) {
            path = "/usr/local/bin";
        }
    }
}
