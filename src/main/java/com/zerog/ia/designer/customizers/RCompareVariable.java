/*
 * Edits any compare rule through reflection: the private get and set helpers call methods such as
 * getOperandOne and setOperandOne by name, so one panel serves every rule class that has them.
 * setup fills both fields and the operation box from the rule, and text or choice edits write back
 * and go through ruleChanged. A CompareRegExpression gets a two-item match box mapped to its
 * positive flag instead of a named operation.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareRegExpression;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;

/**
 * The customizer of the rules that compare two operands (CompareVariable,
 * CompareRegExpression, CompareVariableNumerically, CompareVersions): the
 * operands and the operation between them.
 */
public class RCompareVariable extends RuleDashboard implements TextActionListener, ActionListener {

    private DesignerTextField operandOneField = new DesignerTextField();
    private DesignerTextField operandTwoField = new DesignerTextField();
    private JComboBox operationBox = new JComboBox();
    /**
     * Set during setup so the events fired by setText, removeAllItems and addItem are not taken as
     * user edits.
     */
    private boolean settingUp = false;

    public RCompareVariable() {
        Insets insets = new Insets(4, 10, 4, 10);
        add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RCompareVariable.operandOne")), 0, 0, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.WEST, 0.0, 0.0);
        add(operandOneField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.WEST, 1.0, 0.0);
        add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RCompareVariable.operation")), 0, 1, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.WEST, 0.0, 0.0);
        add(operationBox, 1, 1, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.WEST, 0.0, 0.0);
        add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RCompareVariable.operandTwo")), 0, 2, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        add(operandTwoField, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.NORTHWEST, 1.0, 1.0);
        operandOneField.setDocumentFilter(this);
        operandTwoField.setDocumentFilter(this);
        operationBox.addActionListener(this);
    }

    public void setup() {
        settingUp = true;
        operandOneField.setText((String) get("OperandOne"));
        operandTwoField.setText((String) get("OperandTwo"));
        operationBox.removeAllItems();
        if (getRule() instanceof CompareRegExpression) {
            operationBox.addItem(IAResourceBundle.getValue("Designer.Customizer.RCompareVariable.matches"));
            operationBox.addItem(IAResourceBundle.getValue("Designer.Customizer.RCompareVariable.doesNotMatch"));
            operationBox.setSelectedIndex(((CompareRegExpression) getRule()).getPositive() ? 0 : 1);
        } else {
            // CompareVariable lists supportedOperations; every other non-regex rule lists the
            // numeric table.
            Hashtable operations = getRule() instanceof CompareVariable ? VariableManager.supportedOperations : VariableManager.supportedNumericOperations;
            Vector names = new Vector(operations.keySet());
            // Sorted so the box order does not depend on the hashtable's key order.
            Collections.sort(names);
            for (int i = 0; i < names.size(); i++) {
                operationBox.addItem(names.elementAt(i));
            }
            operationBox.setSelectedItem(get("Operation"));
        }
        settingUp = false;
    }

    public void textActionPerformed(TextActionEvent e) {
        if (settingUp) {
            return;
        }
        // Any source other than the first field is treated as the second operand.
        String property = e.getSource() == operandOneField ? "OperandOne" : "OperandTwo";
        Object old = get(property);
        set(property, String.class, ((DesignerTextField) e.getSource()).getText());
        // Drops the first seven letters: "OperandOne" keeps "One" and reports "operandOne", and
        // "OperandTwo" reports "operandTwo".
        ruleChanged("operand" + property.substring(7), old, get(property));
    }

    public void actionPerformed(ActionEvent e) {
        // The index is -1 while the box is empty, as after removeAllItems.
        if (settingUp || operationBox.getSelectedIndex() < 0) {
            return;
        }
        if (getRule() instanceof CompareRegExpression) {
            boolean positive = operationBox.getSelectedIndex() == 0;
            ((CompareRegExpression) getRule()).setPositive(positive);
            // The old value is taken as the opposite of the new one rather than read from the
            // rule.
            ruleChanged("positive", Boolean.valueOf(!positive), Boolean.valueOf(positive));
        } else {
            Object old = get("Operation");
            set("Operation", String.class, operationBox.getSelectedItem());
            ruleChanged("operation", old, operationBox.getSelectedItem());
        }
    }

    /**
     * Any failure, such as a rule without that getter, yields null, which setup then passes to
     * setText.
     */
    private Object get(String property) {
        try {
            Method m = getRule().getClass().getMethod("get" + property, new Class[0]);
            return m.invoke(getRule(), new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks the setter up by exact parameter type. A failure is printed to standard error, and the
     * caller still reports the change.
     */
    private void set(String property, Class type, Object value) {
        try {
            Method m = getRule().getClass().getMethod("set" + property, new Class[] { type });
            m.invoke(getRule(), new Object[] { value });
        } catch (Exception e) {
            System.err.println("RCompareVariable: unable to set " + property + ": " + e);
        }
    }
}
