/*
 * Discovers VM packs (.vm zip archives with a vm.properties entry) and sorts each one into a
 * per-platform list by its OS and platform values. Packs come from the user's hidden installer_vms
 * folder and the installer VMs directory from preferences. When EditionFlags.hasFlags(20L) holds,
 * they also come from semicolon-separated paths in preferences, an environment variable or a
 * system property. A lazily created singleton's constructor and reload() rebuild every static
 * list, append the other Unix lists onto the generic Unix list, then notify registered observers.
 * Name lookups search those lists in a fixed order, for one platform code or for all.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.ObjectKeeper;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ChangeObservable;
import unnamed.EditionFlags;
import unnamed.DebugLog;
import unnamed.VMPackProperties;

/**
 * The per-platform lists are static and shared by every instance, so constructing a second
 * instance or calling reload() on any instance replaces what all getters return; only the
 * observable belongs to the instance.
 */
public class ChooseBundledVMs {
    /**
     * Environment variable read by loadVMPacksFromSystemProperty; a lax.nl.env.IA_VM_PACK_PATHS
     * system property, when set, is used instead.
     */
    public static final String SYSTEM_ENV_VM_PACK_PATHS_STR = "IA_VM_PACK_PATHS";
    /**
     * These stay null until the first reload(); each reload() assigns fresh Vectors, so a
     * reference taken from a getter earlier keeps the old contents.
     */
    private static Vector win32VMs = null;
    private static Vector genericUnixVMs = null;
    private static Vector solarisVMs = null;
    private static Vector linuxVMs = null;
    private static Vector macOS9VMs = null;
    private static Vector hpUxVMs = null;
    private static Vector aixVMs = null;
    private static Vector macosxVMs = null;
    private static Vector win64VMs = null;
    private static Vector otherUnixVMs = null;
    /**
     * Platform codes accepted by getVMPropertyByName; ALL_PLATFORMS (7) makes every list eligible,
     * and any other value outside these codes matches no list, so the lookup returns null.
     */
    public static final int UNSUPPORTED_PLATFORM = -1;
    public static final int WIN32 = 0;
    public static final int UNIX = 1;
    public static final int SOLARIS = 2;
    public static final int LINUX = 3;
    public static final int MACOS9 = 4;
    public static final int HPUX = 5;
    public static final int AIX = 6;
    public static final int ALL_PLATFORMS = 7;
    public static final int MACOSX = 8;
    public static final int WIN64 = 9;
    private static ChooseBundledVMs instance = null;
    /**
     * Resolved once at class initialization, so changing the preference later does not change
     * where loadVMPacks looks.
     */
    private static final File installerVMsDirectory = Preferences.getPreferences().getInstallerVMsDirectory();
    private static File userInstallerVMsDirectory = null;
    /**
     * Observers registered here are notified at the end of each reload, after all lists are
     * rebuilt.
     */
    private ChangeObservable vmPackObservable;

    /**
     * Not synchronized. If construction throws, the error is printed, instance stays null and null
     * is returned, so the next call tries again.
     */
    public static ChooseBundledVMs getInstance() {
        if (instance == null) {
            try {
                instance = new ChooseBundledVMs();
                ObjectKeeper.addObject(instance);
            } catch (Exception e) {
                System.err.println("ChooseBundledVMs: Exception while instantiating: unable to bundle VMs");
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Saves the paths under designer.resource.paths.vmpack and rescans at once only if the
     * singleton already exists; otherwise the paths are read when the instance is first built.
     */
    public static void storeVMPackResourcePaths(String paths, Preferences prefs) {
        prefs.setStringProperty("designer.resource.paths.vmpack", paths);
        if (instance != null) {
            instance.reload();
        }
    }

    /**
     * The observable must exist before reload(), because reload() ends by notifying it.
     */
    public ChooseBundledVMs() {
        this.vmPackObservable = new ChangeObservable();
        reload();
    }

    /**
     * Order matters: lists are emptied, packs are loaded with duplicates dropped per list, and
     * only then are the other Unix lists appended to genericUnixVMs; combining before loading
     * would leave the generic list without those packs.
     */
    public void reload() {
        win32VMs = new Vector();
        solarisVMs = new Vector();
        linuxVMs = new Vector();
        macOS9VMs = new Vector();
        hpUxVMs = new Vector();
        genericUnixVMs = new Vector();
        aixVMs = new Vector();
        macosxVMs = new Vector();
        win64VMs = new Vector();
        otherUnixVMs = new Vector();
        loadVMPacks();
        buildCombinedUnixVMs();
        // A new plain Object is the notification argument, so observers learn only that the lists
        // changed, not what changed.
        notifyChanged(new Object());
    }

    public void addObserver(Observer o) {
        this.vmPackObservable.addObserver(o);
    }

    public void deleteObserver(Observer o) {
        this.vmPackObservable.deleteObserver(o);
    }

    /**
     * Lets an Observer tell, by identity, whether a notification came from this class's
     * observable.
     */
    public boolean isMonitoredObservable(Observable o) {
        return o == this.vmPackObservable;
    }

    private void notifyChanged(Object arg) {
        this.vmPackObservable.setChangedState(true);
        this.vmPackObservable.notifyObservers(arg);
    }

    /**
     * Searches every platform list (code 7) and returns the matching pack's executable path, or
     * null when no pack has that name.
     */
    public String getVMExePathFromNamedProperty(String name) {
        return getVMExePathFromNamedProperty(name, 7);
    }

    public String getVMExePathFromNamedProperty(String name, int platform) {
        VMPackProperties property = getVMPropertyByName(name, platform);
        if (property != null) {
            return property.getVMExePath();
        }
        return null;
    }

    public VMPackProperties getVMPropertyByName(String name) {
        return getVMPropertyByName(name, 7);
    }

    /**
     * Lists are tried in the order win32, win64, classic Mac, generic Unix, AIX, HP-UX, Linux, Mac
     * OS X, Solaris, and the first match wins. Win64 packs also sit in win32VMs, and other Unix
     * packs are copied into genericUnixVMs, so a search over all platforms finds them in those
     * earlier lists. A null name returns null before any search.
     */
    public VMPackProperties getVMPropertyByName(String name, int platform) {
        VMPackProperties vmPack = null;
        if (name == null) {
            return null;
        }
        if (vmPack == null && (platform == 0 || platform == 7)) {
            vmPack = findVMByName(win32VMs, name);
        }
        if (vmPack == null && (platform == 9 || platform == 7)) {
            vmPack = findVMByName(win64VMs, name);
        }
        if (vmPack == null && (platform == 4 || platform == 7)) {
            vmPack = findVMByName(macOS9VMs, name);
        }
        if (vmPack == null && (platform == 1 || platform == 7)) {
            vmPack = findVMByName(genericUnixVMs, name);
        }
        if (vmPack == null && (platform == 6 || platform == 7)) {
            vmPack = findVMByName(aixVMs, name);
        }
        if (vmPack == null && (platform == 5 || platform == 7)) {
            vmPack = findVMByName(hpUxVMs, name);
        }
        if (vmPack == null && (platform == 3 || platform == 7)) {
            vmPack = findVMByName(linuxVMs, name);
        }
        if (vmPack == null && (platform == 8 || platform == 7)) {
            vmPack = findVMByName(macosxVMs, name);
        }
        if (vmPack == null && (platform == 2 || platform == 7)) {
            vmPack = findVMByName(solarisVMs, name);
        }
        return vmPack;
    }

    /**
     * Returns the first element whose getVMName() equals name. Any exception while checking one
     * element is swallowed, and that element is skipped. A null Vector gives null.
     */
    private VMPackProperties findVMByName(Vector v, String name) {
        VMPackProperties returnValue = null;
        for (int i = 0; v != null && i < v.size(); i++) {
            try {
                if (((VMPackProperties) v.elementAt(i)).getVMName().equals(name)) {
                    returnValue = (VMPackProperties) v.elementAt(i);
                    break;
                }
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    /**
     * Builds the path under ZGUtil.getHiddenIADirectory() once and caches it. mkdirs is tried when
     * the path is missing or is a regular file, and its result is not checked, so the returned
     * File may not be a directory.
     */
    public static File getUserInstallerVMsDirectory() {
        if (userInstallerVMsDirectory == null) {
            userInstallerVMsDirectory = new File(ZGUtil.getHiddenIADirectory().getPath() + File.separator + "installer_vms");
            if (!userInstallerVMsDirectory.exists() || userInstallerVMsDirectory.isFile()) {
                userInstallerVMsDirectory.mkdirs();
            }
        }
        return userInstallerVMsDirectory;
    }

    public static File getInstallerVMsDirectory() {
        return installerVMsDirectory;
    }

    /**
     * The user directory is scanned first, then the installer directory, then the extra paths.
     * Because addIfAbsent keeps the first pack with a given packId, a pack in the user directory
     * shadows any later pack with the same packId.
     */
    private void loadVMPacks() {
        File directory = getInstallerVMsDirectory();
        loadVMPacksFromDirectory(getUserInstallerVMsDirectory());
        if (directory == null || !directory.exists()) {
            DebugLog.logInfoMessage("ChooseBundledVMs: Unable to locate the VMPack Directory");
        } else {
            loadVMPacksFromDirectory(directory);
        }
        // Preference paths are loaded before environment paths, so on a duplicate packId the
        // preference copy is kept.
        if (EditionFlags.hasFlags(20L)) {
            loadVMPacksFromPreferences();
            loadVMPacksFromSystemProperty();
        }
    }

    private void loadVMPacksFromPreferences() {
        loadVMPacksFromPaths(Preferences.getPreferences().getStringProperty("designer.resource.paths.vmpack", ""));
    }

    private void loadVMPacksFromSystemProperty() {
        // When the lax.nl.env.IA_VM_PACK_PATHS system property is present, it replaces the
        // environment variable entirely; with neither set, an empty string is passed and nothing
        // is scanned.
        String paths = System.getenv(SYSTEM_ENV_VM_PACK_PATHS_STR);
        loadVMPacksFromPaths(System.getProperty("lax.nl.env.IA_VM_PACK_PATHS", paths == null ? "" : paths));
    }

    /**
     * Each entry is trimmed only for the emptiness test, then passed through ZGPathManager
     * substitution. It is scanned only if it resolves to an existing directory; blank, unresolved
     * or non-directory entries are skipped without a message.
     */
    private void loadVMPacksFromPaths(String paths) {
        ZGPathManager pathMgr = ZGPathManager.getInstance();
        String[] packPaths = ZGUtil.getStringArrayFromDelimitedString(paths, ";");
        if (packPaths != null) {
            for (int i = 0; i < packPaths.length; i++) {
                String pathString = packPaths[i];
                if (pathString != null && pathString.trim().length() > 0) {
                    String substitutedPath = pathMgr.getSubstitutedFilePath(pathString);
                    if (substitutedPath != null && substitutedPath.trim().length() > 0) {
                        File directory = new File(substitutedPath);
                        if (directory.exists() && directory.isDirectory()) {
                            loadVMPacksFromDirectory(directory);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only names ending in .vm (case-sensitive) whose file has nonzero length are opened; every
     * other entry, subdirectories included, is reported on stderr and ignored. A missing,
     * unreadable or empty directory yields a null or empty listing and only a message.
     */
    private void loadVMPacksFromDirectory(File vmPackDir) {
        String[] filenames = vmPackDir.list();
        if (filenames == null || filenames.length == 0) {
            System.err.println("No VM Pack files exist in this directory");
            return;
        }
        for (int i = 0; i < filenames.length; i++) {
            if (filenames[i].endsWith(".vm")) {
                File vmPackFile = new File(vmPackDir, filenames[i]);
                if (vmPackFile.length() != 0) {
                    loadVMPack(vmPackFile, filenames[i]);
                }
            } else {
                System.err.println("ChooseBundledVMs: " + filenames[i] + " is not a VM pack");
            }
        }
    }

    /**
     * Reads vm.properties from the zip into a VMPackProperties built from the file name (passed
     * twice) and the file's parent directory, then files it by platform. An unopenable zip, a
     * missing entry, or an entry whose size is zero or unknown (-1) prints a message and skips the
     * pack. A stream or parse error does the same.
     */
    private void loadVMPack(File vmPackFile, String vmPackFileName) {
        ZipFile vmPackZip = null;
        try {
            vmPackZip = new ZipFile(vmPackFile);
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("ChooseBundledVMs: unable to open VMPack: " + vmPackFileName);
            return;
        }
        ZipEntry propsEntry = null;
        InputStream propsStream = null;
        propsEntry = vmPackZip.getEntry("vm.properties");
        if (propsEntry == null || propsEntry.getSize() <= 0) {
            System.err.println("ChooseBundledVMs: the VMPack (" + vmPackFileName + ") did not contain configuration properties");
            return;
        }
        try {
            propsStream = vmPackZip.getInputStream(propsEntry);
        } catch (IOException e2) {
            System.err.println("ChooseBundledVMs: unable to open input stream on VMPack: " + vmPackFileName);
            e2.printStackTrace();
            return;
        }
        VMPackProperties vmPack = new VMPackProperties(vmPackFileName, vmPackFileName, vmPackFile.getParent());
        try {
            vmPack.load(propsStream);
        } catch (Exception e3) {
            System.err.println("ChooseBundledVMs: unable to load the VMPack: " + vmPackFileName);
            e3.printStackTrace();
            return;
        }
        // Categorizing happens before the close, so a close failure only prints a message and the
        // pack stays loaded.
        categorizeVMPack(vmPack);
        try {
            propsStream.close();
        } catch (IOException e4) {
            System.err.println("ChooseBundledVMs: error closing input stream on VMPack: " + vmPackFileName);
            e4.printStackTrace();
        }
    }

    /**
     * Duplicates are judged by packId alone. The first pack with a given packId stays in the list,
     * and later ones are dropped.
     */
    private void addIfAbsent(List vms, VMPackProperties vmPack) {
        for (VMPackProperties existingPack : (List<VMPackProperties>) vms) {
            if (vmPack.packId.equals(existingPack.packId)) {
                return;
            }
        }
        vms.add(vmPack);
    }

    /**
     * OS and platform are compared case-insensitively; e.g. os "UNIX" with platform "linux" goes
     * to linuxVMs. A win64 pack goes into both win32VMs and win64VMs, and a Unix pack with an
     * unlisted platform goes to otherUnixVMs. A classic Mac or Mac OS X pack with an unexpected
     * platform is dropped silently; only an unknown OS is reported.
     */
    private void categorizeVMPack(VMPackProperties vm) {
        String os = vm.getOS();
        String platform = vm.getPlatform();
        if (os.equalsIgnoreCase("windows")) {
            if (platform.equalsIgnoreCase("win32") || platform.equalsIgnoreCase("win64")) {
                addIfAbsent(win32VMs, vm);
            }
            if (platform.equalsIgnoreCase("win64")) {
                addIfAbsent(win64VMs, vm);
            }
        } else if (os.equalsIgnoreCase("unix")) {
            if (platform.equalsIgnoreCase("solaris")) {
                addIfAbsent(solarisVMs, vm);
            } else if (platform.equalsIgnoreCase("linux")) {
                addIfAbsent(linuxVMs, vm);
            } else if (platform.equalsIgnoreCase("HP-UX")) {
                addIfAbsent(hpUxVMs, vm);
            } else if (platform.equalsIgnoreCase("AIX")) {
                addIfAbsent(aixVMs, vm);
            } else {
                addIfAbsent(otherUnixVMs, vm);
            }
        } else if (os.equalsIgnoreCase("classic mac os")) {
            if (platform.equalsIgnoreCase("mac os")) {
                addIfAbsent(macOS9VMs, vm);
            }
        } else if (os.equalsIgnoreCase("mac-osx")) {
            if (platform.equalsIgnoreCase("mac")) {
                addIfAbsent(macosxVMs, vm);
            }
        } else {
            System.err.println("ChooseBundledVMs:  VMPack (" + vm.getPackName() + ") not recognized");
        }
    }

    /**
     * Returns the live static Vector, not a copy, so caller edits change what lookups see until
     * the next reload().
     */
    public Vector getWin32VMs() {
        return win32VMs;
    }

    public Vector getWin64VMs() {
        return win64VMs;
    }

    public Vector getSolarisVMs() {
        return solarisVMs;
    }

    public Vector getLinuxVMs() {
        return linuxVMs;
    }

    public Vector getHpUxVMs() {
        return hpUxVMs;
    }

    public Vector getAIXVMs() {
        return aixVMs;
    }

    /**
     * After a reload, this list holds the generic Unix packs, then the other Unix, AIX, HP-UX,
     * Linux and Solaris packs, with separator entries between non-empty groups.
     */
    public Vector getGenericUnixVMs() {
        return genericUnixVMs;
    }

    public Vector getMacOS9VMs() {
        return macOS9VMs;
    }

    /**
     * Static, unlike the other getters, so it works without an instance, but it returns null until
     * some instance has run reload().
     */
    public static Vector getMacosxVMs() {
        return macosxVMs;
    }

    // Appends the other Unix VM lists to the generic Unix list, separating groups with a "------" entry.
    private void buildCombinedUnixVMs() {
        // outputSeparator records whether the list already holds anything, so a separator goes
        // only between two non-empty groups and never first. Example: generic and other Unix
        // empty, one AIX pack and two Linux packs give AIX, ------, Linux, Linux.
        boolean outputSeparator;
        String separatorName = "------";
        // One shared separator object is added at every group boundary, with an empty vm.exe.path
        // and vm.name ------.
        VMPackProperties separatorVM = new VMPackProperties("", "", "");
        separatorVM.put("vm.exe.path", "");
        separatorVM.put("vm.name", "------");
        int generalMisc = 0;
        int linux = 0;
        int solaris = 0;
        int hpUx = 0;
        int aix = 0;
        int total = 0;
        int otherUnix = otherUnixVMs.size();
        outputSeparator = genericUnixVMs.size() > 0;
        if (otherUnix > 0 && outputSeparator) {
            genericUnixVMs.addElement(separatorVM);
        }
        for (generalMisc = 0; generalMisc < otherUnix; generalMisc++) {
            outputSeparator = true;
            genericUnixVMs.addElement(otherUnixVMs.elementAt(generalMisc));
        }
        int total2 = total + generalMisc;
        int aix2 = aixVMs.size();
        if (aix2 > 0 && outputSeparator) {
            genericUnixVMs.addElement(separatorVM);
        }
        for (aix = 0; aix < aix2; aix++) {
            outputSeparator = true;
            genericUnixVMs.addElement(aixVMs.elementAt(aix));
        }
        int total3 = total2 + aix;
        int hpUx2 = hpUxVMs.size();
        if (hpUx2 > 0 && outputSeparator) {
            genericUnixVMs.addElement(separatorVM);
        }
        for (hpUx = 0; hpUx < hpUx2; hpUx++) {
            outputSeparator = true;
            genericUnixVMs.addElement(hpUxVMs.elementAt(hpUx));
        }
        int total4 = total3 + hpUx;
        int linux2 = linuxVMs.size();
        if (linux2 > 0 && outputSeparator) {
            genericUnixVMs.addElement(separatorVM);
        }
        for (linux = 0; linux < linux2; linux++) {
            outputSeparator = true;
            genericUnixVMs.addElement(linuxVMs.elementAt(linux));
        }
        int total5 = total4 + linux;
        int solaris2 = solarisVMs.size();
        if (solaris2 > 0 && outputSeparator) {
            genericUnixVMs.addElement(separatorVM);
        }
        for (solaris = 0; solaris < solaris2; solaris++) {
            boolean outputSeparator2 = true;
            genericUnixVMs.addElement(solarisVMs.elementAt(solaris));
        }
        int total6 = total5 + solaris;
    }
}
