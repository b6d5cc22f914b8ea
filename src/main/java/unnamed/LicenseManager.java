/*
 * Checks designer serial numbers and turns the single edition found in a serial, license file or
 * server reply into edition feature flags. It also stores license settings in the designer
 * preferences and registration info. checkSerialNumber routes on a dash to validateShortSerial or
 * validateLongSerial, which record the serial and call checkSerialAgainstEditions. That method
 * decodes the serial, needs exactly one edition bit among the candidates and that edition's
 * validator, then applyEdition sets or clears each feature flag. All members share static state:
 * the last serial, per-edition flags, the license service, and the host, port and product code of
 * the last server request.
 */
package unnamed;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.RegistrationInfo;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.licensing.EditionHelper;
import com.zerog.util.ZGUtil;

import java.util.Random;

public final class LicenseManager implements LicensingSupport {
    /**
     * One flag per edition index, set when a serial for that edition is accepted and never cleared
     * here.
     */
    private static boolean[] editionFlags = new boolean[19];
    private static String serialNumber;
    private static LicenseService licenseService;
    private static String serverHost;
    private static String serverPort;
    /**
     * Holds the product code of the last granted server license, or -1 when none is held.
     */
    private static int licensedProductCode = -1;
    private static int randomSeed;
    private static LicenseManager instance = null;

    public static synchronized LicenseManager getInstance() {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    /**
     * The licence in force as the designer shows it; its expiry is the one the
     * licence service stored with the preferences when it granted the licence.
     */
    public License getLicense() {
        return new License(Preferences.getPreferences().getStringProperty("designer.license.expiry", ""));
    }

    private static int[] getCandidateEditionCodes() {
        // Edition 20 accepts serials of codes 1 to 4; otherwise only code 0 is a candidate.
        if (EditionFlags.isEdition(20)) {
            return new int[]{1, 2, 3, 4};
        }

        return new int[]{0};
    }

    public static int checkSerialNumber(String snstring) {
        // Return code 1 means rejected; the trimmed length must be 20 or 22, but the validators
        // test the untrimmed length, so surrounding spaces still give 1.
        if (snstring == null || snstring.trim().length() < 20) {
            return 1;
        }

        if (snstring.trim().length() != 20 && snstring.trim().length() != 22) {
            return 1;
        }

        if (snstring.indexOf('-') > -1) {
            return validateLongSerial(snstring);
        }

        return validateShortSerial(snstring);
    }

    public static int validateShortSerial(String serialNumberIn) {
        if (serialNumberIn != null && serialNumberIn.length() == 20) { //ok so far
            // The serial is recorded before the edition check, so saveRegistrationProductCode
            // later uses it even when the check below fails.
            serialNumber = serialNumberIn;
        } else {
            return 1;
        }

        boolean matchFound = checkSerialAgainstEditions(serialNumber, getCandidateEditionCodes());
        if (!matchFound) {
            return 1;
        }

        // 3 means the serial decoded to an accepted edition but no edition 1 to 4 is enabled, as
        // happens for code 0 outside edition 20; 0 means full success.
        return !hasAnyEditionEnabled() ? 3 : 0;
    }

    public static int validateLongSerial(String serialNumberIn) {
        // The 22-character dashed counterpart of validateShortSerial, with the same return codes.
        if (serialNumberIn != null && serialNumberIn.length() == 22) { //ok so far
            serialNumber = serialNumberIn;
        } else {
            return 1;
        }

        boolean matchFound = checkSerialAgainstEditions(serialNumber, getCandidateEditionCodes());
        if (!matchFound) {
            return 1;
        }

        return !hasAnyEditionEnabled() ? 3 : 0;
    }

    public static boolean hasDashSeparators(String serial) {
        // Needs at least twelve characters; isLongFormat checks the length first.
        return serial.charAt(7) == '-' && serial.charAt(11) == '-';
    }

    public static boolean isLongFormat(String serial) {
        return serial != null && serial.length() == 22 && hasDashSeparators(serial);
    }

    public static boolean isShortFormat(String serial) {
        return serial != null && serial.length() == 20;
    }

    public static boolean isValidFormat(String serial) {
        // Any dash selects the long form; otherwise only a length of 20 is required.
        return serial.indexOf('-') > -1 ? isLongFormat(serial) : isShortFormat(serial);
    }

    //CHECKSTYLE:OFF - Using magic numbers
    public static boolean checkSerialAgainstEditions(String serialNumberIn, int[] editionCodes) {
        String[] invalidSerialNumbers = {"ZR4X7Z98F6", "ZX4JNEGQ89"};
        if (!isValidFormat(serialNumberIn)) {
            return false;
        }

        String canonicalSN = toCanonicalSerial(serialNumberIn);
        for (int i = 0; i < invalidSerialNumbers.length; ++i) {
            if (invalidSerialNumbers[i].equalsIgnoreCase(canonicalSN)) {
                return false;
            }
        }

        SerialNumberManager snMgr = new SerialNumberManager();
        // The fixed seed makes decoding give the same result on every run.
        snMgr.setSeed(453781732); //A random but fixed seed.
        // The first 3 characters are skipped when determining the editions.
        boolean[] result = snMgr.validateSerialNumber(canonicalSN.substring(3), 19, true, "", 17);
        // Exactly one true entry is allowed: true only at index 3 gives trueVal 3, true at 1 and 3
        // rejects, and none true leaves -1, which matches no candidate.
        int trueVal = -1;
        boolean isUniqE = true;
        for (int i = 0; i < result.length; i++) {
            if (result[i]) {
                if (trueVal != -1) {
                    isUniqE = false;
                    break;
                } else {
                    trueVal = i;
                }
            }
        }

        if (!isUniqE) {
            return false;
        }

        for (int i = 0; i < editionCodes.length; i++) {
            if (trueVal == editionCodes[i]) {
                // The edition's own validator must accept the canonical serial; applyEdition runs
                // before the flag below is set.
                if (EditionValidators.forEdition(trueVal).isValid(canonicalSN)) {
                    applyEdition(trueVal);
                } else {
                    return false;
                }

                editionFlags[trueVal] = true;

                return true;
            }
        }

        return false;
    }

    /**
     * Both forms reorder to one 20-character string: abcdefg-hij-klmnopqrst and
     * abcdefghijklmnopqrst each become ghiabcdefjklmnopqrst.
     */
    public static String toCanonicalSerial(String snstring) {
        if (snstring.indexOf('-') == -1) {
            return toCanonicalShortSerial(snstring);
        }

        // Dashed strings shorter than 22 characters are returned unchanged.
        if (snstring.length() < 22) {
            return snstring;
        }

        return snstring.charAt(6) + snstring.substring(8, 10) + snstring.substring(0, 6) + snstring.charAt(10) + snstring.substring(12, 22);
    }
    //CHECKSTYLE:ON

    public static String toCanonicalShortSerial(String snstring) {
        if (snstring.length() < 20) {
            return snstring;
        }

        return snstring.charAt(6) + snstring.substring(7, 9) + snstring.substring(0, 6) + snstring.charAt(9) + snstring.substring(10, 20);
    }

    private static void applyEdition(int id) {
        // Codes 1 to 4 also write the enterprise edition marker and refresh the flags first.
        if (id == 1 || id == 2 || id == 3 || id == 4) {
            EditionHelper.writeEnterpriseEdition();
            EditionFlags.refreshEdition();
        }

        // Each of the five feature flags is enabled if the id is in its list and disabled
        // otherwise; id 2 enables flagBit39 and flagBit40 and disables the rest, while 0 or -1
        // disables all five.
        applyFeatureForEditions(id, EditionFlags.flagBit37, new int[]{1});
        applyFeatureForEditions(id, EditionFlags.flagBit39, new int[]{2});
        applyFeatureForEditions(id, EditionFlags.flagBit40, new int[]{2, 3, 4});
        applyFeatureForEditions(id, EditionFlags.flagBit38, new int[]{3});
        applyFeatureForEditions(id, EditionFlags.flagBit43, new int[]{4});
    }

    private static void applyFeatureForEditions(int edition, long id, int[] supportedEdition) {
        for (int i = 0; i < supportedEdition.length; i++) {
            if (edition == supportedEdition[i]) {
                EditionFlags.enableFlags(id);
                return;
            }
        }

        EditionFlags.disableFlags(id);
    }

    private static boolean hasAnyEditionEnabled() {
        // Flags 1 to 4 only count under edition 20.
        if (EditionFlags.isEdition(20)) {
            return editionFlags[1] || editionFlags[2] || editionFlags[3] || editionFlags[4];
        }

        return false;
    }

    public static int registerEnterpriseCode() {
        // Returns 0 even when no code could be built and nothing is saved.
        saveRegistrationProductCode();
        return 0;
    }

    private static void saveRegistrationProductCode() {
        String enterpriseCode = "";
        try {
            // A null or empty serial stores an empty product code.
            if (serialNumber != null && !serialNumber.equals("")) {
                enterpriseCode = buildProductCode(serialNumber);
            }
        } catch (ProductCodeException productCodeException) {
            productCodeException.printStackTrace();

            return;
        }

        RegistrationInfo reg = new RegistrationInfo();
        reg.setProductCode(enterpriseCode, "" + 'E' + 'n' + 't');
        reg.save();
    }

    public static int getRandomSeed() {
        // The seed is drawn from the clock once per run and reused, so every code built in a run
        // carries the same three digits.
        while (randomSeed == -1) {
            Random rng = new Random(System.currentTimeMillis());
            randomSeed = Math.abs(rng.nextInt());
        }

        return randomSeed;
    }

    public static String buildProductCode(String serialNumberIn)
            throws ProductCodeException {
        int value = getRandomSeed();
        try {
            // The first three decimal digits of the seed go after the serial's first character:
            // seed 4821937 and serial abcd give A482BCD; a seed under 100 or an empty serial
            // throws and becomes a ProductCodeException.
            String strRandomSeed = Integer.toString(value).substring(0, 3);
            String finalProductCode = serialNumberIn.substring(0, 1) + strRandomSeed + serialNumberIn.substring(1);
            return finalProductCode.toUpperCase();
        } catch (Exception e) {
            throw new ProductCodeException(e.getMessage());
        }
    }

    public static String getStoredProductCode() {
        RegistrationInfo reg = new RegistrationInfo();
        return reg.getProductCode("" + 'E' + 'n' + 't');
    }

    public static void clearStoredProductCode() {
        RegistrationInfo reg = new RegistrationInfo();
        reg.setProductCode("", "" + 'E' + 'n' + 't');
        reg.save();
    }

    private static void saveServerPreferences() {
        Preferences prefs = Preferences.getPreferences();
        prefs.setStringProperty("designer.license.server.host", serverHost);
        prefs.setStringProperty("designer.license.server.port", serverPort);
        prefs.writeProperties();
    }

    public static int persistServerSettings() {
        saveServerPreferences();
        return 0;
    }

    public static int saveLicenseFilePath(String path) {
        saveFilePathPreference(path);
        return 0;
    }

    public static int saveSerialAndPath(String serial, String path) {
        persistSerialAndPath(serial, path);
        return 0;
    }

    private static void persistSerialAndPath(String serial, String path) {
        Preferences prefs = Preferences.getPreferences();
        prefs.setStringProperty("designer.license.serial", serial);
        prefs.setStringProperty("designer.license.file.path", path);
        // The serial's checksum is stored with it so verifyChecksum can recompute and compare it
        // later.
        prefs.setStringProperty("designer.build.tab.tree.node.height", "" + computeChecksum(serial));
        prefs.writeProperties();
    }

    public static boolean verifyChecksum(String serial, String checksum) {
        if (checksum == null || serial == null || serial.trim().equals("") || checksum.trim().equals("")) {
            return false;
        }

        long computed = computeChecksum(serial);
        // A checksum that is not a decimal number makes parseLong throw NumberFormatException.
        long actual = Long.parseLong(checksum);
        return computed == actual;
    }

    private static long computeChecksum(String serial) {
        // The dashless lower-case serial feeds one digit sum, while the digest is taken of the
        // serial as given.
        String serialNumber = serial.replaceAll("-", "").toLowerCase();
        String computedDigest = new MD5Digest(serial).getHexDigest();
        // Multiplication binds tighter than XOR: digit sums 50 and 300 give 15000, which is then
        // XORed with the three constants.
        return digitSum(serialNumber) * digitSum(computedDigest) ^ 0xA3BC4F2L ^ 0x1111EEEEL ^ 0x4444333L;
    }

    private static int digitSum(String number) {
        String alphabet = "0123456789abcdefghijklmnopqrstuvwxyz";
        int sum = 0;
        char[] data = number.toCharArray();
        for (int i = 0; i < data.length; i++) {
            // Each character is weighted by its base-36 position; characters outside 0-9 and a-z
            // add -1.
            sum += alphabet.indexOf(data[i]);
        }

        return sum;
    }

    private static void saveFilePathPreference(String path) {
        Preferences prefs = Preferences.getPreferences();
        prefs.setStringProperty("designer.license.file.path", path);
        prefs.writeProperties();
    }

    public static void clearServerPreferences() {
        Preferences prefs = Preferences.getPreferences();
        prefs.setStringProperty("designer.license.server.host", "");
        prefs.setStringProperty("designer.license.server.port", "");
        prefs.writeProperties();
    }

    public static void clearLicenseFilePath() {
        Preferences prefs = Preferences.getPreferences();
        prefs.setStringProperty("designer.license.file.path", "");
        prefs.writeProperties();
    }

    public static void clearSerial() {
        Preferences prefs = Preferences.getPreferences();
        prefs.setStringProperty("designer.license.serial", "");
        prefs.writeProperties();
    }

    public static LicenseService.LicenseResult fetchServerLicense() {
        Preferences prefs = Preferences.getPreferences();
        String srvHost = prefs.getStringProperty("designer.license.server.host", null);
        String srvPort = prefs.getStringProperty("designer.license.server.port", "");
        // Trailing colons are removed first and then trailing semicolons, so "host;;" becomes
        // "host" while "host:;" becomes "host:".
        while (srvHost.endsWith(":")) {
            srvHost = srvHost.substring(0, srvHost.length() - 1);
        }

        while (srvHost.endsWith(";")) {
            srvHost = srvHost.substring(0, srvHost.length() - 1);
        }

        return requestServerLicense(srvHost, srvPort);
    }

    public static int activateEdition(String editionCode) {
        String code = LicenseFileReader.readEditionCode(editionCode);
        if (code != null && !code.trim().equals("")) {
            int productCode = editionCodeToProductCode(code);
            if (productCode != -1) { //Setting the bit for edition
                applyEdition(productCode);
            }

            // -1 when the code read from the file is not one of the four known codes.
            return productCode;
        }

        return -1;
    }

    private static int editionCodeToProductCode(String editionCode) {
        if (editionCode.toUpperCase().equals("HPD")) {
            return 1;
        } else if (editionCode.toUpperCase().equals("HED")) {
            return 3;
        } else if (editionCode.toUpperCase().equals("HEJ")) {
            return 4;
        } else if (editionCode.toUpperCase().equals("HVD")) {
            return 2;
        }

        return -1;
    }

    public static int requestFloatingLicense(String iafloatSerialNum) {
        FloatingLicenseClient client = FloatingLicenseClient.getInstance();
        // The returned code is applied without a check; -1 disables all five feature flags.
        int productCode = client.requestLicense(getCandidateOrder(), ProductInfo.getVersion(), iafloatSerialNum);
        applyEdition(productCode);
        return productCode;
    }

    public static LicenseService.LicenseResult requestServerLicense(String host, String port) {
        // A null port is treated as empty, which also leaves ":port" out of the log line.
        if (port == null) {
            port = "";
        }

        DebugLog.logVerboseMessage("Requesting license from " + host + ("".equals(port.trim()) ? "" : ":" + port) + " ...");
        LicenseService.LicenseResult result = getLicenseService()
                .requestLicense(host, port, getCandidateOrder(), ProductInfo.getVersion(), new LicenseRequestContext(), new LicenseRequestHandler());
        // Host and port are recorded whatever the outcome, for persistServerSettings to save
        // later.
        serverHost = host;
        serverPort = port;
        // Status 0 means the server granted a license.
        if (result.getStatus() == 0) {
            licensedProductCode = result.getProductCode();
            applyEdition(result.getProductCode());
            DebugLog.logVerboseMessage("Received license from server productCode=" + result.getProductCode());
        } else {
            licensedProductCode = -1;
        }

        return result;
    }

    public static void releaseFloatingLicenses() {
        // Nothing is released unless the service was already created.
        if (licenseService != null) {
            DebugLog.logInfoMessage("Trying to release floating licenses");
            licenseService.releaseLicenses();
        }
    }

    public static int getLicensedProductCode() {
        return licensedProductCode;
    }

    private static int[] getCandidateOrder() {
        // Gives the order of edition codes offered to the server or floating client; both helpers
        // return 3, so the desktop order is 3, 3, 4, 4, 1, 1 and appliance console mode gives 1,
        // 3, 4.
        if (ZGUtil.isDesignerConsoleMode()) {
            if (System.getProperty("applianceMode") != null && System.getProperty("applianceMode").equals("true")) {
                return new int[]{1, getPrimaryEditionCode(), 4};
            }

            return new int[]{1, 1, getSecondaryEditionCode(), getPrimaryEditionCode(), 4, 4};
        }

        return new int[]{getPrimaryEditionCode(), getSecondaryEditionCode(), 4, 4, 1, 1};
    }

    private static int getPrimaryEditionCode() {
        return 3;
    }

    private static int getSecondaryEditionCode() {
        return 3;
    }
    static  {
        try {
            // Failures here are only printed; randomSeed is set to -1 so getRandomSeed draws a
            // value on its first call.
            ZGDesignTimePathManager.getInstance().initializeDefaults();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        randomSeed = -1;
    }

    public static LicenseService getLicenseService() {
        if (licenseService == null) {
            licenseService = new DefaultLicenseService();
        }

        return licenseService;
    }

    public static void releaseLicenseService() {
        // getLicenseService creates a service if none exists, so there is always one to dispose.
        getLicenseService().dispose();

    }
}
