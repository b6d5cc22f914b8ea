/*
 * Scans a licence file line by line for the first FEATURE or INCREMENT line whose signature
 * LicenseCheckout verifies with the built-in vendor info, and returns that line's feature name. A
 * line that fails verification is logged and the scan goes on; a read or FlexLM error is logged
 * and ends the scan. Null comes back when no line verified.
 */
package unnamed;

import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.LicenseCheckout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Reads the edition code (HPD, HED, HEJ, HVD) of a FlexLM licence file: the
 * feature of its FEATURE or INCREMENT line, accepted only when the line's
 * signature verifies against the product's vendor key.
 */
public class LicenseFileReader {

    public static String readEditionCode(String licenseFilePath) {
        try {
            BufferedReader in = new BufferedReader(new FileReader(licenseFilePath));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    // Splits on whitespace, so "INCREMENT HED ..." gives keyword INCREMENT and
                    // feature HED; a blank line has no tokens and is skipped.
                    StringTokenizer st = new StringTokenizer(line);
                    if (!st.hasMoreTokens()) {
                        continue;
                    }
                    String keyword = st.nextToken();
                    if ((keyword.equals("FEATURE") || keyword.equals("INCREMENT")) && st.hasMoreTokens()) {
                        String feature = st.nextToken();
                        // The whole raw line goes to verification, not just the feature token.
                        if (LicenseCheckout.verifyLicenseLine(new BuiltInVendorInfo(), line)) {
                            return feature;
                        }
                        DebugLog.logErrorMessage("License file " + licenseFilePath + ": the signature of " + feature + " does not verify");
                    }
                }
            } finally {
                // Runs on every way out, including the early return of a verified feature.
                in.close();
            }
        } catch (IOException e) {
            DebugLog.logErrorMessage("License file " + licenseFilePath + ": " + e.getMessage());
        } catch (FlexlmException e) {
            DebugLog.logErrorMessage("License file " + licenseFilePath + ": " + e.getMessage());
        }
        return null;
    }
}
