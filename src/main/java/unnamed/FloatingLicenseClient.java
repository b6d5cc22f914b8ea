/*
 * Keeps one shared client that asks the licence server set in the preferences for a floating
 * licence, trying the candidate product codes in order until one checkout succeeds.
 */
package unnamed;

import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.LicenseCheckout;
import com.zerog.ia.installer.util.Preferences;

/**
 * A floating licence: one of a pool held by the licence server named in the
 * preferences, checked out under the given serial number.
 */
public class FloatingLicenseClient {
    private static FloatingLicenseClient instance = null;

    public static synchronized FloatingLicenseClient getInstance() {
        if (instance == null) {
            instance = new FloatingLicenseClient();
        }
        return instance;
    }

    /**
     * The product code granted, or -1.
     */
    public int requestLicense(int[] candidates, String version, String serialNumber) {
        Preferences prefs = Preferences.getPreferences();
        String host = prefs.getStringProperty("designer.license.server.host", "");
        // A blank server host or a blank serial number means no request is made, so the result is
        // -1.
        if (host.trim().length() == 0 || serialNumber == null || serialNumber.trim().length() == 0) {
            return -1;
        }
        LicenseRequestContext context = new LicenseRequestContext();
        for (int i = 0; i < candidates.length; i++) {
            try {
                // A checkout that is built without throwing counts as granted; the user is sent as
                // the user name, a slash and the trimmed serial.
                new LicenseCheckout(new BuiltInVendorInfo(), host, EditionFlags.getEditionName(candidates[i]), version,
                        context.getUserName() + "/" + serialNumber.trim(), context.getHostName());
                return candidates[i];
            } catch (FlexlmException e) {
                // A refused candidate is only logged, and the loop tries the next one.
                DebugLog.logInfoMessage("Floating license: " + e.getMessage());
            }
        }
        return -1;
    }
}
