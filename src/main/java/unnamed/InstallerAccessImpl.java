/*
 * Gives custom code the install log and the install's progress. The status log is written to a
 * temporary file and read back as a string, and that string is also offered as bytes in memory.
 * Progress is zero while no installer exists.
 */
package unnamed;

import com.zerog.ia.api.pub.InstallerAccess;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 *  The install log so far (as the log file will show it) and the install's
 *  progress, for custom code.
 */
public class InstallerAccessImpl implements InstallerAccess {

    @Override
    public DataOutput getLogOutput() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The returned stream wraps an in-memory buffer that already holds the log; writeBytes
        // stores only the low eight bits of each char.
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeBytes(getLogOutputAsString());
            out.flush();
        } catch (IOException e) {
        }
        return out;
    }

    @Override
    public String getLogOutputAsString() {
        try {
            // The temporary file is deleted once read, and any IOException gives an empty string
            // instead of the log.
            File f = File.createTempFile("install", ".log");
            Installer installer = LifeCycleManager.getInstaller();
            // Without an installer the log gets an empty heading; otherwise the heading is the
            // product name followed by " Install Log".
            IAStatusLog.getInstance().writeLog(f, installer == null ? "" : installer.getProductName() + " Install Log");
            String log = new String(Files.readAllBytes(f.toPath()));
            f.delete();
            return log;
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public int getCurrentProgressPercentage() {
        Installer installer = LifeCycleManager.getInstaller();
        return installer == null ? 0 : installer.getCurrentInstallerProgress();
    }
}
