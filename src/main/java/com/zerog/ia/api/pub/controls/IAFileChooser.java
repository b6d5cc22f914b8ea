/*
 * Offers a path field with a chooser for files or directories as an IAControl. The type decides
 * which PathChooserField is built. Action events from it are re-sent to this wrapper's listeners
 * with the wrapper as source, and the path-field styling methods act on the field's text field
 * rather than on the wrapper.
 */
package com.zerog.ia.api.pub.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.PathChooserField;

public class IAFileChooser extends IAControl {
    public static final int FILE_CHOOSER = 0;
    public static final int DIRECTORY_CHOOSER = 1;
    private Vector actionListeners = new Vector();
    private PathChooserField internalComponent;

    public IAFileChooser() {
        this(0);
    }

    /**
     * Defaults are type 0 (file chooser) and an empty starting path; the String-only constructor
     * also uses type 0.
     */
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

    private PathChooserField createInternalComponent(int i, String s) {
        // DIRECTORY_CHOOSER builds the field with the extra true argument; any value other than 0
        // or 1 yields no field.
        switch (i) {
            case 0:
                return new PathChooserField(s);
            case 1:
                return new PathChooserField(s, true);
            default:
                return null;
        }
    }

    private void addListeners(PathChooserField chooser) {
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The source is swapped to the wrapper so listeners can identify this chooser;
                // they run in the order added, once per registration.
                e.setSource(IAFileChooser.this);
                Enumeration enumeration = actionListeners.elements();

                while (enumeration.hasMoreElements()) {
                    ActionListener actionlistener = (ActionListener) enumeration.nextElement();
                    actionlistener.actionPerformed(e);
                }

            }
        });
    }

    /**
     * Only the text field is restyled; the chooser's other parts keep their own font and colours.
     */
    public void setPathFieldFont(Font f) {
        this.internalComponent.getTextField().setFont(f);
    }

    public Font getPathFieldFont() {
        return this.internalComponent.getTextField().getFont();
    }

    public void setPathFieldForeground(Color c) {
        this.internalComponent.getTextField().setForeground(c);
    }

    public Color getPathFieldForeground() {
        return this.internalComponent.getTextField().getForeground();
    }

    public void setPathFieldBackground(Color c) {
        this.internalComponent.getTextField().setBackground(c);
    }

    public Color getPathFieldBackground() {
        return this.internalComponent.getTextField().getBackground();
    }

    /**
     * setPath and getPath both go through the field's selected path, and no copy of the path is
     * kept here.
     */
    public void setPath(String s) {
        this.internalComponent.setSelectedPath(s);
    }

    public String getPath() {
        return this.internalComponent.getSelectedPath();
    }

    public void addActionListener(ActionListener actionListener) {
        this.actionListeners.add(actionListener);
    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListeners.remove(actionListener);
    }

    /**
     * The three IDs are handed to the field together, and setToolTips decides whether the field
     * shows them.
     */
    public void setComponentIDs(String s, String s1, String s2) {
        ((PathChooserField) this.internalComponent).setComponentIds(s, s1, s2);
    }

    public void setToolTips(boolean flag) {
        ((PathChooserField) this.internalComponent).setShowComponentIds(flag);
    }
}
