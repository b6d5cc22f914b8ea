package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;

import java.io.File;
import java.net.MalformedURLException;

/**
 *  Makes the uninstaller of an earlier install part of the running
 *  installer, which then modifies that install: the uninstaller reads the
 *  record kept in the earlier install's uninstaller folder, and its
 *  variables.
 */
public class InAppUninstallCreator {
    public static void create(Installer installer, String uninstallLocation) throws UninstallCreationException {
        if (uninstallLocation == null) {
            throw new UninstallCreationException("No uninstaller for the install to modify");
        }
        File record = new File(uninstallLocation, Uninstaller.RECORD_RESOURCE);
        try {
            if (!record.isFile() || !Uninstaller.getInstance().readRecord(installer, record.toURI().toURL())) {
                throw new UninstallCreationException("Unable to read the record of the install " + record);
            }
        } catch (MalformedURLException e) {
            throw new UninstallCreationException(e.getMessage());
        }
    }
}
