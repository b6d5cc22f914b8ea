package unnamed;

/**
 * The designer's licensing: serial numbers, licence files, licence servers
 * and floating licences (see LicenseManager).
 */
public interface LicensingSupport {
}
