package com.zerog.ia.installer.hosts;

import com.zerog.ia.installer.actions.ActionGroup;

/**
 *  A group of actions carried out on one host (this machine's system, a
 *  database or application server): the designer offers only the actions
 *  the host can carry out.
 */
public abstract class InstallHost extends ActionGroup {

    public abstract boolean canHostClass(Class actionClass);
}
