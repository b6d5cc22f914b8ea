/*
 * Fakes an earlier 1.0 install of the Greeter product by writing an uninstall record and a
 * variables file into a folder, then runs the upgrade check against it. The first test chooses
 * Upgrade in-process through RunTimeUpgradeManager and checks which folder, version and variables
 * it takes. The second starts a new JVM through DontUpgrade, which arms a click on "don't upgrade"
 * before calling Main.main, and checks the exit status. click starts a polling thread that finds
 * the UpgradeCustomizerGUI window and its button by the resource-bundle label and presses it on
 * the event thread.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

/**
 *  An install over an earlier version of the product asks whether to
 *  upgrade it: upgrading installs over it, taking its version, folder and
 *  variables; not upgrading ends the installer with 8001 (a process shows its low byte).
 */
public class UpgradeCustomizerGUITest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What the install of version 1.0 left in the folder: its uninstaller's record and variables. */
    private static void installedEarlier(File folder) throws Exception {
        // The folder name joins Uninstall_ with the product name that greeter() sets.
        File data = new File(folder, "Uninstall_Greeter/InstallerData");
        data.mkdirs();
        // One tab-separated record line, saying the earlier install put a.txt in the folder.
        Files.write(new File(data, "installed.txt").toPath(), ("file\t" + new File(folder, "a.txt") + "\t\n").getBytes());
        Files.write(new File(data, Uninstaller.VARIABLES_NAME).toPath(),
                ("PRODUCT_VERSION_NUMBER=1.0\nEARLIER_CHOICE=kept\nUSER_INSTALL_DIR=" + folder.getPath().replace("\\", "\\\\") + "\n").getBytes());
    }

    private static Installer greeter() {
        Installer installer = new Installer();
        installer.setProductName("Greeter");
        // Without upgrades enabled the chooser never appears.
        installer.getUpgradeSettings().setEnableUpgrade(true);
        return installer;
    }

    /** Clicks the chooser's button once it shows. */
    public static void click(final String key) {
        new Thread() {
            public void run() {
                // Gives up after 600 polls of 100 ms, about a minute, without clicking anything.
                for (int tries = 0; tries < 600; tries++) {
                    Window[] windows = Window.getWindows();
                    for (int i = 0; i < windows.length; i++) {
                        // The label comes from the resource bundle by key, so the test matches
                        // whatever text the installer shows for that key.
                        final AbstractButton button = windows[i] instanceof UpgradeCustomizerGUI && windows[i].isShowing() ? find(windows[i], IAResourceBundle.getValue(key)) : null;
                        if (button != null) {
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    button.doClick();
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    /**
     * Searches the component tree depth-first and returns the first button whose text matches
     * exactly, or null when there is none.
     */
    private static AbstractButton find(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container && find((Container) k, text) != null) {
                return find((Container) k, text);
            }
        }
        return null;
    }

    @Test
    public void upgradingTakesTheEarlierInstallsFolderVersionAndVariables() throws Exception {
        File dest = tmp.newFolder("dest");
        installedEarlier(dest);
        VariableManager vm = VariableManager.getInstance();
        vm.setVariable("USER_INSTALL_DIR", dest.getPath());
        // The running install is 2.0, newer than the 1.0 written into the folder.
        vm.setVariable("PRODUCT_VERSION_NUMBER", "2.0");
        Installer installer = greeter();
        LifeCycleManager.setInstaller(installer);
        // The click is armed before chooseInstance, so the polling thread is already running when
        // the chooser opens.
        click("Installer.instanceManagement.customizer.upgrade.Upgrade");
        assertTrue(RunTimeUpgradeManager.getInstance().chooseInstance(installer));
        assertTrue(RunTimeUpgradeManager.getInstance().isRunningInUpgradeMode());
        assertEquals(dest.getPath(), vm.substitute("$IA_UPGRADE_BASE_LOCATION$"));
        assertEquals("kept", vm.substitute("$EARLIER_CHOICE$"));
        // The product's own version stays 2.0 after upgrading; it is not replaced by the earlier
        // one.
        assertEquals("2.0", vm.substitute("$PRODUCT_VERSION_NUMBER$"));
        vm.setVariable("IA_UPGRADE_BASE_VERSION", "9.9");
        // Setting the variable to 9.9 does not change what substitution yields; it still gives the
        // earlier install's 1.0.
        assertEquals("1.0", vm.substitute("$IA_UPGRADE_BASE_VERSION$"));
    }

    /** The installer's start, with a user who does not upgrade. */
    public static class DontUpgrade {
        public static void main(String[] args) {
            // The click thread starts first because Main.main shows the chooser and then ends the
            // process.
            click("Installer.instanceManagement.customizer.upgrade.dontUpgrade");
            Main.main(args);
        }
    }

    @Test
    public void notUpgradingEndsTheInstallerWith8001() throws Exception {
        File dest = tmp.newFolder("dest");
        installedEarlier(dest);
        File root = tmp.newFolder("installer");
        new File(root, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), greeter());
        // The version 1.1 given here is newer than the earlier 1.0, so the installer offers the
        // upgrade.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path") + File.pathSeparator + root,
                DontUpgrade.class.getName(), "-DUSER_INSTALL_DIR=" + dest, "-DPRODUCT_VERSION_NUMBER=1.1")
                .redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        int code = p.waitFor();
        // The process output is the failure message. 8001 is 0x1F41, so the expected low byte is
        // 0x41, which is 65.
        assertEquals(new String(Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath())), 8001 & 0xff, code);
    }
}
