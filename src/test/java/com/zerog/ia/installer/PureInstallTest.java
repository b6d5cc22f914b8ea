package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

/**
 *  On Windows without its native library the installer runs pure: a silent
 *  install into the Program Files folder makes no native call.
 */
public class PureInstallTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void windowsWithoutTheLibraryInstallsPure() throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Pure");
        new File(tmp.getRoot(), "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(tmp.getRoot(), Main.PROJECT_RESOURCE), installer);

        File out = new File(tmp.getRoot(), "out.txt");
        // headless: the JDK's own font code would look for Windows' freetype library under a display
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dos.name=Windows 10", "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path") + File.pathSeparator + tmp.getRoot(), Main.class.getName(), "-i", "silent")
                .directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(out).start();
        int code = p.waitFor();
        assertEquals(new String(Files.readAllBytes(out.toPath())), 0, code);
        // the pure default of $PROGRAMS_DIR$ on Windows, here a folder of the working directory
        assertTrue(new File(tmp.getRoot(), "C:\\Program Files/Pure/Uninstall_Pure/InstallerData/installed.txt").isFile());
    }
}
