/*
 * Buffers a properties file's lines in memory so that records update an existing file instead of
 * replacing it. The constructor loads any existing file. writeRecord then replaces a key's line in
 * place, along with its matching comment, or appends the comment, key=value and a blank line.
 * setExcluded removes the entries of excluded keys. Free text is kept only when the file had no
 * content, and close prints every buffered line, then any pending text, through the ReportWriter.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class allows existing property files to be "appended" to, instead of
 * written over completely.
 *
 */

public class PropertyFileWriter extends ReportWriter {
    public Vector lines = new Vector();
    public StringBuffer pending = new StringBuffer();
    /**
     * True once the loaded file had at least one line; it turns writeText and writeLine into
     * no-ops, so only records change an existing file.
     */
    public boolean hasExistingContent = false;

    public PropertyFileWriter(File file) {
        if (file.exists() && file.isFile()) {
            lines.addAll(readLines(file));
            if (lines.size() > 0) hasExistingContent = true;
        }
    }

    @Override
    public void writeLine(String text) {
        if (!hasExistingContent) {
            // Text gathered by writeText is joined with this line into a single buffered entry.
            pending.append(text);
            lines.add(pending.toString());
            pending = new StringBuffer();
        }
    }

    @Override
    public void setExcluded(Collection excluded)  // Collection <String>
    {
        super.setExcluded(excluded);
        for (Iterator it = excluded.iterator(); it.hasNext(); ) {
            String excl = (String) it.next();
            removeEntry(lines, excl);
        }
    }

    @Override
    public void writeText(String text) {
        if (!hasExistingContent) {
            pending.append(text);
        }
    }

    @Override
    public void writeRecord(String comment, String key, String value) {
        if (isExcluded(key)) return;
        if (!replaceEntry(lines, comment, key, value)) {
            lines.add(comment);
            lines.add(key + "=" + value);
            lines.add("");
        }
    }

    @Override
    public void close() {
        for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
            printLine((String) e.nextElement());
        }
        if (pending.length() > 0) {
            printText(pending.toString());
        }
        super.close();
    }

    private static Vector readLines(File file) {
        Vector lines = new Vector();
        if (file.exists() && file.isFile()) {
            // Read failures are ignored, leaving whatever lines were read before the error.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String nextLine;
                while ((nextLine = reader.readLine()) != null)
                    lines.addElement(nextLine);
            } catch (IOException ioe) {
            }
        }
        return lines;
    }

    private static boolean replaceEntry(Vector lines, String comment, String key, String value) {
        // Searches from the end, so the last line whose trimmed text starts with key= is replaced;
        // the line above is swapped for the new comment only if it starts with "# key=", and false
        // means no match.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (((String) lines.elementAt(i)).trim().startsWith(key + "=")) {
                lines.removeElementAt(i);
                lines.insertElementAt(key + "=" + value, i);
                if ((i - 1 >= 0) && ((String) lines.elementAt(i - 1)).startsWith("# " + key + "=")) {
                    lines.removeElementAt(i - 1);
                    lines.insertElementAt(comment, i - 1);
                }
                return true;
            }
        }
        return false;
    }

    private static void removeEntry(Vector lines, String key) {
        // Removes every entry for the key: its line, a blank line after it and a "# key=" comment
        // before it; the index is stepped back so the element that shifts into place is checked
        // next.
        for (int i = 0; i < lines.size(); i++) {
            if (((String) lines.elementAt(i)).trim().startsWith(key + "=")) {
                if (lines.size() > i + 1 && ((String) lines.elementAt(i + 1)).equals("")) {
                    lines.removeElementAt(i + 1);
                }
                lines.removeElementAt(i);
                if ((i - 1 >= 0) && ((String) lines.elementAt(i - 1)).startsWith("# " + key + "=")) {
                    lines.removeElementAt(i - 1);
                    i--;
                }
                i--;
            }
        }
    }

}
