/*
 * Holds three platform settings, each a MagicFolder and a path below it: one for Mac OS X, one for
 * Windows, and one for every other platform. getMagicFolder and getMagicFolderPath fill the
 * inherited caches lazily from the running platform's settings, and CustomizableMF.getPath joins
 * them. Each setter calls reset, which clears both caches and any path given outright, so the next
 * getPath is built from the new settings.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

/**
 *  The folder the product is installed to: per platform a MagicFolder and
 *  a path below it, by default the product's name in the Program Files
 *  folder (Windows), the Applications folder (Mac OS X) or the user's home
 *  (Unix).  The end user's choice replaces it through $USER_INSTALL_DIR$.
 */
public class InstallDirMF extends CustomizableMF {

    /**
     * Lists the six per-platform properties by the names of their getter and setter pairs below.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"solarisMagicFolder", "macXMagicFolder", "win32MagicFolder",
                "solarisMagicFolderPath", "macXMagicFolderPath", "win32MagicFolderPath"};
    }

    private MagicFolder solarisMagicFolder;
    private MagicFolder macXMagicFolder;
    private MagicFolder win32MagicFolder;
    private String solarisMagicFolderPath;
    private String macXMagicFolderPath;
    private String win32MagicFolderPath;

    public InstallDirMF() {
        // No MagicFolder is passed, so cachedMagicFolder starts null and getMagicFolder picks one
        // for the platform on its first call.
        super(null);

        solarisMagicFolder = MagicFolder.get(994);
        macXMagicFolder = MagicFolder.get(159);
        win32MagicFolder = MagicFolder.get(159);
        solarisMagicFolderPath = "$PRODUCT_NAME$";
        macXMagicFolderPath = "$PRODUCT_NAME$";
        win32MagicFolderPath = "$PRODUCT_NAME$";

        id = 155;
        variableName = "$USER_INSTALL_DIR$";
        shortVisualName = installDirShortName;
        platforms = 131072;

        register();
    }

    public MagicFolder getSolarisMagicFolder() {
        return solarisMagicFolder;
    }

    public void setSolarisMagicFolder(MagicFolder mf) {
        solarisMagicFolder = mf;
        reset();
    }

    public MagicFolder getMacXMagicFolder() {
        return macXMagicFolder;
    }

    public void setMacXMagicFolder(MagicFolder mf) {
        macXMagicFolder = mf;
        reset();
    }

    public MagicFolder getWin32MagicFolder() {
        return win32MagicFolder;
    }

    public void setWin32MagicFolder(MagicFolder mf) {
        win32MagicFolder = mf;
        reset();
    }

    public String getSolarisMagicFolderPath() {
        return solarisMagicFolderPath;
    }

    public void setSolarisMagicFolderPath(String s) {
        solarisMagicFolderPath = s;
        reset();
    }

    public String getMacXMagicFolderPath() {
        return macXMagicFolderPath;
    }

    public void setMacXMagicFolderPath(String s) {
        macXMagicFolderPath = s;
        reset();
    }

    public String getWin32MagicFolderPath() {
        return win32MagicFolderPath;
    }

    public void setWin32MagicFolderPath(String s) {
        win32MagicFolderPath = s;
        reset();
    }

    /**
     *  After a project setting changed, the path is built from the settings
     *  again.
     */
    private void reset() {
        // Also clears pathCustomized, so an outright path is dropped; unlike setMagicFolder, this
        // leaves flagReset as it was.
        cachedMagicFolder = null;
        setMagicFolderPath(null);
        pathCustomized = false;
    }

    @Override
    public MagicFolder getMagicFolder() {
        // Mac OS X is tested before WIN32, and every other platform falls to the Solaris setting;
        // the choice stays cached until reset or setMagicFolder changes it.
        if (cachedMagicFolder == null) {
            if (ZGUtil.MACOSX) {
                cachedMagicFolder = getMacXMagicFolder();
            } else if (ZGUtil.WIN32) {
                cachedMagicFolder = getWin32MagicFolder();
            } else {
                cachedMagicFolder = getSolarisMagicFolder();
            }
        }
        return cachedMagicFolder;
    }

    @Override
    public String getMagicFolderPath() {
        // Null means not chosen yet. An empty string is kept as it is, and it makes getPath use
        // the MagicFolder alone.
        if (super.getMagicFolderPath() == null) {
            if (ZGUtil.MACOSX) {
                setMagicFolderPath(getMacXMagicFolderPath());
            } else if (ZGUtil.WIN32) {
                setMagicFolderPath(getWin32MagicFolderPath());
            } else {
                setMagicFolderPath(getSolarisMagicFolderPath());
            }
        }
        return super.getMagicFolderPath();
    }
}
