package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.junit.Test;

import unnamed.ButtonImages;
import unnamed.DesignerFrame;
import unnamed.ProjectManager;
import unnamed.PropertyTable;
import unnamed.TaskButtonGroup;

/** D8: a property edited in the project's sheet is saved with the project; the sheet shows the chosen property's help. */
public class TInstallerTest {

    static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            Component found = type.isInstance(child) ? child : (child instanceof Container ? find((Container) child, type) : null);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPropertyEditedInTheSheetIsSavedWithTheProject() throws Exception {
        Beans.setDesignTime(true);
        ZGDesignTimePathManager.getInstance().initialize();
        Installer project = ProjectManager.newProject();
        DesignerFrame host = new DesignerFrame(false);
        project.setPropertyChangeManager(new PropertyChangeManager(project, host));
        TInstaller sheet = new TInstaller(new ZGTaskButton("Project", new ButtonImages("", "", "", "", ""), new TaskButtonGroup()), host);
        sheet.createUI();
        sheet.setObject(project);

        PropertyTable table = (PropertyTable) find(sheet, PropertyTable.class);
        assertEquals("Product Name", table.getValueAt(1, 0));
        ((JTextField) find(table.getNodeAt(1).getComponent(), JTextField.class)).setText("Sheet Test");
        assertTrue(project.isSaveDirty());
        table.setRowSelectionInterval(1, 1);

        File file = File.createTempFile("sheet", ".iap_xml");
        file.deleteOnExit();
        ProjectManager.saveProject(file, project);
        assertEquals("Sheet Test", ProjectManager.readProject(new FileInputStream(file)).getProductName());

        JEditorPane help = (JEditorPane) find(sheet, JEditorPane.class);
        for (int i = 0; i < 50 && help.getText().indexOf("PRODUCT_NAME") == -1; i++) {
            Thread.sleep(100);
        }
        assertTrue(help.getText(), help.getText().indexOf("$PRODUCT_NAME$") != -1);
    }
}
