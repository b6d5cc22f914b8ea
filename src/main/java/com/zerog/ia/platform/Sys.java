/*
 * Exposes native platform services to Java: special-folder lookup by folder-type code, native
 * architecture and WOW64 detection, file search, drive listing and process launch. Each public
 * method hands its work to a native method. List-valued results cross the native boundary as one
 * string whose entries are separated by the character with code 1, and ZGUtil splits them back
 * into arrays. startProcess joins its argument array the same way before the native call.
 */
package com.zerog.ia.platform;

import com.zerog.util.ZGUtil;

import unnamed.FileReference;

public class Sys {

    /*
     * Mac OS special folder types, given as four-character codes.
     */
    public final static int MACOS_TEMPORARY_FOLDER = 0x74656d70;
    public final static int MACOS_PREFERENCES_FOLDER = 0x70726566;
    public final static int MACOS_DESKTOP_FOLDER = 0x6465736b;
    public final static int MACOS_WHERE_TO_EMPTY_TRASH_FOLDER = 0x656d7074;
    public final static int MACOS_TRASH_FOLDER = 0x74727368;
    public final static int MACOS_SYSTEM_FOLDER = 0x6d616373;
    public final static int MACOS_PRINT_MONITOR_DOCS_FOLDER = 0x70726e74;
    public final static int MACOS_STARTUP_FOLDER = 0x73747274;
    public final static int MACOS_SHUTDOWN_FOLDER = 0x73686466;
    public final static int MACOS_APPLE_MENU_FOLDER = 0x616d6e75;
    public final static int MACOS_CONTROL_PANEL_FOLDER = 0x6374726c;
    public final static int MACOS_EXTENSIONS_FOLDER = 0x6578746e;
    public final static int MACOS_FONTS_FOLDER = 0x666f6e74;

    /**
     * Get a special system folder from the native code.
     */
    private native static String getSpecialFolderJNI(int folder);

    /**
     * Passes one of the MACOS_*_FOLDER codes unchanged to native code and returns the path string
     * the native side produces.
     */
    public static String getSpecialFolder(int folder) {
        return getSpecialFolderJNI(folder);
    }

    /**
     * getNativeArchitecture results are compared against these values. Windows64on32Util picks its
     * AMD64 helper only on an exact match with NATIVE_ARCH_AMD64.
     */
    public final static String NATIVE_ARCH_IA64 = "IA64";
    public final static String NATIVE_ARCH_AMD64 = "AMD64";
    public final static String NATIVE_ARCH_INTEL = "INTEL";
    public final static String NATIVE_ARCH_UNKNOWN = "UNKNOWN";


    private native static String getNativeArchitectureJNI();

    public static String getNativeArchitecture() {
        return getNativeArchitectureJNI();
    }

    public native static boolean isRunningWow64();

    /**
     * Passes strTail and lRecurse to the native find unchanged and returns null when that call
     * returns null. strHead is normalized to end in a backslash first, so C:\temp and C:\temp\
     * search the same directory.
     */
    public static String[] findFiles(String strHead,
                                     String strTail,
                                     boolean lRecurse)
            throws Exception {


        if (!strHead.endsWith("\\")) {
            strHead += "\\";
        }

        String strEnum = find(strHead, strTail, lRecurse);
        String[] astrFiles = null;

        if (strEnum != null) {
            // Splits the native result on the character with code 1. Three entries joined by that
            // character come back as a three-element array.
            astrFiles = ZGUtil.getStringArrayFromDelimitedString(strEnum, (String) new String(new char[]{'\1'}));
        }

        return astrFiles;
    }

    private native static String find(String strHead, String strTail, boolean lRecurse);

    public static String[] getAllVolumes(boolean includeRemote) {
        return getAllHardDrives();
    }

    private static String[] getAllLocalVolumes() {
        // not supported yet
        return null;
    }

    private static String[] getAllNetworkedVolumes() {
        // not supported yet
        return null;
    }

    /**
     * Returns null when the native call returns null. Otherwise it returns the drive list split on
     * the same separator that findFiles uses.
     */
    public static String[] getAllHardDrives() {
        String drives = null;
        String[] astrFiles = null;

        drives = getAllHardDrivesJNI();

        if (drives != null) {
            astrFiles = ZGUtil.getStringArrayFromDelimitedString(drives,
                    (String) new String(new char[]{'\1'}));
        }
        return astrFiles;
    }


    /**
     * Returns the hard drives as one string, delimited by '\1'.
     */
    private native static String getAllHardDrivesJNI();


    /**
     * Starts another process from this process.
     */
    public static void startProcess(FileReference file, String[] arguments, String workingDir, boolean waitForExit) {
        // The arguments are joined into one string with the character code 1 between elements. For
        // example, {"-a", "b c"} becomes -a, then the separator, then b c, so an argument that
        // contains a space is kept whole.
        char[] cSep = {'\1'};
        String sSep = new String(cSep);
        String args = ZGUtil.getDelimitedString(arguments, sSep);
        startProcessJNI(file.getAbsolutePath(), args, workingDir, waitForExit);

    }

    /**
     * Starts another process from this process with an empty working directory.
     */
    public static void startProcess(FileReference file, String[] arguments, boolean waitForExit) {
        // Delegates with "" as the working directory.
        startProcess(file, arguments, "", waitForExit);
    }

    private native static void startProcessJNI(String file, String args, String workingDir, boolean waitForExit);
}
