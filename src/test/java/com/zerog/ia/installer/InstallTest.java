/*
 * Builds installer projects in memory from files in a temporary folder and checks what the install
 * phase writes under the folder held in USER_INSTALL_DIR. Most cases run in silent mode, using
 * either the whole install() or one piece's installSelf(). The overwrite-prompt case switches to
 * Swing: a second thread installs while the test thread acts as the user. UI mode and variables
 * are process-wide, so each test sets the mode and install folder itself before building its
 * installer.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallerState;
import unnamed.PieceListenerAdapter;
import unnamed.PieceProgressEvent;

/**
 *  The Install phase puts the project's files into $USER_INSTALL_DIR$.
 */
public class InstallTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Zero-filled source of the given size; the installed copy keeps this name, which is how the
     * asserts find it.
     */
    private File source(String name, int size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /**
     * A file piece that copies its source. It takes part in an install only once added under the
     * installer or a directory piece.
     */
    private static InstallFile piece(File source) {
        InstallFile f = new InstallFile();
        f.setSourcePath(source.getPath());
        return f;
    }

    @Test
    public void filesGoIntoTheirFoldersWithProgressAndALog() throws Exception {
        // Not created in advance; the install makes it.
        File dest = new File(tmp.getRoot(), "dest");
        InstallerState.setUiMode(InstallerState.SILENT);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        Installer installer = new Installer();
        installer.setProductName("Two Files");
        InstallDirectory docs = new InstallDirectory();
        docs.setDestinationName("docs");
        // Directory piece named docs, so the file added as its child lands in dest/docs, while
        // b.txt sits at the top level.
        installer.addVisualChild(docs);
        docs.addVisualChild(piece(source("a.bin", 300000)));
        installer.addVisualChild(piece(source("b.txt", 10)));
        // One-element arrays let the anonymous listener update counters from inside its methods.
        final float[] done = {0};
        final int[] ends = {0};
        // Listens to Action pieces; three end events are expected below, one for each piece added:
        // the docs directory, a.bin and b.txt.
        installer.addListenerToPiecesOfType(Action.class, new PieceListenerAdapter() {
            public void during(PieceProgressEvent e) {
                done[0] += e.getProgressFraction();
            }

            public void end(EndEvent e) {
                ends[0]++;
            }
        });

        assertEquals(IAStatus.SUCCESS, installer.install());
        assertEquals(300000, new File(dest, "docs/a.bin").length());
        assertEquals(10, new File(dest, "b.txt").length());
        // The log takes the product name with its space replaced by an underscore: "Two Files"
        // gives Two_Files_Install.log.
        assertTrue(new File(dest, "Two_Files_Install.log").isFile());
        assertEquals(3, ends[0]);
        // The progress fractions reported during the run add up to 1 within 0.001, so each is a
        // share of the whole install rather than of its own piece.
        assertEquals(1f, done[0], 0.001f);
        assertEquals("SUCCESS", VariableManager.getInstance().getVariable("INSTALL_SUCCESS"));
    }

    @Test
    public void aMissingSourceIsFatalAndSilentModeWritesOver() throws Exception {
        // Created beforehand so a file can already sit where the piece will write.
        File dest = tmp.newFolder("over");
        InstallerState.setUiMode(InstallerState.SILENT);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        // A 3-byte c.txt is already there. Silent mode writes over it without asking, so its
        // length becomes the source's 7.
        Files.write(new File(dest, "c.txt").toPath(), new byte[3]);
        Installer installer = new Installer();
        InstallFile c = piece(source("c.txt", 7));
        installer.addVisualChild(c);
        // The piece is installed alone through installSelf, outside the install phase; it was
        // added to the installer first.
        assertEquals(IAStatus.SUCCESS, c.installSelf().getCode());
        assertEquals(7, new File(dest, "c.txt").length());

        InstallFile missing = piece(new File(tmp.getRoot(), "none.txt"));
        installer.addVisualChild(missing);
        // A source that doesn't exist gives FATAL_ERROR and leaves nothing at the destination.
        assertEquals(IAStatus.FATAL_ERROR, missing.installSelf().getCode());
        assertTrue(!new File(dest, "none.txt").exists());
    }

    /** The set chosen with its features (as the customize step records it) is what is installed. */
    @Test
    public void aFeatureTheChosenSetLeavesOutIsNotInstalled() throws Exception {
        File dest = new File(tmp.getRoot(), "set");
        InstallerState.setUiMode(InstallerState.SILENT);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        Installer installer = new Installer();
        InstallFile a = piece(source("a.txt", 1));
        InstallFile b = piece(source("b.txt", 2));
        installer.addVisualChild(a);
        installer.addVisualChild(b);
        // Each feature holds one component holding one file: CORE gets a.txt, DOCS gets b.txt. The
        // files are also visual children of the installer; the features only decide which of them
        // are chosen.
        InstallBundle[] features = {new InstallBundle(), new InstallBundle()};
        InstallFile[] files = {a, b};
        for (int i = 0; i < features.length; i++) {
            InstallComponent component = new InstallComponent();
            component.addInstallChild(files[i]);
            features[i].setShortName(i == 0 ? "CORE" : "DOCS");
            features[i].addInstallChild(component);
            installer.addInstallChild(features[i]);
        }
        // The set holds only CORE, so DOCS and its b.txt are left out.
        InstallSet minimal = new InstallSet();
        minimal.addInstallChild(features[0]);
        installer.addInstallChild(minimal);

        // Records the set and its features in variables, as the customize step would. install()
        // then writes only a.txt, and CHOSEN_INSTALL_FEATURE_LIST holds the single short name
        // CORE.
        installer.addInstallSetInfoToVariables(minimal, "MINIMAL", minimal.getInstallChildren());
        installer.install();
        assertEquals(1, new File(dest, "a.txt").length());
        assertFalse(new File(dest, "b.txt").exists());
        assertEquals("CORE", VariableManager.getInstance().getVariable("CHOSEN_INSTALL_FEATURE_LIST"));
    }

    /** The wizard asks before it writes over a file; closing the question's window writes nothing over. */
    @Test(timeout = 30000)
    public void closingTheFileExistsPromptKeepsTheFile() throws Exception {
        // Both targets exist with 3 bytes, and both sources have 7, so a written-over file is told
        // apart by its length.
        File dest = tmp.newFolder("asked");
        InstallerState.setUiMode(InstallerState.SWING);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        Files.write(new File(dest, "d.txt").toPath(), new byte[3]);
        Files.write(new File(dest, "e.txt").toPath(), new byte[3]);
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        final InstallFile d = piece(source("d.txt", 7)), e = piece(source("e.txt", 7));
        installer.addVisualChild(d);
        installer.addVisualChild(e);
        // installSelf blocks while the Swing prompt waits for an answer, so installing runs on its
        // own thread and the test thread plays the user.
        Thread install = new Thread() {
            public void run() {
                try {
                    d.installSelf();
                    e.installSelf();
                } catch (Exception ex) {
                    // run() can't throw checked exceptions, so failures are wrapped as unchecked.
                    throw new RuntimeException(ex);
                }
            }
        };
        try {
            install.start();
            // the user answers Yes for d.txt, then closes the window that asks about e.txt
            final JButton yes = yesButton(shownPrompt());
            // Clicks on the event dispatch thread and waits for it, so the click is done before
            // the next prompt is looked for.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    yes.doClick();
                }
            });
            final JDialog second = shownPrompt();
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // WINDOW_CLOSING stands for the title-bar close: no answer button is pressed
                    // for e.txt.
                    second.dispatchEvent(new WindowEvent(second, WindowEvent.WINDOW_CLOSING));
                }
            });
            // Waits until both installSelf calls have returned, so the lengths below are final.
            install.join();
        } finally {
            // Back to silent in finally, so later tests in the same process open no dialogs even
            // if this one fails.
            InstallerState.setUiMode(InstallerState.SILENT);
        }
        // d.txt was written over (7 bytes); e.txt keeps its original 3 bytes.
        assertEquals(7, new File(dest, "d.txt").length());
        assertEquals(3, new File(dest, "e.txt").length());
    }

    /**
     * Polls every 50 ms for a showing JDialog with the localized file-exists title. It has no
     * limit of its own; the 30-second test timeout ends a wait that never succeeds.
     */
    private static JDialog shownPrompt() throws Exception {
        while (true) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof JDialog && windows[i].isShowing() && IAResourceBundle.getValue("FileAlreadyExists.title").equals(((JDialog) windows[i]).getTitle())) {
                    return (JDialog) windows[i];
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search for a button with the localized Yes label. Each child's subtree is
     * searched before the child itself is tested, but a matching child is returned ahead of any
     * match inside it. Returns null when none is found.
     */
    private static JButton yesButton(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            JButton found = child instanceof Container ? yesButton((Container) child) : null;
            if (child instanceof JButton && IAResourceBundle.getValue("FileAlreadyExists.yes").equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A built installer carries its zip archives: one absent from disk is expanded from the class path. */
    @Test
    public void aCarriedZipArchiveIsExpanded() throws Exception {
        // The zip is written into the root of the test class path, where the piece can find it by
        // its bare name.
        File carried = new File(InstallTest.class.getResource("/").toURI().getPath(), "carried-test.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(carried));
        zip.putNextEntry(new ZipEntry("lib/x.txt"));
        zip.write(new byte[5]);
        zip.close();
        File dest = tmp.newFolder("zip");
        InstallerState.setUiMode(InstallerState.SILENT);
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        try {
            InstallZipfile piece = new InstallZipfile();
            // A bare relative name with no such file on disk, so the archive must come from the
            // class path.
            piece.setSourcePath("carried-test.zip");
            new Installer().addVisualChild(piece);
            assertEquals(IAStatus.SUCCESS, piece.installSelf().getCode());
            assertEquals(5, new File(dest, "lib/x.txt").length());
        } finally {
            // Deleted in finally so the class-path folder is left as it was, pass or fail.
            carried.delete();
        }
    }
}
