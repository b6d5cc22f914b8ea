package unnamed;

/**
 * Grants the designer a licence from a licence server.
 */
public interface LicenseService {

    /**
     * Asks the server at host:port for a licence of the first product code
     * of candidates it can grant.
     */
    public LicenseResult requestLicense(String host, String port, int[] candidates, String version,
            LicenseRequestContext context, LicenseRequestHandler handler);

    public void releaseLicenses();

    public void dispose();

    /**
     * A server's answer: status 0 with the product code granted, or the
     * server's refusal.
     */
    public static class LicenseResult {
        private int status;
        private int productCode;
        private String message;

        public LicenseResult(int status, int productCode, String message) {
            this.status = status;
            this.productCode = productCode;
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public int getProductCode() {
            return productCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
