/*
 * Queries the 64-bit program directory and the 64-bit and 32-bit system directories by running a
 * helper executable from the installer resource directory. A lazily created singleton picks the
 * helper once, based on the native architecture that Sys reports. Each query runs that helper with
 * one flag. On success it returns the helper's standard output with newlines stripped; on failure
 * it logs standard error and returns null.
 */
package com.zerog.ia.platform;

import com.zerog.util.ZGUtil;

import java.io.File;

import unnamed.DebugLog;
import unnamed.RuntimeProperties;

public class Windows64on32Util {

    public static final String X64_HELPER_EXE = "win64_32_x64.exe";
    public static final String IA64_HELPER_EXE = "win64_32.exe";

    private File helperExe;

    private static Windows64on32Util instance = null;

    /**
     * The first call creates the instance, and the helper it selects is then used for the rest of
     * the process.
     */
    public static Windows64on32Util getInstance() {
        if (Windows64on32Util.instance == null) {
            Windows64on32Util.instance = new Windows64on32Util();
        }

        return Windows64on32Util.instance;
    }

    private Windows64on32Util() {
        // When the ZG_SUPER_INSTALLER_RESOURCE_DIR runtime property is set, it replaces the
        // default resource directory supplied by ZGUtil.
        File resDir = new File(RuntimeProperties.getProperties().getProperty("ZG_SUPER_INSTALLER_RESOURCE_DIR", ZGUtil.getResourceDirectory().getPath()));
        helperExe = determineExe(resDir);
    }

    private final File determineExe(File resDir) {
        File x64HelperApp = new File(resDir, X64_HELPER_EXE);
        File ia64HelperApp = new File(resDir, IA64_HELPER_EXE);

        // Every architecture other than AMD64, including INTEL and UNKNOWN, falls through to the
        // IA64 helper. Neither file is checked for existence here.
        String arch = Sys.getNativeArchitecture();
        if (arch.equals(Sys.NATIVE_ARCH_AMD64)) {
            return x64HelperApp;
        } else {
            return ia64HelperApp;
        }
    }

    public String getProgramsDir64() {
        String[] args = new String[]{"-prog64"};
        // Quoting the path keeps a resource directory that contains spaces as a single token.
        // Success requires both completion and exit code 0; any other outcome logs stderr and
        // returns null.
        ZGUtil.ExecResult output = ZGUtil.commandExec("\"" + this.helperExe.getAbsolutePath() + "\"", args, true);
        if (output.completed && output.exitCode == 0) {
            return ZGUtil.stripChar(output.stdout.toString(), '\n');
        } else {
            DebugLog.logErrorMessage(output.stderr.toString());
            return null;
        }
    }

    public String getSystemDir64() {
        String[] args = new String[]{"-sys64"};
        ZGUtil.ExecResult output = ZGUtil.commandExec("\"" + this.helperExe.getAbsolutePath() + "\"", args, true);
        if (output.completed && output.exitCode == 0) {
            return ZGUtil.stripChar(output.stdout.toString(), '\n');
        } else {
            DebugLog.logErrorMessage(output.stderr.toString());
            return null;
        }
    }

    public String getSystemDir32() {
        String[] args = new String[]{"-sys32"};
        ZGUtil.ExecResult output = ZGUtil.commandExec("\"" + this.helperExe.getAbsolutePath() + "\"", args, true);
        if (output.completed && output.exitCode == 0) {
            return ZGUtil.stripChar(output.stdout.toString(), '\n');
        } else {
            DebugLog.logErrorMessage(output.stderr.toString());
            return null;
        }
    }

}
