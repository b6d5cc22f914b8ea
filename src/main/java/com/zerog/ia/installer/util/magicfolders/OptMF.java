package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

/**
 *  MagicFolder for the Unix /opt folder.
 */
public class OptMF extends MagicFolder {

    public OptMF() {
        id = 987;
        variableName = "$UNIX_OPT$";
        shortVisualName = "/opt";
        platforms = 4;

        register();
    }

    /**
     *  Uses /opt on Unix.
     */
    @Override
    public void resolvePath() {
        if (ZGUtil.UNIX) {
            path = "/opt";
        }

    }
}
