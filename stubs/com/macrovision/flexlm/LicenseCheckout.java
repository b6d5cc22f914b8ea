/*
 * Stand-in for the FlexLM client library (Macrovision/Flexera) and its licence
 * server, which can't be had.  Like a licence server that grants nothing, every
 * checkout is refused and no licence-file signature verifies.
 */
package com.macrovision.flexlm;

public class LicenseCheckout {

    public LicenseCheckout(VendorInfo vendor, String server, String feature, String version, String user, String host)
            throws FlexlmException {
        throw new FlexlmException("License server " + server + " refused feature " + feature + " " + version
                + " for " + user + "@" + host + " (vendor " + vendor.getVendorName() + ")");
    }

    public static boolean verifyLicenseLine(VendorInfo vendor, String line) throws FlexlmException {
        return false;
    }

    public void checkin() {
    }
}
