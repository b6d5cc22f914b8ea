/*
 * Tests two key/value tables. The vApp product properties editor's veto refuses an empty or
 * repeated key, and its rows round-trip through a saved project. A KeyValueEditor over
 * SpeedRegistryData opens a text dialog for its data cell, and clicking OK there must store the
 * text and leave the table out of editing. The add helper appends a row through the editor's own
 * add action and fills the row under construction.
 */
package com.zerog.ia.designer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirebex.ia.vapp.datastructures.ProductInformationProperty;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.SpeedRegistryData;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.ProjectManager;
import unnamed.ScrollingTextArea;

/** Rows added in a key/value table are checked, kept and saved with the project. */
public class KeyValueEditorTest {

    /**
     * Writes the key to column 0 and the value to column 2 of the row that the add action started.
     */
    private void add(KeyValueEditor editor, String key, String value) {
        editor.actionPerformed(new ActionEvent(editor, 0, "add"));
        int row = editor.getTableModel().getRowInConstruction();
        editor.getTableModel().setValueAt(key, row, 0);
        editor.getTableModel().setValueAt(value, row, 2);
    }

    @Test
    public void rowsAreCheckedAndSavedWithTheProject() throws Exception {
        Installer project = ProjectManager.newProject();
        VappInstallerPropertiesEditor editor = new VappInstallerPropertiesEditor();
        editor.setDataAsVector(project.getVappProductProperties());

        add(editor, "", "10.0.0.1");
        // veto returns true while the table holds a row it will not accept, here one with an empty
        // key.
        assertTrue("an empty key is refused", editor.veto());
        // Naming row 0 clears the first refusal, and the next row then repeats that key.
        editor.getTableModel().setValueAt("vm.ip", 0, 0);
        add(editor, "vm.ip", "255.0.0.0");
        assertTrue("a repeated key is refused", editor.veto());
        editor.getTableModel().setValueAt("vm.netmask", 1, 0);
        assertFalse(editor.veto());

        // Row order is kept through save and load, so element 1 of the reloaded list is the second
        // row added, with its renamed key.
        project.setVappProductProperties(editor.getDataAsVector());
        File file = File.createTempFile("vapp", ".iap_xml");
        file.deleteOnExit();
        ProjectManager.saveProject(file, project);
        Installer back = ProjectManager.loadProject(null, file, false, false);
        assertEquals(2, back.getVappProductProperties().size());
        ProductInformationProperty second = (ProductInformationProperty) back.getVappProductProperties().elementAt(1);
        assertEquals("vm.netmask", second.getKey());
        assertEquals("255.0.0.0", second.getValue());
    }

    @Test
    public void aTextEditedInItsDialogLeavesNoEditorInTheTable() throws Exception {
        final KeyValueEditor editor = new KeyValueEditor(SpeedRegistryData.class);
        SpeedRegistryData row = new SpeedRegistryData();
        row.setData("old");
        Vector rows = new Vector();
        rows.addElement(row);
        editor.setDataAsVector(rows);
        // Editing is posted to the event thread without waiting; the data cell sits one column
        // past DATA_INDEX, and the dialog it opens is found below by polling.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                editor.dataTable.editCellAt(0, 1 + SpeedRegistryData.DATA_INDEX);
            }
        });
        // Waits for the dialog's OkCancelPanel to show, then puts the new text into its text area.
        final OkCancelPanel ok = (OkCancelPanel) FontChooserImporterTest.waitFor(OkCancelPanel.class, null);
        ((ScrollingTextArea) FontChooserImporterTest.find(ok, ScrollingTextArea.class, null)).setText("new");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ok.getOkButton().doClick();
            }
        });
        // The pause and the empty invokeAndWait let the OK click and the events it queues run
        // before the table is checked.
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals("new", editor.tableModel.getValueAt(0, 1 + SpeedRegistryData.DATA_INDEX));
        assertFalse("the table is left editing", editor.dataTable.isEditing());
    }
}
