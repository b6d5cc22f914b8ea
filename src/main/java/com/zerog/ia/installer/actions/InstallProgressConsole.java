package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;

/**
 *  The console step of the install itself: the console manager shows it
 *  while the Install phase runs.
 */
public class InstallProgressConsole extends InstallConsoleAction {
    public InstallProgressConsole(Installer installer) {
        setInstaller(installer);
    }
}
