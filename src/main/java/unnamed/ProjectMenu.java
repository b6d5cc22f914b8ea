/*
 * Builds the designer's Project menu and runs each of its commands on whatever project the frame
 * holds at the moment an item is chosen. Every item is made by item(), which registers this menu
 * as its listener, and actionPerformed picks the handler by comparing the event source with the
 * stored items. A handler loads the project's current data into an editor or dialog. Its OK path
 * writes the edited data back and calls changed(), which marks the project as needing a save and
 * refreshes the frame. File commands go through the recursive helpers addFile and addMatches,
 * which build InstallDirectory and InstallFile trees that mirror the folders on disk.
 */
package unnamed;

import com.mirebex.ia.vapp.datastructures.ProductInformationProperty;
import com.zerog.ia.designer.gui.AdditionalClasspathPanel;
import com.zerog.ia.designer.gui.CompactFontPanel;
import com.zerog.ia.designer.gui.CreateDialogConfigEditor;
import com.zerog.ia.designer.gui.DialogChooseIcon;
import com.zerog.ia.designer.gui.DFolderSelectDialog;
import com.zerog.ia.designer.gui.DependenciesPanel;
import com.zerog.ia.designer.gui.DialogAddFiles;
import com.zerog.ia.designer.gui.FileSearchEditorPane;
import com.zerog.ia.designer.gui.KeyValueEditor;
import com.zerog.ia.designer.gui.OkCancelPanel;
import com.zerog.ia.designer.gui.SubinstallerMultiPhaseVariableEditor;
import com.zerog.ia.designer.gui.VappInstallerPropertiesEditor;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The designer's Project menu: the project's files (Add Files, files chosen
 * by pattern), its table settings (LAX properties, a merge module's
 * variables, vApp product properties), the look of its Get User Input
 * (simple) step and its step list, its installer classpath and the archives
 * its custom code needs.  Each opens its editor on the open project; OK puts
 * the result into the project.
 */
public class ProjectMenu extends JMenu implements ActionListener {
    /**
     * The owning frame: the source of the open project and the parent of every dialog this menu
     * opens.
     */
    private DesignerFrame frame;
    /**
     * Items are kept only so that actionPerformed can tell them apart by identity; their labels
     * come from the resource bundle.
     */
    private JMenuItem addFilesItem;
    private JMenuItem patternFilesItem;
    private JMenuItem laxItem;
    private JMenuItem advertisedItem;
    private JMenuItem vappItem;
    private JMenuItem userInputLookItem;
    private JMenuItem stepFontsItem;
    private JMenuItem iconsItem;
    private JMenuItem classpathItem;
    private JMenuItem dependenciesItem;

    /**
     * The separators split the items into four groups: files, tables, looks and Java.
     */
    public ProjectMenu(DesignerFrame frame) {
        super(IAResourceBundle.getValue("Designer.Gui.ProjectMenu.project"));
        this.frame = frame;
        // Under the dark theme, only the menu's own title is recoloured here; the items are
        // ThemedMenuItem instances.
        if (com.zerog.ia.designer.gui.DesignerColorPalette.DESIGNER_THEME_BLACK) {
            setForeground(com.zerog.ia.designer.gui.DesignerColorPalette.getDarkThemeTextColor_Light());
        }
        addFilesItem = item("Designer.Gui.ProjectMenu.addFiles");
        patternFilesItem = item("Designer.Gui.ProjectMenu.addFilesByPattern");
        addSeparator();
        laxItem = item("Designer.Gui.ProjectMenu.laxProperties");
        advertisedItem = item("Designer.Gui.ProjectMenu.advertisedVariables");
        vappItem = item("Designer.Gui.ProjectMenu.vappProperties");
        addSeparator();
        userInputLookItem = item("Designer.Gui.ProjectMenu.userInputLook");
        stepFontsItem = item("Designer.Gui.ProjectMenu.stepFonts");
        iconsItem = item("Designer.Gui.ProjectMenu.installerIcons");
        addSeparator();
        classpathItem = item("Designer.Gui.ProjectMenu.additionalClasspath");
        dependenciesItem = item("Designer.Gui.ProjectMenu.customCodeDependencies");
    }

    /**
     * Creates, wires and appends an item in one step, so the order of the calls in the constructor
     * is the order shown in the menu.
     */
    private JMenuItem item(String key) {
        JMenuItem item = new ThemedMenuItem(IAResourceBundle.getValue(key));
        item.addActionListener(this);
        add(item);
        return item;
    }

    /**
     * Asked anew on each call, so the anonymous OK listeners below reach the project the frame
     * holds when OK is pressed, not when the dialog was built.
     */
    private Installer project() {
        return frame.getInstaller();
    }

    /**
     * Called only after an edit has been accepted, so merely opening and cancelling a dialog does
     * not mark the project as unsaved.
     */
    private void changed() {
        project().setSaveDirty(true);
        frame.refreshAfterMerge();
    }

    public void actionPerformed(ActionEvent e) {
        // With no project open, every item does nothing; this is why the handlers below may call
        // project() without checking for null.
        if (project() == null) {
            return;
        }
        Object source = e.getSource();
        if (source == addFilesItem) {
            addFiles();
        } else if (source == patternFilesItem) {
            addFilesByPattern();
        } else if (source == laxItem) {
            editLaxProperties();
        } else if (source == advertisedItem) {
            editAdvertisedVariables();
        } else if (source == vappItem) {
            editVappProperties();
        } else if (source == userInputLookItem) {
            editUserInputLook();
        } else if (source == stepFontsItem) {
            editStepFonts();
        } else if (source == iconsItem) {
            editInstallerIcons();
        } else if (source == classpathItem) {
            editAdditionalClasspath();
        } else if (source == dependenciesItem) {
            editDependencies();
        }
    }

    // ---------------------------------------------------------------- files

    private void addFiles() {
        // The dialog is shown and its result is read once it is dismissed; nothing is added unless
        // it reports acceptance.
        DialogAddFiles dialog = new DialogAddFiles(frame, project());
        dialog.show();
        if (!dialog.isAccepted()) {
            return;
        }
        for (Enumeration e = dialog.getSelectedFiles(); e.hasMoreElements(); ) {
            // Each selected entry is added at the top level of the project, and folders bring
            // their whole contents with them.
            addFile(project(), (File) e.nextElement());
        }
        // One changed() call covers the whole selection, rather than one call per file.
        changed();
    }

    /** A file becomes an InstallFile, a folder an InstallDirectory holding its files. */
    static void addFile(InstallPiece parent, File file) {
        // The recursion goes down through every subfolder, and a folder is kept even when it is
        // empty. For example, lib holding a.jar and sub/b.txt becomes the folder lib with the file
        // a.jar and the folder sub holding b.txt.
        if (file.isDirectory()) {
            InstallDirectory folder = new InstallDirectory();
            folder.setDestinationName(file.getName());
            // The folder is attached to its parent before it is filled, so its children land in a
            // piece that is already in the tree.
            parent.addVisualChild(folder);
            File[] children = file.listFiles();
            // File.listFiles answers null when the folder cannot be read; the loop then adds
            // nothing under that folder.
            for (int i = 0; children != null && i < children.length; i++) {
                addFile(folder, children[i]);
            }
        } else {
            InstallFile installFile = new InstallFile();
            // Only the absolute source path is set on the file; its destination name is left to
            // InstallFile.
            installFile.setSourcePath(file.getAbsolutePath());
            parent.addVisualChild(installFile);
        }
    }

    private void addFilesByPattern() {
        final String root = DFolderSelectDialog.getSelectedFolder(frame, null, IAResourceBundle.getValue("Designer.Gui.ProjectMenu.chooseRoot"));
        // A null root ends the command with nothing added and no dialog shown.
        if (root == null) {
            return;
        }
        final FileSearchEditorPane pane = new FileSearchEditorPane(true, FileSearchEditorPane.TOP_LEVEL_DESCRIPTION, FileSearchEditorPane.INCLUDE_DESCRIPTION, FileSearchEditorPane.EXCLUDE_DESCRIPTION);
        pane.setRootDirectory(root);
        // Everything below runs only when the pattern dialog accepts. The patterns are read from
        // the pane at that moment, so the last edits count.
        DesignerDialog dialog = FileSearchEditorPane.createDialog(frame, IAResourceBundle.getValue("Designer.Gui.ProjectMenu.addFilesByPattern"), pane, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimplePatternMatcher matcher = new SimplePatternMatcher();
                matcher.setIncludePatterns(pane.getIncludeData());
                matcher.setExcludePatterns(pane.getExcludeData());
                File rootFolder = new File(root);
                // The top folder is named after the chosen root and is added to the project even
                // if no file under it matches.
                InstallDirectory folder = new InstallDirectory();
                folder.setDestinationName(rootFolder.getName());
                addMatches(folder, rootFolder, "", matcher);
                project().addVisualChild(folder);
                changed();
            }
        }, null);
        WindowUtil.centerWindow(dialog);
        dialog.setVisible(true);
    }

    /** The files below the folder the patterns take, in folders as they are on disk. */
    static void addMatches(InstallPiece parent, File folder, String relative, SimplePatternMatcher matcher) {
        // Unlike addFile, a folder that cannot be listed and a folder with no matches both leave
        // nothing behind.
        File[] children = folder.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            // The path tested is relative to the chosen root and always joined with "/". For
            // example, root/docs/readme.txt is tested as docs/readme.txt.
            String path = relative + children[i].getName();
            if (children[i].isDirectory()) {
                InstallDirectory sub = new InstallDirectory();
                sub.setDestinationName(children[i].getName());
                // Folders themselves are never tested against the patterns; only the files inside
                // them are tested, with the folder's path as their prefix.
                addMatches(sub, children[i], path + "/", matcher);
                // A subfolder is attached only after its recursion has finished and only if
                // something inside it matched, so empty branches are pruned.
                if (sub.getVisualChildrenVector().size() > 0) {
                    parent.addVisualChild(sub);
                }
            } else if (matcher.matches(path)) {
                InstallFile installFile = new InstallFile();
                installFile.setSourcePath(children[i].getAbsolutePath());
                parent.addVisualChild(installFile);
            }
        }
    }

    // ---------------------------------------------------------------- tables

    /** A row needs a key, and no two rows the same key. */
    private static final KeyedDataValidator KEYED_ROWS = new KeyedDataValidator() {
        // Duplicates are compared by exact, case-sensitive key equality: HOME and home may both be
        // present.
        public boolean checksDuplicate() {
            return true;
        }

        public boolean isDuplicate(KeyedRecord a, KeyedRecord b) {
            return a.getKey().equals(b.getKey());
        }

        public boolean validates() {
            return true;
        }

        public boolean isValid(KeyedRecord a) {
            // A null key and an empty key are both refused.
            return a.getKey() != null && !a.getKey().equals("");
        }
    };

    private void editLaxProperties() {
        final KeyValueEditor editor = new KeyValueEditor(PropertyData.class);
        // The validator is set before the rows are loaded, so the editor checks rows against it
        // from the start.
        editor.getTableModel().setValidator(KEYED_ROWS);
        // The editor gets a cloned Vector. Rows added or removed before Cancel therefore never
        // reach the project's own list, although the row objects themselves are shared.
        editor.setDataAsVector((Vector) project().getLaxProperties().clone());
        DesignerDialog dialog = KeyValueEditor.createDialog(frame, IAResourceBundle.getValue("Designer.Gui.ProjectMenu.laxProperties"), editor, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The project's list is replaced as a whole by the editor's rows, in the order the
                // editor holds them.
                project().setLaxProperties(editor.getDataAsVector());
                changed();
            }
        }, null);
        WindowUtil.centerWindow(dialog);
        dialog.setVisible(true);
    }

    private void editAdvertisedVariables() {
        final SubinstallerMultiPhaseVariableEditor editor = new SubinstallerMultiPhaseVariableEditor();
        // The editor reads the project directly instead of receiving a copied list. It is also
        // passed as the vetoer to showEditor, where the other callers pass null.
        editor.setInstaller(project());
        showEditor(editor, editor, "Designer.Gui.ProjectMenu.advertisedVariables", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                project().setAdvertisedVariables(editor.getDataAsVector());
                changed();
            }
        });
    }

    private void editVappProperties() {
        final VappInstallerPropertiesEditor editor = new VappInstallerPropertiesEditor();
        // Unlike the LAX table, no key validator is set here, so rows are checked only by whatever
        // the editor does itself.
        editor.setDataAsVector((Vector) project().getVappProductProperties().clone());
        DesignerDialog dialog = KeyValueEditor.createDialog(frame, IAResourceBundle.getValue("Designer.Gui.ProjectMenu.vappProperties"), editor, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                project().setVappProductProperties(editor.getDataAsVector());
                changed();
            }
        }, null);
        WindowUtil.centerWindow(dialog);
        dialog.setVisible(true);
    }

    // ---------------------------------------------------------------- looks

    /** The first Get User Input (simple) step of the Pre-Install phase. */
    private CreateDialog firstCreateDialog() {
        // Only the Pre-Install phase is searched, and the first CreateDialog in list order wins.
        // The method answers null when the list is null or holds no such step.
        Vector actions = project().getPreInstallActions();
        for (int i = 0; actions != null && i < actions.size(); i++) {
            if (actions.elementAt(i) instanceof CreateDialog) {
                return (CreateDialog) actions.elementAt(i);
            }
        }
        return null;
    }

    private void editUserInputLook() {
        final CreateDialog action = firstCreateDialog();
        if (action == null) {
            alert("Designer.Gui.ProjectMenu.noUserInput");
            return;
        }
        // Only the first Get User Input step is edited, even if the phase holds several.
        final CreateDialogConfigEditor editor = new CreateDialogConfigEditor(EntryAtom.class, action, true);
        editor.getTableModel().setValidator(KEYED_ROWS);
        // New rows made in the table are bound to this action, so rows added in the editor belong
        // to the step being edited.
        editor.getTableModel().setFactory(new KeyValueItemFactory() {
            public KeyedRecord createInstance() {
                EntryAtom row = new EntryAtom();
                row.setAction(action);
                return row;
            }
        });
        editor.setDataAsVector((Vector) action.getEntryAtoms().clone());
        editor.setLabelsBeside(action.isLabelsBeside());
        editor.setLabelsUseDefaultFontSettings(action.isLabelsUseDefaultFont());
        // The action keeps its fonts as strings; Font.decode reads them here, and encode writes
        // them back on OK in a form decode accepts.
        editor.setLabelsFont(Font.decode(action.getLabelsFont()));
        editor.setLabelsUseDefaultFontColor(action.isLabelsUseDefaultFontColor());
        editor.setLabelsFontColor(action.getLabelsFontColor());
        editor.setControlsUseDefaultFontSettings(action.isControlsUseDefaultFont());
        editor.setControlsFont(Font.decode(action.getControlsFont()));
        editor.setControlsUseDefaultFontColor(action.isControlsUseDefaultFontColor());
        editor.setControlsFontColor(action.getControlsFontColor());
        editor.setControlsUseDefaultBackgroundColor(action.isControlsUseDefaultBackgroundColor());
        editor.setControlsBackgroundColor(action.getControlsBackgroundColor());
        // Read before the dialog opens, so that the second listener can put the action's bidi
        // option back to this value.
        final int bidiOption = action.getBidiOption();
        DesignerDialog dialog = KeyValueEditor.createDialog(frame, IAResourceBundle.getValue("Designer.Gui.ProjectMenu.userInputLook"), editor, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every setting is copied back from the editor on OK, including the ones the user
                // did not touch.
                action.setEntryAtoms(editor.getDataAsVector());
                action.setLabelsBeside(editor.isLabelsBeside());
                action.setLabelsUseDefaultFont(editor.isLabelsUseDefaultFontSettings());
                action.setLabelsFont(encode(editor.getLabelsFont()));
                action.setLabelsUseDefaultFontColor(editor.isLabelsUseDefaultFontColor());
                action.setLabelsFontColor(editor.getLabelsFontColor());
                action.setControlsUseDefaultFont(editor.isControlsUseDefaultFontSettings());
                action.setControlsFont(encode(editor.getControlsFont()));
                action.setControlsUseDefaultFontColor(editor.isControlsUseDefaultFontColor());
                action.setControlsFontColor(editor.getControlsFontColor());
                action.setControlsUseDefaultBackgroundColor(editor.isControlsUseDefaultBackgroundColor());
                action.setControlsBackgroundColor(editor.getControlsBackgroundColor());
                changed();
            }
        }, new ActionListener() {
            // This listener sits where the other dialogs pass null; it restores only the bidi
            // option and calls neither changed() nor any other setter.
            public void actionPerformed(ActionEvent e) {
                action.setBidiOption(bidiOption);
            }
        });
        WindowUtil.centerWindow(dialog);
        dialog.setVisible(true);
    }

    /** A font as Font.decode reads it back: name-STYLE-size. */
    static String encode(Font font) {
        // Bold and italic together become BOLDITALIC. For example, Dialog bold at 12 points gives
        // Dialog-BOLD-12, which Font.decode turns back into the same font.
        String style = font.isBold() ? (font.isItalic() ? "BOLDITALIC" : "BOLD") : (font.isItalic() ? "ITALIC" : "PLAIN");
        return font.getName() + "-" + style + "-" + font.getSize();
    }

    private void editStepFonts() {
        // The configurator is the project's own object, so the OK listener writes straight into
        // it.
        final InstallFrameConfigurator c = project().getInstallFrameConfigurator();
        // There are three panels, for the current, previous and future step, each filled from the
        // configurator's stored name, style, size and colour.
        final CompactFontPanel current = stepFontPanel("Designer.Gui.ProjectMenu.currentStep", c.getChooseCurrentFontName(), c.getChooseCurrentFontStyle(), c.getChooseCurrentFontSize(), c.getChooseCurrentFontColorIntValue());
        final CompactFontPanel previous = stepFontPanel("Designer.Gui.ProjectMenu.previousStep", c.getChoosePreviousFontName(), c.getChoosePreviousFontStyle(), c.getChoosePreviousFontSize(), c.getChoosePreviousFontColorIntValue());
        final CompactFontPanel future = stepFontPanel("Designer.Gui.ProjectMenu.futureStep", c.getChooseFutureFontName(), c.getChooseFutureFontStyle(), c.getChooseFutureFontSize(), c.getChooseFutureFontColorIntValue());
        GridBagPanel panel = new GridBagPanel();
        panel.add(current, 0, 0, 0, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0, 0.0);
        panel.add(previous, 0, 1, 0, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0, 0.0);
        panel.add(future, 0, 2, 0, 0, 2, new Insets(5, 5, 5, 5), 18, 1.0, 1.0);
        showEditor(panel, null, "Designer.Gui.ProjectMenu.stepFonts", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // For each of the three, the style is stored as the Font style bits, and the
                // colour is stored as ARGB from getRGB.
                Font f = current.getChosenFont();
                c.setChooseCurrentFontName(f.getName());
                c.setChooseCurrentFontStyle(f.getStyle());
                c.setChooseCurrentFontSize(f.getSize());
                c.setChooseCurrentFontColorIntValue(current.getChosenColor().getRGB());
                f = previous.getChosenFont();
                c.setChoosePreviousFontName(f.getName());
                c.setChoosePreviousFontStyle(f.getStyle());
                c.setChoosePreviousFontSize(f.getSize());
                c.setChoosePreviousFontColorIntValue(previous.getChosenColor().getRGB());
                f = future.getChosenFont();
                c.setChooseFutureFontName(f.getName());
                c.setChooseFutureFontStyle(f.getStyle());
                c.setChooseFutureFontSize(f.getSize());
                c.setChooseFutureFontColorIntValue(future.getChosenColor().getRGB());
                changed();
            }
        });
    }

    private CompactFontPanel stepFontPanel(String key, String name, int style, int size, int rgb) {
        // new Color(rgb, true) keeps the alpha byte, so the value round-trips through getRGB. For
        // example, 0x80FF0000 stays half-transparent red.
        CompactFontPanel panel = new CompactFontPanel(IAResourceBundle.getValue(key), false, new Font(name, style, size), false, new Color(rgb, true), frame);
        return panel;
    }

    /** The installer's icons, chosen in the icons dialog. */
    private void editInstallerIcons() {
        // A missing icon set is created before the dialog opens, so the dialog always has an
        // object to work on. That new object stays in the project even if the dialog is cancelled.
        if (project().getInstallerIcons() == null) {
            project().setInstallerIcons(new BindingWin32());
        }
        DialogChooseIcon dialog = new DialogChooseIcon(frame, project(), project().getInstallerIcons(), true);
        WindowUtil.centerWindow(dialog);
        dialog.setVisible(true);
        // changed() runs only on acceptance; the dialog is given the project's own icon object
        // rather than a copy.
        if (dialog.isAccepted()) {
            changed();
        }
    }

    // ---------------------------------------------------------------- Java

    private void editAdditionalClasspath() {
        final AdditionalClasspathPanel panel = new AdditionalClasspathPanel();
        // The panel gets the project's classpath value as is; the value read back from the panel
        // replaces it only on OK.
        panel.setAdditionalClasspaths(project().getAdditionalClasspath());
        showEditor(panel, null, "Designer.Gui.ProjectMenu.additionalClasspath", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                project().setAdditionalClasspath(panel.getAdditionalClasspaths());
                changed();
            }
        });
    }

    /** The first custom code action of the Pre- or Post-Install phase. */
    private CustomAction firstCustomAction() {
        // Pre-Install is searched before Post-Install. For example, with no custom code in
        // Pre-Install and two actions in Post-Install, the first of those two is chosen. A null
        // phase list is skipped.
        Vector[] phases = {project().getPreInstallActions(), project().getPostInstallActions()};
        for (int p = 0; p < phases.length; p++) {
            for (int i = 0; phases[p] != null && i < phases[p].size(); i++) {
                if (phases[p].elementAt(i) instanceof CustomAction) {
                    return (CustomAction) phases[p].elementAt(i);
                }
            }
        }
        return null;
    }

    private void editDependencies() {
        final CustomAction action = firstCustomAction();
        if (action == null) {
            alert("Designer.Gui.ProjectMenu.noCustomCode");
            return;
        }
        final DependenciesPanel panel = new DependenciesPanel();
        // Only the dependencies of the first custom code action are shown and replaced; any other
        // custom actions keep their own.
        panel.setDependencies(action.getDependencies());
        showEditor(panel, null, "Designer.Gui.ProjectMenu.customCodeDependencies", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.setDependencies(panel.getDependencies());
                changed();
            }
        });
    }

    // ---------------------------------------------------------------- dialogs

    /** The component with OK and Cancel in a dialog of the frame. */
    private void showEditor(Component editor, MirebexVetoable vetoer, String titleKey, ActionListener ok) {
        String title = IAResourceBundle.getValue(titleKey);
        // The OK listener is attached as a data-change-accepted listener of OkCancelPanel, so it
        // runs only when that panel accepts.
        OkCancelPanel okCancel = new OkCancelPanel(editor, title);
        okCancel.setVetoer(vetoer);
        okCancel.addDataChangeAcceptedListener(ok);
        GridBagPanel content = new GridBagPanel();
        content.add(okCancel, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
        // Every editor shown this way gets the same fixed size, is centred on the screen, and is
        // titled with its menu item's text.
        DesignerDialog dialog = new DesignerDialog(frame, title, true);
        dialog.setContentPane(content);
        dialog.setSize(560, 480);
        WindowUtil.centerWindow(dialog);
        dialog.setVisible(true);
    }

    private void alert(String key) {
        // The dialog's title and heading come from the bundle, and the message comes from the key
        // the caller passes.
        new StandardAlertDialog(frame, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.ProjectMenu.project"), IAResourceBundle.getValue(key), 1).setVisible(true);
    }
}
