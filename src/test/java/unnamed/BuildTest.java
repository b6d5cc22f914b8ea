/*
 * Builds real installers from a saved one-file project with BuildManager, then runs them in
 * separate processes to check what they install. The project helper saves to the temporary folder,
 * and the assertions expect relative source paths and the build output directory to resolve from
 * that folder. install appends silent-mode options and an install directory to whatever command
 * starts an installer or uninstaller, and returns the exit code. The first test covers a
 * build-time variable in a source path, a background image carried into the jar, and Java and
 * Linux installs plus an uninstall; the second covers failed builds and how they are reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.SolutionInstallPackage;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The designer's build: the installers it writes install the project's files. */
public class BuildTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call starts a fresh project and overwrites Demo.iap_xml in the temporary folder.
     * Targets are copied into a Vector in the order given, and the project is returned so callers
     * can change it and save it again.
     */
    private Installer project(String source, BuildTarget... targets) throws Exception {
        Installer project = ProjectManager.newProject();
        project.setProductName("Demo");
        InstallFile file = new InstallFile();
        file.setSourcePath(source);
        project.addVisualChild(file);
        Vector v = new Vector();
        for (int i = 0; i < targets.length; i++) {
            v.addElement(targets[i]);
        }
        project.setBuildTargets(v);
        ProjectManager.saveProject(new File(tmp.getRoot(), "Demo.iap_xml"), project);
        return project;
    }

    /**
     * A target builds either with a VM or without one, never both. The with-VM case names a
     * bundled VM that does not exist, and the second test relies on that to make the target fail.
     */
    private static BuildTarget target(BuildTarget.BuildPlatform platform, boolean withVm) {
        BuildTarget target = new BuildTarget(platform);
        target.setBuildNoVM(!withVm);
        target.setBuildWithVM(withVm);
        target.setBundledVM(withVm ? "No Such VM" : null);
        return target;
    }

    /**
     * c is the command followed by three options. For example, sh install.bin becomes sh,
     * install.bin, -i, silent, -DUSER_INSTALL_DIR=dest. Both output streams go to out.txt in the
     * temporary folder, so the child cannot stall on a full pipe. waitFor returns the exit code,
     * and the tests expect zero.
     */
    private int install(File dest, String... command) throws Exception {
        String[] c = new String[command.length + 3];
        System.arraycopy(command, 0, c, 0, command.length);
        c[command.length] = "-i";
        c[command.length + 1] = "silent";
        c[command.length + 2] = "-DUSER_INSTALL_DIR=" + dest;
        Process p = new ProcessBuilder(c).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        return p.waitFor();
    }

    @Test
    public void buildsPureJavaAndUnixInstallersThatInstallTheFiles() throws Exception {
        tmp.newFolder("docs");
        Files.write(new File(tmp.getRoot(), "docs/readme.txt").toPath(), "read me".getBytes());
        // the source path holds a build-time variable
        File variables = tmp.newFile("btv.properties");
        Files.write(variables.toPath(), "DOCS=docs\n".getBytes());
        // The property file is named through a system property before the build reads it.
        // DOCS=docs turns @DOCS@/readme.txt into docs/readme.txt.
        System.setProperty("ia.buildtimevariable.propertyfile", variables.getPath());
        Installer demo = project("@DOCS@/readme.txt", target(BuildTarget.PURE_JAVA_BUILD_PLATFORM, false), target(BuildTarget.LINUX_BUILD_PLATFORM, false));
        // The image directory is given with a trailing separator and the file name is set
        // separately; the same pair is later turned into the jar entry name with
        // makeZipArchivePath.
        String images = tmp.getRoot().getPath() + File.separator;
        demo.getInstallFrameConfigurator().setBackgroundImagePath(images);
        demo.getInstallFrameConfigurator().setBackgroundImageName(tmp.newFile("bg.png").getName());
        // The project is saved again after the image settings change, so the file on disk matches
        // the object handed to BuildManager.
        ProjectManager.saveProject(demo.getProjectFile(), demo);
        BuildManager build = new BuildManager(demo);
        // The failures are used as the assertion message, so a failed build shows why it failed.
        assertTrue(build.getFailures().toString(), build.build());
        System.clearProperty("ia.buildtimevariable.propertyfile");

        File web = new File(tmp.getRoot(), "Demo_Build_Output/Default_Configuration/Web_Installers/InstData");
        // the frame's background image is in the installer, where the installer's frame looks for it
        ZipFile installer = new ZipFile(new File(web, "Java/install.jar"));
        assertTrue(installer.getEntry(ZGUtil.makeZipArchivePath(images, "bg.png")) != null);
        installer.close();
        File dest = new File(tmp.getRoot(), "java");
        // The jar is run by the same JVM as the test, found through java.home.
        assertEquals(0, install(dest, System.getProperty("java.home") + "/bin/java", "-jar", new File(web, "Java/install.jar").getPath()));
        assertEquals("read me", new String(Files.readAllBytes(new File(dest, "readme.txt").toPath())));
        // the uninstaller's program came with the installer
        assertEquals(0, install(dest, System.getProperty("java.home") + "/bin/java", "-jar", new File(dest, "Uninstall_Demo/uninstaller.jar").getPath()));
        // The uninstaller removes the whole install directory, itself included, so dest no longer
        // exists afterwards.
        assertFalse(dest.exists());
        dest = new File(tmp.getRoot(), "unix");
        // The Linux target was built without a VM, so its install.bin is started through sh.
        assertEquals(0, install(dest, "sh", new File(web, "Linux/NoVM/install.bin").getPath()));
        assertEquals("read me", new String(Files.readAllBytes(new File(dest, "readme.txt").toPath())));
    }

    @Test
    public void aMissingSourceOrBuildStepFailsTheBuildAndATargetThatCannotBeBuiltIsReported() throws Exception {
        // missing.txt never exists in the temporary folder, and the solution package points at a
        // project that is not there either; both must be reported.
        Installer project = project("missing.txt", target(BuildTarget.PURE_JAVA_BUILD_PLATFORM, false));
        SolutionInstallPackage sip = new SolutionInstallPackage();
        sip.setProjectPath("solution.sa");
        project.addVisualChild(sip);
        ProjectManager.saveProject(project.getProjectFile(), project);
        BuildManager build = new BuildManager(project);
        assertFalse(build.build());
        // The reason names the full path the source resolved to, inside the temporary folder.
        assertTrue(build.getFailureReason(), build.getFailureReason().indexOf(new File(tmp.getRoot(), "missing.txt").getPath()) != -1);
        // The solution package's failure is the last one recorded, and its text mentions sabuild.
        assertTrue(build.getFailures().toString(), build.getFailures().lastElement().toString().indexOf("sabuild") != -1);
        // A failed build leaves no web installers behind.
        assertFalse(new File(tmp.getRoot(), "Demo_Build_Output/Default_Configuration/Web_Installers").exists());

        Files.write(tmp.newFile("here.txt").toPath(), "x".getBytes());
        // A second project overwrites the saved file. One target is Windows; the other is a
        // with-VM Linux target whose bundled VM does not exist.
        build = new BuildManager(project("here.txt", target(BuildTarget.WINDOWS_BUILD_PLATFORM, false), target(BuildTarget.LINUX_BUILD_PLATFORM, true)));
        assertFalse(build.build());
        String log = new String(Files.readAllBytes(build.getBuildLogFile().toPath()));
        // Each failed target appears in the build log as its name and step, followed by FAILURE
        // and the reason.
        assertTrue(log, log.indexOf("Win32NoVM (install): FAILURE - The designer makes no Windows installers") != -1);
        assertTrue(log, log.indexOf("LinuxVM (install): FAILURE - the VM pack was not found") != -1);
        // Exactly these two targets fail, and nothing else is added to the failures.
        assertEquals(2, build.getFailures().size());
    }
}
