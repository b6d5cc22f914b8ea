package com.zerog.util.nativelib.win32;

/**
 *  The Windows folder chooser (the shell's Browse For Folder), shown by the
 *  installer's Windows library.
 */
public class Win32FolderDialog {
    private String directory;
    private boolean multiSelect;
    private String title;
    private String selectedLabel;

    public Win32FolderDialog(String directory, boolean multiSelect, String title, String selectedLabel) {
        this.directory = directory;
        this.multiSelect = multiSelect;
        this.title = title;
        this.selectedLabel = selectedLabel;
    }

    public void setDefaultDirectory(String directory) {
        this.directory = directory;
    }

    /**
     *  Shows the dialog; the folder chosen, or null.
     */
    public String getDirectory() {
        return browseForFolderJNI(directory, multiSelect, title, selectedLabel);
    }

    private native static String browseForFolderJNI(String directory, boolean multiSelect, String title, String selectedLabel);
}
