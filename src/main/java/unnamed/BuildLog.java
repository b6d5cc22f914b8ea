package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

/**
 * The log of a build: what each step took, the result of each installer
 * (SUCCESS or FAILURE, with the reason) and the errors met.  It is written
 * into the build output (&lt;product&gt;_BuildLog.txt).
 */
public class BuildLog {

    private Vector lines = new Vector();
    private int errorCount = 0;

    public BuildLog(String projectName) {
        lines.addElement("Build of " + projectName + " started " + new Date());
    }

    public synchronized void logInfo(String message) {
        lines.addElement(message);
    }

    public synchronized void logError(String message) {
        errorCount++;
        lines.addElement("ERROR: " + message);
    }

    /** A step and the seconds it took from its start. */
    public synchronized void logTime(String label, long startMillis) {
        lines.addElement(label + ": " + ((System.currentTimeMillis() - startMillis) / 1000.0) + " s");
    }

    /** The result of one installer: its build-log name, its file name, SUCCESS or FAILURE, why. */
    public synchronized void logResult(String buildLogName, String installerName, String result, String reason) {
        lines.addElement(buildLogName + " (" + installerName + "): " + result + (reason != null && reason.length() > 0 ? " - " + reason : ""));
    }

    public int getErrorCount() {
        return errorCount;
    }

    public synchronized String getText() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            s.append(lines.elementAt(i)).append('\n');
        }
        return s.toString();
    }

    public synchronized void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        out.print(getText());
        out.close();
        if (out.checkError()) {
            throw new IOException("unable to write " + file);
        }
    }
}
