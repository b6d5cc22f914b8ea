/*
 * Builds a simple input panel from its CreateDialog action and stores the user's answers in
 * variables. setupUIProxy builds the prompt and one InputComponent, choosing radio buttons, check
 * boxes or text fields by the action's input method, and then refreshes the prompt and the row
 * labels each time the panel is shown. Going forward and going back both call saveValues, which
 * reads one value per row and writes the combined variable and the per-row variables. The static
 * counters hand out control IDs that are shared by every instance.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iGetUserInput;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Beans;
import java.util.Vector;

import unnamed.InstallTextPanel;
import unnamed.InstallerTheme;

/**
 *  The panel of the simple input step: its prompt over text fields, radio
 *  buttons or check boxes, one per row.  Going on or back writes the rows'
 *  values to the step's variable V: V holds them all ("a","b"), V_n the
 *  n-th, and for a choice V_BOOLEAN_n is 1 or 0.
 */
public class CreateDialogPanel extends ZGInstallPanelProxy {
    /**
     * These counters are shared by all instances; each generate call below returns the next
     * number, and nothing in this class resets them.
     */
    private static int checkBoxCounter = 1;
    private static int radioButtonCounter = 1;
    private static int labelCounter = 1;
    private static int textFieldCounter = 1;

    private InstallTextPanel promptPanel;
    private InputComponent input;

    public CreateDialogPanel(InstallPanelAction action) {
        super(action);
    }

    /**
     * Copies the action's entry vector into an array; it is called again at every setup and save,
     * so it always reflects the action's current rows.
     */
    private EntryAtom[] getEntries() {
        Vector atoms = ((CreateDialog) action).getEntryAtoms();
        EntryAtom[] entries = new EntryAtom[atoms.size()];
        atoms.copyInto(entries);
        return entries;
    }

    public boolean setupUIProxy(CustomCodePanelProxy ccpp) {
        CreateDialog dialog = (CreateDialog) action;
        // Built once per panel, except at design time, where it is rebuilt on every call.
        if (!initialized || Beans.isDesignTime()) {
            panel.removeAll();
            promptPanel = new InstallTextPanel(getFrameConfigurator(), InstallerTheme.getTextFont());
            promptPanel.setEditable(false);
            // This draws a label ID and so uses up one number from the shared counter; the actual
            // prompt replaces this text further down on every call.
            promptPanel.setText(generateLabelID());
            panel.add(promptPanel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
            EntryAtom[] entries = getEntries();
            // SINGLE_CHOICE gives radio buttons, MULTIPLE_CHOICE gives check boxes, and any other
            // method gives text fields, with isLabelsBeside passed through.
            if (iGetUserInput.SINGLE_CHOICE.equals(dialog.getInputMethod())) {
                input = new RadioButtonInput(entries, dialog.getBidiOption());
            } else if (iGetUserInput.MULTIPLE_CHOICE.equals(dialog.getInputMethod())) {
                input = new CheckBoxInput(entries, dialog.getBidiOption());
            } else {
                input = new TextFieldInput(entries, dialog.isLabelsBeside(), true);
            }
            // Defaults are applied only when the panel is built, so values the user entered
            // survive going back and returning.
            input.setDefaultValues(entries);
            panel.add(input, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
            initialized = true;
        }
        // Runs on every showing, so the prompt and labels follow the action's current text.
        promptPanel.setOrientedText(dialog.getPrompt());
        input.updateLabels(getEntries());
        return true;
    }

    /**
     * Values are saved before moving on, and moving on is never blocked.
     */
    public boolean okToContinueProxy() {
        saveValues();
        return true;
    }

    /**
     * Going back saves the values too, so the entries are kept in the variables either way.
     */
    public boolean okToGoPreviousProxy() {
        saveValues();
        return true;
    }

    private void saveValues() {
        CreateDialog dialog = (CreateDialog) action;
        EntryAtom[] entries = getEntries();
        Vector values = new Vector();
        input.getValues(values);
        VariableManager variables = VariableManager.getInstance();
        String name = VariableManager.stripDELIM(dialog.getVariableName());
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < values.size(); i++) {
            Object o = values.elementAt(i);
            // A choice row gives its unquoted label when it is checked and "" when it is not; a
            // text row gives its string. For rows Red and Blue with only Blue checked, V_1 is "",
            // V_2 is Blue, and V becomes "","Blue".
            String value = o instanceof Boolean ? (((Boolean) o).booleanValue() ? entries[i].getUnquotedLabel() : "") : (String) o;
            all.append(i == 0 ? "" : ",").append('"').append(value).append('"');
            variables.setVariable(name + "_" + (i + 1), value);
            // Guarded because the Boolean cast holds only for choice rows. In the example above,
            // V_BOOLEAN_1 is 0 and V_BOOLEAN_2 is 1.
            if (dialog.isOnOffInputMethod()) {
                variables.setVariable(name + "_BOOLEAN_" + (i + 1), ((Boolean) o).booleanValue() ? "1" : "0");
            }
        }
        // Written after every per-row variable has been set.
        variables.setVariable(name, all.toString());
    }

    public String getTitleProxy() {
        return action.getTitle();
    }

    /**
     * Successive calls return CHKBX_1, CHKBX_2 and so on, continuing across panels.
     */
    public static String generateCheckBoxID() {
        return "CHKBX_" + (checkBoxCounter++);
    }

    public static String generateRadioButtonID() {
        return "RDOBTN_" + (radioButtonCounter++);
    }

    public static String generateLabelID() {
        return "LBL_" + (labelCounter++);
    }

    public static String generateTextFieldID() {
        return "TXTFLD_" + (textFieldCounter++);
    }
}
