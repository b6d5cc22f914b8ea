/*
 * Builds its controls from the rule's own script properties: a text field if the rule has a path
 * property, and a check box for each boolean property, leaving out those every InstallPiece has.
 * All reads and writes go by reflection through method and invoke, so the panel fits any rule
 * whose getters and setters follow get and set naming. setup builds the layout once, then copies
 * values in; box and field edits write back and go through ruleChanged.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.ThemedCheckBox;

/**
 * The customizer of the file rules (FileFolderPathChk, FileChk): the path a
 * rule checks, if it has one, and a box for each of its conditions.
 */
public class RFileFolderPathChk extends RuleDashboard implements ItemListener, TextActionListener {

    private DesignerTextField pathField = new DesignerTextField();
    /**
     * Parallel to properties: the box at index i edits the property named at index i.
     */
    private Vector boxes = new Vector();
    private Vector properties = new Vector();
    private boolean settingUp = false;

    public void setup() {
        settingUp = true;
        // The layout is built only on the first setup, from that rule's class.
        if (boxes.isEmpty()) {
            String[] names = AbstractScriptObject.getScriptProperties(getRule().getClass());
            //--the settings every piece has are not the rule's conditions
            List common = Arrays.asList(AbstractScriptObject.getScriptProperties(InstallPiece.class));
            int y = 0;
            for (int i = 0; i < names.length; i++) {
                // Null when the rule has no no-argument getter for the name, so such a property
                // gets no control unless it is path.
                Method getter = method("get", names[i], null);
                if (common.contains(names[i])) {
                    continue;
                } else if (names[i].equals("path")) {
                    add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RFileFolderPathChk.path")), 0, y, 1, 1, GridBagConstraints.NONE, new Insets(4, 10, 4, 10), GridBagConstraints.WEST, 0.0, 0.0);
                    add(pathField, 1, y++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 4, 10), GridBagConstraints.WEST, 1.0, 0.0);
                    pathField.setDocumentFilter(this);
                } else if (getter != null && getter.getReturnType() == boolean.class) {
                    // The label key ends with the property name itself.
                    ThemedCheckBox box = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.RFileFolderPathChk." + names[i]));
                    box.addItemListener(this);
                    boxes.addElement(box);
                    properties.addElement(names[i]);
                    add(box, 0, y++, 2, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
                }
            }
            // An empty label with full weight on the last row takes the spare space, so the
            // controls stay at the top.
            add(new DesignerLabel(""), 0, y, 2, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
        }
        if (method("get", "path", null) != null) {
            pathField.setText((String) invoke(method("get", "path", null), null));
        }
        for (int i = 0; i < boxes.size(); i++) {
            ((ThemedCheckBox) boxes.elementAt(i)).setSelected(Boolean.TRUE.equals(invoke(method("get", (String) properties.elementAt(i), null), null)));
        }
        settingUp = false;
    }

    public void itemStateChanged(ItemEvent e) {
        if (settingUp) {
            return;
        }
        // The source's place among the boxes gives the property to set.
        int i = boxes.indexOf(e.getSource());
        boolean selected = ((ThemedCheckBox) e.getSource()).isSelected();
        invoke(method("set", (String) properties.elementAt(i), boolean.class), Boolean.valueOf(selected));
        // The old value is taken as the opposite of the new box state.
        ruleChanged((String) properties.elementAt(i), Boolean.valueOf(!selected), Boolean.valueOf(selected));
    }

    public void textActionPerformed(TextActionEvent e) {
        if (settingUp) {
            return;
        }
        Object old = invoke(method("get", "path", null), null);
        invoke(method("set", "path", String.class), pathField.getText());
        ruleChanged("path", old, pathField.getText());
    }

    private Method method(String prefix, String property, Class type) {
        try {
            // Capitalizes only the first letter, so prefix get and property path give getPath. A
            // null type asks for a method with no parameters.
            String name = prefix + Character.toUpperCase(property.charAt(0)) + property.substring(1);
            return type == null ? getRule().getClass().getMethod(name, new Class[0]) : getRule().getClass().getMethod(name, new Class[] { type });
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private Object invoke(Method m, Object value) {
        try {
            // A null value means a call with no arguments, so this never passes null to a setter.
            // Any exception is printed and yields null.
            return m.invoke(getRule(), value == null ? new Object[0] : new Object[] { value });
        } catch (Exception e) {
            System.err.println("RFileFolderPathChk: " + m.getName() + ": " + e);
            return null;
        }
    }
}
