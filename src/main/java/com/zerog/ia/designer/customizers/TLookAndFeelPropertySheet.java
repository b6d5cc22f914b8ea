package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.InstallPanelsDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import unnamed.DesignerButton;
import unnamed.InstallFramePreviewPanel;
import unnamed.MultiLineLabel;

/**
 *  The designer's sheet of the installer's look and feel: Customize shows the
 *  installer's frame with the project's settings beside it (the outer and
 *  inner frame sheets and the themes), as InstallPanelsDialog previews it.
 *  The folder of the installer icons a project chooses (as the built
 *  installer holds them in its Icon folder); the splash's preview loads its
 *  icon from there.
 */
public class TLookAndFeelPropertySheet extends TaskCustomizer implements ActionListener {
    public static String installerIconImagePath = System.getProperty("user.dir") + File.separator + "Icon";

    private DesignerButton customizeButton;

    public TLookAndFeelPropertySheet(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    @Override
    public void createUI() {
        MultiLineLabel description = new MultiLineLabel(IAResourceBundle.getValue("Designer.Customizer.TLookAndFeelPropertySheet.description"));
        customizeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TLookAndFeelPropertySheet.customize"));
        customizeButton.addActionListener(this);
        add(description, 0, 0, 1, 1, 2, new Insets(cUpperTopPad, cLeftPad, 10, cRightPad), 18, 1.0, 0.0);
        add(customizeButton, 0, 1, 1, 1, 0, new Insets(0, cLeftPad, 0, cRightPad), 18, 1.0, 1.0);
    }

    @Override
    public void setup() {
        customizeButton.setEnabled(getInstaller() != null);
    }

    public void actionPerformed(ActionEvent e) {
        if (getInstaller() != null) {
            InstallPanelsDialog.showPanelDialog(InstallFramePreviewPanel.createPreviewFrame(getInstaller(), this),
                    IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.title"), this, getInstaller());
        }
    }
}
