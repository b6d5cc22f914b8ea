/*
 * Lists every install set, install bundle and install component of the project in one JList and
 * shows the rules of the chosen one below it. setup fills the pieces vector from the project and
 * clears the rules pane, and valueChanged maps the selected row back to its piece. createUI must
 * run before setup, since setup uses rulesContainer.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.BasePanel;
import unnamed.RulesContainerPanel;

/**
 * The Organization task: the project's install sets, features and components,
 * with the rules of the one chosen.
 */
public class TInstallTree extends TaskCustomizer implements ListSelectionListener {

    /**
     * Backs the list row for row: setListData wraps this vector, so a selected index is also its
     * index here. The order is install sets, then bundles, then components; with two sets, one
     * bundle and three components, row 3 is the first component.
     */
    private Vector pieces = new Vector();
    private JList list = new JList();
    private RulesContainerPanel rulesContainer;

    public TInstallTree(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public void createUI() {
        list.setFont(DesignerColorPalette.DESIGNER_TREE_NODE_FONT);
        list.addListSelectionListener(this);
        //--the rules pane sits two containers below this task
        JPanel rulesHost = new JPanel(new BorderLayout());
        BasePanel rulesTab = new BasePanel();
        rulesHost.add(rulesTab);
        rulesContainer = new RulesContainerPanel(rulesTab);
        rulesTab.add(rulesContainer, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // Nothing is chosen yet, so the rules pane starts without an object.
        rulesContainer.setObject(null);
        // Weight 0.4 against the rules pane's 1.0 gives the list the smaller share of extra
        // height.
        add(new JScrollPane(list), 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(cUpperTopPad, cLeftPad, 10, cRightPad), GridBagConstraints.NORTHWEST, 1.0, 0.4);
        add(rulesHost, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, cLeftPad, getCalculatedBPad(), cRightPad), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void setup() {
        Installer installer = (Installer) getObject();
        // Emptied first so a repeated setup does not append the same pieces again.
        pieces.removeAllElements();
        Enumeration[] kinds = { installer.getInstallSetsUnfiltered(), installer.getInstallBundlesUnfiltered(), installer.getInstallComponentsUnfiltered() };
        for (int i = 0; i < kinds.length; i++) {
            while (kinds[i].hasMoreElements()) {
                InstallPiece piece = (InstallPiece) kinds[i].nextElement();
                //--install children know their project only when told
                piece.setInstaller(installer);
                pieces.addElement(piece);
            }
        }
        list.setListData(pieces);
        // setListData drops the selection, so the rules pane is cleared to match instead of still
        // showing the last piece's rules.
        rulesContainer.setObject(null);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Adjusting events come while a mouse drag is still under way; index -1 means no row is
        // chosen, as right after setup.
        if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0) {
            rulesContainer.setObject(pieces.elementAt(list.getSelectedIndex()));
        }
    }
}
