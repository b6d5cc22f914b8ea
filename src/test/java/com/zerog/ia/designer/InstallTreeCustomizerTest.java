/*
 * Drives the designer's task panels as a user would, through a DesignerFrame opened on a project
 * made in each test. find locates a panel or widget by type. add picks a piece kind in the add
 * dialog and double-clicks it. dragged and on build a tree drop. Several tests then save the
 * project next to an InstallerData folder and run a silent install in a child JVM to check the
 * files it produces. Each test disposes its frame at the end.
 */
package com.zerog.ia.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TInstallTree;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.customizers.TUninstaller;
import com.zerog.ia.designer.gui.DialogAddDynamic;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.DesignerButton;
import unnamed.DesignerFrame;
import unnamed.InstallPieceTree;
import unnamed.ProjectManager;

/** The phases of the Sequence task and the install tree. */
public class InstallTreeCustomizerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search in child order. A child is tested before its descendants, the container
     * passed in is not tested itself, and null comes back when nothing matches.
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

    private DesignerFrame designer(Installer project) throws Exception {
        // the designer finds the kinds of action in the first class-path folder holding their package: the product's
        String classes = new File(Action.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Putting the product's classes first on java.class.path also affects the child installer
        // JVMs, which are started with this property as their -cp.
        System.setProperty("java.class.path", classes + File.pathSeparator + System.getProperty("java.class.path"));
        // Design-time mode and the path manager are set up for the whole JVM before the frame is
        // built. initialize must run before openProject.
        Beans.setDesignTime(true);
        ZGDesignTimePathManager.getInstance().initialize();
        DesignerFrame frame = new DesignerFrame(false);
        frame.initialize();
        frame.openProject(project);
        return frame;
    }

    /** The piece the dialog's tab offers, added as a double click adds it. */
    private void add(InstallTreeCustomizer task, String tab, Class kind) {
        task.actionsContainer.showAddDialog();
        DialogAddDynamic dialog = task.actionsContainer.addDialog;
        JTabbedPane tabs = (JTabbedPane) find(dialog.getContentPane(), JTabbedPane.class);
        // Tab titles carry one space on each side, so "General" is looked up as " General ".
        tabs.setSelectedIndex(tabs.indexOfTab(" " + tab + " "));
        JList list = (JList) find((Container) tabs.getSelectedComponent(), JList.class);
        list.setSelectedValue(kind, false);
        // The click count argument is 2, which makes the dialog treat the click as the double
        // click that adds the selected kind.
        dialog.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
    }

    /**
     * The transfer offers only the tree's install-piece flavor and returns the piece whatever
     * flavor is asked for.
     */
    private Transferable dragged(final Object piece) {
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{InstallPieceTree.INSTALL_PIECE_FLAVOR};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return InstallPieceTree.INSTALL_PIECE_FLAVOR.match(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return piece;
            }
        };
    }

    private Point on(InstallTreeCustomizer task, Object piece) {
        // The point is 5 pixels in from the row's left edge, at half its height. Row bounds of
        // (20, 36, 80, 18) give (25, 45). The piece's row must be visible, or getPathBounds
        // returns null.
        Rectangle r = task.getTree().getPathBounds(task.model.getTreePath(piece));
        return new Point(r.x + 5, r.y + r.height / 2);
    }

    @Test
    public void anActionAddedToPreInstallIsConfiguredMovedRemovedAndRunByTheInstaller() throws Exception {
        Installer project = ProjectManager.newProject();
        DesignerFrame frame = designer(project);
        TPreActions pre = (TPreActions) find(frame, TPreActions.class);

        add(pre, "General", CustomAction.class);
        Vector actions = project.getPreInstallActions();
        assertEquals(1, actions.size());
        CustomAction greet = (CustomAction) actions.elementAt(0);
        assertEquals(greet, pre.getChosen());
        ((JTextField) find(pre.actionsContainer, JTextField.class)).setText("example.customcode.GreetAction");
        assertEquals("example.customcode.GreetAction", greet.getClientClassFullName());
        assertTrue(project.isSaveDirty());

        pre.copyActionPerformed();
        // Copy then paste appends a duplicate at index 1 that carries the same class name.
        pre.pasteActionPerformed();
        CustomAction copy = (CustomAction) actions.elementAt(1);
        assertEquals("example.customcode.GreetAction", copy.getClientClassFullName());
        // Dropping the copy on the original's row moves the copy ahead of it, to index 0.
        assertTrue(pre.handleDrop(on(pre, greet), dragged(copy)));
        assertEquals(copy, actions.elementAt(0));
        pre.getTree().selectObject(copy);
        // the chosen piece's Rules tab edits its rules
        pre.rulesContainer.addRuleByClassName(CompareVariable.class.getName());
        assertEquals(1, copy.getAllRules().size());
        // Clearing removes the selected copy, leaving the original as the only pre-install action.
        pre.clearActionPerformed();
        assertEquals(1, actions.size());
        assertEquals(greet, actions.elementAt(0));

        File root = tmp.newFolder("installer");
        new File(root, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), project);
        File dest = new File(tmp.getRoot(), "dest");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path") + File.pathSeparator + root,
                Main.class.getName(), "-i", "silent", "-DUSER_INSTALL_DIR=" + dest, "-DGREETING_NAME=designer").redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        assertEquals(0, p.waitFor());
        assertEquals("Hello designer", new String(Files.readAllBytes(new File(dest, "greeting.txt").toPath())));
        frame.dispose();
    }

    @Test
    public void aVariableInAPiecesSettingIsShownAndSavedAsTyped() throws Exception {
        Installer project = ProjectManager.newProject();
        DesignerFrame frame = designer(project);
        TPreActions pre = (TPreActions) find(frame, TPreActions.class);
        add(pre, "Panels", DisplayMessage.class);
        Object message = pre.getChosen();
        ((JTextField) find(pre.actionsContainer, JTextField.class)).setText("Hi $USER_INSTALL_DIR$");
        // A second added piece becomes the chosen one, so the message is selected again before its
        // title field is edited.
        add(pre, "Panels", ImportantNoteAction.class);
        pre.getTree().selectObject(message);
        JTextField title = (JTextField) find(pre.actionsContainer, JTextField.class);
        title.setText(title.getText() + "!");
        File file = tmp.newFile("project.iap_xml");
        ProjectManager.saveProject(file, project);
        String saved = new String(Files.readAllBytes(file.toPath()));
        assertTrue(saved.contains("\"Hi $USER_INSTALL_DIR$!\""));
        // nor do the step labels or the tree take the variable's value
        assertFalse(saved.contains(VariableManager.getInstance().substitute("\"Hi $USER_INSTALL_DIR$!\"")));
        // The tree's renderer must also show the raw variable text rather than its substituted
        // value.
        JLabel label = (JLabel) pre.getTree().getCellRenderer().getTreeCellRendererComponent(pre.getTree(), message, true, false, true, 0, false);
        assertTrue(label.getText().endsWith("Hi $USER_INSTALL_DIR$!"));
        frame.dispose();
    }

    @Test
    public void theInstallTreeShowsThePiecesAndADragMovesAFile() throws Exception {
        Installer project = ProjectManager.newProject();
        InstallDirectory bin = new InstallDirectory();
        bin.setDestinationName("bin");
        project.addVisualChild(bin);
        InstallDirectory docs = new InstallDirectory();
        docs.setDestinationName("docs");
        project.addVisualChild(docs);
        InstallFile file = new InstallFile();
        file.setDestinationName("a.txt");
        // The file is both a visual child of bin and a member of the component inside the feature,
        // so it appears in both the file tree and the feature assignments.
        bin.addVisualChild(file);
        InstallBundle feature = new InstallBundle();
        InstallComponent component = new InstallComponent();
        component.addInstallChild(file);
        feature.addInstallChild(component);
        project.addInstallChild(feature);
        DesignerFrame frame = designer(project);
        TActions install = (TActions) find(frame, TActions.class);
        install.setup();

        install.getTree().expandPath(install.model.getTreePath(bin));
        // With bin expanded, the rows are bin, a.txt and docs, so row 1 is the file.
        assertEquals(3, install.getTree().getRowCount());
        assertEquals(file, install.model.getNodeAtRow(1));
        // In mode 3, column 0 of the file's row is expected to read TRUE.
        install.getTTPanel().setMode(3);
        assertEquals(Boolean.TRUE, install.getTTPanel().getColumnTable().getValueAt(1, 0));

        assertTrue(install.handleDrop(on(install, docs), dragged(file)));
        assertEquals(docs, file.getVisualParent());
        assertTrue(file.makeDestinationPath().endsWith("docs" + File.separator + "a.txt"));
        // After the move bin is empty, so the rows become bin, docs and a.txt.
        assertEquals(docs, install.model.getNodeAtRow(1));
        assertEquals(file, install.model.getNodeAtRow(2));
        frame.dispose();
    }

    /** Presses the Organization task's button and names the piece it made, as typing into the tree does. */
    private void make(TInstallTree org, int button, String name) {
        // The tests use buttons 0, 1, 2 and 4. stopEditing commits the name typed into the tree's
        // editor field.
        org.buttons[button].doClick();
        ((JTextField) find(org.tree, JTextField.class)).setText(name);
        org.tree.stopEditing();
    }

    @Test
    public void theOrganizationTaskMakesTheSetsFeaturesAndComponentsTheInstallTreeAssignsAndTheInstallerInstalls() throws Exception {
        Installer project = ProjectManager.newProject();
        String[] names = {"core.txt", "samples.txt"};
        for (int i = 0; i < names.length; i++) {
            InstallFile file = new InstallFile();
            file.setSourcePath(tmp.newFile(names[i]).getPath());
            file.setDestinationName(names[i]);
            project.addVisualChild(file);
        }
        DesignerFrame frame = designer(project);
        TInstallTree org = (TInstallTree) find(frame, TInstallTree.class);
        org.setup();
        make(org, 0, "Typical");
        make(org, 1, "Core");
        make(org, 2, "CoreFiles");
        // Clearing the selection before "Extras" keeps it from being made under the pieces just
        // created.
        org.tree.clearSelection();
        make(org, 1, "Extras");
        make(org, 1, "Samples");
        make(org, 2, "SampleFiles");
        make(org, 0, "Temp");
        org.buttons[4].doClick();
        // Two pieces were made with button 0, and only one install set must remain after button 4.
        assertEquals(1, Collections.list(project.getInstallSetsUnfiltered()).size());

        TActions install = (TActions) find(frame, TActions.class);
        install.setup();
        ((JComboBox) find(install.header, JComboBox.class)).setSelectedIndex(3);
        assertEquals("CoreFiles", install.header.getTable().model.describe(install.header.getTable().model.newInstance()));
        JTable grid = install.getTTPanel().getColumnTable();
        for (int i = 0; i < names.length; i++) {
            Rectangle cell = grid.getCellRect(i, i, false);
            // One click, 2 pixels inside each diagonal cell: (0,0) for core.txt and (1,1) for
            // samples.txt. The install must then produce core.txt and not samples.txt.
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false));
        }

        File root = tmp.newFolder("installer");
        new File(root, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), project);
        File dest = new File(tmp.getRoot(), "dest");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path") + File.pathSeparator + root,
                Main.class.getName(), "-i", "silent", "-DUSER_INSTALL_DIR=" + dest).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        assertEquals(0, p.waitFor());
        assertTrue(new File(dest, "core.txt").exists());
        assertFalse(new File(dest, "samples.txt").exists());
        frame.dispose();
    }

    @Test
    public void theUninstallPhasesAddActionDialogClosesOnCloseAndEscape() throws Exception {
        Installer project = ProjectManager.newProject();
        DesignerFrame frame = designer(project);
        TUninstaller uninstall = (TUninstaller) find(frame, TUninstaller.class);
        uninstall.actionsContainer.requestActionAdding();
        DialogAddDynamic dialog = uninstall.actionsContainer.addDialog;
        ((DesignerButton) find(dialog.getContentPane(), DesignerButton.class)).doClick();
        assertFalse(dialog.isVisible());
        uninstall.actionsContainer.requestActionAdding();
        Object escape = dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        // The Escape binding is taken from the root pane's focused-window input map and run
        // directly, with a null event.
        dialog.getRootPane().getActionMap().get(escape).actionPerformed(null);
        assertFalse(dialog.isVisible());
        // Opening and closing the dialog twice must not mark the project dirty.
        assertFalse(project.isSaveDirty());
        frame.dispose();
    }
}
