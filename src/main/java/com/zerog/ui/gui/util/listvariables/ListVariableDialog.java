package com.zerog.ui.gui.util.listvariables;

import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 *  The designer's list of variables (Alt+V in a text field): a double click
 *  puts the chosen $VARIABLE$ into the field at its caret.
 */
public class ListVariableDialog extends JDialog {
    /** Set by a caller that wants the list shown again after a change. */
    public static boolean isReloadingDialog = false;

    private JTextComponent target;
    private JList list;

    private ListVariableDialog(JTextComponent target) {
        super(SwingUtilities.getWindowAncestor(target), IAResourceBundle.getValue("Designer.ListVariableDialog.title"), ModalityType.APPLICATION_MODAL);
        this.target = target;
        Vector names = new Vector();
        for (Enumeration e = VariableManager.getInstance().names(); e.hasMoreElements(); ) {
            names.addElement("$" + e.nextElement() + "$");
        }
        Collections.sort(names);
        list = new JList(names);
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
                    ListVariableDialog.this.target.replaceSelection((String) list.getSelectedValue());
                    dispose();
                }
            }
        });
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        setSize(300, 400);
        setLocationRelativeTo(target);
    }

    public static ListVariableDialog getInstance(Component target) {
        return new ListVariableDialog((JTextComponent) target);
    }
}
