/*
 * Holds a list of objects from one library for the i5/OS install flow. The restore runs one RSTOBJ
 * over the whole name list, while uninstall splits the list and deletes each object on its own.
 * The names and the library are substituted and upper-cased on each read.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Objects of an i5/OS library: saved by the build (SAVOBJ), restored by the
 *  install (RSTOBJ) into their library.
 */
public class i5OSObject extends I5ActionAbstract {
    private String sourceObjects = "";
    private String objectType = "*ALL";
    private String sourceLibrary = "";
    private String targetRelease = "*CURRENT";

    static {
        ClassInfoManager.registerClassInfo(i5OSObject.class, IAResourceBundle.getValue("Designer.Action.i5OSObject.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"sourceObjects", "objectType", "sourceLibrary", "targetRelease"};
    }

    /** The objects' names, separated by spaces. */
    public String getSourceObjects() {
        return VariableManager.getInstance().substitute(sourceObjects).toUpperCase();
    }

    public void setSourceObjects(String s) {
        sourceObjects = s;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String s) {
        objectType = s;
    }

    public String getSourceLibrary() {
        return VariableManager.getInstance().substitute(sourceLibrary).toUpperCase();
    }

    public void setSourceLibrary(String s) {
        sourceLibrary = s;
    }

    public String getTargetRelease() {
        return targetRelease;
    }

    public void setTargetRelease(String s) {
        targetRelease = s;
    }

    public String[] generateRestoreCommand() {
        // The list goes into OBJ(...) as read, and the objects are restored into their saved
        // library; targetRelease is not used here.
        return new String[]{withRestoreParameters("RSTOBJ OBJ(" + getSourceObjects() + ") SAVLIB(" + getSourceLibrary() + ") DEV(*SAVF) OBJTYPE(" + objectType + ") SAVF(" + getTempFilePathQSYSFormat() + ")")};
    }

    public String[] generateDeleteCommand() {
        // The names are split on spaces or commas. An empty list yields no commands, so uninstall
        // deletes nothing.
        String[] objects = getNamesfromToken(getSourceObjects());
        String[] commands = new String[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // For library MYLIB, objects "PGM1 PGM2" and type *PGM, this builds DLTOBJ
            // OBJ(MYLIB/PGM1) OBJTYPE(*PGM), then the same command for PGM2.
            commands[i] = "DLTOBJ OBJ(" + getSourceLibrary() + "/" + objects[i] + ") OBJTYPE(" + objectType + ")";
        }
        return commands;
    }

    public String getResourceName() {
        // Only spaces become underscores: MYLIB with "PGM1 PGM2" gives MYLIB_PGM1_PGM2, which
        // becomes part of the save file's archive name.
        return getSourceLibrary() + "_" + getSourceObjects().trim().replace(' ', '_');
    }

    public String getResourceType() {
        return objectType;
    }

    public String toString() {
        return "i5/OS Object";
    }
}
