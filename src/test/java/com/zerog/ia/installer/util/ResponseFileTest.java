/*
 * Runs the installer in a child JVM, first recording a console install to a response file and then
 * replaying it silently. The second test checks the replay manager's exclusions in this JVM. run()
 * builds the command, feeds typed answers on standard input and returns the exit code. The
 * exclusions test stores variables through ReplayVariableManager and loads them back through the
 * shared VariableManager.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.InstallDirActionConsole;
import com.zerog.ia.installer.actions.InstallFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

/**
 *  An install recorded with -r replays silently with -f to the same result;
 *  the project's exclusions leave a variable out, blank it or encrypt it.
 */
public class ResponseFileTest {
    /**
     * A fresh folder per test, removed afterwards, holds the project, answers, output and response
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Starts Main with the test class path plus projectRoot, so the saved project resource is
     * found there, then waits for the process. Standard input comes from a new file holding
     * answers, and standard output and error both go to out.txt, which each run overwrites. Only
     * the low eight bits of an exit code survive on most systems, so the value is masked to match:
     * 1001 becomes 1001 & 0xFF = 233.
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
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectInput(in).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        return p.waitFor() & 0xFF;
    }

    @Test
    public void aRecordedInstallReplaysSilentlyToTheSameFolder() throws Exception {
        File source = tmp.newFile("a.txt");
        Files.write(source.toPath(), "one".getBytes());
        Installer installer = new Installer();
        installer.setProductName("Recorded");
        // The console install-folder step takes the folder from the first line of answers.
        installer.getPreInstallActions().addElement(new InstallDirActionConsole());
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        installer.addVisualChild(file);
        File root = tmp.newFolder("installer");
        new File(root, "InstallerData").mkdirs();
        // The project is saved as Main's project resource under root, beside an InstallerData
        // folder.
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), installer);
        File chosen = new File(tmp.getRoot(), "chosen");
        File recordings = tmp.newFolder("recordings");

        // With -r and a folder, the install writes installer.properties into that folder, and the
        // recorded install folder must be the one typed.
        assertEquals(0, run(root, chosen.getPath() + "\nY\n", "-i", "console", "-r", recordings.getPath()));
        File response = new File(recordings, "installer.properties");
        Properties recorded = new Properties();
        recorded.load(new FileInputStream(response));
        assertEquals(chosen.getPath(), recorded.getProperty("USER_INSTALL_DIR"));

        // With the installed file deleted, only the silent replay can put it back into the
        // recorded folder.
        new File(chosen, "a.txt").delete();
        assertEquals(0, run(root, "", "-i", "silent", "-f", response.getPath()));
        assertEquals("one", new String(Files.readAllBytes(new File(chosen, "a.txt").toPath())));

        // a response file that is not there
        assertEquals(1001 & 0xFF, run(root, "", "-i", "silent", "-f", new File(tmp.getRoot(), "none.properties").getPath()));
        // one that is malformed
        Files.write(response.toPath(), "bad\\u00zz=1\n".getBytes());
        assertEquals(1001 & 0xFF, run(root, "", "-i", "silent", "-f", response.getPath()));
        // out.txt now holds only the output of this last run.
        assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath())).contains("Unable to read the response file " + response));
    }

    @Test
    public void exclusionsLeaveOutBlankOrEncryptAndComeBack() throws Exception {
        VariableManager vm = VariableManager.getInstance();
        ReplayVariableManager rvm = ReplayVariableManager.getInstance();
        Installer installer = new Installer();
        // The exclusions name three variables; the assertions below show DROPPED left out, BLANKED
        // written empty and SECRET written encrypted.
        installer.getReplayVariablesExcluded().addElement(new ReplayVariable("", "DROPPED", 2));
        installer.getReplayVariablesExcluded().addElement(new ReplayVariable("", "BLANKED", 3));
        installer.getReplayVariablesExcluded().addElement(new ReplayVariable("", "SECRET", 4));
        // The installer must be known to VariableManager before the replay manager reads its
        // exclusions.
        vm.initializeInstaller(installer);
        rvm.initializeExcludedReplayVariables();
        String[] names = {"KEPT", "DROPPED", "BLANKED", "SECRET"};
        for (int i = 0; i < names.length; i++) {
            vm.setVariable(names[i], names[i].toLowerCase() + " value");
        }
        // Registers the four names under a "Step" section, which store() writes as a "#Step"
        // heading over a dashed rule.
        rvm.register(names, "Step");
        StringWriter written = new StringWriter();
        rvm.store(new PrintWriter(written), false);
        String text = written.toString();
        assertTrue(text, text.contains("#Step\n#----\nKEPT=kept value\n"));
        assertFalse(text, text.contains("DROPPED"));
        assertTrue(text, text.contains("BLANKED=\n"));
        assertFalse(text, text.contains("secret value"));

        File response = tmp.newFile("installer.properties");
        Files.write(response.toPath(), text.getBytes("UTF-8"));
        // KEPT is set again and named in the vector passed to load, and SECRET is removed, so the
        // load must decrypt SECRET but leave KEPT's given value.
        vm.setVariable("KEPT", "given");
        vm.removeVariable("SECRET");
        Vector given = new Vector();
        given.addElement("KEPT");
        rvm.load(response.getPath(), given);
        assertEquals("secret value", vm.getVariable("SECRET"));
        assertEquals("given", vm.getVariable("KEPT"));
        // BLANKED loads back as an empty string.
        assertEquals("", vm.getVariable("BLANKED"));

        // a value the project encrypts that is not encrypted
        Files.write(response.toPath(), "SECRET=plain\n".getBytes());
        try {
            rvm.load(response.getPath(), given);
            fail("loaded an unencrypted secret");
        } catch (IOException e) {
            // The load fails with an IOException whose message begins with the variable's name.
            assertTrue(e.getMessage(), e.getMessage().startsWith("SECRET"));
        }
    }
}
