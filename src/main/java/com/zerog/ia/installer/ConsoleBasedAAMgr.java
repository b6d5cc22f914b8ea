package com.zerog.ia.installer;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallProgressConsole;
import com.zerog.ia.installer.actions.UninstallProgressActionConsole;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.util.IAResourceBundle;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.ConsoleUtilsImpl;
import unnamed.I18NAccessImpl;
import unnamed.InstallerControlImpl;
import unnamed.InstallerResourcesImpl;
import unnamed.InstallerState;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 *  Console and silent mode: walks the project's sequence, the pre-install
 *  steps, the install with its progress, the post-install steps.  It runs
 *  the console steps (not in silent mode) and the actions whose rules pass
 *  and leaves out the panels (they belong to the GUI wizard).  Typing "back"
 *  at a step returns to the console step shown before it, within the same
 *  phase.
 */
public class ConsoleBasedAAMgr {
    private static ConsoleBasedAAMgr instance = null;

    private Installer installer;
    private Vector sequence = new Vector();
    private int current = 0;
    private boolean prevClicked = false;
    private boolean previousRequested = false;
    private boolean silent = false;
    // a step of the phase walked failed fatally (it threw, or its status is fatal)
    private boolean failed = false;

    public static synchronized ConsoleBasedAAMgr getInstance() {
        if (instance == null) {
            instance = new ConsoleBasedAAMgr();
        }
        return instance;
    }

    public Installer getInstaller() {
        return installer;
    }

    /**
     *  Runs the whole install; returns the worst status code of its steps.
     */
    public int runInstaller(Installer installer) {
        begin(installer);
        walk(installer.getPreInstallActions());
        // a pre-install step that failed fatally is not followed by the install
        if (!IAStatusLog.getInstance().getInstallWasCancelled() && !failed) {
            IASys.setPreviousEnabled(false);
            try {
                if (!silent) {
                    new InstallProgressConsole(installer).installSelf();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            installer.install();
            IASys.setPreviousEnabled(true);
            walk(installer.getPostInstallActions());
        }
        return IAStatusLog.getInstance().getSummaryCode();
    }

    /**
     *  Runs the pieces of a phase in turn.
     */
    private void walk(Vector phase) {
        sequence = new Vector(phase);
        Vector shown = new Vector();
        current = 0;
        failed = false;
        while (current < sequence.size()) {
            InstallPiece piece = (InstallPiece) sequence.elementAt(current);
            boolean runs = piece instanceof Action && !(piece instanceof InstallPanelAction) && !(silent && piece instanceof InstallConsoleAction) && piece.checkRules();
            if (runs) {
                Hashtable before = ReplayVariableManager.getInstance().getVariableValues();
                try {
                    IAStatus status = ((Action) piece).installSelf();
                    if (status != null) {
                        IAStatusLog.getInstance().addStatus(status);
                        failed |= status.getCode() == IAStatus.FATAL_ERROR;
                    }
                    if (piece instanceof InstallConsoleAction) {
                        // a response file records what the user's answers set
                        ReplayVariableManager.getInstance().registerChangedVariables(before, piece.getVisualName());
                    }
                } catch (PreviousRequestException e) {
                    previousRequested = true;
                } catch (Exception e) {
                    IAStatus status = new IAStatus(piece, piece.getVisualName(), IAStatus.FATAL_ERROR);
                    status.appendStatus(e.toString(), IAStatus.FATAL_ERROR);
                    IAStatusLog.getInstance().addStatus(status);
                    failed = true;
                }
            }
            prevClicked = previousRequested;
            if (previousRequested) {
                previousRequested = false;
                if (!shown.isEmpty()) {
                    current = ((Integer) shown.remove(shown.size() - 1)).intValue();
                }
                continue;
            }
            if (runs && piece instanceof InstallConsoleAction) {
                shown.addElement(Integer.valueOf(current));
            }
            current++;
        }
    }

    /**
     *  Puts a piece into the running sequence right after the given one
     *  (a step that adds a step, such as a custom choice of features).
     */
    public void addInstallPieceAfterMe(Object me, InstallPiece piece) {
        if (!sequence.contains(piece)) {
            sequence.insertElementAt(piece, sequence.indexOf(me) + 1);
        }
    }

    /**
     *  True when the step running was reached by going back.
     */
    public boolean isPrevClicked() {
        return prevClicked;
    }

    public void setPrevClicked(boolean prevClicked) {
        this.prevClicked = prevClicked;
    }

    /**
     *  Makes the manager go back from the step running once it returns.
     */
    public void runPreviousInstallPiece() {
        previousRequested = true;
    }

    private CheckDiskSpaceConsole checkDiskSpace = null;

    /**
     *  The disk space check of the project's sequence (one of its own when
     *  the project has none); a step that changes the install set tells it
     *  which set to measure.
     */
    public CheckDiskSpaceConsole getCheckDiskSpace() {
        if (checkDiskSpace == null || checkDiskSpace.getInstaller() != installer) {
            checkDiskSpace = null;
            Vector pre = installer.getPreInstallActions();
            for (int i = 0; i < pre.size() && checkDiskSpace == null; i++) {
                if (pre.elementAt(i) instanceof CheckDiskSpaceConsole) {
                    checkDiskSpace = (CheckDiskSpaceConsole) pre.elementAt(i);
                }
            }
            if (checkDiskSpace == null) {
                checkDiskSpace = new CheckDiskSpaceConsole();
                checkDiskSpace.setInstaller(installer);
            }
        }
        return checkDiskSpace;
    }

    /** Sets up the proxies of the project's custom code and shows its banner. */
    private void begin(Installer installer) {
        this.installer = installer;
        silent = InstallerState.getUiMode() == InstallerState.SILENT;
        InstallerResourcesImpl.createInstance(installer);
        InstallConsole.cccp = new CustomCodeConsoleProxy(new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(installer));
        if (!silent) {
            ConsoleUtilsImpl.getInstance().printBanner(installer.getProductName());
        }
    }

    /**
     *  Runs the uninstaller: the pre-uninstall steps, the uninstall with its
     *  progress, the post-uninstall steps; returns the worst status code.
     */
    public int runUninstaller(Installer installer) {
        begin(installer);
        walk(installer.getPreUninstallActions());
        if (!IAStatusLog.getInstance().getInstallWasCancelled()) {
            IASys.setPreviousEnabled(false);
            try {
                if (!Uninstaller.getInstance().getUninstallsAll() && Uninstaller.getInstance().getFeaturesToUninstall() == null) {
                    chooseFeaturesToUninstall();
                }
                if (silent) {
                    Uninstaller.getInstance().uninstall(installer);
                } else {
                    new UninstallProgressActionConsole(installer).installSelf();
                }
            } catch (Exception e) {
                e.printStackTrace();
                IAStatus status = new IAStatus((InstallPiece) null, installer.getProductName(), IAStatus.FATAL_ERROR);
                status.appendStatus(e.toString(), IAStatus.FATAL_ERROR);
                IAStatusLog.getInstance().addStatus(status);
            }
            IASys.setPreviousEnabled(true);
            walk(installer.getPostUninstallActions());
        }
        return IAStatusLog.getInstance().getSummaryCode();
    }

    /**
     *  The features to uninstall, chosen from a numbered list (until the
     *  project's feature tree step chooses them).
     */
    private void chooseFeaturesToUninstall() throws PreviousRequestException {
        Vector features = Uninstaller.getInstance().getInstalledFeatures();
        Vector chosen = new Vector();
        if (!silent) {
            Vector names = new Vector();
            for (int i = 0; i < features.size(); i++) {
                names.addElement(((InstallBundle) features.elementAt(i)).getBundleName());
            }
            InstallConsoleAction.printTitle(IAResourceBundle.getValue("UninstallAllOrFeatures.featuresTitle"));
            int[] picked = ConsoleUtilsImpl.getInstance().createChoiceListAndGetMultipleValues(IAResourceBundle.getValue("UninstallAllOrFeatures.featuresPrompt"), names);
            for (int i = 0; picked != null && i < picked.length; i++) {
                chosen.addElement(features.elementAt(picked[i]));
            }
        }
        Uninstaller.getInstance().setFeaturesToUninstall(chosen);
    }
}
