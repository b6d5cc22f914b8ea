package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Unix installer: a shell script (from the wrapper template, with the
 * use.sh part when a VM comes with it) followed by the VM archive, if any,
 * and the installer's Java archive.  The script takes the archives out of
 * itself and starts the installer with the VM it finds.
 */
public class UnixArchive {

    private static final String SIZE_FORMAT = "%012d";

    private String outputDirName;
    private File executeZip;
    private File sourceFile;
    private InputStream vmStream;
    private long vmSize;
    private String vmExePath;
    private File scriptFile;
    private File useScript;
    private File wrapperScript;
    private File archiveFile;
    private int bufferSize;
    private String javaOptions;
    private String platformName;
    private Installer installer;

    /**
     * @param outputDirName the platform's folder in the build output
     * @param executeZip the installer archive the builder prepared
     * @param sourceFile the installer archive to use instead, when given
     * @param vmStream the VM archive (vm.tar.Z) of the VM pack, or null
     * @param vmSize its length
     * @param vmExePath the java executable in the VM archive
     * @param scriptFile where the script is written on its way
     * @param useScript the template of the part that uses the VM
     * @param wrapperScript the template of the script
     * @param archiveFile the installer written
     * @param bufferSize the copy buffer
     * @param javaOptions options of the java command, or null
     * @param platformName the platform, as the script names it
     * @param installer the project
     */
    public UnixArchive(String outputDirName, File executeZip, File sourceFile, InputStream vmStream, long vmSize, String vmExePath, File scriptFile, File useScript, File wrapperScript, File archiveFile, int bufferSize, String javaOptions, String platformName, Installer installer) {
        this.outputDirName = outputDirName;
        this.executeZip = executeZip;
        this.sourceFile = sourceFile;
        this.vmStream = vmStream;
        this.vmSize = vmSize;
        this.vmExePath = vmExePath;
        this.scriptFile = scriptFile;
        this.useScript = useScript;
        this.wrapperScript = wrapperScript;
        this.archiveFile = archiveFile;
        this.bufferSize = bufferSize;
        this.javaOptions = javaOptions;
        this.platformName = platformName;
        this.installer = installer;
    }

    public void write() throws IOException {
        File archive = sourceFile != null && sourceFile.isFile() ? sourceFile : executeZip;
        if (archive == null || !archive.isFile()) {
            throw new IOException("The installer archive for " + platformName + " is missing: " + archive);
        }
        String script = read(wrapperScript);
        String useVm = vmStream != null ? read(useScript).replace("@VM_EXE@", vmExePath) : "";
        script = script.replace("@USE_VM@", useVm);
        script = script.replace("@PRODUCT@", installer.getProductName());
        script = script.replace("@PLATFORM@", platformName + " (" + outputDirName + ")");
        script = script.replace("@JAVA_OPTIONS@", javaOptions == null ? "" : javaOptions);
        script = script.replace("@VM_SIZE@", String.format(SIZE_FORMAT, vmStream != null ? vmSize : 0L));
        script = script.replace("@ARCHIVE_SIZE@", String.format(SIZE_FORMAT, archive.length()));
        // the size of the script itself: the placeholder and the number are as long
        int scriptSize = script.getBytes("UTF-8").length - "@SCRIPT_SIZE@".length() + 12;
        script = script.replace("@SCRIPT_SIZE@", String.format(SIZE_FORMAT, (long) scriptSize));

        scriptFile.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(scriptFile);
        out.write(script.getBytes("UTF-8"));
        out.close();

        archiveFile.getParentFile().mkdirs();
        byte[] buffer = new byte[bufferSize];
        out = new BufferedOutputStream(new FileOutputStream(archiveFile), bufferSize);
        try {
            copy(new FileInputStream(scriptFile), out, buffer);
            if (vmStream != null) {
                copy(vmStream, out, buffer);
            }
            copy(new FileInputStream(archive), out, buffer);
        } finally {
            out.close();
        }
        archiveFile.setExecutable(true, false);
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    private static String read(File template) throws IOException {
        InputStream in = new FileInputStream(template);
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
