/*
 * Installs small projects in silent mode, then drives the Uninstaller singleton from the record
 * the install wrote under Uninstall_<product>/InstallerData. readRecord must come first. It also
 * restores variables such as USER_INSTALL_DIR from the record, before a choice of everything or of
 * chosen features. The last test runs a project through InstallerRun with typed console answers,
 * checks the kept-variables file, and reads the uninstall folder back as an upgrade would. The
 * variable manager and status log are process-wide and are reset where a test depends on them.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.installer.actions.ChooseDBConnectionActionConsole;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.ReplayVariable;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallerState;

/**
 *  The install records what it put on disk; the uninstaller removes one
 *  feature's part, then the rest, and leaves (and reports) what the install
 *  did not put there.
 */
public class UninstallTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps the pieces in one component under a feature with the given short name, adds it to the
     * installer and returns it so it can be chosen for uninstall.
     */
    private InstallBundle feature(Installer installer, String name, InstallPiece[] pieces) {
        InstallBundle feature = new InstallBundle();
        feature.setShortName(name);
        InstallComponent component = new InstallComponent();
        for (int i = 0; i < pieces.length; i++) {
            component.addInstallChild(pieces[i]);
        }
        feature.addInstallChild(component);
        installer.addInstallChild(feature);
        return feature;
    }

    /**
     * Each source's content is its own name.
     */
    private InstallFile file(String name) throws Exception {
        File source = new File(tmp.getRoot(), name);
        Files.write(source.toPath(), name.getBytes());
        InstallFile f = new InstallFile();
        f.setSourcePath(source.getPath());
        return f;
    }

    @Test
    public void oneFeatureThenEverythingTheInstallPutThere() throws Exception {
        InstallerState.setUiMode(InstallerState.SILENT);
        // Emptied so statuses from earlier tests in the process don't carry into this uninstall's
        // outcome.
        IAStatusLog.getInstance().getStatuses().removeAllElements();
        File dest = new File(tmp.getRoot(), "app");
        VariableManager vm = VariableManager.getInstance();
        vm.setVariable("USER_INSTALL_DIR", dest.getPath());
        Installer installer = new Installer();
        installer.setProductName("Two");
        InstallDirectory docs = new InstallDirectory();
        docs.setDestinationName("docs");
        installer.addVisualChild(docs);
        InstallFile a = file("a.txt");
        docs.addVisualChild(a);
        InstallFile b = file("b.txt");
        installer.addVisualChild(b);
        feature(installer, "CORE", new InstallPiece[]{b});
        // DOCS holds the docs directory piece and its file; CORE holds only b.txt.
        InstallBundle docsFeature = feature(installer, "DOCS", new InstallPiece[]{docs, a});
        installer.install();
        // The record's path is built from the product name "Two".
        URL record = new File(dest, "Uninstall_Two/InstallerData/installed.txt").toURI().toURL();

        Uninstaller uninstaller = Uninstaller.getInstance();
        assertTrue(uninstaller.readRecord(installer, record));
        // Partial uninstall: only the features passed next are removed.
        uninstaller.setUninstallsAll(false);
        Vector chosen = new Vector();
        chosen.addElement(docsFeature);
        uninstaller.setFeaturesToUninstall(chosen);
        uninstaller.uninstall(installer);
        assertFalse(new File(dest, "docs").exists());
        assertTrue(new File(dest, "b.txt").isFile());
        assertEquals("SUCCESS", vm.getVariable("UNINSTALL_SUCCESS"));

        // A file the install didn't put there; the full uninstall must leave it, and with it dest.
        Files.write(new File(dest, "mine.txt").toPath(), "kept".getBytes());
        // A wrong value on purpose: the asserted value after readRecord shows the install folder
        // is taken from the record.
        vm.setVariable("USER_INSTALL_DIR", "elsewhere");
        assertTrue(uninstaller.readRecord(installer, record));
        assertEquals(dest.getPath(), vm.getValueOfVariable("USER_INSTALL_DIR"));
        uninstaller.setUninstallsAll(true);
        uninstaller.uninstall(installer);
        assertFalse(new File(dest, "b.txt").exists());
        assertFalse(new File(dest, "Uninstall_Two").exists());
        assertFalse(new File(dest, "Two_Install.log").exists());
        assertTrue(new File(dest, "mine.txt").isFile());
        // One result entry, for dest, which stays because mine.txt is still in it; the outcome is
        // INCOMPLETE instead of SUCCESS.
        assertEquals(1, uninstaller.getResultArray().length);
        assertEquals(dest.getPath(), Uninstaller.getPathFromResultString(uninstaller.getResultArray()[0]));
        assertEquals("INCOMPLETE", vm.getVariable("UNINSTALL_SUCCESS"));
    }

    /** An author's action that, uninstalling, reads the install's record through its proxy. */
    public static class Farewell extends CustomCodeAction {
        /**
         * Does nothing on install; only the uninstall side is exercised.
         */
        public void install(InstallerProxy proxy) {
        }

        public String getInstallStatusMessage() {
            return "";
        }

        public void uninstall(UninstallerProxy proxy) throws InstallException {
            try {
                // The first line read through the proxy is expected to start with "# One", the
                // product name.
                proxy.setVariable("FAREWELL", proxy.getLogInput().readLine());
            } catch (IOException e) {
                // An IOException is turned into the InstallException that uninstall declares.
                throw new InstallException(e.getMessage());
            }
        }
    }

    @Test
    public void customCodeOfAPreUninstallStepUninstallsWithTheUninstallersProxy() throws Exception {
        InstallerState.setUiMode(InstallerState.SILENT);
        IAStatusLog.getInstance().getStatuses().removeAllElements();
        File dest = new File(tmp.getRoot(), "one");
        VariableManager vm = VariableManager.getInstance();
        vm.setVariable("USER_INSTALL_DIR", dest.getPath());
        Installer installer = new Installer();
        installer.setProductName("One");
        installer.addVisualChild(file("c.txt"));
        CustomAction farewell = new CustomAction();
        farewell.setClientClassFullName(Farewell.class.getName());
        Vector pre = new Vector();
        pre.addElement(farewell);
        // The custom action is the only pre-uninstall step.
        installer.setPreUninstallActions(pre);
        installer.install();

        assertTrue(Uninstaller.getInstance().readRecord(installer, new File(dest, "Uninstall_One/InstallerData/installed.txt").toURI().toURL()));
        Uninstaller.getInstance().setUninstallsAll(true);
        // Runs the uninstall through the console manager, pre-uninstall step included, after
        // readRecord and the everything choice.
        ConsoleBasedAAMgr.getInstance().runUninstaller(installer);
        assertTrue(((String) vm.getVariable("FAREWELL")).startsWith("# One"));
        // Nothing else was in the install folder, so it is removed entirely.
        assertFalse(dest.exists());
    }

    @Test
    public void keptVariablesHoldNoPasswordAndAnUpgradeTakesThem() throws Exception {
        Installer project = new Installer();
        project.setProductName("Db");
        project.getPreInstallActions().addElement(new ChooseDBConnectionActionConsole());
        // DB_USERNAME is listed as excluded, so the kept-variables file must not hold it (no
        // "scott" below), yet the upgrade read still recovers it.
        project.getReplayVariablesExcluded().addElement(new ReplayVariable("", "DB_USERNAME", 4));
        File dest = new File(tmp.getRoot(), "db");
        InstallerRun run = new InstallerRun(tmp.newFolder("installer"), project, "-i", "console", "-DUSER_INSTALL_DIR=" + dest);
        // Console answers: host, port, database name, user, password.
        run.type("localhost\n3306\niadb\nscott\ntiger\n");
        assertEquals(run.output(), 0, run.exitCode());
        File kept = new File(dest, "Uninstall_Db/InstallerData/" + Uninstaller.VARIABLES_NAME);
        String text = new String(Files.readAllBytes(kept.toPath()));
        // The password key is kept with an empty value, while the database name is kept as typed.
        assertTrue(text, text.contains("DB_NAME=iadb\n") && text.contains("DB_PASSWORD=\n"));
        assertFalse(text, text.contains("tiger") || text.contains("scott"));

        VariableManager vm = VariableManager.getInstance();
        vm.initializeInstaller(project);
        // Removed so the value seen afterwards can only come from the upgrade read of the
        // uninstall folder.
        vm.removeVariable("DB_USERNAME");
        RunTimeUpgradeManager.getInstance().initVarSerializedFromInstaller(new File(dest, "Uninstall_Db"));
        assertEquals("scott", vm.getVariable("DB_USERNAME"));
        // Detached with null so later tests don't see this project.
        vm.initializeInstaller(null);
    }
}
