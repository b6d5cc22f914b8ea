/*
 * Shows the program's variables in a modal tree, and a double click on one inserts its $NAME$ into
 * the text component the dialog was opened for. The constructor fills the tree from
 * ListVariables.list(), with one node per category and a leaf per variable. When that list is
 * null, it instead shows a flat, sorted list of every name VariableManager holds. getInstance is
 * the only way to build the dialog.
 */
package com.zerog.ui.gui.util.listvariables;

import com.zerog.ia.installer.util.ListVariableCategory;
import com.zerog.ia.installer.util.ListVariables;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import unnamed.ScrollingTextArea;

/**
 *  The designer's list of variables (Alt+V in a text field), by category
 *  (ListVariables: standard, Java properties, magic folders, the project's
 *  own): a double click puts the chosen $VARIABLE$ into the field at its caret.
 */
public class ListVariableDialog extends JDialog {
    /** Set by a caller that wants the list shown again after a change. */
    public static boolean isReloadingDialog = false;

    /**
     * The text component the chosen variable is written to; a ScrollingTextArea has already been
     * unwrapped to its text area.
     */
    private JTextComponent target;
    private JTree tree;

    private ListVariableDialog(JTextComponent target) {
        super(SwingUtilities.getWindowAncestor(target), IAResourceBundle.getValue("Designer.ListVariableDialog.title"), ModalityType.APPLICATION_MODAL);
        this.target = target;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        ArrayList categories = ListVariables.list();
        // With no categories, the names are wrapped in dollar signs and sorted in natural String
        // order, so uppercase sorts before lowercase.
        if (categories == null) {
            Vector names = new Vector();
            for (Enumeration e = VariableManager.getInstance().names(); e.hasMoreElements(); ) {
                names.addElement("$" + e.nextElement() + "$");
            }
            Collections.sort(names);
            for (int i = 0; i < names.size(); i++) {
                root.add(new DefaultMutableTreeNode(names.elementAt(i)));
            }
        } else {
            for (int i = 0; i < categories.size(); i++) {
                ListVariableCategory category = (ListVariableCategory) categories.get(i);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(category);
                for (int j = 0; j < category.getChildren().size(); j++) {
                    // Each child of a category is a String array whose first element is the
                    // variable text shown and inserted.
                    node.add(new DefaultMutableTreeNode(((String[]) category.getChildren().get(j))[0]));
                }
                root.add(node);
            }
        }
        tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                DefaultMutableTreeNode chosen = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                // Only leaves hold a String; category nodes hold a ListVariableCategory and are
                // ignored. replaceSelection inserts at the caret, replaces any selected text, and
                // then the dialog closes.
                if (e.getClickCount() == 2 && chosen != null && chosen.getUserObject() instanceof String) {
                    ListVariableDialog.this.target.replaceSelection((String) chosen.getUserObject());
                    dispose();
                }
            }
        });
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        setSize(300, 400);
        setLocationRelativeTo(target);
    }

    public static ListVariableDialog getInstance(Component target) {
        // Any other component must be a JTextComponent, or the cast fails.
        return new ListVariableDialog(target instanceof ScrollingTextArea ? ((ScrollingTextArea) target).getTextArea() : (JTextComponent) target);
    }
}
