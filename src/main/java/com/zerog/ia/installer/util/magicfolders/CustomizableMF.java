package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.util.VariableFacade;

import java.io.File;

/**
 *  A folder made of another MagicFolder and a path below it (such as the
 *  install folder, $PROGRAMS_DIR$ and the product's name), which the end user
 *  may replace by a path of his own, e.g. by setting the folder's variable.
 */
public abstract class CustomizableMF extends MagicFolder {

    //  Set when the path was given outright instead of as a MagicFolder and a
    //  path below it.
    protected boolean pathCustomized = false;

    //  The MagicFolder the path starts from.
    protected MagicFolder cachedMagicFolder = null;

    //  The path given outright.
    protected String cachedValue = null;

    //  Set when a path given outright was replaced by a MagicFolder again.
    protected boolean flagReset = false;

    private String magicFolderPath = null;

    public CustomizableMF(MagicFolder magicFolder) {
        cachedMagicFolder = magicFolder;
    }

    public MagicFolder getMagicFolder() {
        return cachedMagicFolder;
    }

    public void setMagicFolder(MagicFolder mf) {
        flagReset = pathCustomized;
        cachedMagicFolder = mf;
        pathCustomized = false;
    }

    /**
     *  The path below the MagicFolder, or null if none was set.
     */
    public String getMagicFolderPath() {
        return magicFolderPath;
    }

    public void setMagicFolderPath(String s) {
        magicFolderPath = s;
    }

    /**
     *  Whether the path is made of a MagicFolder and a path below it.
     */
    public boolean usesMagicFolder() {
        return !pathCustomized && getMagicFolder() != null;
    }

    /**
     *  Gives the path outright.
     */
    @Override
    public void setPath(String s) {
        cachedValue = s;
        pathCustomized = true;
    }

    @Override
    public void resolvePath() {}

    /**
     *  A value the variable held before the folder took its place (e.g. from
     *  a response file) is the path given outright.
     */
    @Override
    public void register() {
        Object value = VariableFacade.getInstance().getVariable(getVariableName());

        if (value != null && !(value instanceof MagicFolder)) {
            setPath(value.toString());
        }

        super.register();
    }

    @Override
    public String getPath() {
        if (pathCustomized) {
            path = cachedValue == null ? "" : cachedValue;
        } else {
            MagicFolder mf = getMagicFolder();
            String below = getMagicFolderPath();

            if (mf == null) {
                path = "";
            } else if (below == null || below.equals("")
                    || mf instanceof DoNotInstallMF) {
                path = mf.getPath();
            } else {
                path = mf.getPath() + File.separator + below;
            }
        }

        return super.getPath();
    }
}
