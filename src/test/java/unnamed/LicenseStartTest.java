/*
 * Points user.home at a fresh temporary folder and stores licence settings there. It then starts
 * the designer environment, capturing what it writes to standard error. Each start must end
 * unlicensed, with the captured text naming why the licence was refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.Preferences;

import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The designer's start asks for the licence its settings name and is refused:
 * a serial number of the wrong form, one that matches no edition, the licence
 * server; it then runs unlicensed.
 */
public class LicenseStartTest {

    @BeforeClass
    public static void privateHome() throws Exception {
        // A unique temporary name turned into a folder, so stored settings never touch the real
        // home.
        File home = File.createTempFile("home", "");
        home.delete();
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
        Beans.setDesignTime(true);
    }

    private static String start() {
        // System.err is restored in finally, even if initialization throws.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            DesignerEnvironment.initialize();
        } finally {
            System.setErr(err);
        }
        assertFalse(LicenseMode.isActive());
        assertTrue(captured.toString(), captured.toString().indexOf("unlicensed trial edition") != -1);
        return captured.toString();
    }

    @Test
    public void storedLicenseSettingsAreRefused() {
        LicenseManager.saveSerialAndPath("ABCD-EFGH", "");
        assertTrue(start().indexOf("not of the form") != -1);

        LicenseManager.saveSerialAndPath("ABCDEFGHIJKLMNOPQRST", "");
        assertTrue(start().indexOf("matches no edition") != -1);

        // The server settings point at localhost port 27000, where the test expects no licence to
        // be granted.
        LicenseManager.requestServerLicense("localhost", "27000");
        LicenseManager.persistServerSettings();
        String told = start();
        assertTrue(told, told.indexOf("granted no license: localhost") != -1);
        assertTrue(told, told.indexOf("no floating license") != -1);
    }

    @Test
    public void aRefusedSerialLeavesTheTrialEdition() {
        // Server settings left by another test are cleared so that the stored serial is the
        // setting tried; JUnit does not fix test order.
        LicenseManager.clearServerPreferences();
        LicenseManager.saveSerialAndPath("T9XM6ZLQDD2W8N7P4GEM", "");
        assertTrue(start().indexOf("matches no edition") != -1);
        assertTrue(EditionFlags.isEdition(20));
        // The stored edition preference, read with 20 as its default, is 20 after the refusal.
        assertEquals(20, Preferences.getPreferences().getIntegerProperty("designer.license.edition", 20));
    }
}
