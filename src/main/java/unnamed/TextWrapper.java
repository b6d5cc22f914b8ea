package unnamed;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Breaks a text into lines no wider than a limit, at spaces; a word wider
 *  than a line is cut and ends with the marker.  Subclasses measure text.
 */
public abstract class TextWrapper {
    private int widthLimit;
    private String marker;

    public TextWrapper(int widthLimit, String marker) {
        this.widthLimit = widthLimit;
        this.marker = marker;
    }

    public abstract int stringWidth(String s);

    public List wrap(String text) {
        Vector lines = new Vector();
        String line = "";
        for (StringTokenizer st = new StringTokenizer(text, " "); st.hasMoreTokens(); ) {
            String word = st.nextToken();
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (stringWidth(candidate) <= widthLimit) {
                line = candidate;
                continue;
            }
            if (line.length() > 0) {
                lines.addElement(line);
            }
            line = word;
            while (stringWidth(line) > widthLimit && line.length() > 1) {
                int cut = line.length() - 1;
                while (cut > 1 && stringWidth(line.substring(0, cut) + marker) > widthLimit) {
                    cut--;
                }
                lines.addElement(line.substring(0, cut) + marker);
                line = line.substring(cut);
            }
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        return lines;
    }
}
