/*
 * Tests how installer text is localised. One test puts a zip naming custom_en and custom_fr under
 * locales/ at the front of java.class.path, sets a static French locale and loads external
 * properties into an installer. It then checks which texts changed and the INSTALLER_LOCALE
 * variable. The other test registers a resource bundle, so that $L{key} and $VAR$ resolve in the
 * same substitute call.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class LocalisationTest {

    /**
     *  The installer's archive on the class path lists the locales it holds.
     */
    private static void putLocalesArchiveOnClassPath() throws Exception {
        File zip = File.createTempFile("installer", ".zip");
        zip.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The entries are empty, since only their names are needed to show which locales exist.
        out.putNextEntry(new ZipEntry("locales/custom_en"));
        out.putNextEntry(new ZipEntry("locales/custom_fr"));
        out.close();
        // Prepended, so this archive comes before every other entry of the class path.
        System.setProperty("java.class.path", zip.getPath() + File.pathSeparator + System.getProperty("java.class.path"));
    }

    @Test
    public void customLocaleFileOverridesProjectText() throws Exception {
        putLocalesArchiveOnClassPath();
        Installer installer = new Installer();
        installer.setRulesFailedMessage("The system does not meet the requirements.");
        // A $L{} reference, which the assertion below expects to stay unresolved in the stored
        // product name.
        installer.setProductName("$L{widget.name}");
        LifeCycleManager.setInstaller(installer);
        ExternalPropertyLoader.setStaticLocale(Locale.FRENCH);
        try {
            new ExternalPropertyLoader(installer).loadExternalProperties();
        } finally {
            // Reset in finally so the French locale does not carry into other tests.
            ExternalPropertyLoader.setStaticLocale(null);
        }
        // Replaced by the French text for the chosen locale.
        assertEquals("Le syst\u00e8me ne convient pas.", installer.getRulesFailedMessage());
        assertEquals("$L{widget.name}", installer.getProductName());
        assertEquals("fr", VariableManager.getInstance().getVariable("INSTALLER_LOCALE"));
    }

    @Test
    public void bundleKeyResolvesBesideVariables() {
        VariableManager vm = VariableManager.getInstance();
        new ExternalResourceStringResolver().addResourceBundle("widget", Locale.ENGLISH, Locale.ENGLISH);
        vm.setVariable("PRODUCT_NAME", "Widget");
        vm.setVariable("EDITION", "Pro");
        // The bundle key and the variable are resolved by one substitute call.
        assertEquals("Hello from Widget, Pro edition", vm.substitute("$L{widget.greeting}, $EDITION$ edition"));
    }
}
