package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.Dashboard;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.IAResourceBundle;

import java.awt.Insets;

import javax.swing.JLabel;

/**
 * What the customizer of a task shows for a piece that cannot be changed
 * (one a merge module or template brings): its name, and that it is read-only.
 */
public class AReadOnly extends Dashboard {
    private JLabel name = new JLabel();

    public AReadOnly() {
        add(name, 0, 0, 1, 1, 2, new Insets(10, 10, 5, 10), 18, 1.0, 0.0);
        add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.AReadOnly.readOnly")), 0, 1, 1, 1, 2, new Insets(0, 10, 10, 10), 18, 1.0, 1.0);
    }

    public void setup() {
        name.setText(getObject() == null ? "" : ((InstallPiece) getObject()).getVisualName());
    }
}
