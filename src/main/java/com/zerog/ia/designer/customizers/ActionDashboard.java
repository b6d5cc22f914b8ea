/*
 * Edits the settings of the action chosen in a task by reflection on its class. `build` makes one
 * `Setting` for each script property the class adds beyond `InstallPiece`'s own, but only when
 * that property has a public getter and a matching setter of type `String`, `boolean` or `int`; a
 * check box is made for `boolean`, and a text field for the other two types. `setup` rebuilds the
 * fields only when the object's class differs from the one last shown, then reads each value in
 * while `settingUp` holds back change events. Every click or keystroke calls `changed`, which
 * writes the new value through the setter, reports it through `propertyChange` and repaints the
 * container's tree; a change to a panel action's title also resets the step labels.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.Dashboard;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import unnamed.DesignerTextField;
import unnamed.ThemedCheckBox;

/**
 * The customizer of the action chosen in a task: its kind, and a field for
 * each of its saved text, number and yes/no settings (those of the pieces'
 * base, rules and rollback, have tabs of their own). A change goes into the
 * action at once.
 */
public class ActionDashboard extends Dashboard {
    public AbstractActionsContainer container;
    /**
     * This is the class the current fields were built for. Starting at null forces a build on the
     * first `setup`.
     */
    private Class shownClass = null;
    private Vector settings = new Vector();
    /**
     * This flag is true while `setup` fills the fields, so the document and action events that
     * filling fires are ignored by `changed`.
     */
    private boolean settingUp = false;

    public void setContainer(AbstractActionsContainer container) {
        this.container = container;
    }

    public AbstractActionsContainer getContainer() {
        return container;
    }

    public void setup() {
        Object piece = getObject();
        // With nothing to show, the previous fields and values stay as they are.
        if (piece == null) {
            return;
        }
        // For the same class, the existing fields are reused and only their values are read again.
        if (piece.getClass() != shownClass) {
            build(piece.getClass());
        }
        // `setText` and `setSelected` below fire change events; the flag keeps them from writing
        // back into the piece.
        settingUp = true;
        for (int i = 0; i < settings.size(); i++) {
            ((Setting) settings.elementAt(i)).read(piece);
        }
        settingUp = false;
    }

    private void build(Class pieceClass) {
        removeAll();
        settings.removeAllElements();
        shownClass = pieceClass;
        JLabel title = new JLabel(InstallPiece.getClassDescription(pieceClass));
        title.setFont(DesignerColorPalette.getHeaderTwoFont());
        add(title, 0, 0, 2, 1, 2, new Insets(10, 10, 10, 10), 18, 1.0, 0.0);
        // Properties that `InstallPiece` itself declares are left out of this list.
        List base = Arrays.asList(AbstractScriptObject.getScriptProperties(InstallPiece.class));
        String[] names = AbstractScriptObject.getScriptProperties(pieceClass);
        int row = 1;
        for (int i = 0; i < names.length; i++) {
            // A property that `create` cannot handle gets no row.
            Setting setting = base.contains(names[i]) ? null : Setting.create(this, pieceClass, names[i]);
            if (setting != null) {
                settings.addElement(setting);
                // A check box carries its own label, so it sits alone in column 1; any other field
                // gets a label in column 0.
                if (setting.field instanceof ThemedCheckBox) {
                    add(setting.field, 1, row, 1, 1, 2, new Insets(2, 10, 2, 10), 17, 1.0, 0.0);
                } else {
                    add(new JLabel(label(names[i])), 0, row, 1, 1, 0, new Insets(2, 10, 2, 5), 17, 0.0, 0.0);
                    add(setting.field, 1, row, 1, 1, 2, new Insets(2, 0, 2, 10), 17, 1.0, 0.0);
                }
                row++;
            }
        }
        // This empty label takes all the spare height (weight 1.0), which keeps the rows at the
        // top.
        add(new JLabel(), 0, row, 2, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
        revalidate();
        repaint();
    }

    /** A setting's label: its key's text, else its name in words. */
    public static String label(String property) {
        String key = "Designer.Customizer.ActionDashboard." + property;
        // The key is compared with the result, so when the bundle returns the key itself, no text
        // is taken to exist for it.
        String text = IAResourceBundle.getValue(key);
        if (!text.equals(key)) {
            return text;
        }
        StringBuffer words = new StringBuffer();
        for (int i = 0; i < property.length(); i++) {
            char c = property.charAt(i);
            if (i == 0) {
                words.append(Character.toUpperCase(c));
            } else {
                // A space goes before each capital letter. For example, "installDirectory" gives
                // "Install Directory", and "myURL" gives "My U R L".
                if (Character.isUpperCase(c)) {
                    words.append(' ');
                }
                words.append(c);
            }
        }
        return words.toString();
    }

    private void changed(Setting setting) {
        if (settingUp || getObject() == null) {
            return;
        }
        Object piece = getObject();
        Object old = setting.get(piece);
        Object value = setting.value();
        // A null value, such as the result of typing "12a" into a number field, or an unchanged
        // value, writes nothing.
        if (value == null || value.equals(old)) {
            return;
        }
        // The value is written before the change is reported, so anything that reacts to the
        // report reads the new value.
        setting.set(piece, value);
        propertyChange(piece, setting.name, old, value);
        if (container != null && container.getTree() != null) {
            container.getTree().repaint();
            // A panel action's title appears in the step labels, so a change to it resets them.
            if (piece instanceof InstallPanelAction && setting.name.equals("title")) {
                container.installTreeCustomizer.stepLabelsChanged();
            }
        }
    }

    /** One setting of the piece: its getter and setter, and its field. */
    static class Setting implements ActionListener, DocumentListener {
        ActionDashboard owner;
        String name;
        Method getter;
        Method setter;
        Class type;
        Component field;

        static Setting create(ActionDashboard owner, Class c, String name) {
            // Only the first letter is capitalized, so "enabled" is looked up as `getEnabled` and
            // then as `isEnabled`.
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Method getter = method(c, "get" + cap, null);
            if (getter == null) {
                getter = method(c, "is" + cap, null);
            }
            if (getter == null) {
                return null;
            }
            Class type = getter.getReturnType();
            Method setter = method(c, "set" + cap, type);
            // The setter must take exactly the getter's return type, and that type must be
            // `String`, `boolean` or `int`.
            if (setter == null || !(type == String.class || type == boolean.class || type == int.class)) {
                return null;
            }
            Setting s = new Setting();
            s.owner = owner;
            s.name = name;
            s.getter = getter;
            s.setter = setter;
            s.type = type;
            if (type == boolean.class) {
                ThemedCheckBox box = new ThemedCheckBox(label(name));
                box.setOpaque(false);
                box.addActionListener(s);
                s.field = box;
            } else {
                // `String` and `int` settings both get a 30-column text field.
                JTextField text = new DesignerTextField(30);
                text.getDocument().addDocumentListener(s);
                s.field = text;
            }
            return s;
        }

        private static Method method(Class c, String name, Class parameter) {
            try {
                // `getMethod` finds only public methods, including inherited ones.
                return parameter == null ? c.getMethod(name, new Class[0]) : c.getMethod(name, new Class[]{parameter});
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        Object get(Object piece) {
            // the getters of project objects substitute variables: show what was written
            VariableManager.getInstance().setSubstitutionEnabled(false);
            try {
                return getter.invoke(piece, new Object[0]);
            } catch (Exception e) {
                // Because of `finally`, substitution is turned back on even when the getter
                // throws; the value is then null.
                return null;
            } finally {
                VariableManager.getInstance().setSubstitutionEnabled(true);
            }
        }

        void set(Object piece, Object value) {
            try {
                // Reflection unwraps the `Boolean` or `Integer` that `value` produces for a
                // primitive setter.
                setter.invoke(piece, new Object[]{value});
            } catch (Exception e) {
                // Errors are printed, not thrown, so one failing setting does not stop the edit.
                System.err.println("ActionDashboard: " + name + ": " + e);
            }
        }

        void read(Object piece) {
            Object value = get(piece);
            // A null value leaves the box unchecked, and a null text value shows as an empty
            // field.
            if (type == boolean.class) {
                ((ThemedCheckBox) field).setSelected(Boolean.TRUE.equals(value));
            } else {
                ((JTextField) field).setText(value == null ? "" : value.toString());
            }
        }

        /** The field's value, or null when it is not a number a number setting takes. */
        Object value() {
            if (type == boolean.class) {
                return Boolean.valueOf(((ThemedCheckBox) field).isSelected());
            }
            String text = ((JTextField) field).getText();
            if (type == int.class) {
                try {
                    // The text is trimmed first, so " 5 " gives 5; empty text or "5x" gives null.
                    return Integer.valueOf(text.trim());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // Text settings get the field's text exactly as typed.
            return text;
        }

        /**
         * A check box click and each document insert, remove or change all lead to `changed`, so
         * every keystroke writes the piece.
         */
        public void actionPerformed(ActionEvent e) {
            owner.changed(this);
        }

        public void insertUpdate(DocumentEvent e) {
            owner.changed(this);
        }

        public void removeUpdate(DocumentEvent e) {
            owner.changed(this);
        }

        public void changedUpdate(DocumentEvent e) {
            owner.changed(this);
        }
    }
}
