package com.zerog.util.nativelib.win32;

/**
 *  The Windows "Browse for Folder" dialog, shown by the installer's Windows
 *  library.
 */
public class Win32FolderDialog {
    private String defaultDirectory;
    private boolean multiSelect;
    private String title;
    private String selectedLabel;

    public Win32FolderDialog(String defaultDirectory, boolean multiSelect, String title, String selectedLabel) {
        this.defaultDirectory = defaultDirectory;
        this.multiSelect = multiSelect;
        this.title = title;
        this.selectedLabel = selectedLabel;
    }

    public void setDefaultDirectory(String directory) {
        defaultDirectory = directory;
    }

    /**
     *  Shows the dialog; the folder chosen, or null.
     */
    public String getDirectory() {
        return browseForFolderJNI(defaultDirectory, multiSelect, title, selectedLabel);
    }

    private native static String browseForFolderJNI(String directory, boolean multiSelect, String title, String selectedLabel);
}
