package com.zerog.ia.designer.customizers;

/**
 * The customizer of a panel action: as an action's, knowing whether the
 * panel is one of the uninstaller and whether it shows its tabs.
 */
public class InstallPanelActionDashboard extends ActionDashboard {
    private boolean uninstallPanel = false;
    private boolean showsTabs = true;

    public void setUninstallPanel(boolean uninstallPanel) {
        this.uninstallPanel = uninstallPanel;
    }

    public boolean isUninstallPanel() {
        return uninstallPanel;
    }

    public void setShowsTabs(boolean showsTabs) {
        this.showsTabs = showsTabs;
    }

    public boolean getShowsTabs() {
        return showsTabs;
    }
}
