package unnamed;

/**
 * Whether the designer runs under a licence (one granted by the licence
 * service, or an edition activated from a licence file).
 */
public class LicenseMode {

    public static boolean isActive() {
        return LicenseManager.getLicensedProductCode() != -1;
    }

    /**
     * Whether the licence in force is a floating one: checked out of the
     * licence server's pool (released again by LicenseManager.releaseFloatingLicenses).
     */
    public static boolean isFloatingLicense() {
        return LicenseManager.getLicensedProductCode() != -1;
    }
}
