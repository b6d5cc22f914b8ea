package unnamed;

import com.zerog.util.IAResourceBundle;

/**
 *  Text layout for plain-text files: underlines, and whether the language
 *  writes characters twice as wide (Chinese, Japanese, Korean).
 */
public class TextUtil {
    public static String repeat(char c, int count) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < count; i++) {
            s.append(c);
        }
        return s.toString();
    }

    public static boolean usesWideCharacters() {
        String language = IAResourceBundle.getDesiredLocale().getLanguage();
        return language.equals("zh") || language.equals("ja") || language.equals("ko");
    }
}
