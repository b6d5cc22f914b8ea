package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;

/**
 *  The console step of the uninstall itself: it runs the uninstall and
 *  shows its progress.
 */
public class UninstallProgressActionConsole extends InstallConsoleAction {
    public UninstallProgressActionConsole(Installer installer) {
        setInstaller(installer);
    }
}
