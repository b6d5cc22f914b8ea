package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: the summary of what is about to be installed where, under
 *  the panel's message.
 */
public class InstallSummary extends DisplayMessage {
    static {
        ClassInfoManager.registerClassInfo(InstallSummary.class, IAResourceBundle.getValue("Designer.Action.InstallSummary.visualName"), null);
    }

    public InstallSummary() {
        setTitle(IAResourceBundle.getValue("InstallSummaryConsole.title"));
        setMessage(IAResourceBundle.getValue("InstallSummaryConsole.stepPrompt"));
    }

    public String getMessageText() {
        return InstallSummaryConsole.getSummaryText(getInstaller());
    }
}
