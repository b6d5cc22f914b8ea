/*
 * Starts the installer's Main class in a separate JVM on a project saved under a temporary folder,
 * then checks what a silent install leaves and which exit codes bad starts give. The run helper
 * builds the java command from the current JVM's home and class path, with the project root
 * appended. It sends all output to out.txt and returns the exit status masked to its low byte.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.InstallFile;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

/**
 *  An installer starts from its command line with the project it carries.
 */
public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int run(File projectRoot, String... args) throws Exception {
        String[] command = new String[4 + args.length];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        // Appending the project root puts the saved project file under it on the child JVM's class
        // path next to the test classes.
        command[2] = System.getProperty("java.class.path") + File.pathSeparator + projectRoot;
        command[3] = Main.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        // Masking keeps the comparison within 0–255, the range a shell sees; for example 1001 is
        // 0x3E9, so the expected value becomes 0xE9, which is 233.
        return p.waitFor() & 0xFF;
    }

    @Test
    public void silentInstallFromTheCarriedProjectAndBadStarts() throws Exception {
        File source = tmp.newFile("a.txt");
        Files.write(source.toPath(), "one".getBytes());
        Installer installer = new Installer();
        installer.setProductName("Started");
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        installer.addVisualChild(file);
        File root = tmp.newFolder("installer");
        new File(root, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), installer);
        File dest = new File(tmp.getRoot(), "dest");

        // USER_INSTALL_DIR is passed as a -D argument, so the silent install copies a.txt into
        // dest and writes the product's log there.
        assertEquals(0, run(root, "-i", "silent", "-DUSER_INSTALL_DIR=" + dest));
        assertEquals("one", new String(Files.readAllBytes(new File(dest, "a.txt").toPath())));
        assertTrue(new File(dest, "Started_Install.log").isFile());

        // exit codes reach the shell as their low byte
        assertEquals(1001 & 0xFF, run(root, "-i", "sideways"));
        // An unknown mode and an unknown option both end with 1001.
        assertEquals(1001 & 0xFF, run(root, "-x"));
        // A folder with no saved project ends with 2000, whose low byte is 0xD0, which is 208.
        assertEquals(2000 & 0xFF, run(tmp.newFolder("empty"), "-i", "silent"));
    }
}
