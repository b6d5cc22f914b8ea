package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 *  A folder of the install tree that stands for a folder already there (a
 *  magic folder): the tree shows it to hold the pieces installed into it,
 *  the installer creates nothing for it (the pieces below make their own
 *  paths, in the magic folder's path when it names one).
 */
public class GhostDirectory extends FileAction {
    // added by choosing its magic folder, not from the Add Action dialog
    public static boolean canBeDisplayed() {
        return false;
    }

    private int magicFolderId = -1;

    public static String[] getSerializableProperties() {
        return new String[]{"magicFolderId"};
    }

    public int getMagicFolderId() {
        return magicFolderId;
    }

    public void setMagicFolderId(int magicFolderId) {
        this.magicFolderId = magicFolderId;
    }

    /** The magic folder it stands for, or null. */
    public MagicFolder getMagicFolder() {
        return magicFolderId < 0 ? null : MagicFolder.get(magicFolderId);
    }

    public String getVisualNameSelf() {
        MagicFolder folder = getMagicFolder();
        return folder != null ? folder.getLongVisualName() : super.getVisualNameSelf();
    }

    public String makeDestinationPath() {
        MagicFolder folder = getMagicFolder();
        return folder != null ? folder.getPath() : super.makeDestinationPath();
    }

    /** The pieces of a magic folder with no path (Do Not Install, no links) are not installed. */
    public boolean checkRules() {
        MagicFolder folder = getMagicFolder();
        return (folder == null || folder.getPath().length() > 0) && super.checkRules();
    }

    public IAStatus installSelf() throws Exception {
        return new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
    }
}
