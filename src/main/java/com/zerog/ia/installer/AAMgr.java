/*
 * Drives an installer or uninstaller through its wizard frame. The walking thread runs each
 * phase's steps in order, while all frame work is handed to the event dispatch thread through
 * onScreen. After showing a panel, the walking thread blocks in waitForRequest until the Next or
 * Back button handlers set request and call notifyAll; both sides synchronize on this object. The
 * fields sequence, stepShown and failed hold the state of the phase being walked. openFrame must
 * run before walk, install or uninstall, and closeFrame runs last.
 */
package com.zerog.ia.installer;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ia.installer.util.ExitDialog;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import unnamed.AutomationRequestProcessor;
import unnamed.CustomPanel;
import unnamed.HelpDialog;
import unnamed.I18NAccessImpl;
import unnamed.InstallerControlImpl;
import unnamed.InstallerFrame;
import unnamed.InstallerResourcesImpl;
import unnamed.MirebexUninstallEvent;
import unnamed.MirebexUninstallListener;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;
import unnamed.WizardButtonPanel;

/**
 *  Runs an installer's sequence of panels and actions in its wizard frame:
 *  the pre-install panels, the install with its progress panel, the
 *  post-install panels.  Actions whose rules pass run as they are reached;
 *  console steps are left out.  Next goes on once the panel allows it,
 *  Previous returns to the panel shown before (within a phase), Cancel
 *  asks and ends the install with exit code 1000.
 */
public class AAMgr {
    /**
     * Values of request: NONE while no button answer is pending, NEXT or PREVIOUS once one has
     * been given.
     */
    private static final int NONE = 0;
    private static final int NEXT = 1;
    private static final int PREVIOUS = 2;

    /**
     * Created on first use by getInstance; one object serves the whole process.
     */
    private static AAMgr instance = null;
    private boolean installFrameActive = false;

    /** Set by a panel that checks its fields when Next is pressed. */
    public static boolean configFlag = false;

    private Installer installer;
    private InstallerFrame frame;
    private CustomCodePanelProxy proxy;
    /**
     * The phase being walked, a copy of the project's list, so pieces added by
     * addInstallPieceAfterMe change only this run.
     */
    private Vector sequence = new Vector();
    private Vector steps = new Vector();
    /**
     * Index in the frame's step list of the last panel shown; -1 before any, and advanced by one
     * for the install or uninstall progress step.
     */
    private int stepShown = -1;
    /**
     * Set by the button handlers on the event thread and read by the walking thread; changes are
     * made while holding this object's lock.
     */
    private int request = NONE;
    // a step of the phase walked failed fatally (it threw, or its status is fatal)
    private boolean failed = false;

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

    public Installer getInstaller() {
        return installer;
    }

    public InstallerFrame getAAFrame() {
        return frame;
    }

    /**
     *  Runs the whole install; returns the worst status code of its steps.
     */
    public int runInstaller(Installer installer) {
        openFrame(installer, stepTitles(installer.getPreInstallActions(), installer.getPostInstallActions(), IAResourceBundle.getValue("InstallProgressConsole.installingStr")));
        walk(installer.getPreInstallActions(), false);
        // a pre-install step that failed fatally is not followed by the install
        if (!IAStatusLog.getInstance().getInstallWasCancelled() && !failed) {
            install();
            walk(installer.getPostInstallActions(), true);
        }
        closeFrame();
        return IAStatusLog.getInstance().getSummaryCode();
    }

    /** Opens the wizard frame on the project with its list of steps. */
    private void openFrame(Installer installer, Vector steps) {
        this.installer = installer;
        // The resource and panel proxy objects are set up before the frame, because each panel's
        // setupUI receives proxy.
        InstallerResourcesImpl.createInstance(installer);
        proxy = new CustomCodePanelProxy(installer, new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(installer));
        this.steps = steps;
        onScreen(new Runnable() {
            public void run() {
                frame = new InstallerFrame(AAMgr.this.installer, steps);
                AutomationRequestProcessor.getInstance().setScriptContext(frame);
                WizardButtonPanel navigator = frame.getNavigator();
                navigator.getNextButton().addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        clickNextButton();
                    }
                });
                navigator.getBackButton().addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        clickPreviousButton();
                    }
                });
                // The primary button acts as Cancel.
                navigator.getPrimaryButton().addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancel();
                    }
                });
                frame.setVisible(true);
                installFrameActive = true;
            }
        });
        // Reset after the frame exists, so the first panel of the first phase becomes step 0.
        stepShown = -1;
    }

    private void closeFrame() {
        onScreen(new Runnable() {
            public void run() {
                installFrameActive = false;
                frame.dispose();
            }
        });
    }

    private void walk(Vector phase, boolean post) {
        // shown is a stack of the indices of panels the user left with Next; Previous pops it and
        // resumes at that index.
        sequence = new Vector(phase);
        Vector shown = new Vector();
        int current = 0;
        // Step indices of this phase start after the last one shown: for the pre-install phase
        // stepShown is -1, so they start at 0; after the install's progress step at 3,
        // post-install panels start at 4.
        int firstStep = stepShown + 1;
        failed = false;
        while (current < sequence.size()) {
            InstallPiece piece = (InstallPiece) sequence.elementAt(current);
            synchronized (this) {
                // Cleared before each piece so a click made during an earlier step does not carry
                // over to this one.
                request = NONE;
            }
            if (piece instanceof InstallPanelAction && piece.checkRules()) {
                InstallPanelAction action = (InstallPanelAction) piece;
                Hashtable before = ReplayVariableManager.getInstance().getVariableValues();
                // A panel whose setupUI declines is skipped without waiting and is not pushed on
                // shown.
                if (showPanel(action, firstStep + stepIndex(action), post && isLastPanel(current))) {
                    // An interrupted wait returns NONE, which is handled like Next: the variables
                    // are registered and the walk advances.
                    int answer = waitForRequest();
                    if (answer == PREVIOUS) {
                        // Previous on the first panel of a phase finds shown empty, so the loop
                        // continues at the same index and the panel is shown again.
                        if (!shown.isEmpty()) {
                            current = ((Integer) shown.remove(shown.size() - 1)).intValue();
                        }
                        continue;
                    }
                    // a response file records what the user's answers set
                    ReplayVariableManager.getInstance().registerChangedVariables(before, panelShown() != null ? panelShown().getTitle() : action.getTitle());
                    shown.addElement(Integer.valueOf(current));
                }
            } else if (piece instanceof Action && !(piece instanceof InstallConsoleAction) && piece.checkRules()) {
                Hashtable before = ReplayVariableManager.getInstance().getVariableValues();
                try {
                    // a dialog of the pre- or post-install steps navigates the wizard
                    IAStatus status = piece instanceof ShowDialogAction ? ((ShowDialogAction) piece).installSelf(false) : ((Action) piece).installSelf();
                    if (status != null) {
                        IAStatusLog.getInstance().addStatus(status);
                        // A fatal status marks the phase as failed but the walk still goes on to
                        // the remaining steps.
                        failed |= status.getCode() == IAStatus.FATAL_ERROR;
                    }
                } catch (Exception e) {
                    // An exception is logged as a fatal status of the piece, with the exception's
                    // text appended.
                    IAStatus status = new IAStatus(piece, piece.getVisualName(), IAStatus.FATAL_ERROR);
                    status.appendStatus(e.toString(), IAStatus.FATAL_ERROR);
                    IAStatusLog.getInstance().addStatus(status);
                    failed = true;
                }
                if (piece instanceof ShowDialogAction) {
                    ReplayVariableManager.getInstance().registerChangedVariables(before, ((ShowDialogAction) piece).getTitle());
                }
                // A dialog step can set request to PREVIOUS through clickPreviousButton; the walk
                // then returns to the last panel the user left with Next.
                if (request == PREVIOUS && !shown.isEmpty()) {
                    current = ((Integer) shown.remove(shown.size() - 1)).intValue();
                    continue;
                }
            }
            current++;
        }
    }

    /**
     * Counts every panel action before this one, whether or not its rules pass, so the index
     * matches the list built by stepTitles; with [panel, action, panel] the second panel gets 1.
     */
    private int stepIndex(InstallPanelAction action) {
        int index = 0;
        for (int i = 0; i < sequence.size() && sequence.elementAt(i) != action; i++) {
            if (sequence.elementAt(i) instanceof InstallPanelAction) {
                index++;
            }
        }
        return index;
    }

    /**
     * True when no later panel action in the phase passes its rules; this calls checkRules on
     * every later panel action.
     */
    private boolean isLastPanel(int current) {
        for (int i = current + 1; i < sequence.size(); i++) {
            if (sequence.elementAt(i) instanceof InstallPanelAction && ((InstallPiece) sequence.elementAt(i)).checkRules()) {
                return false;
            }
        }
        return true;
    }

    /**
     *  Sets up and shows a panel; false when the panel is to be skipped.
     */
    private boolean showPanel(final InstallPanelAction action, final int step, final boolean last) {
        // The one-element array carries the result out of the Runnable; it stays false if setupUI
        // returns false, the panel throws, or invokeAndWait fails.
        final boolean[] shown = {false};
        onScreen(new Runnable() {
            public void run() {
                try {
                    CustomPanel panel = (CustomPanel) action.getInstallPanel();
                    if (!panel.setupUI(proxy)) {
                        return;
                    }
                    synchronized (AAMgr.this) {
                        // Cleared again on the event thread just before the panel appears, so the
                        // walk's wait only sees clicks made on this panel.
                        request = NONE;
                    }
                    frame.showPanel((Component) panel, panel.getTitle(), step);
                    stepShown = step;
                    WizardButtonPanel navigator = frame.getNavigator();
                    navigator.getNextButton().setText(IAResourceBundle.getValue(last ? "InstallerFrame.done" : "InstallerFrame.next"));
                    enableAllNavigatorButtons(true);
                    // On the last post-install panel, Next is labeled as done and Back is
                    // disabled.
                    navigator.getBackButton().setEnabled(!last);
                    panel.panelIsDisplayed();
                    AutomationRequestProcessor.getInstance().setInstallPiece(action);
                    shown[0] = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return shown[0];
    }

    /**
     *  The install itself, with the progress panel.
     */
    private void install() {
        final ProgressActionPanel progress = new ProgressActionPanel(installer);
        onScreen(new Runnable() {
            public void run() {
                progress.getPanel().setupUI(proxy);
                // The progress panel takes the step right after the last panel shown.
                frame.showPanel((Component) progress.getPanel(), progress.getTitleProxy(), stepShown + 1);
                frame.getNavigator().showInstallingState();
                frame.getNavigator().getNextButton().setEnabled(false);
            }
        });
        stepShown++;
        // The install runs on the calling thread after the progress panel is on screen, so the
        // event thread stays free to repaint.
        installer.install();
    }

    private synchronized int waitForRequest() {
        while (request == NONE) {
            try {
                // wait releases the lock, letting clickNextButton and clickPreviousButton, which
                // are synchronized, set request and wake this thread.
                wait();
            } catch (InterruptedException e) {
                return NONE;
            }
        }
        return request;
    }

    private void onScreen(Runnable r) {
        // On the event thread the code runs directly, since EventQueue.invokeAndWait throws an
        // Error when called from that thread; any other failure is printed and the Runnable may
        // not have run.
        if (EventQueue.isDispatchThread()) {
            r.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CustomPanel panelShown() {
        // Null before the frame exists or when the shown component is not a CustomPanel, such as a
        // component the frame shows that is not a panel.
        Component c = frame == null ? null : frame.getShownPanel();
        return c instanceof CustomPanel ? (CustomPanel) c : null;
    }

    /**
     *  Goes on to the next step, once the panel shown allows it.
     */
    public synchronized void clickNextButton() {
        CustomPanel panel = panelShown();
        // With no CustomPanel shown the request always goes through; otherwise the panel can veto
        // it by returning false.
        if (panel == null || panel.okToContinue()) {
            request = NEXT;
            notifyAll();
        }
    }

    /**
     *  Returns to the panel shown before, once the panel shown allows it.
     */
    public synchronized void clickPreviousButton() {
        CustomPanel panel = panelShown();
        if (panel == null || panel.okToGoPrevious()) {
            request = PREVIOUS;
            notifyAll();
        }
    }

    /**
     *  Asks whether to end the install (Cancel, or closing the frame).
     */
    public void cancel() {
        new ExitDialog().setVisible(true);
    }

    public void setNextButtonEnabled(boolean enabled) {
        if (frame != null) {
            frame.getNavigator().getNextButton().setEnabled(enabled);
        }
    }

    public void setExitButtonEnabled(boolean enabled) {
        if (frame != null) {
            frame.getNavigator().getPrimaryButton().setEnabled(enabled);
        }
    }

    public void enableAllNavigatorButtons(boolean enabled) {
        if (frame != null) {
            WizardButtonPanel navigator = frame.getNavigator();
            navigator.getNextButton().setEnabled(enabled);
            navigator.getBackButton().setEnabled(enabled);
            navigator.getPrimaryButton().setEnabled(enabled);
        }
    }

    /**
     *  Puts a piece into the running sequence right after the given one.
     */
    public void addInstallPieceAfterMe(Object me, InstallPiece piece) {
        if (!sequence.contains(piece)) {
            // A piece already in the sequence is not added again; if me is not found, indexOf
            // gives -1 and the piece goes to the front.
            sequence.insertElementAt(piece, sequence.indexOf(me) + 1);
        }
    }

    /**
     *  Takes the wizard off the screen before the installer exits.
     */
    public void prepareForExit() {
        installFrameActive = false;
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    private CheckDiskSpace checkDiskSpace = null;

    /**
     *  The disk space check of the project's sequence (one of its own when
     *  the project has none); a step that changes the install set tells it
     *  which set to measure.
     */
    public CheckDiskSpace getCheckDiskSpace() {
        // The cached check is looked up again whenever the installer being run has changed.
        if (checkDiskSpace == null || checkDiskSpace.getInstaller() != installer) {
            checkDiskSpace = null;
            Vector pre = installer.getPreInstallActions();
            for (int i = 0; i < pre.size() && checkDiskSpace == null; i++) {
                if (pre.elementAt(i) instanceof CheckDiskSpace) {
                    checkDiskSpace = (CheckDiskSpace) pre.elementAt(i);
                }
            }
            if (checkDiskSpace == null) {
                checkDiskSpace = new CheckDiskSpace();
                checkDiskSpace.setInstaller(installer);
            }
        }
        return checkDiskSpace;
    }

    // ---------------------------------------------------------------- help

    /**
     *  Shows the project's help (the wizard's Help button).
     */
    public void showHelp() {
        final HelpDialog help = new HelpDialog(frame, true, true);
        VariableManager vm = VariableManager.getInstance();
        // The help title and text have their variables replaced with VariableManager.substitute
        // before display.
        help.setHeading(vm.substitute(installer.getHelp().getTitle()));
        help.setBody(vm.substitute(installer.getHelp().getHelpText()));
        help.getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                help.dispose();
            }
        });
        help.setLocationRelativeTo(frame);
        help.setVisible(true);
    }

    // ---------------------------------------------------------------- the uninstaller

    /**
     *  Runs the uninstaller in the wizard frame: the pre-uninstall panels,
     *  the uninstall with its progress, the post-uninstall panels; returns
     *  the worst status code.
     */
    public int runUninstaller(Installer installer) {
        openFrame(installer, stepTitles(installer.getPreUninstallActions(), installer.getPostUninstallActions(), IAResourceBundle.getValue("UnInstallerFrame.labelStr1")));
        walk(installer.getPreUninstallActions(), false);
        // Unlike runInstaller, this run does not check failed, so a fatal pre-uninstall step does
        // not stop the uninstall.
        if (!IAStatusLog.getInstance().getInstallWasCancelled()) {
            // Features are asked for only when not everything is being uninstalled and no features
            // have been chosen yet.
            if (!Uninstaller.getInstance().getUninstallsAll() && Uninstaller.getInstance().getFeaturesToUninstall() == null) {
                chooseFeaturesToUninstall();
            }
            uninstall();
            walk(installer.getPostUninstallActions(), true);
        }
        closeFrame();
        return IAStatusLog.getInstance().getSummaryCode();
    }

    /**
     *  The titles of the panels the list of steps shows, the install (or
     *  uninstall) between the pre- and post- ones.
     */
    private static Vector stepTitles(Vector pre, Vector post, String progressTitle) {
        // Lists every panel action, whether or not its rules pass: pre [A, action, B] and post [C]
        // give A, B, the progress title, C.
        Vector titles = new Vector();
        Vector[] phases = {pre, post};
        for (int p = 0; p < phases.length; p++) {
            for (int i = 0; i < phases[p].size(); i++) {
                if (phases[p].elementAt(i) instanceof InstallPanelAction) {
                    titles.addElement(((InstallPanelAction) phases[p].elementAt(i)).getTitle());
                }
            }
            if (p == 0) {
                titles.addElement(progressTitle);
            }
        }
        return titles;
    }

    /**
     *  The features to uninstall, chosen with a check box each (until the
     *  project's feature tree step chooses them).
     */
    private void chooseFeaturesToUninstall() {
        final Vector features = Uninstaller.getInstance().getInstalledFeatures();
        // Filled on the event thread while the dialog is closed; onScreen waits for that, so the
        // vector is complete when it is passed on, and it is empty when no box is checked.
        final Vector chosen = new Vector();
        onScreen(new Runnable() {
            public void run() {
                JPanel boxes = new JPanel(new GridLayout(0, 1));
                boxes.add(new JLabel(IAResourceBundle.getValue("UninstallAllOrFeatures.featuresMessage")));
                JCheckBox[] checks = new JCheckBox[features.size()];
                for (int i = 0; i < checks.length; i++) {
                    checks[i] = new JCheckBox(((InstallBundle) features.elementAt(i)).getBundleName());
                    boxes.add(checks[i]);
                }
                JOptionPane.showMessageDialog(frame, boxes, IAResourceBundle.getValue("UninstallAllOrFeatures.featuresTitle"), JOptionPane.PLAIN_MESSAGE);
                for (int i = 0; i < checks.length; i++) {
                    if (checks[i].isSelected()) {
                        chosen.addElement(features.elementAt(i));
                    }
                }
            }
        });
        Uninstaller.getInstance().setFeaturesToUninstall(chosen);
    }

    /**
     *  The uninstall itself, with the progress panel.
     */
    private void uninstall() {
        final ProgressActionPanel progress = new ProgressActionPanel(installer);
        onScreen(new Runnable() {
            public void run() {
                progress.getPanel().setupUI(proxy);
                frame.showPanel((Component) progress.getPanel(), IAResourceBundle.getValue("UnInstallerFrame.labelStr1"), stepShown + 1);
                frame.getNavigator().showInstallingState();
                frame.getNavigator().getNextButton().setEnabled(false);
            }
        });
        stepShown++;
        // Each uninstall event is passed to the progress panel: a category start sets 0 with its
        // text, a percent event sets only the percentage, and a text change passes -1 with only
        // the new text.
        Uninstaller.getInstance().addUninstallListener(new MirebexUninstallListener() {
            public void categoryStarted(MirebexUninstallEvent e) {
                progress.setProgress(0, e.getDisplayText());
            }

            public void categoryPercentDone(MirebexUninstallEvent e) {
                progress.setProgress(e.getPercentDone(), null);
            }

            public void displayTextChanged(MirebexUninstallEvent e) {
                progress.setProgress(-1, e.getDisplayText());
            }

            public void productUninstalled(MirebexUninstallEvent e) {
            }

            public void exceptionOccurred(MirebexUninstallEvent e) {
            }

            public void uninstallerExited(MirebexUninstallEvent e) {
            }
        });
        // Runs on the calling thread, as install does.
        Uninstaller.getInstance().uninstall(installer);
    }
}
