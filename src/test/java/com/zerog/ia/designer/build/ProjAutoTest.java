/*
 * Runs the project automation example three ways against projects in a temporary folder and checks
 * each result by loading the project back. The "rename" run changes a saved project, and the test
 * then checks its name, its encrypted password, its header text and the header fields the Jelly
 * reader extracts. The "new" run creates a project from nothing. The "template" run builds a
 * project from a zip that holds the renamed one. The calls must run in this order, because the
 * template zip is built from the renamed file's bytes.
 */
package com.zerog.ia.designer.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Version;
import com.zerog.ia.project.file.base.jelly.JellyReader;

import example.projauto.ProjAutoExample;

import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

/**
 * The project automation example changes a project the designer saved: the
 * product's new name and the encrypted signing password are saved under the
 * unlicensed designer's header, which the Jelly reader reads back into beans;
 * new projects, empty and from a template, open.
 */
public class ProjAutoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theExampleChangesAProjectTheDesignerSaved() throws Exception {
        // Points the home directory at a fresh temporary folder, so anything the code under test
        // reads or writes under the user's home stays inside this test.
        System.setProperty("user.home", tmp.newFolder("home").getPath());
        // Design-time mode is a JVM-wide flag and is left on for the rest of the run.
        Beans.setDesignTime(true);
        File file = tmp.newFile("example.iap_xml");
        Installer project = ProjectManager.newProject();
        project.setProductName("Before");
        ProjectManager.saveProject(file, project);

        // Arguments are the command, the project path, the new product name and the plain signing
        // password.
        ProjAutoExample.main(new String[] {"rename", file.getPath(), "After", "secret"});

        Installer changed = ProjectManager.loadProject(null, file, true, false);
        assertEquals("After", changed.getProductName());
        // The password is read back with the "{ENC}" prefix, so it was stored encrypted.
        assertTrue(changed.getWinCodeSign().getPassword().startsWith("{ENC}"));
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The plain password must not appear anywhere in the saved bytes.
        assertFalse(text.contains("secret"));
        assertTrue(text.contains("STATUS: Fully-Functional UNLICENSED Trial Edition"));

        Map values = new HashMap();
        // The header fields are extracted from the saved project with the projectHeader.xml
        // resource that sits beside this class.
        new JellyReader().readXML(new File(getClass().getResource("projectHeader.xml").toURI()), file, values);
        assertEquals("UNLICENSED", values.get("authorization"));
        assertEquals(Boolean.TRUE, values.get("valid"));
        Version current = new Version();
        current.setVersionFromString(Installer.getVersionNumberString(true));
        // A compareTo of 0 means the header's version equals the running designer's version
        // string.
        assertEquals(0, ((Version) values.get("version")).compareTo(current));

        File fresh = new File(tmp.getRoot(), "fresh.iap_xml");
        ProjAutoExample.main(new String[] {"new", fresh.getPath()});
        // With no name given, the product name is the file name less ".iap_xml", here "fresh".
        assertEquals("fresh", ProjectManager.loadProject(null, fresh, true, false).getProductName());

        // The template zip holds one entry, "After.iap_xml", with the renamed project's bytes, so
        // a project made from it must carry the name "After".
        File template = new File(tmp.getRoot(), "After.iam.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template));
        zip.putNextEntry(new ZipEntry("After.iap_xml"));
        zip.write(Files.readAllBytes(file.toPath()));
        zip.close();
        File made = new File(tmp.newFolder("made"), "made.iap_xml");
        ProjAutoExample.main(new String[] {"template", template.getPath(), made.getPath()});
        assertEquals("After", ProjectManager.loadProject(null, made, true, false).getProductName());
    }
}
