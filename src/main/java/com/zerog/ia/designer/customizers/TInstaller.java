/*
 * Edits project-wide settings through a property sheet: the product name and install log path
 * fields, the rollback switch, and a button that opens a table of response-file exclusions.
 * createUI builds the sheet and registers this object as listener, setup copies the project's
 * values into the controls, and the listener methods write each change back to the Installer and
 * report it through propertyChange. The settingUp flag is shared between setup and the listeners
 * so that loading values does not count as an edit. The exclusion rows are converted both ways by
 * createExclusionsEditor and toReplayVariables, which use the same three-choice list.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.KeyValueEditor;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ReplayVariable;
import com.zerog.ia.installer.util.ResponseFileExcludeTableData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import unnamed.DesignerButton;
import unnamed.DesignerDialog;
import unnamed.DesignerTextField;
import unnamed.InlineHelpManager;
import unnamed.KeyedDataValidator;
import unnamed.KeyedRecord;
import unnamed.PanelPropertyNode;
import unnamed.PropertyFactory;
import unnamed.PropertyField;
import unnamed.PropertySheetPanel;
import unnamed.WindowUtil;

/**
 * The Project task: the project's property sheet, with the inline help of
 * the property chosen.
 */
public class TInstaller extends TaskCustomizer implements ActionListener, DocumentListener {

    private PropertySheetPanel sheet;
    private JTextField productNameField = new DesignerTextField();
    private JTextField installLogPathField = new DesignerTextField();
    private PropertyField rollbackProperty;
    private DesignerButton exclusionsButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TInstaller.editExclusions"));
    /**
     * True only while setup copies project values into the controls, so any document or action
     * events those setters raise are ignored.
     */
    private boolean settingUp = false;

    public TInstaller(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    @Override
    public void createUI() {
        // Inline help is loaded before the sheet is built so the sheet can show help for whichever
        // property is chosen.
        InlineHelpManager.getInstance().load();
        sheet = new PropertySheetPanel();
        sheet.initialize();
        PropertyFactory factory = PropertyFactory.getInstance();
        PanelPropertyNode general = factory.createNode("generalproperties.general", IAResourceBundle.getValue("Designer.Customizer.TInstaller.general"), null);
        general.addChild(factory.createPanelEditor("generalproperties.productName", IAResourceBundle.getValue("Designer.Customizer.TInstaller.productName"), wrap(productNameField)));
        general.addChild(factory.createPanelEditor("generalproperties.installLogPath", IAResourceBundle.getValue("Designer.Customizer.TInstaller.installLogPath"), wrap(installLogPathField)));
        // This object is passed as the rollback editor's listener, so its changes arrive in
        // actionPerformed.
        rollbackProperty = factory.createEditor("generalproperties.rollback", IAResourceBundle.getValue("Designer.Customizer.TInstaller.rollback"), IAResourceBundle.getValue("Designer.Customizer.TInstaller.rollbackEnabled"), true, this);
        general.addChild(rollbackProperty);
        JPanel exclusions = new JPanel(new BorderLayout());
        exclusions.setOpaque(false);
        exclusions.add(exclusionsButton, BorderLayout.WEST);
        exclusionsButton.addActionListener(this);
        general.addChild(factory.createPanelEditor("generalproperties.responseFileExclusions", IAResourceBundle.getValue("Designer.Customizer.TInstaller.responseFileExclusions"), exclusions));
        sheet.showProperties(general);
        sheet.refreshTable();
        // The document listeners are attached only after the fields exist in the sheet; until
        // setup runs, textChanged still returns early whenever no installer is available.
        productNameField.getDocument().addDocumentListener(this);
        installLogPathField.getDocument().addDocumentListener(this);
        add(sheet, 0, 0, 1, 1, 1, new Insets(cUpperTopPad, cLeftPad, getCalculatedBPad(), cRightPad), 18, 1.0, 1.0);
    }

    private JPanel wrap(JTextField field) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(field, BorderLayout.CENTER);
        return panel;
    }

    @Override
    public void setup() {
        Installer installer = getInstaller();
        // Returns early if there is no installer or createUI has not run yet, since sheet and
        // rollbackProperty are still null then.
        if (installer == null || sheet == null) {
            return;
        }
        settingUp = true;
        productNameField.setText(installer.getProductName());
        installLogPathField.setText(installer.getInstallLogPath());
        rollbackProperty.setValue2(Boolean.valueOf(installer.isRollbackEnabledProject()));
        settingUp = false;
        sheet.refreshTable();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == exclusionsButton) {
            editExclusions();
            return;
        }
        // Any event not from the exclusions button is taken to come from the rollback editor,
        // whose value is a Boolean.
        boolean enabled = ((Boolean) rollbackProperty.getValue2()).booleanValue();
        // The value is written only if it differs from the project's, so re-selecting the same
        // state records nothing; the old value is reported as the negation of the new one because
        // the property is a boolean.
        if (!settingUp && getInstaller() != null && enabled != getInstaller().isRollbackEnabledProject()) {
            getInstaller().setRollbackEnabledProject(enabled);
            propertyChange(getInstaller(), "rollbackEnabledProject", Boolean.valueOf(!enabled), Boolean.valueOf(enabled));
        }
    }

    /**
     * Each insert or removal writes the whole field text to the Installer and reports the old and
     * new values, so typing "abc" records three changes.
     */
    private void textChanged(DocumentEvent e) {
        Installer installer = getInstaller();
        if (settingUp || installer == null) {
            return;
        }
        if (e.getDocument() == productNameField.getDocument()) {
            String old = installer.getProductName();
            installer.setProductName(productNameField.getText());
            propertyChange(installer, "productName", old, productNameField.getText());
        } else {
            String old = installer.getInstallLogPath();
            installer.setInstallLogPath(installLogPathField.getText());
            propertyChange(installer, "installLogPath", old, installLogPathField.getText());
        }
    }

    public void insertUpdate(DocumentEvent e) {
        textChanged(e);
    }

    public void removeUpdate(DocumentEvent e) {
        textChanged(e);
    }

    public void changedUpdate(DocumentEvent e) {
        textChanged(e);
    }

    // ---------------------------------------------------------------- response file exclusions

    private static final List EXCLUDE_CHOICES = Arrays.asList(new String[]{ResponseFileExcludeTableData.EXCLUDE_ALL_CHOICE,
            ResponseFileExcludeTableData.EXCLUDE_VALUE_CHOICE, ResponseFileExcludeTableData.ENCRYPT_VALUE_CHOICE});

    /** A row names a variable and one of the choices; a variable is named once. */
    public static final KeyedDataValidator EXCLUSION_RULES = new KeyedDataValidator() {
        public boolean checksDuplicate() {
            return true;
        }

        // Two rows are duplicates when their trimmed, delimiter-stripped names are equal, so keys
        // that differ only by surrounding spaces clash.
        public boolean isDuplicate(KeyedRecord data1, KeyedRecord data2) {
            return variableName(data1).equals(variableName(data2));
        }

        public boolean validates() {
            return true;
        }

        public boolean isValid(KeyedRecord data) {
            // A null or blank key gives an empty name and fails, as does a value that is not one
            // of the three choices.
            return variableName(data).length() > 0 && EXCLUDE_CHOICES.contains(data.getValue(0));
        }
    };

    private static String variableName(KeyedRecord row) {
        // A null key maps to "" rather than throwing, so the validator and toReplayVariables can
        // handle rows that are not filled in yet.
        return row.getKey() == null ? "" : VariableManager.stripDELIM(row.getKey().trim());
    }

    /**
     *  The table of the variables the installer's response file leaves out,
     *  leaves without their values or encrypts.
     */
    public static KeyValueEditor createExclusionsEditor(Installer installer) {
        // A new editor is built on each call from the project's current list, so edits not yet
        // applied are not kept between openings.
        KeyValueEditor editor = new KeyValueEditor(ResponseFileExcludeTableData.class);
        editor.tableModel.setValidator(EXCLUSION_RULES);
        Vector rows = new Vector();
        Vector excluded = installer.getReplayVariablesExcluded();
        for (int i = 0; i < excluded.size(); i++) {
            ReplayVariable variable = (ReplayVariable) excluded.elementAt(i);
            ResponseFileExcludeTableData row = new ResponseFileExcludeTableData();
            // The key is shown with VariableManager.DELIM_STR around the name; variableName strips
            // these again when the row is read back.
            row.setKey(VariableManager.DELIM_STR + variable.getVariableName() + VariableManager.DELIM_STR);
            // The operation is mapped to a choice index by subtracting 2 and clamping to 0..2:
            // operation 3 gives index 1 (exclude value), 0 gives max(0, -2) = 0, 9 gives min(2, 7)
            // = 2.
            row.setValue(0, EXCLUDE_CHOICES.get(Math.max(0, Math.min(2, variable.getCurrentOperation() - 2))));
            rows.addElement(row);
        }
        editor.setDataAsVector(rows);
        return editor;
    }

    /** The rows as the project keeps them (operations 2, 3, 4 by the choice). */
    public static Vector toReplayVariables(Vector rows) {
        Vector excluded = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            KeyedRecord row = (KeyedRecord) rows.elementAt(i);
            // The choice's index plus 2 becomes the operation, so the exclude-value choice at
            // index 1 is stored as 3; the first ReplayVariable argument is always "".
            excluded.addElement(new ReplayVariable("", variableName(row), EXCLUDE_CHOICES.indexOf(row.getValue(0)) + 2));
        }
        return excluded;
    }

    private void editExclusions() {
        final Installer installer = getInstaller();
        final KeyValueEditor editor = createExclusionsEditor(installer);
        // The listener replaces the project's whole exclusion list with the table's rows and
        // reports the vector it held before as the old value.
        DesignerDialog dialog = KeyValueEditor.createDialog(this, IAResourceBundle.getValue("Designer.Customizer.TInstaller.responseFileExclusions"), editor, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Vector old = installer.getReplayVariablesExcluded();
                installer.setReplayVariablesExcluded(toReplayVariables(editor.getDataAsVector()));
                propertyChange(installer, "replayVariablesExcluded", old, installer.getReplayVariablesExcluded());
            }
        }, null);
        WindowUtil.centerWindow(dialog);
        dialog.setVisible(true);
    }
}
