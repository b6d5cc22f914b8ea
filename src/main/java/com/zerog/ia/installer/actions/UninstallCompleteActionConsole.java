/*
 * Console closing step of the uninstaller. It reports success through the inherited message. When
 * the Uninstaller lists results, it shows the incomplete message followed by each result on its
 * own line.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step after the uninstall: whether all went, and what could not
 *  be removed.
 */
public class UninstallCompleteActionConsole extends DisplayMessageConsole {
    private String uninstallIncompleteMessage = IAResourceBundle.getValue("UFinal.incompleteMessage");

    static {
        ClassInfoManager.registerClassInfo(UninstallCompleteActionConsole.class, IAResourceBundle.getValue("Designer.Action.UninstallCompleteActionConsole.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"uninstallIncompleteMessage"};
    }

    public UninstallCompleteActionConsole() {
        setTitle(IAResourceBundle.getValue("UFinal.title"));
        // The success text is the inherited message, so only the incomplete text needs a saved
        // property of its own.
        setMessage(IAResourceBundle.getValue("UFinal.successMessage"));
    }

    public String getUninstallIncompleteMessage() {
        return variableManager.substitute(uninstallIncompleteMessage);
    }

    public void setUninstallIncompleteMessage(String s) {
        uninstallIncompleteMessage = s;
    }

    /**
     *  The message, or the message of an incomplete uninstall followed by
     *  what could not be removed.
     */
    public String getStatusMessage() {
        String[] results = Uninstaller.getInstance().getResultArray();
        // An empty array returns the plain message; otherwise, for results {"a", "b"}, the text
        // becomes the incomplete message followed by "\na" and "\nb".
        if (results.length == 0) {
            return getMessage();
        }
        StringBuffer message = new StringBuffer(getUninstallIncompleteMessage());
        for (int i = 0; i < results.length; i++) {
            message.append("\n").append(results[i]);
        }
        return message.toString();
    }
}
