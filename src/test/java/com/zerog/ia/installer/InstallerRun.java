/*
 * Saves the project as Main.PROJECT_RESOURCE in a folder placed after the test class path, starts
 * Main in a child java process with the given arguments, and copies the child's merged output into
 * a shared buffer on a daemon thread. expect searches that buffer from the end of the last match,
 * type writes one line to the child's stdin, and exitCode waits for the child to end. Callers
 * expect a prompt before typing its answer, because the answer is sent to the child's stdin
 * without any wait.
 */
package com.zerog.ia.installer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.ProjectManager;

/**
 *  An installer started from its command line on a project, in a process of
 *  its own, answered as a user would answer it.
 */
class InstallerRun {
    private Process process;
    /**
     * Guarded by synchronizing on the buffer itself, because the reader thread appends while
     * expect and output read.
     */
    private StringBuffer out = new StringBuffer();
    /**
     * The index just past the last matched text, so expect never matches earlier output again.
     */
    private int seen = 0;

    InstallerRun(File dir, Installer project, String... args) throws Exception {
        new File(dir, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(dir, Main.PROJECT_RESOURCE), project);
        String[] command = new String[4 + args.length];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path") + File.pathSeparator + dir;
        command[3] = Main.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final InputStream in = process.getInputStream();
        Thread reader = new Thread() {
            public void run() {
                try {
                    // Each byte is appended as a char, so multi-byte characters do not come
                    // through as the same text.
                    for (int c; (c = in.read()) != -1; ) {
                        synchronized (out) {
                            out.append((char) c);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        // A daemon thread, so a child that never ends does not keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Waits until the installer has printed the text (after what was awaited before). */
    InstallerRun expect(String text) throws Exception {
        // 300 tries 50 ms apart give about 15 seconds before the test fails, with all output so
        // far in the message.
        for (int i = 0; i < 300; i++) {
            synchronized (out) {
                int at = out.indexOf(text, seen);
                if (at >= 0) {
                    seen = at + text.length();
                    return this;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not printed: " + text + "\n" + output());
    }

    InstallerRun type(String line) throws Exception {
        OutputStream stdin = process.getOutputStream();
        // Each call sends one line with a newline added, so an empty string sends only Enter.
        stdin.write((line + "\n").getBytes());
        stdin.flush();
        return this;
    }

    /** The exit code the shell sees. */
    int exitCode() throws Exception {
        // A child still running after 30 seconds is destroyed, and the test fails.
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroy();
            throw new AssertionError("still running\n" + output());
        }
        // Masking with 0xFF keeps only the low byte, as a shell does; for example, 2000 becomes
        // 208.
        return process.exitValue() & 0xFF;
    }

    String output() {
        synchronized (out) {
            return out.toString();
        }
    }
}
