package unnamed;

import java.io.File;
import java.util.Properties;

/**
 * A VM pack (a .vm zip) as its vm.properties describes it: the VM's name,
 * the path of its java executable inside the pack, its operating system
 * (windows, unix, mac-osx, classic mac os) and platform (win32, win64,
 * linux, solaris, HP-UX, AIX, mac...).
 */
public class VMPackProperties extends Properties {

    public String packId;
    private String packName;
    private String fileName;
    private String directory;

    public VMPackProperties(String packName, String fileName, String directory) {
        this.packName = packName;
        this.fileName = fileName;
        this.directory = directory;
        this.packId = fileName;
    }

    /** Reads vm.properties; a pack id given there replaces the file name. */
    public synchronized void load(java.io.InputStream in) throws java.io.IOException {
        super.load(in);
        packId = getProperty("vm.pack.id", fileName);
    }

    public String getVMName() {
        return getProperty("vm.name", "");
    }

    public String getVMExePath() {
        return getProperty("vm.exe.path", "");
    }

    public String getOS() {
        return getProperty("vm.platform", "");
    }

    public String getPlatform() {
        return getProperty("vm.platform.flavor", "");
    }

    public String getPackName() {
        return packName;
    }

    /** The name a build target stores for its bundled VM. */
    public String getName() {
        return getVMName();
    }

    /** The pack's file. */
    public String toString() {
        return directory == null || directory.length() == 0 ? fileName : directory + File.separator + fileName;
    }
}
