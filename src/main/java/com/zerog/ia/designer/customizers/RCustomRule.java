/*
 * Shows three text fields for a CustomRule's class name, resource path and resource name. setup
 * copies the rule's values in. Each edit of a field writes that one value back to the rule and
 * reports the old and new values through ruleChanged.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CustomRule;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;

/**
 * The customizer of CustomRule: the author's rule class and the archive it is in.
 */
public class RCustomRule extends RuleDashboard implements TextActionListener {

    private DesignerTextField classField = new DesignerTextField();
    private DesignerTextField pathField = new DesignerTextField();
    private DesignerTextField nameField = new DesignerTextField();
    private boolean settingUp = false;

    public RCustomRule() {
        // Keys and fields run in parallel: key i names the label shown beside field i. Only the
        // last field takes vertical weight, so spare space falls below it.
        String[] keys = { "className", "resourcePath", "resourceName" };
        DesignerTextField[] fields = { classField, pathField, nameField };
        for (int i = 0; i < fields.length; i++) {
            add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RCustomRule." + keys[i])), 0, i, 1, 1, GridBagConstraints.NONE, new Insets(4, 10, 4, 10), GridBagConstraints.WEST, 0.0, 0.0);
            add(fields[i], 1, i, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 4, 10), GridBagConstraints.NORTHWEST, 1.0, i == fields.length - 1 ? 1.0 : 0.0);
            fields[i].setDocumentFilter(this);
        }
    }

    public void setup() {
        // Guards the setText calls so their text events are not written back.
        settingUp = true;
        CustomRule rule = (CustomRule) getRule();
        classField.setText(rule.getClientClassFullName());
        pathField.setText(rule.getRawResourcePath());
        nameField.setText(rule.getResourceName());
        settingUp = false;
    }

    public void textActionPerformed(TextActionEvent e) {
        if (settingUp) {
            return;
        }
        CustomRule rule = (CustomRule) getRule();
        // Any source other than the class or path field is treated as the name field.
        if (e.getSource() == classField) {
            String old = rule.getClientClassFullName();
            rule.setClientClassFullName(classField.getText());
            ruleChanged("clientClassFullName", old, classField.getText());
        } else if (e.getSource() == pathField) {
            // Read before the setter so the reported change carries its earlier value.
            String old = rule.getRawResourcePath();
            rule.setResourcePath(pathField.getText());
            ruleChanged("resourcePath", old, pathField.getText());
        } else {
            String old = rule.getResourceName();
            rule.setResourceName(nameField.getText());
            ruleChanged("resourceName", old, nameField.getText());
        }
    }
}
