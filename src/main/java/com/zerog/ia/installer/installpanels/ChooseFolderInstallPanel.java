/*
 * Lets the user pick an installation folder and keeps it in an installer variable. refreshUi loads
 * the path from that variable, or from the action's default, before the base panel redraws.
 * okRoutines writes the chosen path back. When continuing it also requires a non-blank path, a
 * writable folder if the action asks for that, and on Windows a valid path. On classic Mac and
 * macOS the path comes from the currentPath field rather than the text field. The other methods
 * tag the widgets with fixed identifiers and can show those identifiers as tooltips.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.InstallerUtil;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;

import unnamed.DialogFactory;
import unnamed.WindowUtil;
import unnamed.LabelImpl;
import unnamed.DesignerTextField;

public class ChooseFolderInstallPanel extends AbstractFileChooserPanel implements ActionListener {
    public ChooseFolderInstallPanel(final InstallPanelAction installPanelAction) {
        super(installPanelAction);
    }

    @Override
    public String getIconPath() {
        if (ZGUtil.MACOSX) {
            return "com/zerog/ia/installer/images/xFolder48.png";
        }
        return "com/zerog/ia/installer/images/bigFolder.gif";
    }

    @Override
    public void refreshUi() {
        // getSelection names the variable that holds the folder. With no custom code panel, or a
        // variable that resolves to an empty string, the action's default path is used instead.
        final String senderTag = ((ChooseFolder)this.getAction()).getSelection();
        String variableValue = "";
        if (this.customCodePanel != null) {
            variableValue = this.customCodePanel.substitute(senderTag);
        }
        if (!variableValue.equals("")) {
            this.currentPath = variableValue;
        }
        else {
            this.currentPath = ((ChooseFolder)this.getAction()).getDefaultPath();
        }
        // currentPath is resolved before delegating, so the base refresh works with the new path.
        super.refreshUi();
    }

    @Override
    public void createComponents() {
        this.browseText = this.getValue("ChooseFolder.chooseStr");
        this.restoreText = this.getValue("ChooseFolder.restoreStr");
    }

    @Override
    public boolean okToContinueProxy() {
        return this.okRoutines(true);
    }

    /**
     * b is true when moving forward and false when moving back. With b false the blank, permission
     * and Windows path checks are all skipped, so the method always returns true and only stores a
     * non-blank path.
     */
    public boolean okRoutines(final boolean b) {
        final String senderTag = ((ChooseFolder)this.getAction()).getSelection();
        String currentPath;
        if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
            currentPath = this.pathField.getText();
            if (b && currentPath.trim().length() == 0) {
                return false;
            }
        }
        else {
            currentPath = this.currentPath;
        }
        // A blank path is stored only when continuing, so going back with an empty field leaves
        // the variable as it was.
        if (b || currentPath.trim().length() > 0) {
            this.customCodePanel.setVariable(senderTag, currentPath);
        }
        // The writability check runs only when continuing and only when the action has permission
        // checking turned on; on failure an alert is shown and the step is refused.
        if (b && ((ChooseFolder)this.getAction()).getCheckPermissions() && !InstallerUtil.isFolderWritable(currentPath)) {
            DialogFactory.createDialogInFrame(WindowUtil.getParentFrame((Component)this.panel), IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.title"), IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.label"), IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.narrative")).setVisible(true);
            return false;
        }
        final String absolutePath = new File(currentPath.trim()).getAbsolutePath();
        // Windows only: the trimmed path is made absolute and validated. On failure the path is
        // reset to the action default in whichever widget shows it, and Next is enabled only if
        // the text field is then non-blank.
        if (b && ZGUtil.WIN32 && currentPath.trim().length() > 0 && !FileUtil.isValidPath(absolutePath)) {
            DialogFactory.createDialogInFrame(WindowUtil.getParentFrame((Component)this.panel), IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.title"), IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.label"), IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.invalidPath")).setVisible(true);
            this.currentPath = ((ChooseFolder)this.getAction()).getDefaultPath();
            if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
                this.pathField.setText(this.currentPath);
            }
            else {
                this.macTextWrap.setInsideLbl(this.currentPath);
            }
            AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(!this.pathField.getText().trim().equals(""));
            return false;
        }
        return true;
    }

    /**
     * Assigns the fixed identifiers that showToolTips2 displays; note that the info panel's text
     * itself is replaced with LBL_1. Null widgets are skipped.
     */
    @Override
    public void setComponentIDs2() {
        if (this.infoPanel != null) {
            this.infoPanel.setText("LBL_1");
        }
        if (this.promptLabel != null) {
            ((LabelImpl)this.promptLabel).setComponentId("LBL_2");
        }
        if (this.pathField != null) {
            ((DesignerTextField)this.pathField).setTag("TXTFLD_1");
        }
        if (this.defaultButton != null) {
            this.defaultButton.setExtraValue("BTN_1");
        }
        if (this.browseButton != null) {
            this.browseButton.setExtraValue("BTN_2");
        }
    }

    @Override
    public void showToolTips2(final boolean b) {
        if (b) {
            if (this.infoPanel != null) {
                this.infoPanel.setToolTipText(this.infoPanel.getText());
            }
            if (this.promptLabel != null) {
                ((LabelImpl)this.promptLabel).setToolTipText(((LabelImpl)this.promptLabel).getComponentId());
            }
            if (this.pathField != null) {
                ((DesignerTextField)this.pathField).setToolTipText(((DesignerTextField)this.pathField).getTag());
            }
            if (this.browseButton != null) {
                this.browseButton.setToolTipText(this.browseButton.getExtraValue());
            }
            if (this.defaultButton != null) {
                this.defaultButton.setToolTipText(this.defaultButton.getExtraValue());
            }
        }
        else {
            if (this.infoPanel != null) {
                this.infoPanel.setToolTipText(null);
            }
            if (this.promptLabel != null) {
                ((LabelImpl)this.promptLabel).setToolTipText(null);
            }
            if (this.pathField != null) {
                ((DesignerTextField)this.pathField).setToolTipText(null);
            }
            if (this.browseButton != null) {
                this.browseButton.setToolTipText(null);
            }
            if (this.defaultButton != null) {
                this.defaultButton.setToolTipText(null);
            }
        }
    }

    @Override
    public boolean okToGoPreviousProxy() {
        return this.okRoutines(false);
    }
}
