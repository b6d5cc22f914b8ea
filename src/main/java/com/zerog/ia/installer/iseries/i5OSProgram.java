/*
 * Produces the CL commands that restore one program object from the action's save file into its
 * library and then call it, and the command that deletes it again. Name and library are
 * substituted and upper-cased on every read. The parameter list is split on runs of spaces, and
 * each part is passed as a quoted string.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  An i5/OS program: saved by the build (SAVOBJ ... OBJTYPE(*PGM)), restored
 *  by the install into its library and then called with its parameters.
 */
public class i5OSProgram extends I5ActionAbstract {
    private String pgmName = "";
    private String pgmLib = "";
    private String parmList = "";
    private String targetRelease = "*CURRENT";

    static {
        ClassInfoManager.registerClassInfo(i5OSProgram.class, IAResourceBundle.getValue("Designer.Action.i5OSProgram.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"pgmName", "pgmLib", "parmList", "targetRelease"};
    }

    public String getPgmName() {
        return VariableManager.getInstance().substitute(pgmName).toUpperCase();
    }

    public void setPgmName(String s) {
        pgmName = s;
    }

    public String getPgmLib() {
        return VariableManager.getInstance().substitute(pgmLib).toUpperCase();
    }

    public void setPgmLib(String s) {
        pgmLib = s;
    }

    /** The parameters the program is called with, separated by spaces. */
    public String getParmList() {
        return VariableManager.getInstance().substitute(parmList);
    }

    public void setParmList(String s) {
        parmList = s;
    }

    public String getTargetRelease() {
        return targetRelease;
    }

    public void setTargetRelease(String s) {
        targetRelease = s;
    }

    public String[] generateRestoreCommand() {
        String call = "CALL PGM(" + getPgmLib() + "/" + getPgmName() + ")";
        // A blank or all-space list gives no parameters, so the CALL gets no PARM clause; "a  b"
        // splits on the run of spaces into two parameters.
        String[] parms = getParmList().trim().length() > 0 ? getParmList().trim().split(" +") : new String[0];
        if (parms.length > 0) {
            call += " PARM(";
            for (int i = 0; i < parms.length; i++) {
                // Each parameter is wrapped in single quotes: "x 7" gives PARM('x' '7').
                call += (i > 0 ? " " : "") + "'" + parms[i] + "'";
            }
            call += ")";
        }
        // RSTOBJ comes first because the CALL that follows runs the program it restores.
        return new String[]{
            withRestoreParameters("RSTOBJ OBJ(" + getPgmName() + ") SAVLIB(" + getPgmLib() + ") DEV(*SAVF) OBJTYPE(*PGM) SAVF(" + getTempFilePathQSYSFormat() + ")"),
            call};
    }

    public String[] generateDeleteCommand() {
        return new String[]{"DLTPGM PGM(" + getPgmLib() + "/" + getPgmName() + ")"};
    }

    public String getResourceName() {
        // Library and name joined with an underscore, e.g. MYLIB_MYPGM.
        return getPgmLib() + "_" + getPgmName();
    }

    public String getResourceType() {
        return "*PGM";
    }

    public String toString() {
        return "i5/OS Program";
    }
}
