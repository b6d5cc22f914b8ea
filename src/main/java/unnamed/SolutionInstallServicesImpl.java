/*
 * Keeps one SolutionInstallServices object per installer: getInstance returns the shared object
 * while the same installer asks, and builds a new one when a different installer does.
 */
package unnamed;

import com.zerog.ia.api.pub.SolutionInstallServices;
import com.zerog.ia.installer.Installer;

/**
 *  The SolutionInstallServices service of an installer.
 */
public class SolutionInstallServicesImpl implements SolutionInstallServices {
    private static SolutionInstallServicesImpl instance = null;

    private Installer installer;

    private SolutionInstallServicesImpl(Installer installer) {
        this.installer = installer;
    }

    public static synchronized SolutionInstallServicesImpl getInstance(Installer installer) {
        // A reference check, so even an equal but different installer object replaces the shared
        // instance.
        if (instance == null || instance.installer != installer) {
            instance = new SolutionInstallServicesImpl(installer);
        }
        return instance;
    }
}
