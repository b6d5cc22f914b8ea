/*
 * Drives the JVM pack wizard on the Swing event thread while the test thread answers its dialogs.
 * It then opens the pack the wizard wrote and asks the designer's bundled-VM list for it. A second
 * test starts the tool in its own JVM with an edition file that should refuse it. The wizard field
 * is shared between the helper methods and the event-thread lambdas.
 */
package com.zerog.util.vmpackcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.util.ChooseBundledVMs;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.beans.Beans;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.tools.tar.TarInputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.VMPackProperties;

/** The VM pack tool: the wizard refuses a folder with no JRE, packs a JRE, and the designer lists the pack. */
public class VMPackWizardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JVMPackWizard wizard;

    /**
     * Queues a click on every navigation button whose text starts with "Next" or "Create" and
     * returns without waiting; message() then waits for the result.
     */
    private void next() throws Exception {
        EventQueue.invokeLater(() -> {
            for (Component c : wizard.getNavigationPanel().getComponents()) {
                if (((AbstractButton) c).getText().startsWith("Next") || ((AbstractButton) c).getText().startsWith("Create")) {
                    ((AbstractButton) c).doClick();
                }
            }
        });
    }

    /** The message of the dialog the wizard shows, closed. */
    private Object message() throws Exception {
        // Polls every 100 ms, up to 600 times (one minute), for a showing JDialog whose content
        // pane holds a JOptionPane first. The dispose is queued on the event thread, and null
        // means no dialog appeared.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    Object message = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
                    EventQueue.invokeLater(() -> w.dispose());
                    return message;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void packsAJreTheDesignerListsAndRefusesAFolderWithNone() throws Exception {
        // as the tool's start does
        Beans.setDesignTime(true);
        ZGDesignTimePathManager.getInstance().initialize();
        // A fake JRE: tmp/jre/bin/java, an executable shell script.
        File java = new File(tmp.newFolder("jre", "bin"), "java");
        Files.write(java.toPath(), "#!/bin/sh\n".getBytes());
        java.setExecutable(true);
        EventQueue.invokeAndWait(() -> {
            wizard = new JVMPackWizard(new JFrame());
            wizard.setVisible(true);
            FirstPageForJVMPack first = wizard.getJvmInfoPage();
            // The tmp root holds a jre folder but is not itself a JRE, so Next must be refused.
            first.getChooseDirTextField().setText(tmp.getRoot().getPath());
            first.getNameTextField().setText("Test JRE");
        });
        next();
        assertEquals(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.invalidJreMessage"), message());
        // After a refusal the wizard stays on its first page.
        assertSame(wizard.getJvmInfoPage(), wizard.getCurrentPanelShown());

        // tmp/jre, the folder that holds bin/java.
        EventQueue.invokeAndWait(() -> wizard.getJvmInfoPage().getChooseDirTextField().setText(java.getParentFile().getParent()));
        next();
        // Two more clicks take the wizard through to creating the pack.
        next();
        assertEquals(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.successMessage"), message());
        // the pack is in the wizard's default folder, the Build task's
        File made = new File(ChooseBundledVMs.getInstallerVMsDirectory(), "Test JRE.vm");
        ZipFile pack = new ZipFile(made);
        // The entry named vm.tar.Z is read as a gzip-compressed tar.
        TarInputStream tar = new TarInputStream(new GZIPInputStream(pack.getInputStream(pack.getEntry("vm.tar.Z"))));
        assertEquals("jre/", tar.getNextEntry().getName());
        assertEquals("jre/bin/", tar.getNextEntry().getName());
        // Octal 0100755 is a regular file with rwxr-xr-x, so the executable bit set on the fake
        // java survives packing.
        assertEquals(0100755, tar.getNextEntry().getMode());
        pack.close();

        // the user's folder is read when the designer's is missing
        File user = new File(ChooseBundledVMs.getUserInstallerVMsDirectory(), "Test JRE.vm");
        Files.move(made.toPath(), user.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The delete removes the designer's folder only if it is empty, leaving the user's copy as
        // the one to be found.
        made.getParentFile().delete();
        VMPackProperties listed = ChooseBundledVMs.getInstance().getVMPropertyByName("Test JRE", ChooseBundledVMs.LINUX);
        assertNotNull(listed);
        // The executable path is recorded relative to the pack.
        assertEquals("jre/bin/java", listed.getVMExePath());
        user.delete();
        EventQueue.invokeAndWait(() -> wizard.dispose());
    }

    @Test
    public void theStandardEditionMayNotStartTheTool() throws Exception {
        // lax.dir points at ia/lax, beside which ia/resource/fnp holds the edition file.
        File lax = tmp.newFolder("ia", "lax");
        File fnp = tmp.newFolder("ia", "resource", "fnp");
        Files.write(new File(fnp, "lic.info").toPath(), "designer.license.edition=15\n".getBytes());
        // The tool runs headless, so its refusal must appear as text on the output.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
                "-Dlax.dir=" + lax, "-cp", System.getProperty("java.class.path"), CreateVMPack.class.getName())
                .redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        assertTrue(out, out.indexOf("not enabled for this edition") != -1);
    }
}
