/*
 * Creates a unique empty folder by taking a temp file's name, deleting the file and making a
 * directory in its place. It points user.dir at that folder for the rest of the JVM and opens the
 * Project sheet through TInstallerTest.openSheet. After selecting row 1, the help pane's text must
 * contain "no inline help".
 */
package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertTrue;

import java.beans.Beans;
import java.io.File;

import javax.swing.JEditorPane;

import org.junit.Test;

import unnamed.ProjectManager;
import unnamed.PropertyTable;

/** Started from a folder without the help collection, the Project task opens and says there is no help. */
public class InlineHelpElsewhereTest {

    @Test
    public void theSheetOpensWithoutTheHelpCollection() throws Exception {
        File elsewhere = File.createTempFile("elsewhere", "");
        elsewhere.delete();
        elsewhere.mkdirs();
        System.setProperty("user.dir", elsewhere.getPath());
        Beans.setDesignTime(true);
        TInstaller sheet = TInstallerTest.openSheet(ProjectManager.newProject());
        ((PropertyTable) TInstallerTest.find(sheet, PropertyTable.class)).setRowSelectionInterval(1, 1);
        JEditorPane help = (JEditorPane) TInstallerTest.find(sheet, JEditorPane.class);
        assertTrue(help.getText(), help.getText().indexOf("no inline help") != -1);
    }
}
