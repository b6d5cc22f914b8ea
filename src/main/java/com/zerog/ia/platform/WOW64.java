package com.zerog.ia.platform;

import unnamed.Wow64Redirection;

/**
 * This class provides access to the WOW64 redirection disabling functionality in Windows 64-bit.
 * It uses Wow64Redirector to do this, and is set up to exist as a singleton.
 *
 * @see Wow64Redirector
 */

public class WOW64 {
    private static WOW64 instance = null;

    private Wow64Redirection wowInstance = null;

    private WOW64() {
        wowInstance = Wow64Redirection.getInstance();
    }

    public static synchronized WOW64 getInstance() {
        if (WOW64.instance == null) {
            WOW64.instance = new WOW64();
        }

        return WOW64.instance;
    }

    public synchronized void disableRedirection() {
        Wow64Redirection.disable();
    }

    public synchronized void enableRedirection() {
        if (this.wowInstance != null) {
            this.wowInstance.revert();
        }
    }
}
