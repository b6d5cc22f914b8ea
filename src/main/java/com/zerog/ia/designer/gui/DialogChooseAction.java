/*
 * Lets the user pick one action node from a tree of install pieces. The constructor builds the
 * tree in a striped scroll pane plus OK and Cancel buttons, laid out with one static
 * GridBagConstraints that is changed between adds. Each time the dialog is shown, setVisible
 * rebuilds the tree from the piece, filter and key and expands it. OK stores the selected node in
 * chosen and Cancel clears it, and getChosen maps the model's placeholder node to null. Classes
 * passed to addDisabledAction turn the OK button off while a node of that class is selected.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import unnamed.StripedViewport;
import unnamed.MirebexPieceTreeModel;
import unnamed.PieceFilter;
import unnamed.DesignerDialog;
import unnamed.InstallerButton;
import unnamed.BasePanel;

public class DialogChooseAction extends DesignerDialog implements ActionListener, TreeSelectionListener
{
    /**
     * Shared by every instance and changed in place during construction. Fields that are not set
     * again carry over between adds; for example, the button panel keeps gridwidth 1 from the
     * filler row.
     */
    private static final GridBagConstraints constraints;
    public ActionJTree tree;
    public InstallerButton okButton;
    public InstallerButton cancelButton;
    /**
     * The last node of the selection when OK was pressed, or null after Cancel or when nothing was
     * selected.
     */
    public Object chosen;
    public InstallPiece piece;
    public PieceFilter filter;
    private Vector disabledActions;
    private String treeKey;
    
    /**
     * Uses the installer itself as the tree's piece, with no filter or tree key.
     */
    public DialogChooseAction(final Frame frame, final Installer installer) {
        this(frame, installer, null, null);
    }
    
    public DialogChooseAction(final Frame frame, final InstallPiece installPiece, final PieceFilter filter) {
        this(frame, installPiece, filter, null);
    }
    
    public DialogChooseAction(final Frame frame, final InstallPiece installPiece, final PieceFilter filter, final String s) {
        this(frame, installPiece, filter, s, false);
    }
    
    public DialogChooseAction(final Frame frame, final InstallPiece piece, final PieceFilter filter, final String treeKey, final boolean b) {
        super(frame, true);
        this.chosen = null;
        this.disabledActions = new Vector();
        this.treeKey = null;
        this.piece = piece;
        this.filter = filter;
        this.treeKey = treeKey;
        this.setTitle(IAResourceBundle.getValue("Designer.Gui.DialogChooseAction.chooseAnAction"));
        final Container contentPane = this.getContentPane();
        contentPane.setLayout(new GridBagLayout());
        this.okButton = new InstallerButton(IAResourceBundle.getValue("Designer.Customizer.ok"));
        this.cancelButton = new InstallerButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
        final JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 2, 5, 0));
        panel.add(this.cancelButton);
        panel.add(this.okButton);
        this.tree = new ActionJTree(b);
        // The root row is hidden when the tree is built for the whole installer.
        this.tree.setRootVisible(!(this.piece instanceof Installer));
        this.tree.setOpaque(false);
        this.tree.addTreeSelectionListener(this);
        // 20 and 30 are the AS_NEEDED policies for the vertical and horizontal scroll bars.
        final JScrollPane viewport = new JScrollPane(20, 30);
        // The tree is not opaque, so the viewport's 24-pixel stripes and background show through
        // its rows.
        final StripedViewport treeViewport = new StripedViewport(viewport);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            treeViewport.setBackground(Color.white);
        }
        else {
            treeViewport.setBackground(DesignerColorPalette.genericTreeBackgroundColor);
        }
        treeViewport.setRowHeight(24);
        treeViewport.setView(this.tree);
        viewport.setViewport(treeViewport);
        // Row 0: the scroll pane spans both columns, fills both ways (fill 1 is BOTH) and takes
        // all extra space.
        DialogChooseAction.constraints.gridx = 0;
        DialogChooseAction.constraints.gridy = 0;
        DialogChooseAction.constraints.weightx = 1.0;
        DialogChooseAction.constraints.weighty = 1.0;
        final GridBagConstraints constraints = DialogChooseAction.constraints;
        final GridBagConstraints constraints2 = DialogChooseAction.constraints;
        constraints.fill = 1;
        DialogChooseAction.constraints.gridwidth = 2;
        DialogChooseAction.constraints.insets = new Insets(5, 5, 0, 5);
        contentPane.add(viewport, DialogChooseAction.constraints);
        // Row 1, column 0: an empty panel stretches across (fill 2 is HORIZONTAL), pushing the
        // buttons to the right.
        DialogChooseAction.constraints.gridx = 0;
        DialogChooseAction.constraints.gridy = 1;
        DialogChooseAction.constraints.weightx = 1.0;
        DialogChooseAction.constraints.weighty = 0.0;
        final GridBagConstraints constraints3 = DialogChooseAction.constraints;
        final GridBagConstraints constraints4 = DialogChooseAction.constraints;
        constraints3.fill = 2;
        DialogChooseAction.constraints.gridwidth = 1;
        DialogChooseAction.constraints.insets = new Insets(5, 5, 5, 5);
        contentPane.add(new BasePanel(), DialogChooseAction.constraints);
        // Row 1, column 1: the button pair at its natural size (fill 0 is NONE) and with no extra
        // weight.
        DialogChooseAction.constraints.gridx = 1;
        DialogChooseAction.constraints.gridy = 1;
        DialogChooseAction.constraints.weightx = 0.0;
        DialogChooseAction.constraints.weighty = 0.0;
        final GridBagConstraints constraints5 = DialogChooseAction.constraints;
        final GridBagConstraints constraints6 = DialogChooseAction.constraints;
        constraints5.fill = 0;
        contentPane.add(panel, DialogChooseAction.constraints);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        ((JComponent)this.getContentPane()).setPreferredSize(new Dimension(410, 460));
        this.pack();
    }
    
    /**
     * The model's placeholder node counts as no choice.
     */
    public Object getChosen() {
        if (this.chosen != MirebexPieceTreeModel.placeholder) {
            return this.chosen;
        }
        return null;
    }
    
    /**
     * Matched by exact class in valueChanged, so a subclass of a disabled class is not disabled.
     */
    public void addDisabledAction(final Class c) {
        this.disabledActions.addElement(c);
    }
    
    public void setVisible(final boolean b) {
        if (b) {
            // The tree is rebuilt on every show, so changes to piece, filter or treeKey made
            // between shows are picked up.
            this.tree.initializeTree(this.piece, this.filter, this.treeKey);
            // Expand from the bottom up so row indices stay valid while expanding
            for (int rowCount = this.tree.getRowCount(); rowCount > 0; --rowCount) {
                // Only the rows present when the loop starts are visited; children revealed by an
                // expansion appear below the current index and are not expanded.
                final TreePath pathForRow = this.tree.getPathForRow(rowCount - 1);
                if (pathForRow != null) {
                    this.tree.expandPath(pathForRow);
                }
            }
        }
        super.setVisible(b);
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        if (component == this.okButton) {
            // When nothing is selected, chosen stays null, just as after Cancel.
            this.chosen = this.tree.getSelectionPath();
            if (this.chosen != null) {
                this.chosen = ((TreePath)this.chosen).getLastPathComponent();
            }
        }
        else if (component == this.cancelButton) {
            this.chosen = null;
        }
        // Any button hides the dialog; the override skips the tree rebuild when passed false.
        this.setVisible(false);
    }
    
    /**
     * When the selection is cleared, the OK button keeps whatever enabled state it last had.
     */
    public void valueChanged(final TreeSelectionEvent treeSelectionEvent) {
        final Object lastSelectedPathComponent = this.tree.getLastSelectedPathComponent();
        if (lastSelectedPathComponent != null) {
            this.okButton.setEnabled(!this.disabledActions.contains(lastSelectedPathComponent.getClass()));
        }
    }
    
    static {
        constraints = new GridBagConstraints();
    }
}
