/*
 * Saves a child installer project with one file into a module folder, runs it through Subinstaller
 * in Swing mode, and checks three things. The file must be installed, the parent's progress dialog
 * must have shown the child's message, and the RMI server port variable must be set. A watcher
 * thread finds the first JLabel of the first showing dialog and listens to its text, collecting
 * every new text in a Vector while installSelf runs. The test joins the watcher before asserting.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallerState;
import unnamed.ProjectManager;

/**
 *  A merge module runs as a subinstaller and its progress, told over RMI,
 *  shows in the parent's progress dialog.
 */
public class SubinstallerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the first JLabel found depth-first, or null when the container has none.
     */
    private static JLabel label(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel) {
                return (JLabel) k;
            }
            if (k instanceof Container && label((Container) k) != null) {
                return label((Container) k);
            }
        }
        return null;
    }

    @Test
    public void theChildInstallsAndItsMessagesShowInTheDialog() throws Exception {
        File source = tmp.newFile("module.txt");
        Files.write(source.toPath(), "two".getBytes());
        Installer child = new Installer();
        child.setProductName("Module");
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        child.addVisualChild(file);
        File module = tmp.newFolder("module");
        new File(module, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(module, Main.PROJECT_RESOURCE), child);
        // The child installs into this folder through USER_INSTALL_DIR, which is set in the
        // parent's variables below.
        File dest = new File(tmp.getRoot(), "dest");

        InstallerState.setUiMode(InstallerState.SWING);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        Subinstaller subinstaller = new Subinstaller();
        subinstaller.setMergeModulePath(module.getPath());
        final Vector shown = new Vector();
        Thread watcher = new Thread() {
            public void run() {
                // Polls up to 300 times at 20 ms, about six seconds; if no dialog label shows in
                // that time, shown stays empty.
                for (int tries = 0; tries < 300; tries++) {
                    for (Window w : Window.getWindows()) {
                        JLabel l = w instanceof Dialog && w.isShowing() ? label(w) : null;
                        if (l != null) {
                            // Listening to the "text" property records each changed text the
                            // progress dialog puts on the label.
                            l.addPropertyChangeListener("text", new PropertyChangeListener() {
                                public void propertyChange(PropertyChangeEvent e) {
                                    shown.addElement(e.getNewValue());
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        watcher.start();
        IAStatus status = subinstaller.installSelf();
        // Joining makes sure the watcher has either attached its listener or given up before the
        // assertions run.
        watcher.join();

        assertEquals(IAStatus.SUCCESS, status.getCode());
        assertEquals("two", new String(Files.readAllBytes(new File(dest, "module.txt").toPath())));
        assertTrue(shown.toString(), shown.contains("Installing: module.txt"));
        // The port is stored as a variable, and its text must be digits only.
        assertTrue(VariableManager.getInstance().getVariable("IA_MergeModule_RMIServer_Port").toString().matches("\\d+"));
    }
}
