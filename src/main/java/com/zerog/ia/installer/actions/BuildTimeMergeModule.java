package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;

/**
 *  A merge module merged into the project when it is built: a group of the
 *  module's actions, with the module's own project (its hosts, its
 *  variables) beside them.
 */
public class BuildTimeMergeModule extends ActionGroup {
    private Installer installerMeta;

    public Installer getInstallerMeta() {
        return installerMeta;
    }

    public void setInstallerMeta(Installer installer) {
        installerMeta = installer;
    }
}
