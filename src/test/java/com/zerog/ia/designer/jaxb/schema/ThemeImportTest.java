/*
 * Writes a theme from an InstallFrameConfigurator with Marshal_IAThemeConfig and packs it with a
 * background image into a .ia_theme zip. It then imports the zip into a new project and checks
 * that the colour, size and image are applied. A zip holding truncated XML still imports but
 * parses to no configuration, and the bare XML file is refused. Imports are recorded in a map by
 * name and are expected in the themes folder as H20Good and h20bad, which the @After step deletes
 * recursively whatever the outcome.
 */
package com.zerog.ia.designer.jaxb.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;

import unnamed.ProjectManager;

/** A .ia_theme written by the theme writer imports and applies to a project, whatever the case of its name; a malformed one is refused. */
public class ThemeImportTest {

    /**
     * The themes folder that imports go to; it outlives the test, so it is cleaned up after each
     * run.
     */
    private File themes = new File(Unmarshal_IAThemeConfig.IA_THEMES_LOCATION);

    @After
    public void removeImportedThemes() {
        delete(new File(themes, "H20Good"));
        delete(new File(themes, "h20bad"));
    }

    @Test
    public void aThemeImportsAndAppliesAndAMalformedOneIsReported() throws Exception {
        InstallFrameConfigurator look = new InstallFrameConfigurator();
        look.setUseSystemFontColorRGB(false);
        look.setFontColorRGB(new Color(200, 0, 0).getRGB());
        look.setFontSize(17);
        look.setBackgroundImageName("bg.png");
        // The temp name is deleted so doMarshal is given a path with no file; the theme XML is
        // then read from THEME_FILE_NAME inside that path.
        File contents = File.createTempFile("theme", "");
        contents.delete();
        Marshal_IAThemeConfig.doMarshal(Marshal_IAThemeConfig.getThemeConfiguration(look), contents);
        // The image entry holds just the text <png/>, since only its presence on disk is checked.
        File good = zip("H20Good", new File(contents, Marshal_IAThemeConfig.THEME_FILE_NAME), "<png/>");

        Installer project = ProjectManager.newProject();
        Map<String, String> imported = new HashMap<String, String>();
        // A successful import records the theme's location in the map under its name, which the
        // next lines look up.
        assertTrue(Unmarshal_IAThemeConfig.importIAThemeConfig(null, imported, good.getPath(), project));
        String location = imported.get("H20Good");
        IAThemeConfigurationType theme = Unmarshal_IAThemeConfig.getUIConfiguration(location);
        // updateTableValues applies the parsed theme to the project's install frame configurator,
        // which the asserts then read.
        Unmarshal_IAThemeConfig.updateTableValues(location, project, theme);
        InstallFrameConfigurator applied = project.getInstallFrameConfigurator();
        assertEquals(new Color(200, 0, 0), applied.getFontColor());
        assertEquals(17, applied.getFontSize());
        assertEquals("bg.png", applied.getBackgroundImageName());
        assertTrue(new File(applied.getBackgroundImagePath(), "bg.png").exists());

        File broken = File.createTempFile("broken", ".xml");
        broken.deleteOnExit();
        FileOutputStream out = new FileOutputStream(broken);
        // Opening tags with no content and no closing tags.
        out.write("<ia_theme_configuration><outerinstallerconfig>".getBytes("UTF-8"));
        out.close();
        // Zipped, the broken theme still imports, but reading its configuration gives null.
        assertTrue(Unmarshal_IAThemeConfig.importIAThemeConfig(null, imported, zip("h20bad", broken, "").getPath(), project));
        assertNull(Unmarshal_IAThemeConfig.getUIConfiguration(imported.get("h20bad")));
        // Given the XML file itself rather than a zip, the import returns false.
        assertFalse(Unmarshal_IAThemeConfig.importIAThemeConfig(null, imported, broken.getPath(), project));
    }

    /**
     * Builds a zip with two entries under name_contents/: the theme XML copied from xml, and
     * Images/backgroundImage/bg.png holding image as UTF-8 bytes.
     */
    private static File zip(String name, File xml, String image) throws Exception {
        File file = File.createTempFile(name, ".ia_theme");
        file.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry(name + "_contents/" + Marshal_IAThemeConfig.THEME_FILE_NAME));
        FileInputStream in = new FileInputStream(xml);
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns zero or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            zip.write(buffer, 0, n);
        }
        in.close();
        zip.putNextEntry(new ZipEntry(name + "_contents/Images/backgroundImage/bg.png"));
        zip.write(image.getBytes("UTF-8"));
        zip.close();
        return file;
    }

    /**
     * Children are deleted first because File.delete removes only empty folders; a missing folder
     * or a plain file has no children and is deleted directly.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }
}
