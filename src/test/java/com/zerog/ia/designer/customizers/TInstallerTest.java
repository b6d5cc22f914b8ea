/*
 * Checks the Project task's property sheet and its response-file exclusions editor. openSheet
 * builds the sheet the way the designer would. One test edits the product name through the sheet,
 * saves and re-reads the project, and waits for the help pane to show that property's variable.
 * The other drives the exclusions table model through rejected and accepted rows, then converts
 * the rows back to ReplayVariables.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.gui.KeyValueEditor;
import com.zerog.ia.designer.gui.KeyValueEditorTableModel;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ReplayVariable;
import com.zerog.ia.installer.util.ResponseFileExcludeTableData;

import java.awt.Component;
import java.awt.Container;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.junit.Test;

import unnamed.ButtonImages;
import unnamed.DesignerFrame;
import unnamed.ProjectManager;
import unnamed.PropertyTable;
import unnamed.TaskButtonGroup;

/** A property edited in the project's sheet is saved with the project; the sheet shows the chosen property's help. */
public class TInstallerTest {

    /**
     * Same depth-first, first-match search as the designer tests. It is package-visible so
     * InlineHelpElsewhereTest can use it.
     */
    static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            Component found = type.isInstance(child) ? child : (child instanceof Container ? find((Container) child, type) : null);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Project task on a new project, as the designer opens it. */
    static TInstaller openSheet(Installer project) throws Exception {
        Beans.setDesignTime(true);
        ZGDesignTimePathManager.getInstance().initialize();
        DesignerFrame host = new DesignerFrame(false);
        // The PropertyChangeManager is attached before the sheet is built, and createUI must run
        // before setObject hands the sheet its project.
        project.setPropertyChangeManager(new PropertyChangeManager(project, host));
        TInstaller sheet = new TInstaller(new ZGTaskButton("Project", new ButtonImages("", "", "", "", ""), new TaskButtonGroup()), host);
        sheet.createUI();
        sheet.setObject(project);
        return sheet;
    }

    @Test
    public void aPropertyEditedInTheSheetIsSavedWithTheProject() throws Exception {
        Beans.setDesignTime(true);
        Installer project = ProjectManager.newProject();
        TInstaller sheet = openSheet(project);

        PropertyTable table = (PropertyTable) find(sheet, PropertyTable.class);
        assertEquals("Product Name", table.getValueAt(1, 0));
        ((JTextField) find(table.getNodeAt(1).getComponent(), JTextField.class)).setText("Sheet Test");
        assertTrue(project.isSaveDirty());
        table.setRowSelectionInterval(1, 1);

        File file = File.createTempFile("sheet", ".iap_xml");
        file.deleteOnExit();
        ProjectManager.saveProject(file, project);
        assertEquals("Sheet Test", ProjectManager.readProject(new FileInputStream(file)).getProductName());

        JEditorPane help = (JEditorPane) find(sheet, JEditorPane.class);
        // The help text is polled up to 50 times, 100 ms apart, for up to 5 seconds in all, before
        // the check.
        for (int i = 0; i < 50 && help.getText().indexOf("PRODUCT_NAME") == -1; i++) {
            Thread.sleep(100);
        }
        assertTrue(help.getText(), help.getText().indexOf("$PRODUCT_NAME$") != -1);
    }

    /** The response file's exclusions: a row needs a variable and an option, and names its variable once. */
    @Test
    public void anExclusionRowNeedsAVariableAndAnOptionOnlyOnce() {
        Installer project = new Installer();
        project.getReplayVariablesExcluded().addElement(new ReplayVariable("", "DB_PASSWORD", 4));
        KeyValueEditor editor = TInstaller.createExclusionsEditor(project);
        KeyValueEditorTableModel rows = editor.tableModel;
        // A new row is started at index 1, after the one existing exclusion.
        rows.startAdding(1);
        rows.setValueAt("$DB_USER$", 1, 0);
        // A variable with no option chosen is rejected.
        assertFalse(rows.checkRowEvent());
        rows.setValueAt(ResponseFileExcludeTableData.EXCLUDE_VALUE_CHOICE, 1, 1);
        rows.setValueAt("$DB_PASSWORD$", 1, 0);
        // $DB_PASSWORD$ is already excluded in row 0, so naming it again is rejected even with an
        // option set.
        assertFalse(rows.checkRowEvent());
        rows.setValueAt("$DB_USER$", 1, 0);
        assertTrue(rows.checkRowEvent());
        Vector excluded = TInstaller.toReplayVariables(editor.getDataAsVector());
        // The existing row keeps operation 4. The new row's variable loses its dollar signs, and
        // EXCLUDE_VALUE_CHOICE must come out as operation 3.
        assertEquals(4, ((ReplayVariable) excluded.elementAt(0)).getCurrentOperation());
        assertEquals("DB_USER", ((ReplayVariable) excluded.elementAt(1)).getVariableName());
        assertEquals(3, ((ReplayVariable) excluded.elementAt(1)).getCurrentOperation());
    }
}
