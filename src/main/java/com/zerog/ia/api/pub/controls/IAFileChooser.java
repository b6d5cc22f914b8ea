package com.zerog.ia.api.pub.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ControlFactory;
import unnamed.FileChooserControl;
import unnamed.SwingFileChooserControl;

public class IAFileChooser extends IAControl {
    public static final int FILE_CHOOSER = 0;
    public static final int DIRECTORY_CHOOSER = 1;
    private Vector actionListeners = new Vector();
    private FileChooserControl internalComponent;

    public IAFileChooser() {
        this(0);
    }

    public IAFileChooser(int i) {
        this(i, "");
    }

    public IAFileChooser(int i, String s) {
        this.internalComponent = this.createInternalComponent(i, s);
        this.addListeners(this.internalComponent);
        this.setComponent(this.internalComponent);
    }

    public IAFileChooser(String s) {
        this(0, s);
    }

    private FileChooserControl createInternalComponent(int i, String s) {
        switch (i) {
            case 0:
                return ControlFactory.createLinkLabel(s);
            case 1:
                return ControlFactory.createHyperlink(s);
            default:
                return null;
        }
    }

    private void addListeners(FileChooserControl chooser) {
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e.setSource(IAFileChooser.this);
                Enumeration enumeration = actionListeners.elements();

                while (enumeration.hasMoreElements()) {
                    ActionListener actionlistener = (ActionListener) enumeration.nextElement();
                    actionlistener.actionPerformed(e);
                }

            }
        });
    }

    public void setPathFieldFont(Font f) {
        this.internalComponent.setPathFieldFont(f);
    }

    public Font getPathFieldFont() {
        return this.internalComponent.getPathFieldFont();
    }

    public void setPathFieldForeground(Color c) {
        this.internalComponent.setPathFieldForeground(c);
    }

    public Color getPathFieldForeground() {
        return this.internalComponent.getPathFieldForeground();
    }

    public void setPathFieldBackground(Color c) {
        this.internalComponent.setPathFieldBackground(c);
    }

    public Color getPathFieldBackground() {
        return this.internalComponent.getPathFieldBackground();
    }

    public void setPath(String s) {
        this.internalComponent.setPath(s);
    }

    public String getPath() {
        return this.internalComponent.getPath();
    }

    public void addActionListener(ActionListener actionListener) {
        this.actionListeners.add(actionListener);
    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListeners.remove(actionListener);
    }

    public void setComponentIDs(String s, String s1, String s2) {
        ((SwingFileChooserControl) this.internalComponent).setComponentIDs(s, s1, s2);
    }

    public void setToolTips(boolean flag) {
        ((SwingFileChooserControl) this.internalComponent).setToolTips(flag);
    }
}
