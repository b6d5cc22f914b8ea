/*
 * Builds the Install task's pane around the install tree. createTreePane makes three parts: the
 * header, whose Assign To box switches the mode of both the header and the tree table; the tree
 * table, whose assignment changes are passed on as project property changes; and the magic-folder
 * menu, which adds a new GhostDirectory. layoutTask then lays these out with the piece tabs,
 * placing the header that createTreePane made. setup refreshes the lifecycle's file tabs, the tree
 * table and the menu, and each tree selection of a piece is passed to the rollback container.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.InstallTreeCustomizer;
import com.zerog.ia.designer.RollbackContainer;
import com.zerog.ia.designer.TLifeCycle;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;

import unnamed.BasePanel;
import unnamed.MagicFolderMenu;
import unnamed.TreeHeader;
import unnamed.TreeTableScrollPane;

/**
 * The Install task: the project's install tree (folders, files and the
 * actions of the Install phase) under its header, whose Assign To choice
 * shows a column for each install set, feature or component with the
 * pieces each holds; the magic-folder menu adds a magic folder to the tree;
 * under them the tabs of the chosen piece (properties, rules, tags, rollback).
 */
public class TActions extends InstallTreeCustomizer {

    /** The modes of the header, in the order of its Assign To items: none, install sets, features, components. */
    private static final int[] MODES = {0, 1, 3, 2};

    public BasePanel tagsPanel;
    public RollbackContainer rollbackContainer;
    public TreeHeader header;
    public TreeTableScrollPane treeTable;
    public MagicFolderMenu magicFolderMenu;
    private String[] assignItems;

    public TActions(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    /**
     * The pieces shown are the installer's visual children.
     */
    public Vector getPieces(Installer installer) {
        return installer.getVisualChildrenVector();
    }

    public AvailabilityType getAvailabilityType() {
        return AvailabilityType.INSTALL;
    }

    @Override
    public TreeTableScrollPane getTTPanel() {
        return treeTable;
    }

    @Override
    public JComponent createTreePane() {
        assignItems = new String[]{IAResourceBundle.getValue("Designer.Gui.TreeHeader.nothing"), IAResourceBundle.getValue("Designer.Gui.TreeHeader.installSets"), IAResourceBundle.getValue("Designer.Gui.TreeHeader.features"), IAResourceBundle.getValue("Designer.Gui.TreeHeader.components")};
        header = new TreeHeader(this, 0, getTaskBttn().getLabel(), IAResourceBundle.getValue("Designer.Gui.TreeHeader.installTree"), assignItems, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = ((javax.swing.JComboBox) e.getSource()).getSelectedIndex();
                // A -1 index or one past the table is ignored. Choosing features, at index 2, sets
                // mode 3 with the label of item 2.
                if (index >= 0 && index < MODES.length) {
                    header.updateMode(MODES[index], assignItems[index]);
                    treeTable.setMode(MODES[index]);
                }
            }
        });
        treeTable = new TreeTableScrollPane(tree, header);
        treeTable.addPropertyChangeListener("assignment", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // The assignment event's new value is passed both as the changed object and as the
                // new value of installChildrenVector, with no old value.
                TActions.this.propertyChange(e.getNewValue(), "installChildrenVector", null, e.getNewValue());
            }
        });
        magicFolderMenu = new MagicFolderMenu(IAResourceBundle.getValue("Designer.Customizer.TActions.addMagicFolder"));
        magicFolderMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nothing is added when the menu has no chosen folder; otherwise the new folder
                // carries only that folder's id.
                if (magicFolderMenu.getSelectedFolder() != null) {
                    GhostDirectory folder = new GhostDirectory();
                    folder.setMagicFolderId(magicFolderMenu.getSelectedFolder().getId());
                    tree.clearSelection();
                    addPiece(folder);
                }
            }
        });
        JMenuBar bar = new JMenuBar();
        bar.add(magicFolderMenu);
        // The menu sits in a menu bar inside buttonPanel, which layoutTask puts to the right of
        // the tree.
        buttonPanel.add(bar);
        return treeTable;
    }

    @Override
    public void layoutTask() {
        createTabs();
        FileExtensions.getInstance().setInstallTree(this);
        tagsPanel = new BasePanel();
        rollbackContainer = new RollbackContainer(this);
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.setOpaque(false);
        buttons.add(buttonPanel, BorderLayout.NORTH);
        // In the grid below, 2 and 1 are the HORIZONTAL and BOTH fills and 18 is the NORTHWEST
        // anchor. The header spans row 0 with no height weight, the tree takes the spare height of
        // row 1, the buttons keep no width weight, and the tabs span both columns of row 2.
        add(header, 0, 0, 1, 1, 2, new Insets(cUpperTopPad, cLeftPad, 0, 5), 18, 1.0, 0.0);
        add(treePane, 0, 1, 1, 1, 1, new Insets(0, cLeftPad, 10, 5), 18, 1.0, 1.0);
        add(buttons, 1, 1, 1, 1, 1, new Insets(0, 5, 10, cRightPad), 18, 0.0, 1.0);
        add(tabP, 0, 2, 2, 1, 1, new Insets(0, cLeftPad, getCalculatedBPad(), cRightPad), 18, 1.0, 1.0);
    }

    @Override
    public void setup() {
        super.setup();
        TaskCustomizer lifeCycle = TaskCustomizer.find(this);
        // File tabs are refreshed only when the TaskCustomizer found for this pane is a TLifeCycle
        // and a project is open. The rollback variant is used when the project has rollback
        // enabled.
        if (lifeCycle instanceof TLifeCycle && getInstaller() != null) {
            if (getInstaller().isRollbackEnabledProject()) {
                ((TLifeCycle) lifeCycle).refreshFilesTabsWithRollback();
            } else {
                ((TLifeCycle) lifeCycle).refreshFilesTabs();
            }
        }
        // treeTable stays null until createTreePane has run.
        if (treeTable != null) {
            treeTable.refresh();
        }
        if (getInstaller() != null) {
            // the magic folders of the open project
            magicFolderMenu.rebuildForPlatforms(0x20000 | 1 | 8 | 4 | 0x200 | 0x400);
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        super.valueChanged(e);
        // Read after the superclass has handled the selection. Anything other than an InstallPiece
        // leaves the rollback container alone.
        Object chosen = getChosen();
        if (chosen instanceof InstallPiece) {
            rollbackContainer.rollbackStateSelected((InstallPiece) chosen, tree.getSelectedRow());
        }
    }

    public RollbackContainer getRollbackContainer() {
        return rollbackContainer;
    }
}
