/*
 * Tests the build-time variable manager, which replaces @NAME@ markers. One test loads values from
 * a table and then from a properties file named by a system property, with the file's values
 * winning. The other test starts a fresh JVM running this class's main with an IA_BTV_ environment
 * variable and compares the text it prints, because a running VM's environment can't be changed.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Vector;

import org.junit.Test;

public class BuildTimeVariableTest {

    /**
     *  A build run with its environment: prints its argument with the
     *  @VARIABLE@s of IA_BTV_ environment variables substituted.
     */
    public static void main(String[] args) {
        LifeCycleManager.setInstaller(new Installer());
        BuildTimeVariableManager btv = BuildTimeVariableManager.getInstance();
        btv.readBuildTimeVariablesFromEnvVariables(true);
        // Uses print, not println, so the parent can compare the output exactly.
        System.out.print(btv.substitute(args[0]));
    }

    @Test
    public void variablesFromTableAndPropertyFile() throws Exception {
        LifeCycleManager.setInstaller(new Installer());
        BuildTimeVariableManager btv = BuildTimeVariableManager.getInstance();
        Vector rows = new Vector();
        rows.addElement(new BuildTimeVariableAtom("@VERSION@", "2.0"));
        rows.addElement(new BuildTimeVariableAtom("CHANNEL", "beta"));
        // Names are accepted with or without @ marks. CHANNEL here is the same variable that
        // @CHANNEL@ in the file later replaces.
        btv.setDataToVariableManager(rows);

        File props = File.createTempFile("btv", ".properties");
        props.deleteOnExit();
        FileWriter w = new FileWriter(props);
        // The colons are escaped as the Properties format allows. The second line overrides the
        // table's "beta" with "stable".
        w.write("SERVER_URL=http\\://localhost\\:8080\n@CHANNEL@=stable\n");
        w.close();
        System.setProperty("ia.buildtimevariable.propertyfile", props.getPath());
        try {
            btv.addVariablesFromPropertiesFile();
        } finally {
            // Cleared in finally so the property does not leak into later tests in the same VM.
            System.clearProperty("ia.buildtimevariable.propertyfile");
        }
        // @UNKNOWN@ has no value and disappears. $USER_HOME$ is not a build-time marker, so it
        // passes through unchanged.
        assertEquals("Widget 2.0 (stable) from http://localhost:8080 $USER_HOME$",
                btv.substitute("Widget @VERSION@ (@CHANNEL@) from @SERVER_URL@@UNKNOWN@ $USER_HOME$"));
    }

    @Test
    public void variablesFromEnvironment() throws Exception {
        // The child's class path is the code sources of the manager and of this test class, so
        // main and the classes it uses can load.
        String classPath = new File(BuildTimeVariableManager.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                + File.pathSeparator + new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
                getClass().getName(), "@INSTALLER_URL@/setup.bin");
        // Only the child's environment gets this variable. Without its IA_BTV_ prefix it becomes
        // @INSTALLER_URL@.
        pb.environment().put("IA_BTV_INSTALLER_URL", "http://localhost/dl");
        Process p = pb.start();
        InputStream in = p.getInputStream();
        // All output is read before waitFor, so the child can't stall on a full pipe.
        String out = new String(in.readAllBytes());
        p.waitFor();
        assertEquals("http://localhost/dl/setup.bin", out);
    }
}
