package unnamed;

import com.zerog.ia.api.pub.InstallerControl;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;

/**
 *  Lets custom code end the install with one of the installer's exit codes;
 *  a code the installer does not know ends it as an unhandled error (2000).
 */
public class InstallerControlImpl implements InstallerControl {
    private Installer installer;

    public InstallerControlImpl(Installer installer) {
        this.installer = installer;
    }

    @Override
    public void abortInstallation(int exitCode) {
        int code = 2000;
        int[] known = StatusCodes.values();
        for (int i = 0; i < known.length; i++) {
            if (known[i] == exitCode) {
                code = exitCode;
            }
        }
        if (code == 1000) {
            IAStatusLog.getInstance().setInstallWasCancelled(true);
        }
        installer.exit(code);
    }
}
