/*
 * Tries the candidate editions in order and keeps the first checkout that succeeds, so earlier
 * candidates win. Each grant or refusal is reported through the handler. Granted checkouts build
 * up until releaseLicenses, or dispose, checks them all in and empties the list.
 */
package unnamed;

import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.LicenseCheckout;

import java.util.Vector;

/**
 * Licences from a FlexLM licence server: a checkout of the feature of each
 * candidate edition in turn, through the FlexLM client with the product's
 * vendor information.
 */
public class DefaultLicenseService implements LicenseService {
    private Vector checkouts = new Vector();

    public LicenseResult requestLicense(String host, String port, int[] candidates, String version,
            LicenseRequestContext context, LicenseRequestHandler handler) {
        // A blank or null port leaves the host as it is; port 27000 and host lic1 give 27000@lic1.
        String server = port == null || port.trim().length() == 0 ? host : port.trim() + "@" + host;
        // This is the message returned when the candidates array is empty.
        String lastError = "no edition requested";
        for (int i = 0; i < candidates.length; i++) {
            String feature = EditionFlags.getEditionName(candidates[i]);
            try {
                LicenseCheckout checkout = new LicenseCheckout(new BuiltInVendorInfo(), server, feature, version,
                        context.getUserName(), context.getHostName());
                checkouts.addElement(checkout);
                handler.serverMessage("granted " + feature);
                // Success is status 0 with the granted edition; the failure below is status 1 with
                // edition -1 and the last error message.
                return new LicenseResult(0, candidates[i], null);
            } catch (FlexlmException e) {
                lastError = e.getMessage();
                handler.serverMessage(feature + ": " + lastError);
            }
        }
        return new LicenseResult(1, -1, lastError);
    }

    public void releaseLicenses() {
        for (int i = 0; i < checkouts.size(); i++) {
            ((LicenseCheckout) checkouts.elementAt(i)).checkin();
        }
        checkouts.removeAllElements();
    }

    public void dispose() {
        releaseLicenses();
    }
}
