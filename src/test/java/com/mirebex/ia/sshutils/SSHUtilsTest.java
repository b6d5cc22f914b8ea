/*
 * Integration tests that run SSHUtils against a live sshd. Before each test, the host and user are
 * read from the environment. If either is missing the test is skipped through Assume; otherwise a
 * password spec is built on port 22. The tests check command output and exit status, a round trip
 * copying a temp file to the remote side and back, a delete whose parent directory is missing, a
 * key-file login and a refused password.
 */
package com.mirebex.ia.sshutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 *  SSHUtils against the sshd that .ci/run starts on this machine; the
 *  IA_SSH_HOST, IA_SSH_USER, IA_SSH_PASSWORD and IA_SSH_KEY variables name it.
 */
public class SSHUtilsTest {
    private String host = System.getenv("IA_SSH_HOST");
    private String user = System.getenv("IA_SSH_USER");
    private SSHConfigSpec spec;

    @Before
    public void sshd() {
        Assume.assumeTrue("no IA_SSH_* settings", host != null && user != null);
        spec = new SSHConfigSpec(host, 22, user, System.getenv("IA_SSH_PASSWORD"), System.err);
    }

    @Test
    public void runsCommandsAndCopiesFilesBothWays() throws Exception {
        StringBuilder out = new StringBuilder();
        // The remote shell must expand both the arithmetic and the backticks, so the expected
        // output is "42 " (6*7), the user name and a newline.
        assertEquals(0, SSHUtils.executeCommand(spec, "echo $((6*7)) `whoami`", out));
        assertEquals("42 " + user + "\n", out.toString());
        try {
            // A non-zero exit status must surface as RemoteExecutionException rather than as a
            // return value.
            SSHUtils.executeCommand(spec, "exit 3", out);
            fail("exit status 3 not reported");
        } catch (RemoteExecutionException expected) {
        }

        File up = File.createTempFile("sshutils", ".txt");
        Files.write(up.toPath(), "copied over ssh\n".getBytes());
        SSHUtils.copyLocalFileToRemoteMachine(spec, up.getPath(), "sshutils-test.txt");
        // The copy that comes back lands next to the uploaded file, named with an extra ".back"
        // suffix, so both temp files are removed at the end.
        File down = new File(up.getPath() + ".back");
        SSHUtils.copyRemoteFileToLocalMachine(spec, down.getPath(), "sshutils-test.txt");
        assertEquals("copied over ssh\n", new String(Files.readAllBytes(down.toPath())));
        assertEquals(0, SSHUtils.deleteAFileOrFolder(spec, ".", "sshutils-test.txt"));
        up.delete();
        down.delete();
    }

    @Test
    public void deletesNothingWhenTheParentDirectoryIsMissing() throws Exception {
        StringBuilder out = new StringBuilder();
        // The file is created in the remote login directory. The failed delete below must leave it
        // there, and "test -f" then has to exit 0.
        SSHUtils.executeCommand(spec, "touch sshutils-keep.txt", out);
        try {
            SSHUtils.deleteAFileOrFolder(spec, "sshutils-no-such-dir", "sshutils-keep.txt");
            fail("missing parent directory not reported");
        } catch (RemoteExecutionException expected) {
        }
        assertEquals(0, SSHUtils.executeCommand(spec, "test -f sshutils-keep.txt", out));
        SSHUtils.deleteAFileOrFolder(spec, ".", "sshutils-keep.txt");
    }

    @Test
    public void logsInWithAKeyFile() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is collected through an auto-flushing PrintStream so the echoed text can be
        // compared right after the call. Errors go to System.err.
        SSHUtils.executeCommandWithPublicPrivateKeyAuthentication(host, user, System.getenv("IA_SSH_KEY"),
                "echo keyed", System.err, new PrintStream(out, true));
        assertEquals("keyed\n", out.toString());
    }

    @Test
    public void reportsARefusedLogin() throws Exception {
        // The correct spec must connect first, so the failure below can only come from the wrong
        // password. The message is expected to start with "Auth".
        assertTrue(SSHUtils.testSSHConnectionToMachine(spec));
        StringBuilder message = new StringBuilder();
        SSHConfigSpec wrong = new SSHConfigSpec(host, 22, user, "not-the-password", System.err);
        assertTrue(!SSHUtils.testSSHConnectionToMachine(wrong, message));
        assertTrue(message.toString(), message.toString().startsWith("Auth"));
    }
}
