/*
 * Base for the custom-panel controls. Each subclass installs one inner component through
 * setComponent, which fills the control with it using a one-cell grid. The chosen bidi setting is
 * applied again whenever the orientation or the inner component changes.
 */
package com.zerog.ia.api.pub.controls;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;

import unnamed.ControlComponent;

public abstract class IAControl extends JComponent {
    public static final int BIDI_BASED_ON_LOCALE = 0;
    public static final int BIDI_LEFT_TO_RIGHT = 1;
    public static final int BIDI_RIGHT_TO_LEFT = 2;
    private BidiUtil bidiutil = BidiUtilFactory.getInstance();
    private int bidiOrientation = 0;

    public void setBidiOrientation(int i) {
        this.bidiOrientation = i;
        // BidiUtil maps the stored constant to a concrete orientation before it is applied.
        this.bidiutil.applyComponentOrientation(this, this.bidiutil.getPreferredOrientation(i));
    }

    public int getBidiOrientation() {
        return this.bidiOrientation;
    }

    /**
     * Enables or disables the internal component with this control (as an
     * IAChoiceGroup does with the controls that depend on its items).
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are touched; after setComponent that is the single inner component.
        for (int i = 0; i < this.getComponentCount(); i++) {
            this.getComponent(i).setEnabled(enabled);
        }
    }

    public void setComponent(ControlComponent internalComponent) {
        this.removeAll();
        this.setLayout(new GridLayout(1, 1, 0, 0));
        this.add((Component) internalComponent);
        // Applied again here so a newly installed inner component follows the current setting.
        this.bidiutil.applyComponentOrientation(this, this.bidiutil.getPreferredOrientation(this.bidiOrientation));
    }
}
