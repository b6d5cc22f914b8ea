package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.Dashboard;
import com.zerog.util.IAResourceBundle;

import java.awt.Insets;

import javax.swing.JLabel;

/**
 * What the customizer of a task shows while no piece is chosen.
 */
public class ANone extends Dashboard {

    public ANone() {
        add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.ANone.noneSelected")), 0, 0, 1, 1, 0, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
    }

    public void setup() {
    }
}
