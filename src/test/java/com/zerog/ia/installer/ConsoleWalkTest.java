/*
 * Runs an install in this process through ConsoleBasedAAMgr, with stdin scripted and output
 * captured. ZGSys.in, ZGSys.out and IASys.out are replaced, and console UI mode is set, before the
 * installer is built and registered with LifeCycleManager. The test checks the copied file and
 * counts how often each step's title was printed.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.installer.actions.InstallCompleteActionConsole;
import com.zerog.ia.installer.actions.InstallDirActionConsole;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.IntroActionConsole;
import com.zerog.ia.installer.actions.ReadyToInstallActionConsole;
import com.zerog.util.ZGSys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallerState;

/**
 *  Console mode walks the console steps (panels are left out) as the user
 *  answers, back included.
 */
public class ConsoleWalkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backReturnsAStepAndTheFileLandsInTheChosenFolder() throws Exception {
        File source = tmp.newFile("readme.txt");
        Files.write(source.toPath(), "hello".getBytes());
        File chosen = new File(tmp.getRoot(), "chosen");
        // Answers in order: Enter at the introduction, back at the folder step, Enter at the
        // introduction again, a relative path that is refused, the absolute folder, Y to confirm
        // it, and then Enter at ready-to-install and at install complete.
        String answers = "\n" + "back\n" + "\n" + "relative/path\n" + chosen.getPath() + "\nY\n" + "\n" + "\n";
        ZGSys.in = new ZGSys.ConsoleReader(new ByteArrayInputStream(answers.getBytes()));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ZGSys.out = IASys.out = new PrintStream(printed, true);
        InstallerState.setUiMode(InstallerState.CONSOLE);

        Installer installer = new Installer();
        installer.setProductName("Walk");
        Vector pre = new Vector();
        // IntroAction is a panel step, which console mode leaves out, so only IntroActionConsole
        // prints Introduction.
        pre.addElement(new IntroAction());
        pre.addElement(new IntroActionConsole());
        pre.addElement(new InstallDirActionConsole());
        pre.addElement(new ReadyToInstallActionConsole());
        installer.setPreInstallActions(pre);
        Vector post = new Vector();
        post.addElement(new InstallCompleteActionConsole());
        installer.setPostInstallActions(post);
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        installer.addVisualChild(file);
        LifeCycleManager.setInstaller(installer);

        ConsoleBasedAAMgr.getInstance().runInstaller(installer);
        assertEquals("hello", new String(Files.readAllBytes(new File(chosen, "readme.txt").toPath())));
        String out = printed.toString();
        // The number of split parts minus one is the number of occurrences; 2 for each title means
        // going back showed both steps again.
        assertEquals(2, out.split("Introduction").length - 1);
        assertEquals(2, out.split("Choose Install Folder").length - 1);
        assertTrue(out.contains("Please enter an absolute path"));
    }
}
