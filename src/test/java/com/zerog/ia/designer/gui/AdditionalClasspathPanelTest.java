/*
 * Checks that the additional classpath panel reports an entry it already holds as a duplicate, and
 * that the list it returns survives saving and reloading a project.
 */
package com.zerog.ia.designer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

import unnamed.ProjectManager;

/** The additional classpath list refuses an entry it holds and is saved with the project. */
public class AdditionalClasspathPanelTest {

    @Test
    public void entriesAreKeptOnceAndSaved() throws Exception {
        Installer project = ProjectManager.newProject();
        Vector entries = new Vector();
        entries.add("lib/a.jar");
        entries.add("$USER_INSTALL_DIR$/classes");
        AdditionalClasspathPanel panel = new AdditionalClasspathPanel();
        panel.setAdditionalClasspaths(entries);
        // The duplicate check ignores case: LIB/A.JAR counts as the lib/a.jar already in the list,
        // while lib/b.jar does not.
        assertTrue(panel.isDuplicateClasspath("LIB/A.JAR"));
        assertFalse(panel.isDuplicateClasspath("lib/b.jar"));

        project.setAdditionalClasspath(panel.getAdditionalClasspaths());
        File file = File.createTempFile("classpath", ".iap_xml");
        file.deleteOnExit();
        ProjectManager.saveProject(file, project);
        // The project is loaded with a null first argument and both flags false; Vector equality
        // needs the same entries in the same order.
        assertEquals(entries, ProjectManager.loadProject(null, file, false, false).getAdditionalClasspath());
    }
}
