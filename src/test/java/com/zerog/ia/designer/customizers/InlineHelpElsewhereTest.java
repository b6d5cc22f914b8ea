package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;

import java.beans.Beans;
import java.io.File;

import javax.swing.JEditorPane;

import org.junit.Test;

import unnamed.ButtonImages;
import unnamed.DesignerFrame;
import unnamed.ProjectManager;
import unnamed.PropertyTable;
import unnamed.TaskButtonGroup;

/** Started from a folder without the help collection, the Project task opens and says there is no help. */
public class InlineHelpElsewhereTest {

    @Test
    public void theSheetOpensWithoutTheHelpCollection() throws Exception {
        File elsewhere = File.createTempFile("elsewhere", "");
        elsewhere.delete();
        elsewhere.mkdirs();
        System.setProperty("user.dir", elsewhere.getPath());
        Beans.setDesignTime(true);
        ZGDesignTimePathManager.getInstance().initialize();
        Installer project = ProjectManager.newProject();
        DesignerFrame host = new DesignerFrame(false);
        project.setPropertyChangeManager(new PropertyChangeManager(project, host));
        TInstaller sheet = new TInstaller(new ZGTaskButton("Project", new ButtonImages("", "", "", "", ""), new TaskButtonGroup()), host);
        sheet.createUI();
        sheet.setObject(project);
        ((PropertyTable) TInstallerTest.find(sheet, PropertyTable.class)).setRowSelectionInterval(1, 1);
        JEditorPane help = (JEditorPane) TInstallerTest.find(sheet, JEditorPane.class);
        assertTrue(help.getText(), help.getText().indexOf("no inline help") != -1);
    }
}
