package com.zerog.common.java.lang;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

/**
 *  Text helpers of the installer's screens.
 */
public class StringUtil {
    /**
     *  The number of lines the text of the area takes when wrapped (at words)
     *  to the given width.
     */
    public static int getLineCount(JTextArea area, int width) {
        FontMetrics metrics = area.getFontMetrics(area.getFont());
        int lines = 0;
        StringTokenizer paragraphs = new StringTokenizer(area.getText(), "\n", true);
        String last = "\n";
        while (paragraphs.hasMoreTokens()) {
            String paragraph = paragraphs.nextToken();
            if (paragraph.equals("\n")) {
                if (last.equals("\n")) {
                    lines++;
                }
            } else {
                lines++;
                int lineWidth = 0;
                StringTokenizer words = new StringTokenizer(paragraph, " ", true);
                while (words.hasMoreTokens()) {
                    int w = metrics.stringWidth(words.nextToken());
                    if (lineWidth + w > width && lineWidth > 0) {
                        lines++;
                        lineWidth = 0;
                    }
                    lineWidth += w;
                }
            }
            last = paragraph;
        }
        return Math.max(lines, 1);
    }
}
