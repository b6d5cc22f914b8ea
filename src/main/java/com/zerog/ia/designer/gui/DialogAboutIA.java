package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Frame;

import javax.swing.JDialog;

import unnamed.SplashWindow;
import unnamed.WindowUtil;

/**
 * About the designer: its name, version and build.  As a splash it has no
 * frame and stays on screen at least a moment, however fast the start is.
 */
public class DialogAboutIA extends JDialog {

    private static final long MINIMUM_SPLASH_MILLIS = 2000;

    private long shownAt = 0;

    public DialogAboutIA(Frame owner, boolean splash) {
        super(owner, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), !splash);
        setUndecorated(splash);
        setContentPane(SplashWindow.createContent(null));
        pack();
        WindowUtil.centerWindow(this);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            shownAt = System.currentTimeMillis();
        }
        super.setVisible(visible);
    }

    /** Waits until the dialog has been on screen for the least time a splash stays. */
    public void block() {
        long left = MINIMUM_SPLASH_MILLIS - (System.currentTimeMillis() - shownAt);
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
            }
        }
    }
}
