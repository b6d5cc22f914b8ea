package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: choose a folder (the install folder, or any other); with
 *  checkPermissions, only a folder the installer can write to.
 */
public class ChooseFolder extends AbstractFileChooser {
    private boolean checkPermissions = false;

    static {
        ClassInfoManager.registerClassInfo(ChooseFolder.class, IAResourceBundle.getValue("Designer.Action.ChooseFolder.visualName"), null);
    }

    public ChooseFolder() {
        setTitle(IAResourceBundle.getValue("ChooseFolder.title"));
        setPrompt(IAResourceBundle.getValue("ChooseFolder.prompt"));
        setSelection("$USER_SELECTED_FOLDER$");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"checkPermissions"};
    }

    public boolean getCheckPermissions() {
        return checkPermissions;
    }

    public void setCheckPermissions(boolean b) {
        checkPermissions = b;
    }

    /** The folder the chooser starts from. */
    public void setStartingLocation(String path) {
        setDefaultPath(path);
    }

    public boolean getSearchForFile() {
        return false;
    }
}
