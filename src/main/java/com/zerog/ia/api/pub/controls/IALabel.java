/*
 * Shows read-only text as an IAControl, either as a single-line status label from ComponentFactory
 * or as a wrapping MultiLineLabel. Text, font and colour calls go to that inner label, dispatching
 * on its actual type where the two kinds differ.
 */
package com.zerog.ia.api.pub.controls;

import java.awt.Color;
import java.awt.Font;

import unnamed.InstallerState;
import unnamed.ControlComponent;
import unnamed.ComponentFactory;
import unnamed.LabelComponent;
import unnamed.LabelImpl;
import unnamed.MultiLineLabel;

public class IALabel extends IAControl {
    public static final int PLAIN_LABEL = 0;
    public static final int WRAPPING_LABEL = 1;
    private ControlComponent internalComponent;
    private String component_id;

    public IALabel() {
        this(0);
    }

    public IALabel(int i) {
        this.internalComponent = this.createInternalComponent(i);
        this.setComponent(this.internalComponent);
    }

    public IALabel(int i, String s) {
        this(i);
        this.setText(s);
    }

    public IALabel(String s) {
        this(0, s);
    }

    private ControlComponent createInternalComponent(int i) {
        // Type 0 builds the plain label and type 1 the wrapping one; any other value leaves no
        // inner label.
        switch (i) {
            case 0:
                return ComponentFactory.createStatusLabel("");
            case 1:
                return new MultiLineLabel("");
            default:
                return null;
        }
    }

    public void setForeground(Color c) {
        this.internalComponent.setForeground(c);
    }

    public Color getForeground() {
        // Only a LabelComponent is asked for its colour; any other inner label reports this
        // wrapper's own foreground, which setForeground does not change.
        return this.internalComponent instanceof LabelComponent ? this.internalComponent.getForeground() : super.getForeground();
    }

    public void setFont(Font f) {
        this.internalComponent.setFont(f);
    }

    public Font getFont() {
        return this.internalComponent.getFont();
    }

    public void setText(String s) {
        // Anything that is not a LabelComponent is treated as a MultiLineLabel.
        if (this.internalComponent instanceof LabelComponent) {
            ((LabelComponent) this.internalComponent).setText(s);
        } else {
            ((MultiLineLabel) this.internalComponent).setText(s);
        }
    }

    public String getText() {
        return this.internalComponent instanceof LabelComponent ? ((LabelComponent) this.internalComponent).getText() : ((MultiLineLabel) this.internalComponent).getText();
    }

    public String getComponentID() {
        return this.component_id;
    }

    public void setComponentID(String s) {
        // The ID is stored and passed to the inner label, which must be a LabelImpl, and it also
        // becomes the tooltip when InstallerState reports tooltips as enabled.
        this.component_id = s;
        ((LabelImpl) this.internalComponent).setComponentId(s);
        if (InstallerState.isShowToolTips()) {
            this.setToolTipText(s);
        }

    }

    public void setToolTipText(String s) {
        ((LabelImpl) this.internalComponent).setToolTipText(s);
    }
}
