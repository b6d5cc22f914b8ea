/*
 * Runs built installers in console mode through InstallerRun, which waits for expected output and
 * types answers. The tests check that each choosing step acts on what is typed: a prompt answer
 * gating a file by rule, a licence refused, a disk space retry, an install set or custom features,
 * a shortcut folder and a Java VM. The project helper makes an installer whose pre-install steps
 * are the given objects and which installs one payload file. featureProject rebuilds that install
 * tree into features and install sets. Each run gets its own fresh folder.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.LicenseAgrActionConsole;
import com.zerog.ia.installer.actions.PromptUserConsole;
import com.zerog.ia.installer.jvm.JVMSearchPath;
import com.zerog.ia.installer.rules.CompareVariable;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  Console steps that choose, from the installer's start: what the user
 *  types decides what is set or installed.
 */
public class ChoosingConsolesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Steps go in order into the pre-install actions; the payload becomes visual child 0, which
     * callers may attach a rule to or remove.
     */
    static Installer project(File payload, Object... steps) {
        Installer installer = new Installer();
        installer.setProductName("Choosing");
        Vector pre = new Vector();
        for (int i = 0; i < steps.length; i++) {
            pre.addElement(steps[i]);
        }
        installer.setPreInstallActions(pre);
        InstallFile file = new InstallFile();
        file.setSourcePath(payload.getPath());
        installer.addVisualChild(file);
        return installer;
    }

    @Test
    public void promptAnswerDecidesWhatIsInstalledAndLicenceRefusedTwiceEndsTheInstall() throws Exception {
        File payload = tmp.newFile("a.txt");
        PromptUserConsole prompt = new PromptUserConsole();
        // With every option shown and option 2 labelled Full, the console lists Full as choice 3.
        prompt.setButtonCombination(PromptUserConsole.ALL_OPTIONS);
        prompt.setOption2Label("Full");
        prompt.setVariableName("EDITION");
        LicenseAgrActionConsole licence = new LicenseAgrActionConsole();
        licence.setMessageText("THE LICENCE TEXT");
        Installer project = project(payload, prompt, licence);
        CompareVariable full = new CompareVariable();
        // The payload is installed only when EDITION equals 2.
        full.setOperands("$EDITION$", "2");
        project.getVisualChildAt(0).addRule(full);
        File dest = new File(tmp.getRoot(), "dest");

        InstallerRun run = new InstallerRun(tmp.newFolder("i1"), project, "-i", "console", "-DUSER_INSTALL_DIR=" + dest);
        // a number out of the list is asked again; the third choice is index 2
        run.expect("3- Full").expect("CHOICE:").type("7").expect("CHOICE:").type("3");
        // Refusing the licence brings a warning; answering Y there lets the install finish with
        // code 0 and the payload in place.
        run.expect("THE LICENCE TEXT").expect("(Y/N)").type("N").expect("Warning:").type("Y");
        assertEquals(0, run.exitCode());
        assertTrue(new File(dest, "a.txt").isFile());

        run = new InstallerRun(tmp.newFolder("i2"), project, "-i", "console", "-DUSER_INSTALL_DIR=" + dest + "2");
        // The second run gives the same answers up to the warning, then N, which ends the install.
        run.expect("CHOICE:").type("3").expect("(Y/N)").type("N").expect("Warning:").type("N");
        // an abort with a code that is not an installer status ends with 2000
        assertEquals(2000 & 0xFF, run.exitCode());
        assertTrue(!new File(dest + "2").exists());
    }

    @Test
    public void diskSpaceStepWaitsUntilTheVolumeOfTheFolderHasRoom() throws Exception {
        File big = tmp.newFile("big.bin");
        RandomAccessFile sparse = new RandomAccessFile(big, "rw");
        // Sets the length to 1 GiB (1L << 30 bytes) more than the temp volume's usable space, so
        // the disk check fails.
        sparse.setLength(tmp.getRoot().getUsableSpace() + (1L << 30));
        sparse.close();
        File dest = new File(tmp.getRoot(), "dest");
        InstallerRun run = new InstallerRun(tmp.newFolder("i2"), project(big, new CheckDiskSpaceConsole()), "-i", "console", "-DUSER_INSTALL_DIR=" + dest);
        run.expect("There is not enough disk space").expect("CHECK AGAIN");
        // Shrinking the payload to one byte while the step waits makes room, and an empty answer
        // makes it check again.
        new RandomAccessFile(big, "rw").setLength(1);
        run.type("").expect("There is now enough disk space").type("");
        assertEquals(0, run.exitCode());
        // The installed copy has the shrunk size, so it was read after the retry.
        assertEquals(1, Files.size(new File(dest, "big.bin").toPath()));
    }

    /** Features Core, Docs, Extras (with Samples below it), each with a file; sets Typical (Core, Docs, Extras) and Minimal (Core, Extras). */
    static Installer featureProject(File payload, Object step) {
        // Starts from the one-file project and removes its payload so that only feature files are
        // installed.
        Installer installer = project(payload, step);
        installer.removeVisualChild(installer.getVisualChildAt(0));
        // Each feature gets a component holding one copy of payload named after the feature, for
        // example Docs.txt.
        String[] names = {"Core", "Docs", "Extras", "Samples"};
        InstallBundle[] features = new InstallBundle[names.length];
        for (int i = 0; i < names.length; i++) {
            features[i] = new InstallBundle();
            features[i].setBundleName(names[i]);
            features[i].setShortName(names[i].toUpperCase());
            InstallComponent component = new InstallComponent();
            InstallFile file = new InstallFile();
            file.setSourcePath(payload.getPath());
            file.setDestinationName(names[i] + ".txt");
            installer.addVisualChild(file);
            component.addInstallChild(file);
            features[i].addInstallChild(component);
        }
        // Samples goes under Extras, and only the first three features are added at the top level.
        features[2].addInstallChild(features[3]);
        for (int i = 0; i < 3; i++) {
            installer.addInstallChild(features[i]);
        }
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        typical.addInstallChild(features[0]);
        typical.addInstallChild(features[1]);
        typical.addInstallChild(features[2]);
        InstallSet minimal = new InstallSet();
        minimal.setInstallSetName("Minimal");
        minimal.addInstallChild(features[0]);
        minimal.addInstallChild(features[2]);
        installer.addInstallChild(typical);
        installer.addInstallChild(minimal);
        installer.setDefaultInstallSet(typical);
        return installer;
    }

    /**
     * The sorted, comma-joined names of the .txt files in dest, for example Core.txt,Extras.txt.
     */
    static String installed(File dest) {
        String[] names = dest.list((d, n) -> n.endsWith(".txt"));
        java.util.Arrays.sort(names);
        return String.join(",", names);
    }

    @Test
    public void theChosenInstallSetOrCheckedFeaturesAreWhatIsInstalled() throws Exception {
        File payload = tmp.newFile("payload");
        Installer project = featureProject(payload, new ChooseInstallSetActionConsole());
        File dest = new File(tmp.getRoot(), "minimal");
        InstallerRun run = new InstallerRun(tmp.newFolder("i3"), project, "-i", "console", "-DUSER_INSTALL_DIR=" + dest);
        // Typing 2 picks Minimal, the second set listed.
        run.expect("3- Customize...").type("2");
        assertEquals(0, run.exitCode());
        // Extras brings Samples below it
        assertEquals("Core.txt,Extras.txt,Samples.txt", installed(dest));

        // customize: Docs and Samples unchecked, Extras keeps its own file
        dest = new File(tmp.getRoot(), "custom");
        run = new InstallerRun(tmp.newFolder("i4"), project, "-i", "console", "-DUSER_INSTALL_DIR=" + dest);
        // In the custom list Docs is 2 and Samples is 4, indented under Extras; typing 2,4
        // unchecks both.
        run.expect("3- Customize...").type("3").expect("2- [X] Docs").expect("4-     [X] Samples").type("2,4");
        assertEquals(0, run.exitCode());
        assertEquals("Core.txt,Extras.txt", installed(dest));
    }

    @Test
    public void theLinkFolderChosenIsTheShortcutFolderAndARelativeOneIsAskedAgain() throws Exception {
        DisplayMessageConsole shown = new DisplayMessageConsole();
        // Echoes USER_SHORTCUTS so the chosen folder can be read from the output.
        shown.setMessage("Links in [$USER_SHORTCUTS$]");
        File links = new File(tmp.getRoot(), "links");
        InstallerRun run = new InstallerRun(tmp.newFolder("i5"), project(tmp.newFile("a"), new ShortcutLocActionConsole(), shown),
                "-i", "console", "-DUSER_INSTALL_DIR=" + new File(tmp.getRoot(), "dest"));
        // A relative path brings a message about needing an absolute path, and the prompt comes
        // back.
        run.expect("3- Choose another location...").type("3").expect("PATH:").type("relative/links").expect("absolute path");
        run.expect("PATH:").type(links.getPath()).expect("(Y/N)").type("Y");
        // The message step shows the absolute folder typed as USER_SHORTCUTS.
        run.expect("Links in [" + links.getPath() + "]").type("");
        assertEquals(0, run.exitCode());
    }

    /** A script that answers -version as a VM of that version does. */
    File fakeVM(String folder, String version) throws Exception {
        File java = new File(tmp.getRoot(), folder + "/bin/java");
        java.getParentFile().mkdirs();
        // The script writes the version line to standard error, where a java -version call writes
        // it.
        Files.write(java.toPath(), ("#!/bin/sh\necho 'openjdk version \"" + version + "\"' >&2\n").getBytes());
        java.setExecutable(true);
        return java;
    }

    @Test
    public void theJavaVMChosenAmongThoseFoundOrNamedIsTheProductsAndAWrongOneIsRefused() throws Exception {
        File vm11 = fakeVM("vms/jdk11", "11.0.2");
        File vm17 = fakeVM("vms/jdk17", "17.0.1");
        File old = fakeVM("old/jdk8", "1.8.0_392");
        ChooseJavaVMActionConsole choose = new ChooseJavaVMActionConsole();
        Vector paths = new Vector();
        // Only the vms folder is searched, so jdk11 and jdk17 can be listed and old/jdk8 never is.
        paths.addElement(new JVMSearchPath(new File(tmp.getRoot(), "vms").getPath(), JVMSearchPath.FIRST_LEVEL));
        choose.setSearchPaths(paths);
        // The 11+ filter admits both found VMs.
        choose.setFiltersForFoundJVMs(new String[]{"11+"});
        DisplayMessageConsole shown = new DisplayMessageConsole();
        shown.setMessage("VM [$JAVA_EXECUTABLE$]");
        InstallerRun run = new InstallerRun(tmp.newFolder("i6"), project(tmp.newFile("a"), choose, shown),
                "-i", "console", "-DUSER_INSTALL_DIR=" + new File(tmp.getRoot(), "dest"));
        run.expect(vm11.getPath()).expect(vm17.getPath()).expect("3- Choose a Java VM").type("3");
        // not a VM, then a VM older than the filters allow
        run.expect("FOLDER):").type(tmp.newFile("notjava").getPath()).expect("not a Java VM");
        // old.getParentFile().getParent() is old/jdk8, the VM's home folder.
        run.expect("3- Choose").type("3").expect("FOLDER):").type(old.getParentFile().getParent()).expect("not a Java VM");
        // Choice 2 is the second VM listed, jdk17, which becomes JAVA_EXECUTABLE.
        run.expect("3- Choose").type("2").expect("VM [" + vm17.getPath() + "]").type("");
        assertEquals(0, run.exitCode());
    }
}
