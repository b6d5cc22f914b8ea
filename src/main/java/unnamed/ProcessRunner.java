package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Runs a command line as a separate process; it can wait for the process to
 *  end and capture what it writes to its output and error streams.
 */
public class ProcessRunner {

    private String[] commandLine;
    private boolean waitForExit;
    private boolean captureOutput;
    private int exitCode = -1;
    private ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ByteArrayOutputStream errorOutput = new ByteArrayOutputStream();

    public ProcessRunner(String[] commandLine, boolean waitForExit, boolean captureOutput) {
        this.commandLine = commandLine;
        this.waitForExit = waitForExit;
        this.captureOutput = captureOutput;
    }

    public void setWaitForExit(boolean waitForExit) {
        this.waitForExit = waitForExit;
    }

    public void setCaptureOutput(boolean captureOutput) {
        this.captureOutput = captureOutput;
    }

    /**
     *  Starts the process (and waits for it if asked to). Returns false if it
     *  could not be started or the wait was interrupted.
     */
    public boolean run() {
        try {
            ProcessBuilder builder = new ProcessBuilder(commandLine);
            if (!captureOutput) {
                builder.inheritIO();
            }
            Process process = builder.start();
            Thread outCopier = null;
            Thread errCopier = null;
            if (captureOutput) {
                outCopier = copyInBackground(process.getInputStream(), output);
                errCopier = copyInBackground(process.getErrorStream(), errorOutput);
            }
            if (waitForExit) {
                exitCode = process.waitFor();
                if (outCopier != null) {
                    outCopier.join();
                    errCopier.join();
                }
            }
            return true;
        } catch (IOException e) {
            byte[] message = String.valueOf(e.getMessage()).getBytes();
            errorOutput.write(message, 0, message.length);
            return false;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private Thread copyInBackground(final InputStream in, final ByteArrayOutputStream out) {
        Thread t = new Thread() {
            public void run() {
                try {
                    MirebexStreamUtil.copyAndClose(in, out, true);
                } catch (IOException e) {
                    // the process closed its stream early
                }
            }
        };
        t.start();
        return t;
    }

    public int getExitCode() {
        return exitCode;
    }

    public String getErrorOutput() {
        return errorOutput.toString();
    }
}
