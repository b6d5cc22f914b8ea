/*
 * Groups three sub-installer variable editors in tabs: phase 2 as pre-install, phase 1 as files
 * and phase 3 as post-install. setInstaller gives each editor the installer's whole
 * advertised-variable list and each keeps only its own phase; reads, rollbacks and vetoes are
 * passed to all three.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

import unnamed.ThemedTabbedPane;
import unnamed.VetoableEditor;

public class SubinstallerMultiPhaseVariableEditor extends ThemedTabbedPane implements VetoableEditor {
    public Installer installer;
    /**
     * Arguments are phase, header shown, distribution views, stream fields off and editable.
     */
    public SubinstallerPhaseVariableEditor preinstallEditor = new SubinstallerPhaseVariableEditor(2, true, true, false, true);
    public SubinstallerPhaseVariableEditor filesEditor = new SubinstallerPhaseVariableEditor(1, true, true, false, true);
    public SubinstallerPhaseVariableEditor postInstallEditor = new SubinstallerPhaseVariableEditor(3, true, true, false, true);

    public SubinstallerMultiPhaseVariableEditor() {
        this.addTabs();
    }

    private void addTabs() {
        this.addTab(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.preinstall"), this.preinstallEditor);
        this.addTab(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.files"), this.filesEditor);
        this.addTab(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.postInstall"), this.postInstallEditor);
    }

    public void setInstaller(Installer anInstaller) {
        this.installer = anInstaller;
        // loadData dereferences the installer, so a null argument fails here.
        this.loadData();
    }

    private void loadData() {
        this.preinstallEditor.setDataAsVector(this.installer.getAdvertisedVariables());
        this.filesEditor.setDataAsVector(this.installer.getAdvertisedVariables());
        this.postInstallEditor.setDataAsVector(this.installer.getAdvertisedVariables());
    }

    public Vector getDataAsVector() {
        Vector result = new Vector();
        // Results are concatenated in tab order: pre-install, files, post-install.
        result.addAll(this.preinstallEditor.getDataAsVector());
        result.addAll(this.filesEditor.getDataAsVector());
        result.addAll(this.postInstallEditor.getDataAsVector());
        return result;
    }

    public void rollbackData() {
        this.preinstallEditor.rollbackData();
        this.filesEditor.rollbackData();
        this.postInstallEditor.rollbackData();
    }

    public boolean veto() {
        // Short-circuits, so editors after the first one that vetoes are not asked.
        return this.preinstallEditor.veto() || this.filesEditor.veto() || this.postInstallEditor.veto();
    }
}
