/*
 * Saves a small installer (an intro panel, one file and a completion panel) as a project resource
 * in a folder, starts it in a child JVM with that folder on the class path, and drives it through
 * its automation socket. A listener thread on a free port collects each line the installer reports
 * into events, which waitFor polls. send connects to the installer's socket on port 8575, writes
 * one serialized instruction and reads back the serialized answer. The test waits for the first
 * panel, reads and probes components, presses forward to the completion panel and once more, and
 * expects exit code 0 and the installed file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.automation.sockets.data.AutomationInstructionPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.IntroAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  An installer started with -gui_auto:PORT reports its windows and panels
 *  to PORT and is driven, from its first panel to the end, by instructions
 *  sent to its automation socket.
 */
public class GuiAutomationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The listener thread writes this list and the test thread reads it; Vector's methods are
     * synchronized, so contains sees each addition whole.
     */
    private final Vector events = new Vector();

    /**
     * Retries a refused connection every 200 ms because the installer may not have opened its
     * socket yet; after more than 100 retries, about 20 seconds, the ConnectException is thrown.
     * Each instruction uses its own connection.
     */
    private static AutomationInstructionPiece send(AutomationInstructionPiece instruction) throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                Socket socket = new Socket("localhost", 8575);
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.writeObject(instruction);
                out.flush();
                // The output is flushed before the answer is read, so the whole instruction is
                // sent before the test blocks waiting for a reply.
                AutomationInstructionPiece answer = (AutomationInstructionPiece) new ObjectInputStream(socket.getInputStream()).readObject();
                socket.close();
                return answer;
            } catch (java.net.ConnectException e) {
                if (tries > 100) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /**
     * Polls every 100 ms for up to 900 tries, about 90 seconds, then fails with every event seen
     * so far.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int tries = 0; tries < 900 && !events.contains(event); tries++) {
            Thread.sleep(100);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void aScriptDrivesTheWizardThroughTheSocket() throws Exception {
        File source = tmp.newFile("a.txt");
        Files.write(source.toPath(), "one".getBytes());
        Installer installer = new Installer();
        installer.setProductName("Driven");
        IntroAction intro = new IntroAction();
        intro.setMessage("Welcome to the driven install.");
        installer.getPreInstallActions().addElement(intro);
        installer.getPostInstallActions().addElement(new InstallCompleteAction());
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        installer.addVisualChild(file);
        File root = tmp.newFolder("installer");
        // The project is saved under Main.PROJECT_RESOURCE in a folder that also holds an
        // InstallerData directory, and that folder goes on the child's class path.
        new File(root, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), installer);
        File dest = new File(tmp.getRoot(), "dest");

        // Port 0 lets the system pick a free port, which is passed to the installer as
        // -gui_auto:PORT. Each connection carries one line, read as UTF-8. The loop ends through
        // the exception raised when the listener is closed in finally.
        final ServerSocket listener = new ServerSocket(0);
        new Thread() {
            public void run() {
                try {
                    while (true) {
                        Socket s = listener.accept();
                        events.addElement(new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine());
                        s.close();
                    }
                } catch (Exception e) {
                }
            }
        }.start();
        // The child runs in the same JVM installation with the test's class path plus the
        // installer folder; its output goes to out.txt so it cannot stall on a full pipe.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path") + File.pathSeparator + root, Main.class.getName(),
                "-gui_auto:" + listener.getLocalPort(), "-DUSER_INSTALL_DIR=" + dest)
                .redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        try {
            waitFor("panel.shown:Introduction()");
            // The window event carries the product name followed by an open parenthesis, so only
            // that prefix is checked.
            assertTrue(events.toString(), events.toString().contains("window.activated:Driven("));

            // the message of the panel shown, by its component id
            AutomationInstructionPiece answer = send(new AutomationInstructionPiece(80300, 80304, 80501, "LBL_1", 80402));
            assertTrue(answer.getSuccess());
            assertEquals("Welcome to the driven install.", answer.getResponse());
            // no such field, no such instruction
            assertFalse(send(new AutomationInstructionPiece(80300, 80302, 80501, "TXTFLD_9", 80402)).getSuccess());
            assertFalse(send(new AutomationInstructionPiece(80999, 80101, 80501, "", 80404)).getSuccess());
            // the forward button is Next, until the last panel makes it Done
            assertFalse(send(new AutomationInstructionPiece(80100, 80108, 80503, "", 80404)).getSuccess());
            assertTrue(send(new AutomationInstructionPiece(80100, 80101, 80503, "", 80404)).getSuccess());
            waitFor("panel.shown:Installation Complete()");
            assertTrue(send(new AutomationInstructionPiece(80100, 80108, 80503, "", 80404)).getSuccess());
            // The second forward press, on the last panel, ends the installer, and it must exit
            // with code 0.
            assertEquals(0, p.waitFor());
        } finally {
            // After a normal exit, destroy has nothing to stop; after a failed assertion, it ends
            // the child.
            p.destroy();
            listener.close();
        }
        // The file is checked after the child has exited, so the install is complete by then.
        assertEquals("one", new String(Files.readAllBytes(new File(dest, "a.txt").toPath())));
    }
}
