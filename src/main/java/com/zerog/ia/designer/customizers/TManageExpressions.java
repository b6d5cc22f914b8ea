/*
 * Edits the project's rule expressions and file extensions in two tabs, through the shared
 * ManageExpressions and FileExtensions instances. When the project does not yet hold the shared
 * ManageExpressions, setup empties both panels, copies the project's saved expressions and
 * extensions into the shared instances and then points the project at them. Both panels are bound
 * to the project on every setup, so createUI must run first.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.manageexpressions.ManageExpressions;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import unnamed.FileExtensionsPanel;
import unnamed.ManageExpressionsContainer;
import unnamed.ThemedTabbedPane;

/**
 * Manage Expressions: the project's saved rule expressions, and the file
 * extensions whose file pieces they are applied to.  The project keeps both
 * (Installer.getManageExpressions, getFileExtensions); the designer edits them
 * through the ManageExpressions and FileExtensions of the project shown.
 */
public class TManageExpressions extends TaskCustomizer {

    private ManageExpressionsContainer expressionsContainer;
    private FileExtensionsPanel extensionsPanel;

    public TManageExpressions(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public void createUI() {
        expressionsContainer = new ManageExpressionsContainer(this);
        extensionsPanel = new FileExtensionsPanel(this);
        ThemedTabbedPane tabs = new ThemedTabbedPane();
        tabs.add(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.manageExpressionsTab"), expressionsContainer);
        JPanel extensionsTab = new JPanel(new BorderLayout());
        // NORTH keeps the extensions panel at its preferred height at the top of the tab.
        extensionsTab.add(extensionsPanel, BorderLayout.NORTH);
        tabs.add(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.fileExtensionsTab"), extensionsTab);
        add(tabs, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(cUpperTopPad, cLeftPad, getCalculatedBPad(), cRightPad), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void setup() {
        Installer installer = (Installer) getObject();
        // Identity test: a project already holding the shared instance skips the copy and keeps
        // what was edited in it.
        if (installer.getManageExpressions() != ManageExpressions.getInstance()) {
            //another project: its expressions and extensions become the ones edited
            ManageExpressions saved = installer.getManageExpressions();
            FileExtensions savedExtensions = installer.getFileExtensions();
            expressionsContainer.reset();
            extensionsPanel.clearData();
            // A project with no saved expressions or extensions keeps the emptied state.
            if (saved != null) {
                ManageExpressions.getInstance().addAllExpressions(saved.getExpressions());
            }
            if (savedExtensions != null) {
                FileExtensions.getInstance().addAllFileExtensions(savedExtensions.getFileExtensionEntries());
                FileExtensions.getInstance().setApplyAutoEnabled(savedExtensions.isApplyAutoEnabled());
            }
            // From here the project holds the shared instances, so the next setup of the same
            // project skips this block.
            installer.setManageExpressions(ManageExpressions.getInstance());
            installer.setFileExtensions(FileExtensions.getInstance());
        }
        expressionsContainer.setInstallPiece(installer);
        extensionsPanel.setInstallPiece(installer);
    }
}
