package com.zerog.ia.api.pub;

/**
 *  Base of an action written by a project's author.  The installer makes it
 *  from the project's archive and calls install() with its proxy (variables,
 *  resources, localised text, services, progress) when the action's turn
 *  comes.
 */
public abstract class CustomCodeAction {

    public abstract void install(InstallerProxy proxy) throws InstallException;

    /** The text the progress display shows while the action runs. */
    public abstract String getInstallStatusMessage();

    /**
     *  Called instead of install() when the action runs in an uninstall
     *  phase, with the uninstaller's proxy (its getLogInput() reads what the
     *  install recorded); an action with nothing to undo leaves it as it is.
     */
    public void uninstall(UninstallerProxy proxy) throws InstallException {
    }

    /** The text the progress display shows while the action uninstalls. */
    public String getUninstallStatusMessage() {
        return getInstallStatusMessage();
    }
}
