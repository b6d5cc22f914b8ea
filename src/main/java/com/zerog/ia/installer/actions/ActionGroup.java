package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;

/**
 *  Actions grouped under one node: the group's rules hold for all of them;
 *  they run in their order when the group runs, each logging its status.
 */
public class ActionGroup extends Action {

    public IAStatus installSelf() throws Exception {
        for (int i = 0; i < getNumberVisualChildren(); i++) {
            InstallPiece child = getVisualChildAt(i);
            if (child instanceof Action && child.checkRules()) {
                IAStatus status = ((Action) child).installSelf();
                if (status != null) {
                    IAStatusLog.getInstance().addStatus(status);
                }
            }
        }
        return null;
    }
}
