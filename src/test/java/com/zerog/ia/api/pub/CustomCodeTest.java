/*
 * Runs the example custom code three ways: a console install in a child JVM that gets the example
 * classes from a jar built here, a PlatformServices lookup through InstallerProxy, and a Swing
 * wizard answered by a helper thread. project() builds the shared installer: two console-and-panel
 * pairs before install, with the second pair guarded by ShowWhenAskedRule, then a GreetAction.
 * Both install tests expect the prompt or panel only once, from the unguarded copy, and then check
 * the resulting greeting.
 */
package com.zerog.ia.api.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.CustomCodeConsoleAction;
import com.zerog.ia.installer.actions.CustomCodePanelAction;
import com.zerog.ia.installer.rules.CustomRule;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.platform.PlatformServices;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.customcode.GreetAction;
import example.customcode.NameConsole;
import example.customcode.NamePanel;
import example.customcode.ShowWhenAskedRule;
import unnamed.InstallerState;

/**
 *  The author's action, panel, console step and rule run from a project
 *  that names them, reading and setting variables through their proxies; a
 *  rule that answers false hides its step.
 */
public class CustomCodeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each step twice: the second copy carries the author's rule, which hides it. */
    private static Installer project() {
        Installer installer = new Installer();
        installer.setProductName("Greeter");
        Vector pre = new Vector();
        // Two passes give four steps in order: console, panel, then a ruled console and a ruled
        // panel.
        for (int i = 0; i < 2; i++) {
            CustomCodeConsoleAction console = new CustomCodeConsoleAction();
            console.setClientClassFullName(NameConsole.class.getName());
            CustomCodePanelAction panel = new CustomCodePanelAction();
            panel.setClientClassFullName(NamePanel.class.getName());
            if (i == 1) {
                // k 0 guards the console step and k 1 the panel, each with its own CustomRule
                // instance.
                for (int k = 0; k < 2; k++) {
                    CustomRule rule = new CustomRule();
                    rule.setClientClassFullName(ShowWhenAskedRule.class.getName());
                    InstallPiece piece = k == 0 ? (InstallPiece) console : panel;
                    piece.addRule(rule);
                    RuleEvaluationUtility.assignDefaultRuleExpressionForPiece(piece, piece.getRulesVector());
                }
            }
            pre.addElement(console);
            pre.addElement(panel);
        }
        installer.setPreInstallActions(pre);
        CustomAction greet = new CustomAction();
        greet.setClientClassFullName(GreetAction.class.getName());
        installer.addVisualChild(greet);
        return installer;
    }

    @Test
    public void consoleModeRunsTheAuthorsClassesFromTheirJar() throws Exception {
        File classes = new File(GreetAction.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File jar = new File(tmp.getRoot(), "greeter.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        // Only .class files are copied, under their package path so the jar can serve them by
        // class name. A missing folder makes listFiles return null, and the loop then throws.
        File[] files = new File(classes, "example/customcode").listFiles();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].getName().endsWith(".class")) {
                continue;
            }
            out.putNextEntry(new ZipEntry("example/customcode/" + files[i].getName()));
            out.write(Files.readAllBytes(files[i].toPath()));
        }
        out.close();
        // the README's example project: these steps, as project() makes them
        File root = new File(getClass().getResource("/example/customcode/" + Main.PROJECT_RESOURCE).toURI()).getParentFile().getParentFile();
        File dest = new File(tmp.getRoot(), "dest");

        // The jar comes first and parent entries ending in test-classes are left off, so the test
        // output folder does not supply the example classes to the child.
        StringBuffer cp = new StringBuffer(jar.getPath() + File.pathSeparator + root);
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        for (int i = 0; i < entries.length; i++) {
            if (!entries[i].endsWith("test-classes")) {
                cp.append(File.pathSeparator).append(entries[i]);
            }
        }
        File printed = new File(tmp.getRoot(), "out.txt");
        // A child JVM from the running java.home runs the installer in console mode. Its output
        // and errors both go to out.txt, which is read back once the child exits.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp.toString(), Main.class.getName(), "-i", "console", "-DUSER_INSTALL_DIR=" + dest, "-DGREETING_NAME=nobody")
                .redirectErrorStream(true).redirectOutput(printed).start();
        // The typed line answers the console prompt; closing stdin makes any further read see end
        // of input instead of waiting.
        p.getOutputStream().write("Ada\n".getBytes());
        p.getOutputStream().close();
        int code = p.waitFor();
        String shown = new String(Files.readAllBytes(printed.toPath()));
        assertEquals(shown, 0, code);
        // The prompt count is the number of split pieces minus one: "a Name to greet: b" splits
        // into two pieces, giving 1. split drops trailing empty pieces, so a prompt at the very
        // end of the output would not be counted.
        assertEquals(shown, 1, shown.split("Name to greet:").length - 1);
        // The typed answer, not the -D value nobody, must reach the greeting file.
        assertEquals("Hello Ada", new String(Files.readAllBytes(new File(dest, "greeting.txt").toPath())));
    }

    @Test
    public void customCodeRunsCommandsThroughThePlatformServices() {
        PlatformServices platform = (PlatformServices) new InstallerProxy(project()).getService(PlatformServices.class);
        // true and false run as commands, so they must be on the machine's path; a zero exit must
        // give true and a nonzero exit false.
        assertTrue(platform.execCommandLine(new String[]{"true"}, true, null, false, false));
        assertFalse(platform.execCommandLine(new String[]{"false"}, true, null, false, false));
        assertTrue(new File(platform.getTemporaryDirectoryPath()).isDirectory());
    }

    /**
     * Depth-first search returning the first JTextField in child order, or null. A subtree holding
     * one is searched twice: once to test and once to return.
     */
    private static JTextField field(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextField) {
                return (JTextField) k;
            }
            if (k instanceof Container && field((Container) k) != null) {
                return field((Container) k);
            }
        }
        return null;
    }

    @Test
    public void theWizardShowsTheAuthorsPanel() throws Exception {
        final File dest = tmp.newFolder("gui");
        InstallerState.setUiMode(InstallerState.SWING);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        // With SHOW_EXTRA set to no before the project is built, the test expects the ruled panel
        // copy never to show.
        VariableManager.getInstance().setVariable("SHOW_EXTRA", "no");
        Installer installer = project();
        LifeCycleManager.setInstaller(installer);
        // A one-element array lets the anonymous thread update the count, since a captured local
        // must be final.
        final int[] panels = {0};
        Thread user = new Thread() {
            public void run() {
                Component last = null;
                // Polls every 100 ms for at most 200 tries, about 20 seconds, and stops as soon as
                // greeting.txt exists.
                for (int tries = 0; tries < 200 && !new File(dest, "greeting.txt").exists(); tries++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    final Component shown = AAMgr.getInstance().getAAFrame() == null ? null : AAMgr.getInstance().getAAFrame().getShownPanel();
                    // last keeps a panel that is still on screen from being counted and answered
                    // again on the next poll.
                    if (shown instanceof NamePanel && shown != last) {
                        last = shown;
                        panels[0]++;
                        try {
                            // invokeAndWait returns only after the text is set on the event
                            // thread, so Next is clicked with the field already filled.
                            EventQueue.invokeAndWait(new Runnable() {
                                public void run() {
                                    field((Container) shown).setText("Grace");
                                }
                            });
                        } catch (Exception e) {
                            return;
                        }
                        AAMgr.getInstance().clickNextButton();
                    }
                }
            }
        };
        user.start();
        AAMgr.getInstance().runInstaller(installer);
        user.join();
        assertEquals(1, panels[0]);
        assertEquals("Hello Grace", VariableManager.getInstance().getVariable("GREETING"));
    }
}
