package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.Registry;
import com.zerog.util.nativelib.win32.Win32Exception;

/**
 *  Sets a string value of a key of the Windows registry (the key given in
 *  full, starting with its top key), creating the key; where there is no
 *  Windows registry it does nothing.  A piece of the Install phase, but no
 *  file: file rules do not apply to it.
 */
public class MakeRegEntry extends FileAction {
    private String keyPath = "";
    private String valueName = "";
    private String value = "";

    public static String[] getSerializableProperties() {
        return new String[]{"keyPath", "valueName", "value"};
    }

    public String getKeyPath() {
        return keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        if (!ZGUtil.WIN32 || ZGUtil.getRunningPure()) {
            return status;
        }
        VariableManager variableManager = VariableManager.getInstance();
        try {
            int key = Registry.createKey(variableManager.substitute(keyPath));
            Registry.setValue(key, variableManager.substitute(valueName), variableManager.substitute(value));
            Registry.closeKey(key);
        } catch (Win32Exception e) {
            status.appendStatus("unable to set " + keyPath + "\\" + valueName + ": " + e.getMessage(), IAStatus.NONFATAL_ERROR);
        }
        return status;
    }
}
