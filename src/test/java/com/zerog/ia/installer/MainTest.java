/*
 * Saves in-memory projects into a folder as the carried project resource and starts Main in a
 * separate JVM with that folder on its class path, so each run is a fresh process with its own
 * exit. Typed answers go in through a file on standard input, and all output lands in out.txt in
 * the temporary folder, which each run overwrites. The tests check exit codes, as the shell sees
 * them masked to their low byte, and what was or wasn't written to the install folder.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.CustomCodeConsoleAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.SetSerialNumberConsole;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

import example.customcode.GreetAction;

/**
 *  An installer starts from its command line with the project it carries.
 */
public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds "java -cp <test class path + project folder> Main args", runs it to the end and
     * returns the status's low byte. For example, -1 gives 255 and 1001 gives 233, which is why
     * expectations are written as code & 0xFF.
     */
    private int run(File projectRoot, String answers, String... args) throws Exception {
        String[] command = new String[4 + args.length];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path") + File.pathSeparator + projectRoot;
        command[3] = Main.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        File in = tmp.newFile();
        Files.write(in.toPath(), answers.getBytes());
        // Standard error is merged into standard output, and redirecting to a file truncates it,
        // so out.txt holds only the latest run.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectInput(in).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        return p.waitFor() & 0xFF;
    }

    @Test
    public void silentInstallFromTheCarriedProjectAndBadStarts() throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Started");
        File root = project(installer);
        File dest = new File(tmp.getRoot(), "dest");

        // -i picks the UI mode, and -D sets the install folder variable for the child process.
        assertEquals(0, run(root, "", "-i", "silent", "-DUSER_INSTALL_DIR=" + dest));
        assertEquals("one", new String(Files.readAllBytes(new File(dest, "a.txt").toPath())));
        assertTrue(new File(dest, "Started_Install.log").isFile());

        // exit codes reach the shell as their low byte
        assertEquals(1001 & 0xFF, run(root, "", "-i", "sideways"));
        assertEquals(1001 & 0xFF, run(root, "", "-x"));
        // A folder with no saved project ends with 2000, seen as 208.
        assertEquals(2000 & 0xFF, run(tmp.newFolder("empty"), "", "-i", "silent"));
    }

    /**
     * Writes the project resource with an InstallerData folder beside it. Every project gets the
     * a.txt piece whose content is "one". The fixed names under the temporary folder mean it can
     * be called once per test.
     */
    private File project(Installer installer) throws Exception {
        File source = tmp.newFile("a.txt");
        Files.write(source.toPath(), "one".getBytes());
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        installer.addVisualChild(file);
        File root = tmp.newFolder("installer");
        new File(root, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), installer);
        return root;
    }

    @Test
    public void aSerialNumberThatCannotBeCheckedIsNotValidAndAFailedStepInstallsNothing() throws Exception {
        // the settings are empty, as the designer saves them
        SetSerialNumberConsole serial = new SetSerialNumberConsole();
        serial.setPrompt("Serial number");
        Installer installer = new Installer();
        installer.getPreInstallActions().addElement(serial);
        File root = project(installer);
        File dest = new File(tmp.getRoot(), "dest");
        // One serial and then "quit": the rejection and re-prompt are printed, quitting ends with
        // 1000 (232), and nothing is installed.
        assertEquals(1000 & 0xFF, run(root, "ABC-123\nquit\n", "-i", "console", "-DUSER_INSTALL_DIR=" + dest));
        String out = new String(Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath()));
        assertTrue(out, out.contains("Serial number: The serial number you entered is not valid. Please try again.\n\nSerial number: "));
        assertFalse(dest.exists());

        // a step that fails fatally (its class is not there)
        CustomCodeConsoleAction missing = new CustomCodeConsoleAction();
        missing.setClientClassFullName("example.Missing");
        // Replaces the serial step in place and saves again into the same folder, so the next run
        // uses the new project.
        installer.getPreInstallActions().setElementAt(missing, 0);
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), installer);
        // The fatal step ends with -1, seen as 255, before the install folder is made.
        assertEquals(-1 & 0xFF, run(root, "", "-i", "console", "-DUSER_INSTALL_DIR=" + dest));
        assertFalse(dest.exists());
    }

    @Test
    public void aStepWhoseStatusIsFatalInstallsNothing() throws Exception {
        // its class is not there: the step returns a fatal status
        CustomAction missing = new CustomAction();
        missing.setClientClassFullName("example.Missing");
        Installer installer = new Installer();
        installer.getPreInstallActions().addElement(missing);
        File dest = new File(tmp.getRoot(), "dest");
        assertEquals(-1 & 0xFF, run(project(installer), "", "-i", "silent", "-DUSER_INSTALL_DIR=" + dest));
        assertFalse(dest.exists());
    }

    @Test
    public void aFatalErrorAfterANonFatalOneIsTheWorst() throws Exception {
        // the greeting can't be written (the install folder is under a file): a non-fatal error
        CustomAction greet = new CustomAction();
        greet.setClientClassFullName(GreetAction.class.getName());
        CustomAction missing = new CustomAction();
        missing.setClientClassFullName("example.Missing");
        Installer installer = new Installer();
        installer.getPreInstallActions().addElement(greet);
        installer.getPreInstallActions().addElement(missing);
        File dest = new File(tmp.newFile(), "dest");
        // The run ends with -1, the fatal step's code, rather than the earlier non-fatal error's.
        assertEquals(-1 & 0xFF, run(project(installer), "", "-i", "silent", "-DUSER_INSTALL_DIR=" + dest));
    }

    @Test
    public void noLinksInstallsNothingOfTheLinksFolder() throws Exception {
        Installer installer = new Installer();
        installer.getPreInstallActions().addElement(new ShortcutLocActionConsole());
        File link = tmp.newFile();
        InstallFile linked = new InstallFile();
        linked.setSourcePath(link.getPath());
        GhostDirectory links = new GhostDirectory();
        links.setMagicFolderId(158);
        links.addVisualChild(linked);
        installer.addVisualChild(links);
        File dest = new File(tmp.getRoot(), "dest");
        // 4: Don't create links
        assertEquals(0, run(project(installer), "4\n", "-i", "console", "-DUSER_INSTALL_DIR=" + dest));
        assertTrue(new File(dest, "a.txt").isFile());
        // delete() returns false when there is nothing to remove, so this checks that no copy of
        // the linked file sits at the file system root.
        assertFalse(new File(File.separator, link.getName()).delete());
    }
}
