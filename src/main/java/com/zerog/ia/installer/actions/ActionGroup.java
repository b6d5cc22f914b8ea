package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/**
 *  Actions grouped under one node: the group's rules hold for all of them.
 *  The group does no work of its own; the installer goes on into its members
 *  (the Install phase runs the tree depth first).
 */
public class ActionGroup extends Action {

    public IAStatus installSelf() throws Exception {
        return null;
    }
}
