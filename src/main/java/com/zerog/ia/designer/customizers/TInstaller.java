package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import unnamed.InlineHelpManager;
import unnamed.PanelPropertyNode;
import unnamed.PropertyFactory;
import unnamed.PropertyField;
import unnamed.PropertySheetPanel;

/**
 * The Project task: the project's property sheet, with the inline help of
 * the property chosen.
 */
public class TInstaller extends TaskCustomizer implements ActionListener, DocumentListener {

    private PropertySheetPanel sheet;
    private JTextField productNameField = new JTextField();
    private JTextField installLogPathField = new JTextField();
    private PropertyField rollbackProperty;
    private boolean settingUp = false;

    public TInstaller(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    @Override
    public void createUI() {
        InlineHelpManager.getInstance().load();
        sheet = new PropertySheetPanel();
        sheet.initialize();
        PropertyFactory factory = PropertyFactory.getInstance();
        PanelPropertyNode general = factory.createNode("generalproperties.general", IAResourceBundle.getValue("Designer.Customizer.TInstaller.general"), null);
        general.addChild(factory.createPanelEditor("generalproperties.productName", IAResourceBundle.getValue("Designer.Customizer.TInstaller.productName"), wrap(productNameField)));
        general.addChild(factory.createPanelEditor("generalproperties.installLogPath", IAResourceBundle.getValue("Designer.Customizer.TInstaller.installLogPath"), wrap(installLogPathField)));
        rollbackProperty = factory.createEditor("generalproperties.rollback", IAResourceBundle.getValue("Designer.Customizer.TInstaller.rollback"), IAResourceBundle.getValue("Designer.Customizer.TInstaller.rollbackEnabled"), true, this);
        general.addChild(rollbackProperty);
        sheet.showProperties(general);
        sheet.refreshTable();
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
        boolean enabled = ((Boolean) rollbackProperty.getValue2()).booleanValue();
        if (!settingUp && getInstaller() != null && enabled != getInstaller().isRollbackEnabledProject()) {
            getInstaller().setRollbackEnabledProject(enabled);
            propertyChange(getInstaller(), "rollbackEnabledProject", Boolean.valueOf(!enabled), Boolean.valueOf(enabled));
        }
    }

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
}
