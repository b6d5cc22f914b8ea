package com.zerog.ia.installer;

/**
 *  Runs an installer's sequence of panels and actions in its wizard frame.
 */
public class AAMgr {
    private static AAMgr instance = null;
    private boolean installFrameActive = false;
    private Installer installer = null;

    public static synchronized AAMgr getInstance() {
        if (instance == null) {
            instance = new AAMgr();
        }
        return instance;
    }

    /**
     *  True while the installer's wizard frame is on screen.
     */
    public boolean isInstallFrameActive() {
        return installFrameActive;
    }

    /**
     *  The installer the wizard runs, or null before it runs one.
     */
    public Installer getInstaller() {
        return installer;
    }
}
