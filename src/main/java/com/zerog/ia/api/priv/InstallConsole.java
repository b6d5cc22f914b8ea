package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.PreviousRequestException;

/**
 *  A step of console mode.  Its code reaches the installer (services,
 *  variables, text) through the proxy the console manager sets before the
 *  steps are made.
 */
public abstract class InstallConsole {
    public static CustomCodeConsoleProxy cccp = null;

    /**
     *  Prepares the step; false skips it.
     */
    public boolean setup() {
        return true;
    }

    public abstract void executeConsoleAction() throws PreviousRequestException;

    public abstract String getTitle();
}
