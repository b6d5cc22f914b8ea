package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Vector;

/**
 * Writes a property file (UTF-8) as it goes: lines of text and records of a
 * comment line, a key=value line and an empty line; keys set as excluded are
 * left out.
 */
public class PropertyWriter {
    private PrintWriter out = null;
    private Collection excluded = new Vector();

    /**
     * Sets the stream the file is written to.
     */
    public void open(OutputStream stream) throws IOException {
        out = new PrintWriter(new OutputStreamWriter(stream, "UTF-8"));
    }

    public void setExcluded(Collection excluded) {
        this.excluded = excluded;
    }

    public boolean isExcluded(String key) {
        return excluded.contains(key);
    }

    public void writeLine(String text) {
        printLine(text);
    }

    public void writeText(String text) {
        printText(text);
    }

    public void writeRecord(String comment, String key, String value) {
        if (isExcluded(key)) return;
        printLine(comment);
        printLine(key + "=" + value);
        printLine("");
    }

    protected void printLine(String text) {
        out.println(text);
    }

    protected void printText(String text) {
        out.print(text);
    }

    public void close() {
        out.close();
    }
}
