package com.zerog.ia.designer;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A task of the designer that shows the pieces of one phase of the project.
 */
public abstract class InstallTreeCustomizer extends TaskCustomizer {

    private DefaultListModel pieces = new DefaultListModel();

    public InstallTreeCustomizer(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    /** The pieces of this task's phase in the project. */
    public abstract Vector getPieces(Installer installer);

    public Installer getInstaller() {
        return (Installer) getObject();
    }

    @Override
    public void createUI() {
        JLabel title = new JLabel(getTaskBttn().getLabel());
        title.setFont(DesignerColorPalette.DESIGNER_DEFAULT_HEADER_FONT);
        title.setForeground(DesignerColorPalette.getHeaderOneFGColor());
        final JList list = new JList(pieces);
        list.setFont(DesignerColorPalette.DESIGNER_TREE_NODE_FONT);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0) {
                    setObjectOnSubContainers((InstallPiece) getPieces(getInstaller()).elementAt(list.getSelectedIndex()));
                }
            }
        });
        add(title, 0, 0, 1, 1, 2, new Insets(cUpperTopPad, cLeftPad, 10, cRightPad), 18, 1.0, 0.0);
        add(new JScrollPane(list), 0, 1, 1, 1, 1, new Insets(0, cLeftPad, getCalculatedBPad(), cRightPad), 18, 1.0, 1.0);
    }

    @Override
    public void setup() {
        pieces.removeAllElements();
        if (getInstaller() != null) {
            Vector v = getPieces(getInstaller());
            for (int i = 0; i < v.size(); i++) {
                pieces.addElement(((InstallPiece) v.elementAt(i)).getVisualName());
            }
        }
    }

    /**
     * Shows the piece chosen (or changed) in the task's panes below the tree.
     */
    public void setObjectOnSubContainers(InstallPiece piece) {
    }

    public void setupTaskFully() {
        setup();
    }
}
