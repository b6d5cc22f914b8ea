/*
 * Tests three wizard panels by building each from its action, setting it up on the event thread,
 * filling its Swing fields and pressing Next as the wizard does. Each test registers a fresh
 * Installer first. next runs okToContinue on the event thread from a helper thread, while the test
 * thread hides any dialog the press opens, so a refusal cannot block the test. Results are read
 * from the VariableManager and Uninstaller singletons.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.CustomPanel;
import unnamed.CustomRadioButton;
import unnamed.I18NAccessImpl;
import unnamed.InstallerControlImpl;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 *  The choosing panels of the wizard, set up and answered as the wizard does
 *  (run under Xvfb).
 */
public class ChoosingPanelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each setupUI call gets its own proxy over the given installer.
     */
    static CustomCodePanelProxy proxy(Installer installer) {
        return new CustomCodePanelProxy(installer, new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(installer));
    }

    /** Presses Next on the panel; a dialog it opens is closed as the user closes it. */
    static boolean next(final CustomPanel panel) throws Exception {
        // A one-element array lets the lambda hand its result back out.
        final boolean[] ok = new boolean[1];
        // The press runs off the test thread because a refusal can open a modal dialog.
        // invokeAndWait would not return until that dialog closes.
        Thread pressed = new Thread() {
            public void run() {
                try {
                    EventQueue.invokeAndWait(() -> ok[0] = panel.okToContinue());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        pressed.start();
        // The loop runs up to 100 rounds of a 100 ms join, about ten seconds. Each round hides any
        // visible dialog so a blocked press can return.
        for (int i = 0; i < 100 && pressed.isAlive(); i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isVisible()) {
                    EventQueue.invokeLater(() -> w.setVisible(false));
                }
            }
            pressed.join(100);
        }
        // Stays false if the press threw or had not finished in time.
        return ok[0];
    }

    @Test
    public void aFolderIsChosenIntoItsVariableUnlessTheInstallerCannotWriteThere() throws Exception {
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        final ChooseFolder action = new ChooseFolder();
        action.setInstaller(installer);
        action.setSelection("$APP_HOME$");
        action.setCheckPermissions(true);
        action.setDefaultPath(tmp.getRoot().getPath());
        final CustomPanel panel = action.getInstallPanel();
        // getInstallPanel returns a proxy panel. The chooser behind it is reached so the test can
        // type into its path field.
        final ChooseFolderInstallPanel chooser = (ChooseFolderInstallPanel) ((unnamed.ProxyPanel) panel).getProxy();
        EventQueue.invokeAndWait(() -> panel.setupUI(proxy(action.getInstaller())));

        // a folder below one the installer may not write to (root may write anywhere but in /proc/1)
        File readOnly = tmp.newFolder("readonly");
        readOnly.setWritable(false);
        // If canWrite still reports true after setWritable(false), the test falls back to a path
        // under /proc/1.
        File refused = readOnly.canWrite() ? new File("/proc/1/app") : new File(readOnly, "app");
        EventQueue.invokeAndWait(() -> chooser.pathField.setText(refused.getPath()));
        // With permission checks on, a path whose parent cannot be written is refused.
        assertFalse(next(panel));

        // app does not exist yet, but its parent, the temporary root, is writable.
        File chosen = new File(tmp.getRoot(), "app");
        EventQueue.invokeAndWait(() -> chooser.pathField.setText(chosen.getPath()));
        assertTrue(next(panel));
        assertEquals(chosen.getPath(), VariableManager.getInstance().getValueOfVariable("APP_HOME"));
    }

    @Test
    public void theFileChosenAmongThoseTheSearchFindsGoesIntoTheVariable() throws Exception {
        // Three files are created. a/b/app.conf and a/app.conf match *.conf and a/app.txt does
        // not, so the search should list two.
        new File(tmp.newFolder("a", "b"), "app.conf").createNewFile();
        new File(tmp.getRoot(), "a/app.conf").createNewFile();
        new File(tmp.getRoot(), "a/app.txt").createNewFile();
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        final FindFileOrFolder action = new FindFileOrFolder();
        action.setInstaller(installer);
        action.setMagicFolderId(157);
        action.setPathTail(tmp.getRoot().getPath());
        action.setFilenamePattern("*.conf");
        action.setResultVariable("$APP_CONF$");
        final CustomPanel panel = action.getInstallPanel();
        final FindFileOrFolderPanel finder = (FindFileOrFolderPanel) ((unnamed.ProxyPanel) panel).getProxy();
        ((java.awt.Component) panel).setVisible(false);
        EventQueue.invokeAndWait(() -> panel.setupUI(proxy(installer)));
        // The list fills after setup returns, so the test polls up to 100 times 50 ms apart, about
        // five seconds, for both results.
        for (int i = 0; i < 100 && finder.multiResultList.getModel().getSize() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, finder.multiResultList.getModel().getSize());
        // The shallower a/app.conf is picked, so the variable shows which of the two matches was
        // chosen.
        EventQueue.invokeAndWait(() -> finder.multiResultList.setSelectedItem(new File(tmp.getRoot(), "a/app.conf").getPath()));
        assertTrue(next(panel));
        assertEquals(new File(tmp.getRoot(), "a/app.conf").getPath(), VariableManager.getInstance().getValueOfVariable("APP_CONF"));
    }

    @Test
    public void theUninstallChoiceIsShownAndTakenWhenAnImageIsMissing() throws Exception {
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        UninstallAllOrFeaturesAction action = new UninstallAllOrFeaturesAction();
        action.setInstaller(installer);
        // The named image does not exist, yet the panel must still build its two choices.
        action.setAllImageName("missing.png");
        final CustomPanel panel = action.getInstallPanel();
        EventQueue.invokeAndWait(() -> panel.setupUI(proxy(installer)));
        Vector radios = InputPanelsTest.all((Container) panel, CustomRadioButton.class, new Vector());
        assertEquals(2, radios.size());
        // Clicking the second radio button is expected to turn uninstalling everything off.
        EventQueue.invokeAndWait(() -> ((CustomRadioButton) radios.elementAt(1)).doClick());
        assertFalse(Uninstaller.getInstance().getUninstallsAll());
        // The Uninstaller singleton outlives the test, so its flag is set back to true.
        Uninstaller.getInstance().setUninstallsAll(true);
    }
}
