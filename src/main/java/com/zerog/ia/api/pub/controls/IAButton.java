/*
 * Wraps a themed button from ComponentFactory in an IAControl so custom panels can use it like an
 * ordinary button. Clicks on the inner button are re-sent to this wrapper's own listener list with
 * the event source replaced by the wrapper. Label, font and colour calls go straight to the inner
 * button.
 */
package com.zerog.ia.api.pub.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ButtonControl;
import unnamed.InstallerState;
import unnamed.ComponentFactory;
import unnamed.InstallerButton;

public class IAButton extends IAControl {
    private ButtonControl internalComponent;
    /**
     * Vector allows duplicates, so a listener added twice is called twice per click, and
     * removeActionListener removes only one of those entries.
     */
    private Vector actionListeners = new Vector();
    private String component_id;

    public IAButton() {
        // The inner button must exist before listeners are hooked to it and before setComponent
        // installs it as the single child.
        this.internalComponent = this.createInternalComponent();
        this.addListeners(this.internalComponent);
        this.setComponent(this.internalComponent);
    }

    public IAButton(String s) {
        this();
        this.setLabel(s);
    }

    private ButtonControl createInternalComponent() {
        return ComponentFactory.createButton("");
    }

    private void addListeners(ButtonControl button) {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Listeners see the IAButton rather than the inner button as the source, so they
                // can compare it with the wrapper they registered on.
                e.setSource(IAButton.this);
                Enumeration enumeration = actionListeners.elements();

                while (enumeration.hasMoreElements()) {
                    ActionListener actionlistener = (ActionListener) enumeration.nextElement();
                    actionlistener.actionPerformed(e);
                }

            }
        });
    }

    public void setLabel(String s) {
        this.internalComponent.setLabel(s);
    }

    public String getLabel() {
        return this.internalComponent.getLabel();
    }

    public void setForeground(Color c) {
        this.internalComponent.setForeground(c);
    }

    public Color getForeground() {
        return this.internalComponent.getForeground();
    }

    public void setFont(Font f) {
        this.internalComponent.setFont(f);
    }

    public Font getFont() {
        return this.internalComponent.getFont();
    }

    public void addActionListener(ActionListener actionListener) {
        this.actionListeners.add(actionListener);
    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListeners.remove(actionListener);
    }

    public String getComponentID() {
        return this.component_id;
    }

    public void setComponentID(String s) {
        // The ID is stored and handed to the inner button as its extra value, and it is shown as
        // the tooltip only when InstallerState reports tooltips as enabled; the cast requires the
        // factory to have produced an InstallerButton.
        this.component_id = s;
        ((InstallerButton) this.internalComponent).setExtraValue(s);
        if (InstallerState.isShowToolTips()) {
            this.setToolTipText(s);
        }

    }

    public void setToolTipText(String s) {
        ((InstallerButton) this.internalComponent).setToolTipText(s);
    }
}
