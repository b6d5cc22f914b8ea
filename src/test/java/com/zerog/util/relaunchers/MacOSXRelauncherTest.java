/*
 * Builds a Mac OS X relauncher from command-line arguments and writes its start script into the
 * relauncher's temporary folder. It then runs the script and waits for the relaunched installer to
 * finish. The script must change to that folder, set the heap and extra options, put the copied
 * program and Execute.zip on the class path, and start LAX in the background with
 * relauncher.properties.
 */
package com.zerog.util.relaunchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Properties;

import org.junit.Test;

import unnamed.ProjectManager;

/**
 *  The script the Mac OS X relauncher writes to start the installer copy:
 *  the settings of relauncher.properties, overridden from the command line;
 *  run, its launcher (com.zerog.lax.LAX) starts the main class of those LAX
 *  properties, the installer, with their arguments.
 */
public class MacOSXRelauncherTest {

    @Test
    public void scriptStartsTheInstallerThroughLax() throws Exception {
        MacOSXRelauncher relauncher = new MacOSXRelauncher(new String[0]);
        // "heap.max=..." overrides the property file's value, and the args.extra value passes
        // through as a JVM option.
        relauncher.parseArguments(new String[]{"heap.max=536870912", "-Dargs.extra=-Dia.cd=1", "-i"});
        File tmpDir = relauncher.getTmpJarLocation().getParentFile();
        File dest = new File(tmpDir, "installed");
        Properties p = new Properties();
        p.setProperty("heap.initial", "67108864");
        p.setProperty("heap.max", "134217728");
        p.setProperty("application.args", "relauncher.properties");
        p.setProperty("lax.main.class", Main.class.getName());
        // The relaunched installer runs silently into dest.
        p.setProperty("lax.command.line.args", "-i silent -DUSER_INSTALL_DIR=" + dest);
        p.store(new FileOutputStream(new File(tmpDir, "relauncher.properties")), null);
        Installer project = new Installer();
        project.setProductName("Relaunched");
        new File(tmpDir, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(tmpDir, Main.PROJECT_RESOURCE), project);
        // the copy of the installer's program, as copyBaseFiles makes it of an archive
        Files.createSymbolicLink(relauncher.getTmpJarLocation().toPath(), new File(relauncher.getCurrentJarFilePath()).toPath());

        relauncher.writeScriptFile();

        String script = new String(Files.readAllBytes(new File(tmpDir, "script.sh").toPath()));
        assertTrue(script, script.startsWith("#!/bin/sh\ncd " + tmpDir.getPath() + "\n"));
        // The initial heap comes from the file (64 MiB) and the maximum from the command line (512
        // MiB). The class path uses the canonical path, which resolves the symbolic link to the
        // running program.
        assertTrue(script, script.contains(" -Djava.tmp.ia.cd.dir=" + relauncher.getTmpJarLocation() + " -Xms67108864 -Xmx536870912 -Dia.cd=1 -cp "
                + relauncher.getTmpJarLocation().getCanonicalPath() + ":" + tmpDir + "/Execute.zip:"));
        // The trailing & runs LAX in the background, so the script returns before the install
        // ends.
        assertTrue(script, script.endsWith(" com.zerog.lax.LAX relauncher.properties &\n"));
        Properties saved = new Properties();
        saved.load(new FileInputStream(new File(tmpDir, "relauncher.properties")));
        // The command-line override is written back into relauncher.properties.
        assertEquals("536870912", saved.getProperty("heap.max"));

        new ProcessBuilder("sh", new File(tmpDir, "script.sh").getPath()).inheritIO().start().waitFor();
        File record = new File(dest, "Uninstall_Relaunched/InstallerData/installed.txt");
        // Polls every 100 ms, up to 300 times (30 seconds), for the record the install leaves in
        // its uninstaller folder, whose name comes from the product name.
        for (int i = 0; i < 300 && !record.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the relaunched installer installed nothing", record.isFile());
        // Reverse order deletes each file before the folder that holds it.
        Files.walk(tmpDir.toPath()).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
    }
}
