package unnamed;

/**
 * Whether the designer runs under a licence (one granted by the licence
 * service, or an edition activated from a licence file).
 */
public class LicenseMode {

    public static boolean isActive() {
        return LicenseManager.getLicensedProductCode() != -1;
    }
}
