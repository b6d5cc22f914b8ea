/*
 * Reports fixed version numbers and product names. The version string joins only major and minor,
 * giving 2012.0 without the build number, and the edition name depends on the licensed product
 * code.
 */
package unnamed;

/**
 * The product's name and version.
 */
public class ProductInfo {
    private static final int MAJOR_VERSION = 2012;
    private static final int MINOR_VERSION = 0;
    private static final int BUILD_NUMBER = 0;

    public static int getMajorVersion() {
        return MAJOR_VERSION;
    }

    public static int getMinorVersion() {
        return MINOR_VERSION;
    }

    public static int getBuildNumber() {
        return BUILD_NUMBER;
    }

    public static String getVersion() {
        return MAJOR_VERSION + "." + MINOR_VERSION;
    }

    public static String getReadableVersion() {
        return "InstallAnywhere " + getVersion();
    }

    public static String getEditionName() {
        return "InstallAnywhere " + EditionFlags.getEditionName(LicenseManager.getLicensedProductCode());
    }
}
