package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: choose a file.  The selection variable receives its name,
 *  the parent-folder variable the folder that holds it.
 */
public class ChooseFile extends AbstractFileChooser {
    private String parentFolder = "$USER_SELECTED_FILE_FOLDER$";

    static {
        ClassInfoManager.registerClassInfo(ChooseFile.class, IAResourceBundle.getValue("Designer.Action.ChooseFile.visualName"), null);
    }

    public ChooseFile() {
        setTitle(IAResourceBundle.getValue("ChooseFile.title"));
        setPrompt(IAResourceBundle.getValue("ChooseFile.prompt"));
        setSelection("$USER_SELECTED_FILE$");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"parentFolder"};
    }

    /** The variable that receives the folder of the chosen file. */
    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String s) {
        parentFolder = s;
    }

    public boolean getSearchForFile() {
        return true;
    }
}
