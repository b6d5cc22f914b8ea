package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.InstallTreeCustomizer;
import com.zerog.ia.designer.RollbackContainer;
import com.zerog.ia.designer.gui.CustTabPanel;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.Insets;
import java.util.Vector;

import unnamed.BasePanel;
import unnamed.RulesContainerPanel;

/**
 * The Install task: the pieces the installer installs, and under them the
 * tabs of the selected piece (properties, rules, tags, rollback).
 */
public class TActions extends InstallTreeCustomizer {

    public CustTabPanel tabP;
    public BasePanel propertiesPanel;
    public BasePanel rulesPanel;
    public BasePanel tagsPanel;
    public RollbackContainer rollbackContainer;
    public RulesContainerPanel rulesContainer;

    public TActions(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public Vector getPieces(Installer installer) {
        return installer.getVisualChildrenVector();
    }

    @Override
    public void createUI() {
        super.createUI();
        propertiesPanel = new BasePanel();
        rulesPanel = new BasePanel();
        tagsPanel = new BasePanel();
        rollbackContainer = new RollbackContainer(this);
        rulesContainer = new RulesContainerPanel(this);
        rulesPanel.add(rulesContainer, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        FileExtensions.getInstance().setInstallTree(this);
        tabP = new CustTabPanel();
        tabP.addTab(IAResourceBundle.getValue("Designer.Customizer.properties"), propertiesPanel, DesignerColorPalette.getDesignerColorThree(), DesignerColorPalette.getDesignerColorTwo());
        tabP.addTab(IAResourceBundle.getValue("Designer.Customizer.rules"), rulesPanel, DesignerColorPalette.getDesignerColorThree(), DesignerColorPalette.getDesignerColorTwo());
        add(tabP, 0, 2, 1, 1, 2, new Insets(10, cLeftPad, getCalculatedBPad(), cRightPad), 18, 1.0, 0.0);
    }

    public void setObjectOnSubContainers(InstallPiece piece) {
        rulesContainer.setObject(piece);
    }

    public RollbackContainer getRollbackContainer() {
        return rollbackContainer;
    }
}
