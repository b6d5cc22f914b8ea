/*
 * Opens a new project in a designer frame, then drives the Project menu as a user would. A menu
 * item is chosen on another thread, table rows are filled on the event thread, and OK is pressed
 * while the test reads any alert that refuses it. Accepted tables are checked after the project is
 * saved to a temporary file and loaded again. JUnit builds a new instance per test, so each test
 * starts with its own project, frame and menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zerog.ia.designer.gui.CreateDialogConfigEditor;
import com.zerog.ia.designer.gui.KeyValueEditor;
import com.zerog.ia.designer.gui.OkCancelPanel;
import com.zerog.ia.designer.gui.SubinstallerVariablesEditor;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.io.File;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.Test;

/** The Project menu's tables, as a user fills them in their dialogs: refused rows, and rows saved with the project. */
public class ProjectMenuTest {
    /**
     * The text the table shows when it refuses a duplicate key.
     */
    private static final String DUPLICATE = IAResourceBundle.getValue("Designer.Gui.KeyValueEditorTableModel.duplicateEntry");

    private Installer project = ProjectManager.newProject();
    private ProjectMenu menu;

    /**
     * Design time must be on before the designer frame is built.
     */
    public ProjectMenuTest() {
        Beans.setDesignTime(true);
        DesignerFrame frame = new DesignerFrame(false);
        frame.openProject(project);
        menu = new ProjectMenu(frame);
    }

    @Test
    public void mergeModuleVariablesAreSaved() throws Exception {
        // The dialog holds three variable tables, found in component order.
        DesignerDialog dialog = open("Designer.Gui.ProjectMenu.advertisedVariables");
        Vector tables = all(dialog, SubinstallerVariablesEditor.class, new Vector());
        add((KeyValueEditor) tables.elementAt(0), "MM_IN", "dflt");
        add((KeyValueEditor) tables.elementAt(1), "MM_OUT", null);
        add((KeyValueEditor) tables.elementAt(2), "MM_INST", null);
        assertNull(ok(dialog));

        Vector saved = saveAndLoad().getAdvertisedVariables();
        assertEquals(3, saved.size());
        SubInstallerVariableAtom in = (SubInstallerVariableAtom) saved.elementAt(0);
        // The first table's row is saved with its default value, type 0 and phase 2.
        assertEquals("MM_IN dflt 0 2", in.getName() + " " + in.getValue() + " " + in.getType() + " " + in.getPhase());
        SubInstallerVariableAtom inst = (SubInstallerVariableAtom) saved.elementAt(2);
        // The third table's row is saved with phase 1.
        assertEquals("MM_INST 0 1", inst.getName() + " " + inst.getType() + " " + inst.getPhase());
    }

    @Test
    public void userInputRowsAreCheckedAndSaved() throws Exception {
        // A user input step that already holds a row labelled "Name", so a new row with that key
        // is a duplicate.
        CreateDialog step = new CreateDialog();
        EntryAtom row = new EntryAtom();
        row.setLabel("Name");
        Vector rows = new Vector();
        rows.addElement(row);
        step.setEntryAtoms(rows);
        project.getPreInstallActions().addElement(step);

        DesignerDialog dialog = open("Designer.Gui.ProjectMenu.userInputLook");
        KeyValueEditor table = (KeyValueEditor) all(dialog, CreateDialogConfigEditor.class, new Vector()).elementAt(0);
        add(table, "Name", "Bob");
        assertEquals(DUPLICATE, ok(dialog));
        // Renames the new row, row 1, and presses OK again; the dialog stayed open after the
        // refusal.
        table.getTableModel().setValueAt("Email", 1, 0);
        assertNull(ok(dialog));

        EntryAtom email = (EntryAtom) ((CreateDialog) saveAndLoad().getPreInstallActions().elementAt(0)).getEntryAtoms().elementAt(1);
        assertEquals("Email", email.getLabel());
        // The value column becomes the new row's default value.
        assertEquals("Bob", email.getDefaultValue());
    }

    @Test
    public void laxPropertiesNeedAKeyOnlyOnce() throws Exception {
        DesignerDialog dialog = open("Designer.Gui.ProjectMenu.laxProperties");
        KeyValueEditor table = (KeyValueEditor) all(dialog, KeyValueEditor.class, new Vector()).elementAt(0);
        // A row with an empty key is refused as invalid.
        add(table, "", "-Xmx512m");
        assertEquals(IAResourceBundle.getValue("Designer.Gui.KeyValueEditorTableModel.invalidEntry"), ok(dialog));
        // Gives row 0 a key, then adds a second row with the same key.
        table.getTableModel().setValueAt("lax.nl.java.option.additional", 0, 0);
        add(table, "lax.nl.java.option.additional", "x");
        assertEquals(DUPLICATE, ok(dialog));
        table.getTableModel().setValueAt("lax.stdout.redirect", 1, 0);
        assertNull(ok(dialog));

        Vector saved = saveAndLoad().getLaxProperties();
        // Both rows are kept, in table order.
        assertEquals(2, saved.size());
        assertEquals("lax.stdout.redirect", ((PropertyData) saved.elementAt(1)).getPropertyName());
    }

    /** Chooses the menu item; its dialog, once shown. */
    private DesignerDialog open(String key) throws Exception {
        // Matches items by their localized text; JMenu returns null for separators, and those are
        // skipped.
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item != null && item.getText().equals(IAResourceBundle.getValue(key))) {
                // The click runs on its own thread, because showing the modal dialog blocks until
                // the dialog closes.
                new Thread(item::doClick).start();
                return (DesignerDialog) shown(DesignerDialog.class);
            }
        }
        throw new AssertionError(key);
    }

    /** Add, then the key and the first field typed into the new row. */
    private static void add(KeyValueEditor table, String key, String value) throws Exception {
        EventQueue.invokeAndWait(() -> {
            table.actionPerformed(new ActionEvent(table, 0, "add"));
            // The row the add action has just started.
            int row = table.getTableModel().getRowInConstruction();
            table.getTableModel().setValueAt(key, row, 0);
            if (value != null) {
                table.getTableModel().setValueAt(value, row, 1);
            }
        });
    }

    /** OK on the dialog: the message it is refused with, or null once it closed. */
    private static String ok(DesignerDialog dialog) throws Exception {
        // The click is queued on the event thread so that this thread can watch for an alert.
        OkCancelPanel buttons = (OkCancelPanel) all(dialog, OkCancelPanel.class, new Vector()).elementAt(0);
        EventQueue.invokeLater(buttons.getOkButton()::doClick);
        // Polls every 100 ms, up to 100 times (10 seconds), while the dialog stays open. An alert
        // that appears is disposed and its text returned.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof StandardAlertDialog && w.isShowing()) {
                    String message = ((JTextArea) ((StandardAlertDialog) w).getMessageComponent()).getText();
                    EventQueue.invokeAndWait(w::dispose);
                    return message;
                }
            }
            Thread.sleep(100);
        }
        // With no alert, a dialog still open after the wait is reported as "not closed".
        return dialog.isShowing() ? "not closed" : null;
    }

    private Installer saveAndLoad() throws Exception {
        File file = File.createTempFile("menu", ".iap_xml");
        file.deleteOnExit();
        ProjectManager.saveProject(file, project);
        return ProjectManager.loadProject(null, file, false, false);
    }

    /**
     * Polls every 100 ms for a showing window of the type and fails after 10 seconds.
     */
    private static Window shown(Class type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " shown");
    }

    /**
     * Collects matches depth-first in component order, without searching inside a match.
     */
    private static Vector all(Container c, Class type, Vector found) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) {
                found.addElement(child);
            } else if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }
}
