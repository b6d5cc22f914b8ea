package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;

/**
 *  A group of actions in the install tree: the group installs nothing of its
 *  own, the install walk installs the actions it holds.
 */
public class ActionGroup extends GeneralAction {
    public IAStatus installSelf() throws Exception {
        return null;
    }
}
