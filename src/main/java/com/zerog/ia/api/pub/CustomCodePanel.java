package com.zerog.ia.api.pub;

import javax.swing.JPanel;

/**
 *  Base of a panel written as custom code and shown by the installer's
 *  wizard; its title names the step.
 */
public abstract class CustomCodePanel extends JPanel {
    public abstract String getTitle();
}
