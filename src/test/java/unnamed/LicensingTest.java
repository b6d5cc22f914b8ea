/*
 * Calls the licence manager directly with serial numbers, a licence server and a licence file, and
 * expects each one to be refused. user.home is moved to a new empty directory before any test
 * runs. The serial checks return 1 for every input tried, null and empty included; the server and
 * file paths return -1 and leave licence mode off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The designer's licence checks stay in force: wrong and empty serial numbers,
 * a licence server and an unsigned licence file are all refused.
 */
public class LicensingTest {

    @BeforeClass
    public static void privateHome() throws Exception {
        File home = File.createTempFile("home", "");
        home.delete();
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
    }

    @Test
    public void serialNumbersAreRefused() {
        assertEquals(1, LicenseManager.checkSerialNumber(""));
        assertEquals(1, LicenseManager.checkSerialNumber(null));
        assertEquals(1, LicenseManager.checkSerialNumber("ABCDEFGHIJKLMNOPQRST"));
        assertEquals(1, LicenseManager.checkSerialNumber("ABCDEFG-HIJ-KLMNOPQRST"));
    }

    @Test
    public void licenseServerRefuses() {
        LicenseService.LicenseResult result = LicenseManager.requestServerLicense("localhost", "27000");
        assertTrue(result.getStatus() != 0);
        assertEquals(-1, LicenseManager.getLicensedProductCode());
        assertFalse(LicenseMode.isActive());
        // Once the server has granted nothing, a floating licence request is refused with -1.
        assertEquals(-1, LicenseManager.requestFloatingLicense("FLOAT-SERIAL"));
    }

    @Test
    public void unsignedLicenseFileActivatesNothing() throws Exception {
        File lic = File.createTempFile("license", ".lic");
        FileWriter w = new FileWriter(lic);
        // The file is readable licence text without a valid signature, so reading it yields no
        // edition code and activating it fails.
        w.write("SERVER this_host ANY\nFEATURE HED mvsn 2012.0 permanent uncounted SIGN=\"0000 0000\"\n");
        w.close();
        assertNull(LicenseFileReader.readEditionCode(lic.getPath()));
        assertEquals(-1, LicenseManager.activateEdition(lic.getPath()));
    }
}
