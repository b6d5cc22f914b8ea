package com.zerog.common.java.lang;

/**
 *  String helpers of the installer's text output.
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
}
