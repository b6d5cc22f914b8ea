package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

/**
 *  The project's instance-management settings: whether several instances of
 *  the product may be installed, whether installing over an existing one is
 *  checked, and what then happens (OVERTOP_ALLOWED: it is allowed after a
 *  warning; otherwise the user must choose another folder).
 */
public class InstanceDefinition extends AbstractScriptObject {
    public static final int OVERTOP_ALLOWED = 30;

    private boolean enableInstanceManagement = false;
    private boolean enableOvertopCheck = false;
    private int overtopBehaviour = OVERTOP_ALLOWED;

    public static String[] getSerializableProperties() {
        return new String[]{"enableInstanceManagement", "enableOvertopCheck", "overtopBehaviour"};
    }

    public boolean isEnableInstanceManagement() {
        return enableInstanceManagement;
    }

    public void setEnableInstanceManagement(boolean b) {
        enableInstanceManagement = b;
    }

    public boolean isEnableOvertopCheck() {
        return enableOvertopCheck;
    }

    public void setEnableOvertopCheck(boolean b) {
        enableOvertopCheck = b;
    }

    public int getOvertopBehaviour() {
        return overtopBehaviour;
    }

    public void setOvertopBehaviour(int behaviour) {
        overtopBehaviour = behaviour;
    }
}
