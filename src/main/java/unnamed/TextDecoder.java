package unnamed;

/**
 *  Turns the character entities of text written for HTML or XML (&amp;lt;,
 *  &amp;amp;, &amp;#233; ...) back into the characters they stand for, for a
 *  view that shows plain text.
 */
public class TextDecoder {
    private static final String[] NAMES = {"lt", "gt", "amp", "quot", "apos", "nbsp"};
    private static final char[] CHARS = {'<', '>', '&', '"', '\'', ' '};

    public static String decode(String s) {
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        StringBuffer out = new StringBuffer(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int end = c == '&' ? s.indexOf(';', i) : -1;
            if (end > i + 1 && end - i <= 10) {
                String entity = s.substring(i + 1, end);
                int decoded = -1;
                try {
                    if (entity.startsWith("#x") || entity.startsWith("#X")) {
                        decoded = Integer.parseInt(entity.substring(2), 16);
                    } else if (entity.startsWith("#")) {
                        decoded = Integer.parseInt(entity.substring(1));
                    }
                } catch (NumberFormatException e) {
                }
                for (int n = 0; n < NAMES.length; n++) {
                    if (NAMES[n].equals(entity)) {
                        decoded = CHARS[n];
                    }
                }
                if (decoded >= 0) {
                    out.append((char) decoded);
                    i = end + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
