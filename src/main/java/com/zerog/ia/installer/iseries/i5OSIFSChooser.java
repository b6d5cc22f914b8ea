package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: choose an IFS path of the IBM i.  Browse shows the IBM i's
 *  IFS (signed on with the installer's i5/OS sign-on), or, without
 *  searchForFile, the folders of this machine (the IFS itself when the
 *  installer runs on the IBM i).
 */
public class i5OSIFSChooser extends AbstractIFSChooser {
    private boolean searchForFile = true;

    static {
        ClassInfoManager.registerClassInfo(i5OSIFSChooser.class, IAResourceBundle.getValue("Designer.Action.i5OSIFSChooser.visualName"), null);
    }

    public i5OSIFSChooser() {
        setTitle(IAResourceBundle.getValue("i5OSIFSChooser.title"));
        setPrompt(IAResourceBundle.getValue("i5OSIFSChooser.prompt"));
        setDefaultPath("/");
        setSelection("$USER_SELECTED_IFS_PATH$");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"searchForFile"};
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public boolean getSearchForFile() {
        return searchForFile;
    }

    public void setSearchForFile(boolean b) {
        searchForFile = b;
    }
}
