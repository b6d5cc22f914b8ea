package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

/**
 *  The project's maintenance-mode settings: whether running the installer
 *  again over an install offers to add features, repair or uninstall.
 */
public class MaintModeConfigs extends AbstractScriptObject {
    private boolean maintModeSupportEnabled = false;
    private MaintModeRuntimePanelSettings runtimePanelSettings = new MaintModeRuntimePanelSettings();

    public static String[] getSerializableProperties() {
        return new String[]{"maintModeSupportEnabled", "runtimePanelSettings"};
    }

    /** The texts of the panel that offers the maintenance choices. */
    public MaintModeRuntimePanelSettings getRuntimePanelSettings() {
        return runtimePanelSettings;
    }

    public void setRuntimePanelSettings(MaintModeRuntimePanelSettings settings) {
        runtimePanelSettings = settings;
    }

    public boolean isMaintModeSupportEnabled() {
        return maintModeSupportEnabled;
    }

    public void setMaintModeSupportEnabled(boolean b) {
        maintModeSupportEnabled = b;
    }
}
