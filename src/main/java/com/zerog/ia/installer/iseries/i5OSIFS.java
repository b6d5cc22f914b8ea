package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  A folder of the IBM i's integrated file system: saved by the build (SAV,
 *  its sub-folders too with subtree *ALL), restored by the install (RST) to
 *  where it was.
 */
public class i5OSIFS extends I5ActionAbstract {
    private String ifsDirectory = "";
    private String subtree = "*ALL";

    static {
        ClassInfoManager.registerClassInfo(i5OSIFS.class, IAResourceBundle.getValue("Designer.Action.i5OSIFS.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"IFSDirectory", "subtree"};
    }

    public String getIFSDirectory() {
        return VariableManager.getInstance().substitute(ifsDirectory);
    }

    public void setIFSDirectory(String s) {
        ifsDirectory = s;
    }

    /** *ALL: the folder and all below it; *DIR: the folder and its files; *NONE, *OBJ, *STG as SAV has them. */
    public String getSubtree() {
        return subtree;
    }

    public void setSubtree(String s) {
        subtree = s;
    }

    public String[] generateRestoreCommand() {
        return new String[]{withRestoreParameters("RST DEV('" + getTempFilePathIFSFormat() + "') OBJ('" + getIFSDirectory() + "') SUBTREE(" + subtree + ")")};
    }

    public String[] generateDeleteCommand() {
        return new String[]{"RMVDIR DIR('" + getIFSDirectory() + "') SUBTREE(*ALL)"};
    }

    public String getResourceName() {
        return getIFSDirectory();
    }

    public String getResourcePath() {
        return getIFSDirectory();
    }

    public String getResourceType() {
        return "*DIR";
    }

    public String toString() {
        return "i5/OS IFS Directory";
    }
}
