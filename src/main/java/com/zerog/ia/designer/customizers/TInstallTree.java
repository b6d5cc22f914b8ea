/*
 * Builds the Organization task's tree: the root's user object is the installer, and `setup`
 * rebuilds every node from its install children each time it runs, with install sets first, then
 * features and components. The buttons are handled by their position in `BUTTONS`.
 * `actionPerformed` changes the project and makes the first remaining install set the default if
 * the default is gone, then reports the change, rebuilds through `setup` and chooses the affected
 * piece. A piece that was just made with an empty name gets a default name and opens for editing.
 * Text typed into a node goes through the model to `rename`, which changes the name, and the short
 * name when it still followed the name, through `propertyChange`. The Rules pane shows the rules
 * of the chosen node.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ShortName;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import unnamed.BasePanel;
import unnamed.DesignerButton;
import unnamed.RulesContainerPanel;

/**
 * The Organization task: the project's install sets holding their features,
 * its features holding their sub-features and components, as a tree. Add
 * Install Set, Add Feature (a sub-feature of the chosen feature; else a
 * feature of the project, which goes into the chosen install set, or one of
 * the project's features does), Add Component (into the chosen feature),
 * Rename (in the tree) and Remove (from what holds it; from the project and
 * every install set at the top); the rules of the one chosen below.
 */
public class TInstallTree extends TaskCustomizer implements TreeSelectionListener, ActionListener {

    /**
     * `valueChanged` and `actionPerformed` use these positions (0 to 4), and each name is also the
     * end of a button's resource key.
     */
    private static final String[] BUTTONS = {"addInstallSet", "addFeature", "addComponent", "rename", "remove"};

    private DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    /**
     * Edited text is passed to `rename` instead of replacing the node's user object, so each node
     * keeps its piece.
     */
    private DefaultTreeModel model = new DefaultTreeModel(root) {
        public void valueForPathChanged(TreePath path, Object name) {
            rename((InstallPiece) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject(), name.toString());
        }
    };
    public JTree tree = new JTree(model);
    public DesignerButton[] buttons = new DesignerButton[BUTTONS.length];
    private RulesContainerPanel rulesContainer;

    public TInstallTree(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public void createUI() {
        tree.setFont(DesignerColorPalette.DESIGNER_TREE_NODE_FONT);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // Editing must be on for Rename to start editing a node.
        tree.setEditable(true);
        tree.addTreeSelectionListener(this);
        JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 5));
        buttonPanel.setOpaque(false);
        for (int i = 0; i < BUTTONS.length; i++) {
            buttons[i] = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TInstallTree." + BUTTONS[i]));
            buttons[i].addActionListener(this);
            buttonPanel.add(buttons[i]);
        }
        JPanel buttonHost = new JPanel(new BorderLayout());
        buttonHost.setOpaque(false);
        buttonHost.add(buttonPanel, BorderLayout.NORTH);
        //--the rules pane sits two containers below this task
        JPanel rulesHost = new JPanel(new BorderLayout());
        BasePanel rulesTab = new BasePanel();
        rulesHost.add(rulesTab);
        // The rules container is made with the tab that holds it.
        rulesContainer = new RulesContainerPanel(rulesTab);
        rulesTab.add(rulesContainer, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        rulesContainer.setObject(null);
        // Row weights of 0.4 for the tree and buttons against 1.0 for the rules split the spare
        // height between the two rows.
        add(new JScrollPane(tree), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(cUpperTopPad, cLeftPad, 10, 5), GridBagConstraints.NORTHWEST, 1.0, 0.4);
        add(buttonHost, 1, 0, 1, 1, GridBagConstraints.BOTH, new Insets(cUpperTopPad, 5, 10, cRightPad), GridBagConstraints.NORTHWEST, 0.0, 0.4);
        add(rulesHost, 0, 1, 2, 1, GridBagConstraints.BOTH, new Insets(0, cLeftPad, getCalculatedBPad(), cRightPad), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void setup() {
        // Nodes are rebuilt from scratch, so the chosen piece is noted first and found again
        // afterwards by identity.
        InstallPiece chosen = getChosen();
        root.setUserObject(getInstaller());
        root.removeAllChildren();
        addNodes(root, getInstaller());
        model.reload();
        // `getRowCount` is read on each pass and grows as rows open, so the loop reaches and
        // expands every row, however deep.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        choose(chosen);
    }

    /** The install sets, then the features and components, the parent holds. */
    private void addNodes(DefaultMutableTreeNode node, InstallPiece parent) {
        // Pass 0 takes install sets and pass 1 takes features and components, each kept in the
        // parent's order; children of any other kind get no node.
        for (int pass = 0; pass < 2; pass++) {
            for (Enumeration e = parent.getInstallChildren(); e.hasMoreElements(); ) {
                InstallPiece piece = (InstallPiece) e.nextElement();
                if (pass == 0 ? piece instanceof InstallSet : piece instanceof InstallBundle || piece instanceof InstallComponent) {
                    //--install children know their project only when told
                    piece.setInstaller(getInstaller());
                    DefaultMutableTreeNode child = new DefaultMutableTreeNode(piece);
                    node.add(child);
                    // Components are always leaves; sets and features are walked below. A feature
                    // held by both an install set and the project gets a node under each.
                    if (!(piece instanceof InstallComponent)) {
                        addNodes(child, piece);
                    }
                }
            }
        }
    }

    /** Chooses the first node of the piece (none: nothing). */
    public void choose(InstallPiece piece) {
        tree.clearSelection();
        // With a null piece the loop never runs; with a piece, the preorder walk stops at the
        // first node that holds it.
        for (Enumeration e = root.preorderEnumeration(); piece != null && e.hasMoreElements(); ) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() == piece) {
                tree.setSelectionPath(new TreePath(node.getPath()));
                tree.scrollPathToVisible(tree.getSelectionPath());
                return;
            }
        }
        // This is reached when nothing was found; calling it directly updates the rules and
        // buttons even when clearing the selection fired no event.
        valueChanged(null);
    }

    private InstallPiece getChosen() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : (InstallPiece) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    public void valueChanged(TreeSelectionEvent e) {
        InstallPiece chosen = getChosen();
        rulesContainer.setObject(chosen);
        // Add Component is enabled only while a feature is chosen; Rename and Remove need any
        // choice. Add Install Set and Add Feature are never disabled here.
        buttons[2].setEnabled(chosen instanceof InstallBundle);
        buttons[3].setEnabled(chosen != null);
        buttons[4].setEnabled(chosen != null);
    }

    public void actionPerformed(ActionEvent e) {
        Installer installer = getInstaller();
        InstallPiece chosen = getChosen();
        InstallPiece piece;
        if (e.getSource() == buttons[0]) {
            installer.addInstallChild(piece = new InstallSet());
        } else if (e.getSource() == buttons[1]) {
            // With an install set chosen, the user picks a new feature or an existing one the set
            // lacks; otherwise a new feature is made. A cancelled choice does nothing.
            piece = chosen instanceof InstallSet ? chooseFeature((InstallSet) chosen) : new InstallBundle();
            if (piece == null) {
                return;
            }
            (chosen instanceof InstallBundle ? chosen : installer).addInstallChild(piece);
            if (chosen instanceof InstallSet) {
                // The feature also goes into the chosen install set.
                chosen.addInstallChild(piece);
            }
        } else if (e.getSource() == buttons[2]) {
            // `chosen` is a feature here, because this button is enabled only then.
            chosen.addInstallChild(piece = new InstallComponent());
        } else if (e.getSource() == buttons[3]) {
            tree.startEditingAtPath(tree.getSelectionPath());
            return;
        } else {
            // The holder is the piece of the chosen node's parent node, which is the installer at
            // the top level.
            InstallPiece holder = (InstallPiece) ((DefaultMutableTreeNode) tree.getSelectionPath().getParentPath().getLastPathComponent()).getUserObject();
            // At the top level, the piece is removed from the installer and from each piece
            // `getAllInstallChildren` returns; deeper, only from its holder.
            Vector holders = holder == installer ? installer.getAllInstallChildren() : new Vector();
            holders.addElement(holder);
            for (int i = 0; i < holders.size(); i++) {
                ((InstallPiece) holders.elementAt(i)).removeInstallChild(chosen);
            }
            piece = null;
        }
        // Only a piece with an empty name is treated as new. An existing feature picked in
        // `chooseFeature` keeps its name and is not opened for editing.
        boolean made = piece != null && piece.getVisualNameSelf().length() == 0;
        if (made) {
            piece.setInstaller(installer);
            // The default name's key ends in the class's simple name, for example
            // `Designer.Customizer.TInstallTree.newInstallSet`.
            rename(piece, IAResourceBundle.getValue("Designer.Customizer.TInstallTree.new" + piece.getClass().getSimpleName()));
        }
        //--a project without its default install set takes its first one
        Enumeration sets = installer.getInstallSetsUnfiltered();
        // After a remove, the default install set may no longer be held by the project; it then
        // becomes the first install set, or null when there is none.
        if (!installer.getInstallChildrenVector().contains(installer.getDefaultInstallSet())) {
            installer.setDefaultInstallSet(sets.hasMoreElements() ? (InstallSet) sets.nextElement() : null);
        }
        propertyChange(installer, "installChildrenVector", null, null);
        // After the rebuild, the new piece is chosen; after a remove, `piece` is null, so nothing
        // is chosen.
        setup();
        choose(piece);
        if (made) {
            // Editing opens on the new node so that its default name can be typed over at once.
            tree.startEditingAtPath(tree.getSelectionPath());
        }
    }

    /** A new feature, or one of the project's features the install set does not hold. */
    private InstallPiece chooseFeature(InstallSet set) {
        Vector choices = new Vector();
        // The first choice is the text for a new feature, and `chooseFeature` turns it into a new
        // `InstallBundle`.
        choices.addElement(IAResourceBundle.getValue("Designer.Customizer.TInstallTree.newInstallBundle"));
        for (Enumeration e = getInstaller().getInstallChildren(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof InstallBundle && !set.getInstallChildrenVector().contains(o)) {
                choices.addElement(o);
            }
        }
        // When no existing feature qualifies, the dialog is skipped and a new feature is made.
        // Cancelling gives null, and no feature is added.
        Object choice = choices.size() == 1 ? choices.elementAt(0) : JOptionPane.showInputDialog(this, IAResourceBundle.getValue("Designer.Customizer.TInstallTree.chooseFeature"),
                IAResourceBundle.getValue("Designer.Customizer.TInstallTree.addFeature"), JOptionPane.QUESTION_MESSAGE, null, choices.toArray(), choices.elementAt(0));
        return choice == null ? null : choice instanceof InstallPiece ? (InstallPiece) choice : new InstallBundle();
    }

    /** Names the piece; a short name that followed the name (or was empty) follows it. */
    private void rename(InstallPiece piece, String name) {
        String shortName = ((ShortName) piece).getShortName();
        // The short name follows only when it is empty or equals the old name with each non-word
        // character made "_". For example, "Core Files" becomes "Core_Files", while a short name
        // changed by hand is kept.
        if (shortName.length() == 0 || shortName.equals(piece.getVisualNameSelf().replaceAll("\\W", "_"))) {
            propertyChange(piece, "shortName", shortName, name.replaceAll("\\W", "_"));
        }
        // The property to set depends on the piece's kind: an install set, a feature, or otherwise
        // a component.
        propertyChange(piece, piece instanceof InstallSet ? "installSetName" : piece instanceof InstallBundle ? "bundleName" : "componentName", piece.getVisualNameSelf(), name);
        // Every node is refreshed, because one piece can appear under several nodes.
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); ) {
            model.nodeChanged((TreeNode) e.nextElement());
        }
    }
}
