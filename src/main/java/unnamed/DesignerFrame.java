/*
 * Runs one designer window that holds a single Installer project. initialize() builds a task
 * button and a TaskCustomizer card for each TASKS row, and actionPerformed routes task buttons and
 * menu items to card switches, project file handling and edit commands. Customizers call back
 * through the DesignerHost methods to share the install-piece and rule clipboards, enable edit
 * items and refresh the title. Launcher.openFrames lists the open windows, so closing the last
 * window or choosing Exit ends the program after every changed project has been offered for
 * saving. The constructor must be followed by initialize() before any project is opened.
 */
package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.TLifeCycle;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.DialogSearchVariables;
import com.zerog.ia.designer.gui.DialogCreateNewProject;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The designer's main window: one project, its task buttons on the left and
 * the customizer of the chosen task on the right.
 */
public class DesignerFrame extends JFrame implements DesignerHost, QuitApprovalSource, ActionListener {

    /** The tasks: the key of the button's label and the customizer's class. */
    private static final String[][] TASKS = {
        {"Designer.Customizer.DesignerGUI.project", "com.zerog.ia.designer.customizers.TInstaller"},
        {"Designer.Customizer.DesignerGUI.sequence", "com.zerog.ia.designer.TLifeCycle"},
        {"Designer.Customizer.DesignerGUI.organization", "com.zerog.ia.designer.customizers.TInstallTree"},
        {"Designer.Customizer.rules", "com.zerog.ia.designer.customizers.TRules"},
        {"Designer.Customizer.TManageExpressions.title", "com.zerog.ia.designer.customizers.TManageExpressions"},
        {"Designer.Customizer.DesignerGUI.lookAndFeel", "com.zerog.ia.designer.customizers.TLookAndFeelPropertySheet"},
        {"Designer.Customizer.DesignerGUI.build", "com.zerog.ia.designer.customizers.TBuild"},
    };

    /**
     * Saves add this extension when it is missing, and the chooser lists it along with "iap"
     * files, which go to backup conversion instead of being opened.
     */
    private static final String EXTENSION = "iap_xml";

    /**
     * When false, initialize() neither opens a project nor shows the window.
     */
    private boolean startWithNewProject;
    /**
     * Null between closing one project and opening the next. saveProject and the find dialog use
     * it without a null check.
     */
    private Installer installer = null;
    /**
     * TaskCustomizers in TASKS order, matching the task buttons one to one.
     */
    private Vector customizers = new Vector();
    /**
     * The customizer whose card is showing. editTarget() starts from it.
     */
    private TaskCustomizer currentCustomizer = null;
    private JPanel taskCardPanel;
    private PaddedCardLayout taskCards = new PaddedCardLayout();
    private TaskButtonGroup taskGroup = new TaskButtonGroup();
    private Vector quitListeners = new Vector();

    private JMenuItem newItem;
    private JMenuItem openItem;
    private JMenuItem saveItem;
    private JMenuItem closeItem;
    private JMenuItem exitItem;
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem clearItem;
    private JMenuItem findVariableItem;

    /**
     * The copied install piece shared by every customizer of this window. checkPasteItem() reads
     * it to decide whether Paste is enabled.
     */
    private InstallPiece clipboard = null;
    /**
     * Rule clipboard and the rule fields below are only stored and handed back for customizers
     * through the DesignerHost getters and setters.
     */
    private Vector rulesClipboard = null;
    private String ruleExpression = "";
    private String ruleId = "";
    private boolean oneRuleSelected = false;
    private String clipboardExpression = null;

    public DesignerFrame() {
        this(true);
    }

    /**
     * @param startWithNewProject whether the window opens on a new project of
     * its own; otherwise the caller gives it one with openProject
     */
    public DesignerFrame(boolean startWithNewProject) {
        super(IAResourceBundle.getValue("Designer.Customizer.iaDesigner"));
        this.startWithNewProject = startWithNewProject;
    }

    /**
     * Must run once, after construction and before openProject, because openProject walks the
     * customizers and the edit-menu methods use the menu items, and both are created here.
     */
    public void initialize() {
        SwingSupport.initialize();
        DesignerClassProvider.getInstance().loadAll();
        // Closing from the title bar goes through closeWindow(), which can be cancelled by the
        // save prompt, instead of Swing closing the window itself.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeWindow();
            }
        });
        setJMenuBar(createMenuBar());

        JPanel taskButtonPanel = new JPanel(new GridLayout(0, 1));
        taskButtonPanel.setBackground(DesignerColorPalette.getDesignerColorOne());
        taskCardPanel = new JPanel(taskCards);
        // For each task, builds the button and its customizer, adds the customizer as a card under
        // the label, and has this frame listen to the button, so a click reaches actionPerformed.
        for (int i = 0; i < TASKS.length; i++) {
            String label = IAResourceBundle.getValue(TASKS[i][0]);
            String images = "com/zerog/ia/designer/images/";
            ZGTaskButton button = new ZGTaskButton(label, new ButtonImages(images + "tabOverMid.png", images + "tabDownMid.png", images + "tabUpMid.png", images + "tabDownMid.png", images + "tabOverMid.png"), taskGroup);
            button.setActiveBackgroundColor(DesignerColorPalette.getDesignerColorTwo());
            button.setInactiveBackgroundColor(DesignerColorPalette.getDesignerColorOne());
            TaskCustomizer customizer = TaskCustomizer.create(TASKS[i][1], button, this);
            customizer.createUI();
            customizers.addElement(customizer);
            taskCardPanel.add(label, customizer);
            taskButtonPanel.add(button);
            button.addActionListener(this);
            // Pre-selects the first task and makes its customizer current, so edit commands have a
            // target before any click.
            if (i == 0) {
                button.setState(true);
                currentCustomizer = customizer;
            }
        }
        JPanel west = new JPanel(new BorderLayout());
        west.setBackground(DesignerColorPalette.getDesignerColorOne());
        west.add(taskButtonPanel, BorderLayout.NORTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(west, BorderLayout.WEST);
        getContentPane().add(taskCardPanel, BorderLayout.CENTER);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Caps the window at 1024x740 or the screen, then centres it. On a 1280x800 screen it
        // becomes 1024x740 at (128, 30).
        setSize(Math.min(1024, screen.width), Math.min(740, screen.height));
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
        // The edit items start disabled, and customizers turn them on through enableEditMenu when
        // something editable is chosen.
        disableEditMenu();

        if (startWithNewProject) {
            openProject(ProjectManager.newProject());
            setVisible(true);
        }
    }

    /**
     * An accelerator of 0 leaves the item without a shortcut. Any other key code is combined with
     * the platform menu shortcut modifier, such as Ctrl or Command.
     */
    private JMenuItem menuItem(JMenu menu, String key, int accelerator) {
        JMenuItem item = new ThemedMenuItem(IAResourceBundle.getValue(key));
        if (accelerator != 0) {
            item.setAccelerator(KeyStroke.getKeyStroke(accelerator, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        item.addActionListener(this);
        menu.add(item);
        return item;
    }

    private ThemedMenuBar createMenuBar() {
        ThemedMenuBar bar = new ThemedMenuBar();
        JMenu file = new JMenu(IAResourceBundle.getValue("Designer.Gui.DesignerFrame.file"));
        newItem = menuItem(file, "Designer.Gui.DesignerFrame.new", KeyEvent.VK_N);
        openItem = menuItem(file, "Designer.Gui.DesignerFrame.open", KeyEvent.VK_O);
        saveItem = menuItem(file, "Designer.Gui.DesignerFrame.save", KeyEvent.VK_S);
        closeItem = menuItem(file, "Designer.Gui.DesignerFrame.close", KeyEvent.VK_W);
        file.addSeparator();
        exitItem = menuItem(file, "Designer.Gui.DesignerFrame.exit", KeyEvent.VK_Q);
        bar.add(file);
        JMenu edit = new JMenu(IAResourceBundle.getValue("Designer.Gui.DesignerFrame.edit"));
        cutItem = menuItem(edit, "Designer.Gui.DesignerFrame.cut", KeyEvent.VK_X);
        copyItem = menuItem(edit, "Designer.Gui.DesignerFrame.copy", KeyEvent.VK_C);
        pasteItem = menuItem(edit, "Designer.Gui.DesignerFrame.paste", KeyEvent.VK_V);
        clearItem = menuItem(edit, "Designer.Gui.DesignerFrame.clear", 0);
        edit.addSeparator();
        findVariableItem = menuItem(edit, "Designer.Gui.DesignerFrame.findVariable", KeyEvent.VK_F);
        bar.add(edit);
        bar.add(new ProjectMenu(this));
        // In the dark theme the File and Edit menu titles get the light text colour.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            file.setForeground(DesignerColorPalette.getDarkThemeTextColor_Light());
            edit.setForeground(DesignerColorPalette.getDarkThemeTextColor_Light());
        }
        return bar;
    }

    // ---------------------------------------------------------------- the project

    public Installer getInstaller() {
        return installer;
    }

    /** Shows the project in this window. */
    public void openProject(Installer project) {
        // Binds a project to the window. refreshAfterMerge calls this again with the same project
        // to rebind every customizer.
        installer = project;
        // Gives projects without build settings a default BuildSettings before any customizer
        // reads them.
        if (installer.getBuildSettings() == null) {
            installer.setBuildSettings(new BuildSettings());
        }
        // A new PropertyChangeManager tied to this frame is made on each call, including a re-open
        // of the same project.
        installer.setPropertyChangeManager(new PropertyChangeManager(installer, this));
        for (int i = 0; i < customizers.size(); i++) {
            TaskCustomizer c = (TaskCustomizer) customizers.elementAt(i);
            // The sequence customizer gets the project for all of its phases first, then setObject
            // like every other customizer.
            if (c instanceof TLifeCycle) {
                ((TLifeCycle) c).setInstallerForAll(installer);
            }
            c.setObject(installer);
        }
        updateTitle();
    }

    /** Asks whether to save a changed project; false when the user cancels. */
    private boolean offerToSave() {
        // There is nothing to ask when no project is open or it has no unsaved changes.
        if (installer == null || !installer.isSaveDirty()) {
            return true;
        }
        StandardAlertDialog dialog = new StandardAlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.DesignerFrame.saveChanges"), projectName(), 3);
        dialog.setDefaultButtonLabel(IAResourceBundle.getValue("Designer.Gui.DesignerFrame.save"));
        dialog.setDetailsButtonLabel(IAResourceBundle.getValue("Designer.Gui.DesignerFrame.dontSave"));
        dialog.setCancelButtonVisible(true);
        dialog.setDetailsButtonVisible(true);
        dialog.setVisible(true);
        // A result of 1 saves and returns whether that worked. A result of 3 returns true so the
        // caller goes on without saving, and any other result returns false.
        if (dialog.getLastButtonPressed() == 1) {
            return saveProject();
        }
        return dialog.getLastButtonPressed() == 3;
    }

    /**
     * Returns false and keeps the project when the save prompt is cancelled or the save fails.
     * Otherwise it hands the project to Launcher.closeProject and leaves installer null.
     */
    private boolean closeCurrentProject() {
        if (!offerToSave()) {
            return false;
        }
        if (installer != null) {
            Launcher.closeProject(this, installer);
            installer = null;
        }
        return true;
    }

    private void replaceProject(Installer project) {
        // Registers the window in Launcher.openFrames only once, however many projects it opens.
        if (!Launcher.openFrames.contains(this)) {
            Launcher.openFrames.addElement(this);
        }
        openProject(project);
    }

    private JFileChooser projectChooser() {
        // The chooser starts in the folder of the current project file, or in the working
        // directory when there is no saved file.
        JFileChooser chooser = new JFileChooser(installer != null && installer.getProjectFile() != null ? installer.getProjectFile().getParentFile() : new File(System.getProperty("user.dir")));
        chooser.setFileFilter(new FileNameExtensionFilter(IAResourceBundle.getValue("Designer.Gui.DesignerFrame.projectFiles"), EXTENSION, "iap"));
        return chooser;
    }

    private void openProjectFile() {
        JFileChooser chooser = projectChooser();
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // An .iap file is only converted. The current project stays open and is not replaced.
        if (chooser.getSelectedFile().getName().endsWith(".iap")) {
            convertBackup(chooser.getSelectedFile());
            return;
        }
        // Closes the current project before loading, so a cancelled save prompt leaves everything
        // as it was.
        if (!closeCurrentProject()) {
            return;
        }
        try {
            replaceProject(ProjectManager.loadProject(this, chooser.getSelectedFile(), true, true));
        } catch (Exception e) {
            new StandardAlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.DesignerFrame.openFailed"), e.getMessage(), 1).setVisible(true);
            // After a failed load the old project is already closed, so a new project is opened to
            // keep installer non-null.
            replaceProject(ProjectManager.newProject());
        }
    }

    /** A legacy project's Java backup (Backup.iap) converted into a compiled project (.iap). */
    private void convertBackup(File backup) {
        try {
            // Success shows the converted file's path. Any failure reuses the open-failed message
            // with the exception's text.
            File converted = BackupConverter.convertBackupToIap(backup, this);
            new StandardAlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.DesignerFrame.backupConverted"), converted.getPath(), 0).setVisible(true);
        } catch (Exception e) {
            new StandardAlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.DesignerFrame.openFailed"), e.getMessage(), 1).setVisible(true);
        }
    }

    /** Saves the project, asking for its file the first time; false if not saved. */
    public boolean saveProject() {
        // Requires an open project. A project without a file prompts once, and cancelling returns
        // false.
        File file = installer.getProjectFile();
        if (file == null) {
            JFileChooser chooser = projectChooser();
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return false;
            }
            file = chooser.getSelectedFile();
            // Adds the extension when it is missing: "setup" becomes "setup.iap_xml", while
            // "setup.iap_xml" is kept as is.
            if (!file.getName().endsWith("." + EXTENSION)) {
                file = new File(file.getPath() + "." + EXTENSION);
            }
        }
        try {
            ProjectManager.saveProject(file, installer);
            updateTitle();
            return true;
        } catch (Exception e) {
            new StandardAlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.DesignerFrame.saveFailed"), e.getMessage(), 1).setVisible(true);
            return false;
        }
    }

    /** Closes the project and its window; the program ends with its last window. */
    public boolean closeWindow() {
        if (!closeCurrentProject()) {
            return false;
        }
        // The window is disposed only after the project is closed. If Launcher.openFrames is then
        // empty, the program exits.
        dispose();
        if (Launcher.openFrames.isEmpty()) {
            System.exit(0);
        }
        return true;
    }

    private void exit() {
        // Any quit listener that refuses stops the exit before any prompt appears.
        for (int i = 0; i < quitListeners.size(); i++) {
            if (!((QuitApprovalListener) quitListeners.elementAt(i)).quitApprovalRequested()) {
                return;
            }
        }
        // Iterates over a copy so that changes to openFrames during the prompts cannot upset the
        // loops.
        Vector frames = (Vector) Launcher.openFrames.clone();
        for (int i = 0; i < frames.size(); i++) {
            // Other windows are asked first and this one last. A cancel anywhere stops the exit,
            // and projects already saved stay saved but none is released.
            if (frames.elementAt(i) != this && !((DesignerFrame) frames.elementAt(i)).offerToSave()) {
                return;
            }
        }
        if (!offerToSave()) {
            return;
        }
        // Projects are released only once every window has agreed, then the program exits.
        for (int i = 0; i < frames.size(); i++) {
            if (frames.elementAt(i) != this) {
                ((DesignerFrame) frames.elementAt(i)).releaseProject();
            }
        }
        releaseProject();
        System.exit(0);
    }

    /**
     * Like closeCurrentProject but without the save prompt. exit() has already asked.
     */
    private void releaseProject() {
        if (installer != null) {
            Launcher.closeProject(this, installer);
            installer = null;
        }
    }

    private String projectName() {
        // Falls back to the localized "untitled" name when there is no project or it was never
        // saved.
        if (installer == null || installer.getProjectFile() == null) {
            return IAResourceBundle.getValue("Designer.Gui.DesignerFrame.untitled");
        }
        return installer.getProjectFile().getName();
    }

    /** The customizer of the chosen install or uninstall phase, else of the chosen task. */
    private TaskCustomizer editTarget() {
        // In the sequence task, edit commands go to the customizer of the chosen phase, and only
        // when no phase is chosen to the sequence customizer itself.
        if (currentCustomizer instanceof TLifeCycle && ((TLifeCycle) currentCustomizer).getCurrentCustomizer() != null) {
            return ((TLifeCycle) currentCustomizer).getCurrentCustomizer();
        }
        return currentCustomizer;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof ZGTaskButton) {
            // Makes the customizer whose button was clicked current and calls its setup() before
            // its card is shown.
            for (int i = 0; i < customizers.size(); i++) {
                TaskCustomizer c = (TaskCustomizer) customizers.elementAt(i);
                if (c.getTaskBttn() == source) {
                    currentCustomizer = c;
                    c.setup();
                }
            }
            taskCards.show(taskCardPanel, e.getActionCommand());
            // Edit items go off on every task switch until the newly shown customizer enables
            // them.
            disableEditMenu();
        } else if (source == newItem) {
            DialogCreateNewProject dialog = new DialogCreateNewProject(this);
            dialog.setVisible(true);
            // closeCurrentProject runs only when the dialog produced a project, so cancelling the
            // dialog never prompts to save.
            if (dialog.getInstaller() != null && closeCurrentProject()) {
                replaceProject(dialog.getInstaller());
            }
        } else if (source == openItem) {
            openProjectFile();
        } else if (source == saveItem) {
            saveProject();
        } else if (source == closeItem) {
            closeWindow();
        } else if (source == exitItem) {
            exit();
        } else if (source == cutItem) {
            editTarget().cutActionPerformed();
        } else if (source == copyItem) {
            editTarget().copyActionPerformed();
        } else if (source == pasteItem) {
            editTarget().pasteActionPerformed();
        } else if (source == clearItem) {
            editTarget().clearActionPerformed();
        } else if (source == findVariableItem) {
            new DialogSearchVariables(this, installer).setVisible(true);
        }
    }

    /** Shows a piece found by a search: the phase it belongs to, with the piece chosen. */
    public void showSearchResult(String navSubTab, Object piece) {
        // Selects the button and card of each TLifeCycle customizer (one row of TASKS) by its
        // label, then has it pick the piece under the given sub-tab.
        for (int i = 0; i < customizers.size(); i++) {
            TaskCustomizer c = (TaskCustomizer) customizers.elementAt(i);
            if (c instanceof TLifeCycle) {
                c.getTaskBttn().setState(true);
                currentCustomizer = c;
                taskCards.show(taskCardPanel, c.getTaskBttn().getLabel());
                ((TLifeCycle) c).selectTaskByName(navSubTab, piece);
            }
        }
    }

    // ---------------------------------------------------------------- DesignerHost

    public void updateTitle() {
        // Builds the title from the designer name, the project file name and a trailing " *" when
        // changes are unsaved, for example "<designer name> - setup.iap_xml *".
        setTitle(IAResourceBundle.getValue("Designer.Customizer.iaDesigner") + " - " + projectName() + (installer != null && installer.isSaveDirty() ? " *" : ""));
    }

    /**
     * Covers cut, copy, paste and clear only. Find Variable stays enabled.
     */
    public void enableEditMenu(boolean enabled) {
        cutItem.setEnabled(enabled);
        copyItem.setEnabled(enabled);
        pasteItem.setEnabled(enabled);
        clearItem.setEnabled(enabled);
    }

    public void disableEditMenu() {
        enableEditMenu(false);
    }

    public void disableCopyMenu() {
        copyItem.setEnabled(false);
    }

    public void checkPasteItem() {
        // Paste is enabled only when a piece is on the clipboard and the current edit target
        // accepts that piece.
        pasteItem.setEnabled(clipboard != null && editTarget() != null && editTarget().pasteableInstallPiece(clipboard));
    }

    public void disableEditActionMenuItems() {
        cutItem.setEnabled(false);
        copyItem.setEnabled(false);
        clearItem.setEnabled(false);
    }

    /**
     * This getter and peekAtClipboard return the same piece, and neither clears the clipboard.
     */
    public InstallPiece getClipboard() {
        return clipboard;
    }

    public InstallPiece peekAtClipboard() {
        return clipboard;
    }

    public void putClipboard(InstallPiece installPiece) {
        // Rechecks Paste right away, because the new piece may not suit the current target.
        clipboard = installPiece;
        checkPasteItem();
    }

    public Vector getRulesClipboard() {
        return rulesClipboard;
    }

    public Vector peekAtRulesClipboard() {
        return rulesClipboard;
    }

    public void putRuleClipboard(Vector rules) {
        // Unlike putClipboard, this does not touch any menu item.
        rulesClipboard = rules;
    }

    public void showRuleWarnDialog(int warningType) {
        new StandardAlertDialog(this, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.DesignerFrame.ruleWarning"), "", 0).setVisible(true);
    }

    public void refreshAfterMerge() {
        // Does nothing without a project. Otherwise it rebinds all customizers to it through
        // openProject.
        if (installer != null) {
            openProject(installer);
        }
    }

    public void setRuleExpression(String expression) {
        ruleExpression = expression;
    }

    public String getRuleExpression() {
        return ruleExpression;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public boolean isOneRuleSelected() {
        return oneRuleSelected;
    }

    public void setOneRuleSelected(boolean selected) {
        oneRuleSelected = selected;
    }

    public String getClipboardExpression() {
        return clipboardExpression;
    }

    public void setClipboardExpression(String expression) {
        clipboardExpression = expression;
    }

    // ---------------------------------------------------------------- QuitApprovalSource

    public void addZGQuitApprovalListener(QuitApprovalListener listener) {
        // exit() asks listeners in the order they were added. Adding a listener twice means it is
        // asked twice.
        quitListeners.addElement(listener);
    }

    public void removeZGQuitApprovalListener(QuitApprovalListener listener) {
        quitListeners.removeElement(listener);
    }
}
