package unnamed;

public class I18nStringUtil {
    /**
     * returns a String constructed by concatenation of a base string and 1 or more replacements. This routine allows i18n
     * without the need to craft extra static Strings for each substring of a message. XXX in the message will be replaced
     * with replacements[i], where i is the order of the XXX in the base string. The number of replacements must match the
     * number of XXXs in the base string.
     */
    public static String format(String base, String[] replacements) {
        if ((base == null) || (base.equals("")))
            throw new RuntimeException("base i18String was null");

        if (replacements == null || replacements.length == 0)
            throw new RuntimeException("base i18String was null");

        if (countPlaceholders(base) != replacements.length) {
            throw new RuntimeException("number of arguments did not match number of XXXs in base i18n string");
        }

        String formatted = "";
        String rest = base;
        for (int i = 0; i < replacements.length; i++) {
            int xxxLoc = rest.indexOf("XXX");

            formatted += rest.substring(0, xxxLoc);
            formatted += (replacements[i]);
            rest = rest.substring(xxxLoc + "XXX".length(), rest.length());
        }
        formatted += rest;
        return formatted;
    }

    private static int countPlaceholders(String s) {
        int i = 0;
        while (s.indexOf("XXX") != -1) {
            s = s.substring(s.indexOf("XXX") + "XXX".length());
            i++;
        }
        return i;
    }
}
