/*
 * Builds one check box per architecture from ArchitectureChk's list and keeps the boxes in step
 * with the rule. setup checks each box whose architecture is on the rule's install-on list. Each
 * click adds that architecture to the install-on or the do-not-install-on list and reports the
 * change through ruleChanged.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.ArchitectureChk;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import unnamed.DesignerLabel;
import unnamed.ThemedCheckBox;

/**
 * The customizer of ArchitectureChk: a box per architecture, checked for those
 * the piece installs on.
 */
public class RArchitectureChk extends RuleDashboard implements ItemListener {

    private Vector architectures = ArchitectureChk.getAllArchitectures();
    /**
     * Sized from the list above, so box i stands for architecture i.
     */
    private ThemedCheckBox[] boxes = new ThemedCheckBox[architectures.size()];
    private boolean settingUp = false;

    public RArchitectureChk() {
        add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RArchitectureChk.installOn")), 0, 0, 2, 1, GridBagConstraints.NONE, new Insets(4, 10, 4, 10), GridBagConstraints.WEST, 0.0, 0.0);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new ThemedCheckBox((String) architectures.elementAt(i));
            boxes[i].addItemListener(this);
            // Boxes fill two columns under the heading; box 3, for example, goes to column 1, row
            // 2. Only the last box takes vertical weight, so spare space falls below the boxes.
            add(boxes[i], i % 2, 1 + i / 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.NORTHWEST, 0.5, i == boxes.length - 1 ? 1.0 : 0.0);
        }
    }

    public void setup() {
        // Raised while boxes are set from the rule, so the item events fired by setSelected are
        // not written back.
        settingUp = true;
        Vector installOn = ((ArchitectureChk) getRule()).getInstallOnList();
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setSelected(installOn.contains(architectures.elementAt(i)));
        }
        settingUp = false;
    }

    public void itemStateChanged(ItemEvent e) {
        if (settingUp) {
            return;
        }
        ArchitectureChk rule = (ArchitectureChk) getRule();
        // Copied before the edit so ruleChanged gets the list as it was.
        Vector old = new Vector(rule.getInstallOnList());
        for (int i = 0; i < boxes.length; i++) {
            if (e.getSource() == boxes[i]) {
                if (boxes[i].isSelected()) {
                    rule.addToInstallOnList((String) architectures.elementAt(i));
                } else {
                    rule.addToDoNotInstallOnList((String) architectures.elementAt(i));
                }
            }
        }
        ruleChanged("installOnList", old, rule.getInstallOnList());
    }
}
