package com.zerog.ia.api.pub;

import com.zerog.util.ZGSys;

import java.io.PrintStream;

/**
 *  The console of console mode, as custom code sees it.
 */
public class IASys {
    public static PrintStream out = ZGSys.out;

    /**
     *  Whether typing "quit" at a prompt ends the install.
     */
    public static void setQuitEnabled(boolean enabled) {
        ZGSys.in.setQuitEnabled(enabled);
    }

    /**
     *  Whether typing "back" at a prompt returns to the previous step.
     */
    public static void setPreviousEnabled(boolean enabled) {
        ZGSys.in.setPreviousEnabled(enabled);
    }
}
