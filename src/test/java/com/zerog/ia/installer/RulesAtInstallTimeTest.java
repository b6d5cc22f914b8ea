/*
 * Runs installers in-process through Main.run. Each project carries a CompareVariable rule either
 * on a later step or on the installer itself. Console runs feed answers through a replaced console
 * input and read the captured output. GUI runs use a helper thread that clicks a named dialog
 * button and presses Next on each new panel, recording the panel titles. The services singleton is
 * made once per process, so run clears it around every run; UI mode, variables and the replay
 * recorder are process-wide state that each test sets.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallDirActionConsole;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.ZGSys;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.CustomPanel;
import unnamed.InstallerResourcesImpl;
import unnamed.InstallerState;

/**
 *  A project whose second step carries a rule shows it or skips it by a
 *  variable the first step set, in console and in GUI mode.
 */
public class RulesAtInstallTimeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Adds a single rule with id ONLY_IF comparing operand with value by operation, and sets the
     * piece's rule expression to that id. The piece then runs only when the comparison holds.
     * Returns the same piece so it can be used inline.
     */
    private static InstallPiece onlyIf(InstallPiece piece, String operand, String operation, String value) {
        CompareVariable rule = new CompareVariable();
        rule.setOperands(operand, value);
        rule.setOperation(operation);
        rule.setRuleId("ONLY_IF");
        piece.addRule(rule);
        piece.setRuleExpression("ONLY_IF");
        return piece;
    }

    /** An installer runs once in a process: each run here starts as a new one. */
    private static void run(Installer installer) throws Exception {
        // Cleared by reflection before the run, so Main.run can create it, and again in finally,
        // so a failing run leaves none behind.
        Field services = InstallerResourcesImpl.class.getDeclaredField("instance");
        services.setAccessible(true);
        services.set(null, null);
        try {
            Main.run(installer);
        } finally {
            services.set(null, null);
        }
    }

    @Test
    public void consoleStepShowsOrIsSkippedByTheFolderChosenBefore() throws Exception {
        InstallerState.setUiMode(InstallerState.CONSOLE);
        // "full" meets the endsWith rule, so Extras is printed; "lite" does not, so it is skipped.
        String[] folders = {"full", "lite"};
        for (int i = 0; i < folders.length; i++) {
            DisplayMessageConsole extras = new DisplayMessageConsole();
            extras.setTitle("Extras");
            Vector steps = new Vector();
            steps.addElement(new InstallDirActionConsole());
            steps.addElement(onlyIf(extras, "$USER_INSTALL_DIR$", "endsWith", "full"));
            Installer installer = new Installer();
            installer.setPreInstallActions(steps);
            // Answers: the folder path, then "Y", then a blank line.
            ZGSys.in = new ZGSys.ConsoleReader(new ByteArrayInputStream((new File(tmp.getRoot(), folders[i]) + "\nY\n\n").getBytes()));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            ZGSys.out = IASys.out = new PrintStream(printed, true);
            run(installer);
            // A shown console message prints its title over a dashed underline; the folder name
            // serves as the failure message.
            assertEquals(folders[i], i == 0, printed.toString().contains("Extras\n------"));
        }
    }

    /**
     * Depth-first search for a button with exactly this text; returns the first found, or null.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            AbstractButton b = k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) ? (AbstractButton) k
                    : k instanceof Container ? button((Container) k, text) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** Runs the wizard, answering the dialog and pressing Next; the titles of the panels shown. */
    private static Vector wizard(Installer installer, final String answer) throws Exception {
        // Filled by the helper thread and read only after run has returned.
        final Vector titles = new Vector();
        final boolean[] done = {false};
        Thread user = new Thread() {
            public void run() {
                Component last = null;
                Window answered = null;
                // Each pass answers a newly shown dialog that has the button, records and advances
                // a newly shown wizard panel, then sleeps 100 ms.
                while (!done[0]) {
                    for (Window w : Window.getWindows()) {
                        // answered stops a dialog that is still showing after its click from being
                        // clicked again, while a different dialog shown later is still answered.
                        final AbstractButton b = w instanceof Dialog && w.isShowing() && w != answered ? button(w, answer) : null;
                        if (b != null) {
                            answered = w;
                            // The click is posted to the event dispatch thread, where Swing
                            // components are to be used.
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    b.doClick();
                                }
                            });
                        }
                    }
                    // The frame may not exist early in the run, so its absence is checked before
                    // asking for the shown panel.
                    Component shown = AAMgr.getInstance().getAAFrame() == null ? null : AAMgr.getInstance().getAAFrame().getShownPanel();
                    // Each panel is recorded once, and only while showing, before Next is clicked
                    // for it.
                    if (shown instanceof CustomPanel && shown != last && shown.isShowing()) {
                        last = shown;
                        titles.addElement(((CustomPanel) shown).getTitle());
                        AAMgr.getInstance().clickNextButton();
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        user.start();
        try {
            run(installer);
        } finally {
            // Set in finally so the helper thread stops even when run throws; it sees the flag on
            // its next pass.
            done[0] = true;
        }
        return titles;
    }

    @Test
    public void wizardPanelShowsOrIsSkippedByTheDialogAnsweredBefore() throws Exception {
        InstallerState.setUiMode(InstallerState.SWING);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", tmp.getRoot().getPath());
        File response = new File(tmp.getRoot(), "installer.properties");
        String[] answers = {"Yes", "No"};
        for (int i = 0; i < answers.length; i++) {
            Installer installer = new Installer();
            ShowDialogAction question = new ShowDialogAction();
            question.setTitle("Extras?");
            // The rule below shows Extras only when CHOSEN_DIALOG_BUTTON is 0, which the Yes
            // answer gives, as the response file check at the end confirms.
            question.setButtonCombination(1);
            question.setButtonLabel("Yes");
            question.setCancelButtonLabel("No");
            installer.getPreInstallActions().addElement(question);
            DisplayMessage extras = new DisplayMessage();
            extras.setTitle("Extras");
            installer.getPreInstallActions().addElement(onlyIf(extras, "$CHOSEN_DIALOG_BUTTON$", "=", "0"));
            // the first run is recorded: the answer goes into the response file
            ReplayVariableManager.getInstance().setEnabled(i == 0);
            // The file is named on both runs, but only the first records, so it holds the Yes
            // answer.
            ReplayVariableManager.getInstance().setOutputFile(response.getPath());
            Vector titles = wizard(installer, answers[i]);
            assertEquals(answers[i] + " " + titles, i == 0, titles.contains("Extras"));
        }
        ReplayVariableManager.getInstance().setEnabled(false);
        // The step title becomes a comment with a dash underline of its own length: "Extras?" has
        // 7 characters, so 7 dashes.
        assertTrue(new String(Files.readAllBytes(response.toPath())).contains("#Extras?\n#-------\nCHOSEN_DIALOG_BUTTON=0\n"));
    }

    @Test
    public void wizardShowsWhyTheProjectsRulesFailThenEnds2002() throws Exception {
        InstallerState.setUiMode(InstallerState.SWING);
        final int[] exited = {0};
        // the installer's end (System.exit) is recorded instead
        Installer installer = new Installer() {
            public void exit(int code) {
                exited[0] = code;
            }
        };
        // Shown in a dialog when the installer's own rule fails.
        installer.setRulesFailedMessage("This product needs PROCEED=yes.");
        // The rule goes on the installer itself; this test never sets PROCEED, so the comparison
        // fails.
        onlyIf(installer, "$PROCEED$", "=", "yes");
        // the dialog of the message is answered; it ends the installer
        wizard(installer, "OK");
        // The failed project rules end the installer with 2002, caught by the exit override.
        assertEquals(2002, exited[0]);
    }
}
