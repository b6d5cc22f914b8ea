package com.zerog.common.java.lang;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

/**
 *  String helpers of the installer's own text.
 */
public class StringUtil {

    /**
     *  The text with each character the console cannot show (a control
     *  character other than a line break or tab, or one outside the console's
     *  character set) replaced by '?'.
     */
    public static String replaceNonDisplayableChars(String s) {
        if (s == null) {
            return null;
        }
        java.nio.charset.CharsetEncoder encoder = java.nio.charset.Charset.defaultCharset().newEncoder();
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean control = Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t';
            out.append(control || !encoder.canEncode(c) ? '?' : c);
        }
        return out.toString();
    }

    /**
     *  The text with its \\uXXXX escapes turned back into the characters they
     *  stand for (as project and locale files write characters outside
     *  Latin-1).  An escape that is not followed by four hex digits stays.
     */
    public static String convertFromEscapedUnicode(String s) {
        if (s == null || s.indexOf("\\u") < 0) {
            return s;
        }
        StringBuffer out = new StringBuffer(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\\' && i + 6 <= s.length() && s.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    /**
     *  The text with each character outside printable ASCII written as its
     *  \\uXXXX escape (the reverse of convertFromEscapedUnicode).
     */
    public static String convertToEscapedUnicode(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                String hex = Integer.toHexString(c);
                out.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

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
