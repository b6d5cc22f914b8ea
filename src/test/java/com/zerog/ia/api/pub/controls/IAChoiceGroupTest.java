/*
 * Builds a vertical radio group of two items, the first carrying a text field and chosen at the
 * start. It then finds the Swing parts inside by type and checks that clicking the second radio
 * moves the selection and disables the field while keeping its text.
 */
package com.zerog.ia.api.pub.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 *  An author's choice group: the control an item carries can be used only
 *  while that item is chosen, and the group tells which item is.
 */
public class IAChoiceGroupTest {
    /**
     * Depth-first collection in child order; a component of the type is added but not searched
     * further.
     */
    private static void collect(Container c, Class type, Vector found) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.addElement(k);
            } else if (k instanceof Container) {
                collect((Container) k, type, found);
            }
        }
    }

    @Test
    public void theFieldOfAnItemIsUsableOnlyWhileItIsChosen() {
        IATextField name = new IATextField("Ada");
        IAChoiceGroup whom = new IAChoiceGroup(IAChoiceGroup.RADIO_BUTTONS, IAChoiceGroup.STATE_ENABLED_DISABLED, IAChoiceGroup.ORIENTATION_VERTICAL);
        whom.addItem("by name", true, name);
        whom.addItem("everyone", false, null);
        whom.prepare();
        Vector radios = new Vector();
        collect(whom, JRadioButton.class, radios);
        Vector fields = new Vector();
        collect(name, JTextField.class, fields);
        assertEquals(2, radios.size());
        assertTrue(((JTextField) fields.elementAt(0)).isEnabled());

        ((JRadioButton) radios.elementAt(1)).doClick();
        assertTrue(whom.isItemSelected("everyone"));
        assertFalse(whom.isItemSelected("by name"));
        assertFalse(((JTextField) fields.elementAt(0)).isEnabled());
        assertEquals("Ada", name.getText());
    }
}
