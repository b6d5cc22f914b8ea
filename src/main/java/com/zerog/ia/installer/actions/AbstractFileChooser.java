package com.zerog.ia.installer.actions;

import java.util.StringTokenizer;

/**
 *  Panel step: the user chooses a file or folder (typed, browsed for, or the
 *  default restored); the panel puts the choice into the step's variable.
 */
public abstract class AbstractFileChooser extends InstallPanelAction {
    private String prompt = "";
    private String additionalText = "";
    private String defaultPath = "";
    private String defaultFile = "";
    private String selection = "";
    private boolean canManuallyEnterPath = true;
    private int fileFilter = 0;
    private String filter = "";

    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "additionalText", "defaultPath", "defaultFile", "selection", "canManuallyEnterPath", "fileFilter", "filter"};
    }

    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String s) {
        prompt = s;
    }

    public String getAdditionalText() {
        return variableManager.substitute(additionalText);
    }

    public void setAdditionalText(String s) {
        additionalText = s;
    }

    /** The path the chooser shows first and Restore Default goes back to. */
    public String getDefaultPath() {
        return variableManager.substitute(defaultPath);
    }

    public void setDefaultPath(String s) {
        defaultPath = s;
    }

    public String getDefaultFile() {
        return variableManager.substitute(defaultFile);
    }

    public void setDefaultFile(String s) {
        defaultFile = s;
    }

    /** The variable that receives the choice. */
    public String getSelection() {
        return selection;
    }

    public void setSelection(String s) {
        selection = s;
    }

    public boolean getCanManuallyEnterPath() {
        return canManuallyEnterPath;
    }

    public void setCanManuallyEnterPath(boolean b) {
        canManuallyEnterPath = b;
    }

    /** 1: the browse dialog offers only files whose extensions the filter names. */
    public int getFileFilter() {
        return fileFilter;
    }

    public void setFileFilter(int i) {
        fileFilter = i;
    }

    /** Extensions, separated by ';' or ',' (such as "*.txt;*.log"). */
    public String getFilter() {
        return filter;
    }

    public void setFilter(String s) {
        filter = s;
    }

    public String[] parseFilter() {
        StringTokenizer st = new StringTokenizer(filter, ";,");
        String[] extensions = new String[st.countTokens()];
        for (int i = 0; i < extensions.length; i++) {
            extensions[i] = st.nextToken().trim();
        }
        return extensions;
    }

    /** True for a chooser of files, false for one of folders. */
    public abstract boolean getSearchForFile();
}
