/*
 * Shows the pieces of one phase of the project (the list `getPieces` returns) as a tree through
 * the inner `PhaseTreeModel`, with the chosen piece's properties and rules in tabs below it.
 * `createUI` builds the model, tree, actions container and buttons, then calls `layoutTask`, which
 * calls `createTabs`; `setup` does nothing until `createUI` has made the model. Add Action, Copy
 * Existing, drops and the Edit menu all change the project through `detach`, `insertTopLevel`,
 * `addPiece` and `movePiece`, and each ends in `showChanged`. That reloads the model, reselects
 * the piece and calls `piecesChanged`, which resets the step labels and reports the phase's list
 * through `propertyChange`. Which kinds of action a phase accepts is decided by `canBeInPhase`.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.gui.CustTabPanel;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.DialogChooseAction;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import unnamed.BasePanel;
import unnamed.DesignerButton;
import unnamed.InstallLabels;
import unnamed.InstallPieceTree;
import unnamed.InstallTreeCellRenderer;
import unnamed.PieceFilter;
import unnamed.PieceTreeModel;
import unnamed.ReloadListener;
import unnamed.RulesContainerPanel;
import unnamed.TreeTableScrollPane;
import unnamed.WindowUtil;

/**
 * A task of the designer that shows the pieces of one phase of the project
 * as a tree: Add Action offers the pieces of the phase by category, Copy
 * Existing copies an action chosen in the project's install tree, a piece
 * dragged onto another moves before it (into it, when it is a folder or a
 * group), Edit cuts, copies, pastes and clears the chosen one. Below the tree,
 * the customizer of the chosen piece.
 */
public abstract class InstallTreeCustomizer extends TaskCustomizer implements TreeSelectionListener, ItemListener, ActionListener, InstallPieceTree.DropHandler, ReloadListener {

    private static final int COLUMN_WIDTH = 90;

    /**
     * These fields stay null until `createUI` runs, and the tab panels until `createTabs` runs
     * from it; `setup` and `setObjectOnSubContainers` test `tree` for that reason.
     */
    public InstallPieceTree tree;
    public PhaseTreeModel model;
    public AbstractActionsContainer actionsContainer;
    public JComponent treePane;
    public DesignerButton addButton;
    public DesignerButton existingButton;
    public JPanel buttonPanel;
    public CustTabPanel tabP;
    public BasePanel propertiesPanel;
    public BasePanel rulesPanel;
    public RulesContainerPanel rulesContainer;

    public InstallTreeCustomizer(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    /** The width of a column of the install tree's grid. */
    public static int getColumnWidth() {
        return COLUMN_WIDTH;
    }

    /** The pieces of this task's phase in the project. */
    public abstract Vector getPieces(Installer installer);

    /** Where the pieces of this task are used. */
    public abstract AvailabilityType getAvailabilityType();

    @Override
    public InstallPieceTree getTree() {
        return tree;
    }

    /** The install tree with its grid, in the Install task. */
    public TreeTableScrollPane getTTPanel() {
        // Returning null here makes `treeReloaded` do nothing.
        return null;
    }

    @Override
    public void createUI() {
        // The model is made first because the tree and its renderer both take it.
        model = new PhaseTreeModel();
        tree = new InstallPieceTree(model, -1);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setRowHeight(24);
        tree.setCellRenderer(new InstallTreeCellRenderer(model));
        model.setAutoExpand(true, tree);
        // Registering this task as the model's reload listener lets `treeReloaded` refresh the
        // grid.
        model.setReloadListener(this);
        tree.addTreeSelectionListener(this);
        // Each expand or collapse is stored in the piece itself through `remember`.
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent e) {
                remember(e.getPath(), true);
            }

            public void treeCollapsed(TreeExpansionEvent e) {
                remember(e.getPath(), false);
            }
        });
        // Passing this task as the drop handler routes drops to `areDataFlavorsAcceptable` and
        // `handleDrop`.
        tree.enableDrop(this, true);
        // The container offers only the action classes `getActionClasses` lets through for this
        // phase, and it reports this task's availability type.
        actionsContainer = new AbstractActionsContainer(this) {
            public Vector getActions() {
                return getActionClasses();
            }

            public AvailabilityType getAvailabilityType() {
                return InstallTreeCustomizer.this.getAvailabilityType();
            }
        };
        // When the Add Action dialog makes a piece, the container fires an item event, and
        // `itemStateChanged` inserts the piece.
        actionsContainer.addItemListener(this);
        addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.addAction"));
        addButton.addActionListener(this);
        existingButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.copyExisting"));
        existingButton.addActionListener(this);
        // The layout is one column with any number of rows and a 5-pixel gap, so the buttons
        // stack.
        buttonPanel = new JPanel(new GridLayout(0, 1, 0, 5));
        buttonPanel.setOpaque(false);
        buttonPanel.add(addButton);
        buttonPanel.add(existingButton);
        treePane = createTreePane();
        treePane.setPreferredSize(new Dimension(300, 200));
        actionsContainer.setPreferredSize(new Dimension(300, 260));
        // `layoutTask` adds `buttonPanel` and `treePane`, so both must exist before it runs.
        layoutTask();
    }

    /** The tree in its scroll pane. */
    public JComponent createTreePane() {
        return new JScrollPane(tree);
    }

    /**
     * The grid has three rows: the title across both columns, then the tree beside the buttons,
     * then the tabs across both columns.
     */
    public void layoutTask() {
        JLabel title = new JLabel(getTaskBttn().getLabel());
        title.setFont(DesignerColorPalette.DESIGNER_DEFAULT_HEADER_FONT);
        title.setForeground(DesignerColorPalette.getHeaderOneFGColor());
        JPanel buttons = new JPanel(new java.awt.BorderLayout());
        buttons.setOpaque(false);
        // Putting the button column at NORTH keeps the buttons at their own height at the top
        // instead of stretching them down the row.
        buttons.add(buttonPanel, java.awt.BorderLayout.NORTH);
        add(title, 0, 0, 2, 1, 2, new Insets(cUpperTopPad, cLeftPad, 10, cRightPad), 18, 1.0, 0.0);
        add(treePane, 0, 1, 1, 1, 1, new Insets(0, cLeftPad, 10, 5), 18, 1.0, 1.0);
        add(buttons, 1, 1, 1, 1, 1, new Insets(0, 5, 10, cRightPad), 18, 0.0, 1.0);
        // `createTabs` must run before the next line, which adds `tabP`.
        createTabs();
        add(tabP, 0, 2, 2, 1, 1, new Insets(0, cLeftPad, getCalculatedBPad(), cRightPad), 18, 1.0, 1.0);
    }

    /** The tabs of the chosen piece: its properties and its rules. */
    public void createTabs() {
        propertiesPanel = new BasePanel();
        propertiesPanel.setLayout(new java.awt.BorderLayout());
        // This puts `actionsContainer` in the Properties tab, so `createUI` must make it before
        // `layoutTask` runs.
        propertiesPanel.add(actionsContainer, java.awt.BorderLayout.CENTER);
        rulesPanel = new BasePanel();
        rulesContainer = new RulesContainerPanel(this);
        // The Rules tab shows no piece until something is chosen.
        rulesContainer.setObject(null);
        rulesPanel.add(rulesContainer, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        tabP = new CustTabPanel();
        tabP.addTab(IAResourceBundle.getValue("Designer.Customizer.properties"), propertiesPanel, DesignerColorPalette.getDesignerColorThree(), DesignerColorPalette.getDesignerColorTwo());
        tabP.addTab(IAResourceBundle.getValue("Designer.Customizer.rules"), rulesPanel, DesignerColorPalette.getDesignerColorThree(), DesignerColorPalette.getDesignerColorTwo());
    }

    @Override
    public void setup() {
        // The selection is read before `reload`, which can drop it. Before `createUI`, `tree` is
        // null and nothing is chosen.
        Object chosen = tree == null ? null : getChosen();
        if (model != null) {
            model.reload();
            // The piece is reselected only if it, or one of its visual parents, is still in this
            // phase's list; otherwise the properties show nothing.
            if (chosen instanceof InstallPiece && isInPhase((InstallPiece) chosen)) {
                tree.selectObject(chosen);
            } else {
                actionsContainer.setObject(null);
            }
        }
    }

    public void setupTaskFully() {
        setup();
    }

    @Override
    public void cleanUp() {
        // This stops an Add Action that is still in progress when the task is left.
        actionsContainer.requestStopActionAdding();
    }

    // ---------------------------------------------------------------- the pieces offered

    /** The name of the static method of a piece's class that says whether it can be used in this phase. */
    private String phaseMethod() {
        // `INSTALL`, and any other type, gets null. `canBeInPhase` handles `INSTALL` before it
        // asks for this name.
        AvailabilityType type = getAvailabilityType();
        if (type == AvailabilityType.PREINSTALL) {
            return "canBePreAction";
        } else if (type == AvailabilityType.POSTINSTALL) {
            return "canBePostAction";
        } else if (type == AvailabilityType.PREUNINSTALL) {
            return "canBePreUninstallAction";
        } else if (type == AvailabilityType.POSTUNINSTALL) {
            return "canBePostUninstallAction";
        }
        return null;
    }

    /** The kinds of action the Add Action dialog offers for this phase. */
    public Vector getActionClasses() {
        DesignerClassProvider provider = DesignerClassProvider.getInstance();
        // The action classes are loaded the first time only. If the vector is still null
        // afterwards, the loop guard makes the result empty.
        if (provider.getActionClassesVector() == null) {
            provider.loadActionClasses();
        }
        Vector offered = new Vector();
        Vector all = provider.getActionClassesVector();
        for (int i = 0; all != null && i < all.size(); i++) {
            if (canBeInPhase((Class) all.elementAt(i))) {
                offered.addElement(all.elementAt(i));
            }
        }
        return offered;
    }

    public boolean canBeInPhase(Class c) {
        if (getAvailabilityType() == AvailabilityType.INSTALL) {
            // In the Install phase, every `Action` class is accepted except panel and console
            // actions.
            return Action.class.isAssignableFrom(c) && !InstallPanelAction.class.isAssignableFrom(c) && !InstallConsoleAction.class.isAssignableFrom(c);
        }
        if (phaseMethod() == null) {
            return false;
        }
        try {
            // The method must be public and take no arguments. `invoke(null)` works only when it
            // is static, so any other method throws and the class is refused.
            Method m = c.getMethod(phaseMethod());
            // `Boolean.TRUE.equals` counts a null or non-Boolean result as false.
            return Boolean.TRUE.equals(m.invoke(null));
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- changes

    /** The project changed through this task. */
    public void piecesChanged() {
        Installer installer = getInstaller();
        if (installer != null) {
            // The step labels are reset before the change is reported.
            stepLabelsChanged();
            // The property name is the phase type's text, the old value is null, and the new value
            // is the phase's whole list.
            propertyChange(installer, getAvailabilityType().toString(), null, getPieces(installer));
        }
    }

    /** The installer's step labels follow the panels of the phases around the install (or the uninstall). */
    public void stepLabelsChanged() {
        AvailabilityType type = getAvailabilityType();
        // the labels keep the panels' titles as written, their variables unsubstituted
        VariableManager.getInstance().setSubstitutionEnabled(false);
        try {
            // The Install phase resets neither set of labels.
            if (type == AvailabilityType.PREINSTALL || type == AvailabilityType.POSTINSTALL) {
                InstallLabels.resetInstallLabels(getInstaller());
            } else if (type == AvailabilityType.PREUNINSTALL || type == AvailabilityType.POSTUNINSTALL) {
                InstallLabels.resetUninstallLabels(getInstaller());
            }
        } finally {
            // Being in `finally`, substitution is turned back on even when a reset throws.
            VariableManager.getInstance().setSubstitutionEnabled(true);
        }
    }

    private boolean isInPhase(InstallPiece piece) {
        Installer installer = getInstaller();
        // The walk stops at the installer, so a piece counts as in the phase when it, or any
        // folder or group above it, is in the phase's top-level list. For example, an action
        // inside a group that is at the top level is in the phase.
        while (piece != null && piece != installer) {
            if (getPieces(installer).contains(piece)) {
                return true;
            }
            piece = piece.getVisualParent();
        }
        return false;
    }

    public boolean isFolder(Object node) {
        // Groups, install directories and ghost directories are always folders; a file action is
        // one only while it already has visual children.
        return node instanceof ActionGroup || node instanceof InstallDirectory || node instanceof GhostDirectory
                || (node instanceof FileAction && ((InstallPiece) node).hasVisualChildren());
    }

    /** Takes the piece out of the phase (and out of its folder or group). */
    public void detach(InstallPiece piece) {
        if (piece.getVisualParent() != null) {
            // A piece whose visual parent is the installer is taken out through the installer.
            piece.getVisualParent().removeVisualChild(piece);
        } else {
            // Removing a piece that is not in the list leaves the list unchanged.
            getPieces(getInstaller()).removeElement(piece);
        }
    }

    /** Puts the piece at the index of the phase's top level. */
    public void insertTopLevel(InstallPiece piece, int index) {
        Installer installer = getInstaller();
        Vector pieces = getPieces(installer);
        // The index is clamped to the list. The -1 that `indexOf` gives for a piece it cannot find
        // becomes 0, which is the front.
        index = Math.max(0, Math.min(index, pieces.size()));
        // When the phase's list is the installer's own visual children, insertion goes through the
        // installer; otherwise the piece is put in the list directly and told its installer.
        if (pieces == installer.getVisualChildrenVector()) {
            installer.insertVisualChildAt(piece, index);
        } else {
            pieces.insertElementAt(piece, index);
            piece.setInstaller(installer);
        }
    }

    /** Puts the piece before the target, or into the target when it is a folder or group. */
    public boolean movePiece(InstallPiece piece, Object target) {
        // This refuses a drop onto the piece itself or onto anything below it, which would make
        // the piece its own ancestor.
        for (Object p = target; p instanceof InstallPiece; p = ((InstallPiece) p).getVisualParent()) {
            if (p == piece) {
                return false;
            }
        }
        if (isFolder(target)) {
            // A piece dropped on a folder or group becomes its last child, and the folder is
            // opened.
            detach(piece);
            ((InstallPiece) target).addVisualChild(piece);
            ((InstallPiece) target).setNodeExpanded(true);
        } else if (target instanceof InstallPiece) {
            InstallPiece before = (InstallPiece) target;
            // The piece is detached before the target's index is read, so the index already
            // reflects the removal. For example, in [A, B, C], moving A onto C leaves [B, C]; C's
            // index is then 1, which gives [B, A, C].
            detach(piece);
            InstallPiece parent = before.getVisualParent();
            // A target directly under the installer counts as top level.
            if (parent != null && parent != getInstaller()) {
                parent.insertVisualChildAt(piece, parent.getIndexOfVisualChild(before));
            } else {
                insertTopLevel(piece, getPieces(getInstaller()).indexOf(before));
            }
        } else {
            // A drop below the last row (no target) or onto a node that is not a piece goes to the
            // end of the phase.
            detach(piece);
            insertTopLevel(piece, getPieces(getInstaller()).size());
        }
        showChanged(piece);
        return true;
    }

    /** Adds a new piece after the chosen one (into it, when it is a folder or group), else at the end. */
    public void addPiece(InstallPiece piece) {
        Object chosen = getChosen();
        // The installer is set before insertion, because the branches below may not set it.
        piece.setInstaller(getInstaller());
        if (isFolder(chosen)) {
            ((InstallPiece) chosen).addVisualChild(piece);
            ((InstallPiece) chosen).setNodeExpanded(true);
        } else if (chosen instanceof InstallPiece && ((InstallPiece) chosen).getVisualParent() != null && ((InstallPiece) chosen).getVisualParent() != getInstaller()) {
            InstallPiece parent = ((InstallPiece) chosen).getVisualParent();
            // Inside a folder, the new piece goes just after the chosen one.
            parent.insertVisualChildAt(piece, parent.getIndexOfVisualChild((InstallPiece) chosen) + 1);
        } else if (chosen instanceof InstallPiece) {
            // If the chosen piece is not in the top-level list, `indexOf` gives -1, so the piece
            // goes in at index 0, the front.
            insertTopLevel(piece, getPieces(getInstaller()).indexOf(chosen) + 1);
        } else {
            // With nothing chosen, the piece goes to the end of the phase.
            insertTopLevel(piece, getPieces(getInstaller()).size());
        }
        showChanged(piece);
    }

    public void removePiece(InstallPiece piece) {
        detach(piece);
        // The properties are cleared here because `showChanged(null)` selects nothing.
        actionsContainer.setObject(null);
        showChanged(null);
    }

    private void showChanged(InstallPiece piece) {
        // The model is reloaded first so that the new piece has a path before it is selected and
        // scrolled to.
        model.reload();
        if (piece != null) {
            tree.selectObject(piece);
            tree.scrollPathToVisible(model.getTreePath(piece));
        }
        piecesChanged();
        actionsContainer.actionContentsChanged();
    }

    private void remember(TreePath path, boolean expanded) {
        // Only pieces store their open or closed state.
        if (path.getLastPathComponent() instanceof InstallPiece) {
            ((InstallPiece) path.getLastPathComponent()).setNodeExpanded(expanded);
        }
    }

    // ---------------------------------------------------------------- events

    /** The piece chosen (the selection's, which the tree's lead follows later). */
    public Object getChosen() {
        TreePath path = tree.getSelectionPath();
        // The result is null when nothing is selected.
        return path == null ? null : path.getLastPathComponent();
    }

    public void valueChanged(TreeSelectionEvent e) {
        // The event itself is not read, so this can be called with null, as
        // `setObjectOnSubContainers` does.
        Object chosen = getChosen();
        actionsContainer.setObject(chosen instanceof InstallPiece ? chosen : null);
        rulesContainer.setObject(chosen instanceof InstallPiece ? chosen : null);
        // The host may be null; when it exists, the Edit menu is enabled only while a piece is
        // chosen.
        if (designerHost != null) {
            designerHost.enableEditMenu(chosen instanceof InstallPiece);
            designerHost.checkPasteItem();
        }
    }

    /**
     * Shows a piece changed elsewhere (File Extensions gave it rules) again,
     * when it is the one chosen.
     */
    public void setObjectOnSubContainers(InstallPiece piece) {
        // Before `createUI` there is no tree, and then nothing is shown again.
        if (tree != null && getChosen() == piece) {
            valueChanged(null);
        }
    }

    /** A piece the Add Action dialog made. */
    public void itemStateChanged(ItemEvent e) {
        // Items that are not pieces are ignored.
        if (e.getItem() instanceof InstallPiece) {
            addPiece((InstallPiece) e.getItem());
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addButton) {
            actionsContainer.requestActionAdding();
        } else if (e.getSource() == existingButton) {
            chooseExistingAction();
        }
    }

    /** Copies an action chosen in the project's install tree into this phase. */
    public void chooseExistingAction() {
        DialogChooseAction dialog = new DialogChooseAction(WindowUtil.getParentFrame(this), getInstaller(), new PieceFilter() {
            public boolean isObjectAcceptable(Object o) {
                // Folders pass the filter even when their class cannot be in this phase; the test
                // after the dialog closes decides what is added.
                return o instanceof Action && (isFolder(o) || canBeInPhase(o.getClass()));
            }
        });
        dialog.setRelativeComponent(this);
        dialog.setVisible(true);
        Object chosen = dialog.getChosen();
        // A copy is added only if the chosen piece's class can be in this phase.
        if (chosen instanceof InstallPiece && canBeInPhase(chosen.getClass())) {
            addPiece(copyOf((InstallPiece) chosen));
        }
    }

    /** A copy of the piece with the pieces below it (as the project file would read it back). */
    public InstallPiece copyOf(InstallPiece piece) {
        try {
            // Writing and then reading the piece gives a separate object with separate pieces
            // below it. On any failure the error is printed and null is returned.
            return (InstallPiece) AbstractScriptObject.readObject(AbstractScriptObject.writeObject(piece));
        } catch (Exception e) {
            System.err.println("InstallTreeCustomizer: unable to copy " + piece + ": " + e);
            return null;
        }
    }

    // ---------------------------------------------------------------- Edit menu

    @Override
    public void cutActionPerformed() {
        Object chosen = getChosen();
        if (chosen instanceof InstallPiece) {
            // The clipboard holds the cut piece itself, not a copy; each paste copies it again.
            designerHost.putClipboard((InstallPiece) chosen);
            removePiece((InstallPiece) chosen);
        }
    }

    @Override
    public void copyActionPerformed() {
        Object chosen = getChosen();
        if (chosen instanceof InstallPiece) {
            // A copy goes on the clipboard so that later edits to the original do not reach it.
            designerHost.putClipboard(copyOf((InstallPiece) chosen));
        }
    }

    @Override
    public void pasteActionPerformed() {
        // `peekAtClipboard` leaves the piece on the clipboard, and each paste adds a fresh copy,
        // so repeated pastes give separate pieces.
        InstallPiece clip = designerHost.peekAtClipboard();
        if (clip != null && pasteableInstallPiece(clip)) {
            addPiece(copyOf(clip));
        }
    }

    @Override
    public void clearActionPerformed() {
        Object chosen = getChosen();
        if (chosen instanceof InstallPiece) {
            removePiece((InstallPiece) chosen);
        }
    }

    @Override
    public boolean pasteableInstallPiece(InstallPiece p) {
        // A paste has to pass the same phase test as Add Action.
        return p != null && canBeInPhase(p.getClass());
    }

    // ---------------------------------------------------------------- drag and drop

    public boolean areDataFlavorsAcceptable(DataFlavor[] flavors) {
        for (int i = 0; i < flavors.length; i++) {
            // A drag is accepted if any one of its flavors is the install piece flavor.
            if (InstallPieceTree.INSTALL_PIECE_FLAVOR.match(flavors[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean handleDrop(Point p, Transferable t) {
        try {
            InstallPiece piece = (InstallPiece) t.getTransferData(InstallPieceTree.INSTALL_PIECE_FLAVOR);
            // Only a piece already in this phase can be moved by dropping; a piece from anywhere
            // else is refused.
            if (!isInPhase(piece)) {
                return false;
            }
            // A point below the last row has no path and gives a null target, which `movePiece`
            // treats as the end of the phase.
            TreePath path = tree.getPathForLocation(p.x, p.y);
            return movePiece(piece, path == null ? null : path.getLastPathComponent());
        } catch (Exception e) {
            System.err.println("InstallTreeCustomizer: drop: " + e);
            return false;
        }
    }

    // ---------------------------------------------------------------- ReloadListener

    public void treeReloaded() {
        // Only a task with a grid, which has a non-null `getTTPanel`, refreshes it.
        if (getTTPanel() != null) {
            getTTPanel().refresh();
        }
    }

    public int getAvailableWidth() {
        // Before the pane is laid out its width is 0, so a very large width is returned instead;
        // it is half the `int` maximum, which leaves room to add to it without overflow.
        return treePane != null && treePane.getWidth() > 0 ? treePane.getWidth() : Integer.MAX_VALUE / 2;
    }

    /**
     * The phase's pieces as a tree: the phase's list under the root, the
     * pieces of each folder or group under it.
     */
    public class PhaseTreeModel extends PieceTreeModel {

        public PhaseTreeModel() {
            super(InstallTreeCustomizer.this);
        }

        /**
         * The root's children are the phase's live list (an empty vector when there is no
         * installer), a piece's children are its visual children, and any other node has none.
         */
        private Vector children(Object parent) {
            if (parent == rootNode) {
                return getInstaller() == null ? new Vector() : getPieces(getInstaller());
            }
            return parent instanceof InstallPiece ? ((InstallPiece) parent).getVisualChildrenVector() : new Vector();
        }

        public Object getChild(Object parent, int index) {
            Vector v = children(parent);
            // An index out of range gives null instead of throwing.
            return index >= 0 && index < v.size() ? v.elementAt(index) : null;
        }

        public int getChildCount(Object parent) {
            return children(parent).size();
        }

        public int getIndexOfChild(Object parent, Object child) {
            // The result is -1 when the child is not under the parent.
            return children(parent).indexOf(child);
        }

        public boolean isLeaf(Object node) {
            // An empty folder or group is still not a leaf, so it is not drawn as one.
            return node != rootNode && !isFolder(node) && getChildCount(node) == 0;
        }

        public Object getNodeAtRow(int row) {
            // Rows follow the tree's current expansion, so only visible nodes have a row.
            TreePath path = tree.getPathForRow(row);
            return path == null ? null : path.getLastPathComponent();
        }
    }
}
