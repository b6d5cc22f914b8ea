package unnamed;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.licensing.EditionHelper;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;

/**
 * Readies the machine's environment for the designer before its first window.
 */
public class DesignerEnvironment {

    public static void initialize() {
        Beans.setDesignTime(true);
        SwingSupport.initialize();
        requestLicense();
    }

    /**
     * Asks for the licence the designer's settings name, as the licence calls
     * stored them: the licence server (and a floating licence under the stored
     * serial number when it grants none), the licence file, the serial number.
     * Each refusal is told; without a licence the designer runs unlicensed.
     */
    private static void requestLicense() {
        Preferences prefs = Preferences.getPreferences();
        String host = prefs.getStringProperty("designer.license.server.host", "");
        String path = prefs.getStringProperty("designer.license.file.path", "");
        String serial = prefs.getStringProperty("designer.license.serial", "");
        boolean licensed = false;
        if (host.trim().length() > 0) {
            LicenseService.LicenseResult result = LicenseManager.fetchServerLicense();
            licensed = result.getStatus() == 0;
            if (!licensed) {
                refused("Designer.License.serverRefused", host + ": " + result.getMessage());
                if (serial.trim().length() > 0) {
                    licensed = LicenseManager.requestFloatingLicense(serial) != -1;
                    if (!licensed) {
                        refused("Designer.License.floatingRefused", host);
                    }
                }
            }
        }
        if (!licensed && path.trim().length() > 0) {
            licensed = LicenseManager.activateEdition(path) != -1;
            if (!licensed) {
                refused("Designer.License.fileRefused", path);
            }
        }
        if (!licensed && serial.trim().length() > 0 && host.trim().length() == 0) {
            if (!LicenseManager.verifyChecksum(serial, prefs.getStringProperty("designer.build.tab.tree.node.height", ""))) {
                refused("Designer.License.serialAltered", serial);
            } else if (!LicenseManager.isValidFormat(serial.trim())) {
                refused("Designer.License.serialForm", serial);
            } else if (LicenseManager.checkSerialNumber(serial.trim()) != 0) {
                refused("Designer.License.serialEdition", serial);
            } else {
                licensed = true;
                LicenseManager.registerEnterpriseCode();
            }
        }
        EditionHelper.storeEdition(licensed);
        EditionFlags.refreshEdition();
        if (!licensed) {
            System.err.println("InstallAnywhere: " + IAResourceBundle.getValue("Designer.License.unlicensed"));
        }
    }

    private static void refused(String key, String what) {
        System.err.println("InstallAnywhere: " + IAResourceBundle.getValue(key) + " " + what);
    }
}
