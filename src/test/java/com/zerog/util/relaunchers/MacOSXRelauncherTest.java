/*
 * Checks the shell script the relauncher writes next to its temporary jar. The relauncher gets
 * command-line settings, a relauncher.properties file is written into the jar's folder, and
 * writeScriptFile combines the two. The assertions pin the script's cd line, its JVM options and
 * class path, the LAX main class started in the background with &, and the properties saved back
 * to the file.
 */
package com.zerog.util.relaunchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/**
 *  The script the Mac OS X relauncher writes to start the installer copy:
 *  the settings of relauncher.properties, overridden from the command line.
 */
public class MacOSXRelauncherTest {

    @Test
    public void scriptStartsLaxWithPropertiesAndCommandLineSettings() throws Exception {
        MacOSXRelauncher relauncher = new MacOSXRelauncher(new String[0]);
        // heap.max=512 overrides the file's 128, and -Dargs.extra carries -Dia.cd=1 into the JVM
        // options.
        relauncher.parseArguments(new String[]{"heap.max=512", "-Dargs.extra=-Dia.cd=1", "-i"});
        File tmpDir = relauncher.getTmpJarLocation().getParentFile();
        Properties p = new Properties();
        p.setProperty("heap.initial", "64");
        p.setProperty("heap.max", "128");
        p.setProperty("application.args", "installer.lax");
        // Written before writeScriptFile, which reads it from the temporary jar's folder.
        p.store(new FileOutputStream(new File(tmpDir, "relauncher.properties")), null);

        relauncher.writeScriptFile();

        String script = new String(Files.readAllBytes(new File(tmpDir, "script.sh").toPath()));
        assertTrue(script, script.startsWith("#!/bin/sh\ncd " + tmpDir.getPath() + "\n"));
        // heap.initial 64 comes from the file and heap.max 512 from the command line, which gives
        // -Xms64 -Xmx512.
        assertTrue(script, script.contains(" -Djava.tmp.ia.cd.dir=" + relauncher.getTmpJarLocation() + " -Xms64 -Xmx512 -Dia.cd=1 -cp "
                + relauncher.getTmpJarLocation().getCanonicalPath() + ":" + tmpDir + "/Execute.zip:"));
        assertTrue(script, script.endsWith(" com.zerog.lax.LAX installer.lax &\n"));
        Properties saved = new Properties();
        saved.load(new FileInputStream(new File(tmpDir, "relauncher.properties")));
        // The command-line value is stored back into the file.
        assertEquals("512", saved.getProperty("heap.max"));
        // Empties the temporary folder so the folder itself can be deleted.
        File[] files = tmpDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
        tmpDir.delete();
    }
}
