package com.zerog.ia.installer.actions;

import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.Registry;
import com.zerog.util.nativelib.win32.Win32Exception;

/**
 *  Reads entries of the Windows registry. A key is given in full, starting
 *  with its top key (HKEY_LOCAL_MACHINE\SOFTWARE\...).
 */
public class GetRegEntry {

    /**
     *  The key without its top key, or null if the top key is not valid.
     */
    public String getKeyPath(String fullKey) {
        String[] remainder = new String[1];
        if (Registry.splitKey(fullKey, remainder) == 0) {
            return null;
        }
        return remainder[0];
    }

    /**
     *  The string value named valueName of the key, or null if the key or the
     *  value does not exist (always null where there is no Windows registry).
     */
    public String getRegValue(String fullKey, String valueName) {
        if (!ZGUtil.WIN32 || ZGUtil.getRunningPure()) {
            return null;
        }
        int handle = 0;
        try {
            handle = Registry.openKey(fullKey, Registry.KEY_READ);
            if (handle == 0) {
                return null;
            }
            return Registry.getStringValue(handle, valueName);
        } catch (Win32Exception e) {
            return null;
        } finally {
            if (handle != 0) {
                try {
                    Registry.closeKey(handle);
                } catch (Win32Exception e) {
                }
            }
        }
    }
}
