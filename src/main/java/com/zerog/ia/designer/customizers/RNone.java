/*
 * Shows a single centered message from the resource bundle in place of a rule's controls. setup
 * has nothing to load from the rule.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.DesignerLabel;

/**
 * The rule card shown when no rule is chosen.
 */
public class RNone extends RuleDashboard {

    public RNone() {
        add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RNone.message")), 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 1.0);
    }

    public void setup() {
    }
}
