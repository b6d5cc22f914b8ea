package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.util.StringTokenizer;

/**
 *  An i5/OS library: saved whole by the build (SAVLIB), restored by the
 *  install (RSTLIB) into the library the user chose for it in the library
 *  override step ($ResolvedSrcLibrary$/$ResolvedLibrary$), else into its own
 *  name.
 */
public class i5OSLibrary extends I5ActionAbstract {
    private String sourceLibrary = "";
    private String targetRelease = "*CURRENT";

    static {
        ClassInfoManager.registerClassInfo(i5OSLibrary.class, IAResourceBundle.getValue("Designer.Action.i5OSLibrary.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"sourceLibrary", "targetRelease"};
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

    /** The library restored into: the one chosen for the source library in the override step, else the source library. */
    public String getTargetLibrary() {
        VariableManager vm = VariableManager.getInstance();
        StringTokenizer sources = new StringTokenizer(vm.substitute("$ResolvedSrcLibrary$"));
        StringTokenizer targets = new StringTokenizer(vm.substitute("$ResolvedLibrary$"));
        while (sources.hasMoreTokens() && targets.hasMoreTokens()) {
            String target = targets.nextToken();
            if (sources.nextToken().equalsIgnoreCase(getSourceLibrary())) {
                return target.toUpperCase();
            }
        }
        return getSourceLibrary();
    }

    public String[] generateRestoreCommand() {
        return new String[]{withRestoreParameters("RSTLIB SAVLIB(" + getSourceLibrary() + ") DEV(*SAVF) SAVF(" + getTempFilePathQSYSFormat() + ") RSTLIB(" + getTargetLibrary() + ")")};
    }

    public String[] generateDeleteCommand() {
        return new String[]{"DLTLIB LIB(" + getTargetLibrary() + ")"};
    }

    public String getResourceName() {
        return getSourceLibrary();
    }

    public String getResourceType() {
        return "*LIB";
    }

    public String toString() {
        return "i5/OS Library";
    }
}
