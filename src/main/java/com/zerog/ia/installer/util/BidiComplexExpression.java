package com.zerog.ia.installer.util;

/**
 *  Keeps the parts of a path or address in order inside right-to-left text:
 *  a left-to-right mark (LRM) follows each separator of the expression.
 */
public class BidiComplexExpression {
    public static final char LRM = '\u200E';

    private String separators = "/\\:.";

    /**
     *  The kind of expression: "URL" or a file path (anything else).
     */
    public void init(String type) {
        separators = "URL".equalsIgnoreCase(type) ? "/:.?=&#" : "/\\:.";
    }

    public String insertMarkers(String text) {
        StringBuffer out = new StringBuffer();
        String plain = removeMarkers(text);
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            out.append(c);
            if (separators.indexOf(c) >= 0) {
                out.append(LRM);
            }
        }
        return out.toString();
    }

    public String removeMarkers(String text) {
        return stripSpecialCharacters(text);
    }

    public static String stripSpecialCharacters(String text) {
        return text == null ? null : text.replace(String.valueOf(LRM), "");
    }
}
