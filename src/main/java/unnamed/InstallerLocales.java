/*
 * Holds the fixed table of locales the installer supports and the lookups over it. Integer ids are
 * handed out from a counter as the class initialises. PRIMARY, ALL and DEFAULT are then built from
 * those ids, each entry pairing a java.util.Locale with an id, numeric attributes and names, and
 * ALL adding a label read through IAResourceBundle. The getters return, filter or copy ALL.
 * findLocale maps an arbitrary Locale to its most specific entry and falls back to the shared
 * current locale, which stays null until setCurrentLocale is called.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class InstallerLocales {

    /**
     * Static fields initialise in textual order, so each constant below takes the next value: THAI
     * is 0, ENGLISH 14 and CROATIAN 32. Inserting a constant renumbers every later one, and
     * because the values come from a counter they are not compile-time constants and cannot serve
     * as switch case labels.
     */
    private static int nextIndex;
    public static final int THAI = nextIndex++;
    public static final int JAPANESE = nextIndex++;
    public static final int CHINESE_SIMPLIFIED = nextIndex++;
    public static final int KOREAN = nextIndex++;
    public static final int CHINESE_TRADITIONAL = nextIndex++;
    public static final int CZECH = nextIndex++;
    public static final int HUNGARIAN = nextIndex++;
    public static final int POLISH = nextIndex++;
    public static final int SLOVAK = nextIndex++;
    public static final int SLOVENIAN = nextIndex++;
    public static final int RUSSIAN = nextIndex++;
    public static final int CATALAN = nextIndex++;
    public static final int DANISH = nextIndex++;
    public static final int GERMAN = nextIndex++;
    public static final int ENGLISH = nextIndex++;
    public static final int SPANISH = nextIndex++;
    public static final int BASQUE = nextIndex++;
    public static final int FINNISH = nextIndex++;
    public static final int FRENCH = nextIndex++;
    public static final int FRENCH_CANADA = nextIndex++;
    public static final int INDONESIAN = nextIndex++;
    public static final int ICELANDIC = nextIndex++;
    public static final int ITALIAN = nextIndex++;
    public static final int DUTCH = nextIndex++;
    public static final int NORWEGIAN = nextIndex++;
    public static final int PORTUGUESE = nextIndex++;
    public static final int PORTUGUESE_BRAZIL = nextIndex++;
    public static final int SWEDISH = nextIndex++;
    public static final int GREEK = nextIndex++;
    public static final int TURKISH = nextIndex++;
    public static final int HEBREW = nextIndex++;
    public static final int ARABIC = nextIndex++;
    public static final int CROATIAN = nextIndex++;
    /**
     * Shared selection read by getCurrentLocale and used by findLocale as its fallback when no
     * entry matches.
     */
    private static InstallerLocale currentLocale = null;

    /**
     * Built after the id counter has run, so ENGLISH already holds its final value; it is a
     * separate instance from the English entries in PRIMARY and ALL.
     */
    public static final InstallerLocale DEFAULT = new InstallerLocale(new Locale("en", "", ""), ENGLISH, 1252, 1, "ENGLISH", "English", true, true, true);

    private static final InstallerLocale[] PRIMARY = new InstallerLocale[]{
            new InstallerLocale(new Locale("en", "", ""), ENGLISH, 1252, 1, "ENGLISH", "English", true, true, true),
            new InstallerLocale(new Locale("ja", "", ""), JAPANESE, 932, 2, "JAPANESE", "\u65e5\u672c\u8a9e", false, true, true)
    };

    /**
     * Order matters: findLocale keeps the first entry at each level of match, so zh_CN wins a bare
     * "zh" lookup because it comes before the other Chinese entries. zh_TW, zh_HK and zh_MO share
     * the CHINESE_TRADITIONAL id, and Norwegian is the only entry given an extra Locale array, nb
     * beside no. Each label is fetched from IAResourceBundle while the class initialises.
     */
    private static final InstallerLocale[] ALL = new InstallerLocale[]{
            new InstallerLocale(new Locale("th", "", ""), THAI, 874, 2, "THAI", "\u0E44\u0E17\u0E22", false, false, true, IAResourceBundle.getValue("Designer.ZGLocales.thai")),
            new InstallerLocale(new Locale("ja", "", ""), JAPANESE, 932, 2, "JAPANESE", "\u65e5\u672c\u8a9e", false, true, true, IAResourceBundle.getValue("Designer.ZGLocales.japanese")),
            new InstallerLocale(new Locale("zh", "CN", ""), CHINESE_SIMPLIFIED, 936, 2, "CHINESE_SIMPLIFIED", "\u7b80\u4f53\u4e2d\u6587", false, true, true, IAResourceBundle.getValue("Designer.ZGLocales.chineseSimplified")),
            new InstallerLocale(new Locale("ko", "", ""), KOREAN, 949, 2, "KOREAN", "\uD55C\uAD6D\uC5B4", false, false, true, IAResourceBundle.getValue("Designer.ZGLocales.korean")),
            new InstallerLocale(new Locale("zh", "TW", ""), CHINESE_TRADITIONAL, 950, 2, "CHINESE_TRADITIONAL", "\u7e41\u9ad4\u4e2d\u6587", false, true, true, IAResourceBundle.getValue("Designer.ZGLocales.chineseTraditional")),
            new InstallerLocale(new Locale("zh", "HK", ""), CHINESE_TRADITIONAL, 950, 2, "CHINESE_TRADITIONAL", "\u7e41\u9ad4\u4e2d\u6587", false, true, true, IAResourceBundle.getValue("Designer.ZGLocales.chineseTraditional")),
            new InstallerLocale(new Locale("zh", "MO", ""), CHINESE_TRADITIONAL, 950, 2, "CHINESE_TRADITIONAL", "\u7e41\u9ad4\u4e2d\u6587", false, true, true, IAResourceBundle.getValue("Designer.ZGLocales.chineseTraditional")),
            new InstallerLocale(new Locale("cs", "", ""), CZECH, 1250, 2, "CZECH", "\u010cesky", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.czech")),
            new InstallerLocale(new Locale("hu", "", ""), HUNGARIAN, 1250, 2, "HUNGARIAN", "Magyar", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.hungarian")),
            new InstallerLocale(new Locale("pl", "", ""), POLISH, 1250, 2, "POLISH", "Polski", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.polish")),
            new InstallerLocale(new Locale("sk", "", ""), SLOVAK, 1250, 2, "SLOVAK", "Slovensko", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.slovak")),
            new InstallerLocale(new Locale("sl", "", ""), SLOVENIAN, 1250, 2, "SLOVENIAN", "Sloven\u0161\u010dina", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.slovenian")),
            new InstallerLocale(new Locale("hr", "HR", ""), CROATIAN, 1250, 2, "CROATIAN", "Hrvatski (Hrvatska)", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.croatian")),
            new InstallerLocale(new Locale("ru", "", ""), RUSSIAN, 1251, 2, "RUSSIAN", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", false, false, true, IAResourceBundle.getValue("Designer.ZGLocales.russian")),
            new InstallerLocale(new Locale("ca", "", ""), CATALAN, 1252, 1, "CATALAN", "Catal\u00e0", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.catalan")),
            new InstallerLocale(new Locale("da", "", ""), DANISH, 1252, 1, "DANISH", "Dansk", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.danish")),
            new InstallerLocale(new Locale("de", "", ""), GERMAN, 1252, 1, "GERMAN", "Deutsch", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.german")),
            new InstallerLocale(new Locale("en", "", ""), ENGLISH, 1252, 1, "ENGLISH", "English", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.english")),
            new InstallerLocale(new Locale("es", "", ""), SPANISH, 1252, 1, "SPANISH", "Espa\u00f1ol", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.spanish")),
            new InstallerLocale(new Locale("eu", "", ""), BASQUE, 1252, 1, "BASQUE", "Euskara", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.basque")),
            new InstallerLocale(new Locale("fi", "", ""), FINNISH, 1252, 1, "FINNISH", "Suomi", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.finnish")),
            new InstallerLocale(new Locale("fr", "", ""), FRENCH, 1252, 1, "FRENCH", "Fran\u00e7ais", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.french")),
            new InstallerLocale(new Locale("fr", "CA", ""), FRENCH_CANADA, 1252, 1, "FRENCH_CANADA", "Fran\u00e7ais (Canada)", false, false, true, IAResourceBundle.getValue("Designer.ZGLocales.frenchCanada")),
            new InstallerLocale(new Locale("in", "", ""), INDONESIAN, 1252, 1, "INDONESIAN", "Bahasa Indonesia", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.indonesian")),
            new InstallerLocale(new Locale("is", "", ""), ICELANDIC, 1252, 1, "ICELANDIC", "\u00CDslensku", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.icelandic")),
            new InstallerLocale(new Locale("it", "", ""), ITALIAN, 1252, 1, "ITALIAN", "Italiano", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.italian")),
            new InstallerLocale(new Locale("nl", "", ""), DUTCH, 1252, 1, "DUTCH", "Nederlands", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.dutch")),
            new InstallerLocale(new Locale("no", "", ""), new Locale[]{new Locale("nb", "", "")}, NORWEGIAN, 1252, 1, "NORWEGIAN", "Norsk", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.norwegian")),
            new InstallerLocale(new Locale("pt", "", ""), PORTUGUESE, 1252, 1, "PORTUGUESE", "Portugu\u00eas", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.portuguese")),
            new InstallerLocale(new Locale("pt", "BR", ""), PORTUGUESE_BRAZIL, 1252, 1, "PORTUGUESE_BRAZIL", "Portugu\u00eas  (Brasil)", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.portugueseBrazil")),
            new InstallerLocale(new Locale("sv", "", ""), SWEDISH, 1252, 1, "SWEDISH", "Svenska", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.swedish")),
            new InstallerLocale(new Locale("el", "", ""), GREEK, 1253, 2, "GREEK", "\u0395\u03BB\u03BB\u03B7\u03BD\u03B9\u03BA\u03AC", false, false, true, IAResourceBundle.getValue("Designer.ZGLocales.greek")),
            new InstallerLocale(new Locale("tr", "", ""), TURKISH, 1254, 2, "TURKISH", "T\u00fcrk\u00e7e", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.turkish")),
            new InstallerLocale(new Locale("iw", "", ""), HEBREW, 1255, 2, "HEBREW", "\u05e2\u05d1\u05e8\u05d9\u05ea", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.hebrew")),
            new InstallerLocale(new Locale("ar", "", ""), ARABIC, 1256, 2, "ARABIC", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", true, false, true, IAResourceBundle.getValue("Designer.ZGLocales.arabic"))
    };

    /**
     * Returns the internal array itself, so writing an element changes the table for every caller;
     * getAllLocales behaves the same way.
     */
    public static InstallerLocale[] getPrimaryLocales() {
        return PRIMARY;
    }

    public static InstallerLocale[] getAllLocales() {
        return ALL;
    }

    /**
     * Copies the references into a new Vector sized to ALL, so callers can add or remove elements
     * without altering the table.
     */
    public static Vector getLocaleVector() {
        Vector vector = new Vector(ALL.length);
        for (int a = 0; a < ALL.length; a++) {
            vector.addElement(ALL[a]);
        }
        return vector;
    }

    /**
     * Collects, in ALL order, entries whose getGroup equals zGroup, plus English when
     * includeEnglish is set. An English entry already in the group is still added once because
     * both tests sit in one condition. No match yields an empty array.
     */
    public static InstallerLocale[] getLocalesByGroup(int zGroup, boolean includeEnglish) {

        Vector v = new Vector();

        for (int a = 0; a < ALL.length; a++) {
            if (ALL[a].getGroup() == zGroup || (includeEnglish && ALL[a].getId() == ENGLISH)) {
                v.addElement(ALL[a]);
            }
        }

        InstallerLocale[] array = new InstallerLocale[v.size()];
        v.copyInto(array);

        return array;
    }

    /**
     * NOTE: returns a <code>Vector</code> of <code>InstallerLocale</code>s
     *
     * @param flag the flag to match; 0 selects the default locales
     */
    public static Vector getLocalesByFlag(int flag) {

        Vector v = new Vector(0, 1);

        for (int a = 0; a < ALL.length; a++) {
            // A flag of 0 takes every entry whose isDefault is true as well as any entry whose own
            // flag is 0; each entry is added at most once.
            if ((flag == 0 && ALL[a].isDefault()) || ALL[a].getFlag() == flag) {
                v.addElement(ALL[a]);
            }
        }

        return v;
    }

    /**
     * Finds an InstallerLocale by locale, preferring the most specific match
     * on language, then country, then variant.
     *
     * @param otherLocale
     */
    public static InstallerLocale findLocale(Locale otherLocale) {

        InstallerLocale defaultLocale = null;
        // Specificity of the best match so far: 1 for language, 2 for country, 3 for variant. Each
        // level replaces the choice only the first time it is reached.
        int foundMatch = 0;

        // A null Locale gets a fresh English entry rather than DEFAULT or the English element of
        // ALL, so identity comparisons against those fail.
        if (ALL == null || otherLocale == null) {
            defaultLocale = new InstallerLocale(new Locale("en", "", ""), ENGLISH, 1252, 1, "ENGLISH", "English", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.english"));
            return defaultLocale;
        }

        String otherLanguage = otherLocale.getLanguage();
        String otherCountry = otherLocale.getCountry();
        String otherVariant = otherLocale.getVariant();

        for (int a = 0; a < ALL.length; a++) {
            if (ALL[a] != null) {
                // Every Locale the entry enumerates is tested, so an entry can match through any
                // of its locales.
                Enumeration enum1 = ALL[a].getLocales();

                while (enum1.hasMoreElements()) {
                    Locale testLocale = (Locale) enum1.nextElement();

                    String testLanguage = testLocale.getLanguage();
                    String testCountry = testLocale.getCountry();
                    String testVariant = testLocale.getVariant();

                    if (testLanguage == null || testCountry == null || testVariant == null) {
                        continue;
                    }

                    // Match if languages match
                    if (testLanguage.equals(otherLanguage) || otherLocale.toString().equalsIgnoreCase(testLocale.toString())) {
                        if (foundMatch < 1) {
                            defaultLocale = ALL[a];
                            foundMatch++;
                        }

                        // Match if languages and country match
                        if (!testCountry.equals("") && testCountry.equals(otherCountry)) {
                            if (foundMatch < 2) {
                                defaultLocale = ALL[a];
                                foundMatch++;
                            }

                            // Match if languages, country, and variant all match
                            if (!testVariant.equals("") && testVariant.equals(otherVariant)) {
                                if (foundMatch < 3) {
                                    defaultLocale = ALL[a];
                                    foundMatch++;
                                }
                            }
                        }
                    }
                }
            }
        }

        // do we have a default?
        if (defaultLocale == null) {
            if (currentLocale != null) {
                defaultLocale = getCurrentLocale();
            } else {
                defaultLocale = new InstallerLocale(new Locale("en", "", ""), ENGLISH, 1252, 1, "ENGLISH", "English", true, true, true, IAResourceBundle.getValue("Designer.ZGLocales.english"));
            }
        } else if (defaultLocale != null && defaultLocale.getLocale() != null && defaultLocale.getLocale().getCountry() != null) {

            // converting HK and MO to TW
            if (defaultLocale.getLocale().getCountry().equals("HK") || defaultLocale.getLocale().getCountry().equals("MO")) {
                defaultLocale = new InstallerLocale(new Locale("zh", "TW", ""), CHINESE_TRADITIONAL, 950, 2, "CHINESE_TRADITIONAL", "\u7e41\u9ad4\u4e2d\u6587", false, true, true, IAResourceBundle.getValue("Designer.ZGLocales.chineseTraditional"));
            }
        }

        return defaultLocale;
    }

    /**
     * Returns a vector of the java.util.Locale objects
     */
    public static Vector getLocaleList() {
        // One Locale per entry, taken from getLocale, in ALL order; the three traditional Chinese
        // entries each add their own.
        Vector locales = new Vector();
        InstallerLocale[] allBundles = getAllLocales();
        for (int i = 0; i < allBundles.length; i++) {
            locales.add(allBundles[i].getLocale());
        }
        return locales;
    }

    public static InstallerLocale getCurrentLocale() {
        return currentLocale;
    }

    /**
     * Stores the reference unchecked; passing null makes findLocale fall back to a fresh English
     * entry when nothing matches.
     */
    public static void setCurrentLocale(InstallerLocale zLoc) {
        currentLocale = zLoc;
    }
}
