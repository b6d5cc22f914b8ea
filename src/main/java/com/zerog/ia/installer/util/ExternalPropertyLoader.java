/*
 * Loads localized property bundles named "custom_<locale>" from a locales directory and pushes
 * their values into installer objects by reflection. The constructor picks a locale, taking a
 * preset static locale over the JVM default, and publishes it as INSTALLER_LOCALE.
 * loadExternalProperties first reads the bundle for the installer's input language, then overlays
 * the non-empty values from the current-locale bundle when the two names differ. When an edition
 * flag is set, it treats each key as "class.id.property[.index]", finds the object by id and sets
 * that property through its getter and setter. Available locales come from listing the locales
 * directory of the archive that holds it, and that archive is cached in a static field.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.script.NameManager;
import com.zerog.util.ZGUtil;

import java.beans.Beans;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.BundleProperties;
import unnamed.EditionFlags;
import unnamed.InstallerLocales;
import unnamed.ZipArchive;

public class ExternalPropertyLoader {
    public static final String BUNDLE_PREFIX = "custom_";
    public static final String CUSTOM_CODE_PROP_IDENTIFIER = "_ia.";
    private static VariableFacade variableFacade = VariableFacade.getInstance();
    private static final Locale englishLocale = Locale.ENGLISH;
    /**
     * When set before a loader is built, this overrides the JVM default locale for that loader;
     * isStaticLocaleSimpleCharSet also reads it.
     */
    private static Locale staticLocale = null;
    private static final NameManager nameManager = NameManager.getInstance();
    /**
     * Opened once on the first successful lookup and never reset, so later calls list entries from
     * the same archive.
     */
    private static ZipArchive localesZip;
    private Locale currentLocale = new Locale("en", "");
    private Installer installer = null;
    /**
     * Stays null until loadProperties runs outside design time; after that it is non-null even if
     * loading failed, so a failed load is not retried.
     */
    private BundleProperties properties = null;

    public ExternalPropertyLoader(Installer installer) {
        this.installer = installer;
        this.currentLocale = Locale.getDefault();
        if (staticLocale != null) {
            this.currentLocale = staticLocale;
        }

        // The value is Locale.toString(), for example "de_DE" for German in Germany.
        ExternalPropertyLoader.variableFacade.setVariable("INSTALLER_LOCALE", this.currentLocale.toString());
    }

    public void loadExternalProperties() {
        this.loadProperties();
        // Values are applied only under this edition flag, and only when loadProperties built a
        // map, which design time skips.
        if (EditionFlags.hasFlags(EditionFlags.flagBit20) && this.properties != null) {
            // The caller's setting is saved here so the finally block can restore it after
            // substitution was forced off for the pass.
            boolean disableUnknownVariablesSubstitution = VariableManager.getInstance().isDisableUnknownVariablesSubstitution();
            VariableManager.getInstance().setDisableUnknownVariablesSubstitution(true);

            try {
                this.applyExternalProperties();
            } finally {
                VariableManager.getInstance().setDisableUnknownVariablesSubstitution(disableUnknownVariablesSubstitution);
            }
        }

    }

    /**
     * Each key that parses and names a registered object overwrites one bean property. Vector
     * properties are edited at the given index; other properties are replaced through a String
     * setter. Values that still hold a resolvable reference are kept.
     */
    private void applyExternalProperties() {
        String key;
        String referenceID;
        Object target;
        String beanPropertyName;
        String capitalizedName;
        Enumeration keys = this.properties.keys();
        ExternalResourceStringResolver resolver = new ExternalResourceStringResolver();

        while(keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            // For example, "X.abc.items.2" gives id "abc", property "items" and index 2, while
            // "X.abc.label" gives index -1.
            PropertyNameParser parser = new PropertyNameParser(key);
            referenceID = parser.getReferenceID();
            // Keys with the wrong shape yield a null id, and ids unknown to the name manager
            // return null; both are skipped silently.
            if (referenceID != null && (target = nameManager.getObjectByID(referenceID)) != null) {
                beanPropertyName = parser.getBeanPropertyName();
                // "label" becomes "Label", giving getLabel and setLabel; StringTokenizer never
                // returns empty tokens, so charAt(0) exists.
                capitalizedName = Character.toUpperCase(beanPropertyName.charAt(0)) + beanPropertyName.substring(1);
                String setterName = "set" + capitalizedName;

                try {
                    Class targetClass = target.getClass();
                    // The getter is required even for writing; if it is missing, the
                    // NoSuchMethodException is caught and logged below.
                    Object currentValue = targetClass.getMethod("get" + capitalizedName).invoke(target);
                    int vectorIndex = parser.getVectorIndex();
                    Vector vector;
                    if (vectorIndex != -1) {
                        vector = (Vector)currentValue;
                        if (vector == null) {
                            // With no current vector, an empty one is used, so the index test
                            // fails and the setter receives an empty vector.
                            vector = new Vector();
                        }

                        // entries that still hold a $L{...} reference are left untouched
                        if (vectorIndex < vector.size() && resolver.find((String)vector.elementAt(vectorIndex), 0) == null) {
                            // The element is replaced inside the vector returned by the getter; an
                            // index at or past the size is ignored without notice.
                            vector.setElementAt(this.properties.getProperty(key), vectorIndex);
                        }

                        // The setter is called even when no element changed.
                        targetClass.getMethod(setterName, Vector.class).invoke(target, vector);
                    } else {
                        // A scalar value that still contains a reference keeps priority over the
                        // bundle value.
                        if (currentValue instanceof String && resolver.find((String)currentValue, 0) != null) {
                            continue;
                        }

                        // The bundle value is always passed as a String, so the target needs a
                        // set<Name>(String) method.
                        targetClass.getMethod(setterName, String.class).invoke(target, this.properties.getProperty(key));
                    }
                } catch (Exception e) {
                    System.err.println("ExternalPropertyLoader: unable to invoke: " + ZGUtil.getUnqualifiedClassName(target) + "." + setterName + "(String)");
                    e.printStackTrace();
                }
            }
        }

    }

    public void setID(long id) {
    }

    /**
     * Builds the bundle at most once per loader. The input-language bundle is the base, and the
     * current-locale bundle overrides it entry by entry.
     */
    private void loadProperties() {
        if (!Beans.isDesignTime()) {
            if (this.properties == null) {
                this.properties = new BundleProperties();

                try {
                    // Empty country and variant make createZipName match on language alone, or
                    // fall back to the input language itself.
                    String inputZipName = this.createZipName(true, this.installer.getInputLanguage(), "", "");
                    InputStream inputStream = ZGUtil.getInputStream(inputZipName);
                    this.properties.load(inputStream);
                    inputStream.close();
                    // Names are compared ignoring case; equal names mean the current locale
                    // resolves to the same bundle, so no overlay is needed.
                    if (!inputZipName.equalsIgnoreCase(this.createZipName())) {
                        System.err.println("Installer running in different from input language");
                        inputStream = ZGUtil.getInputStream(this.createZipName());
                        BundleProperties localeProperties = new BundleProperties();
                        localeProperties.load(inputStream);
                        inputStream.close();
                        Enumeration names = localeProperties.propertyNames();

                        while(names.hasMoreElements()) {
                            String name = (String)names.nextElement();
                            String value = localeProperties.getProperty(name);
                            // Empty translations are not copied, so the input-language text fills
                            // those gaps.
                            if (value != null && !value.equals("")) {
                                this.properties.put(name, value);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.err.println("ExternalPropertyLoader.loadPropertiesIfNeeded()");
                    e.printStackTrace();
                }

            }
        }
    }

    public static void setStaticLocale(Locale locale) {
        staticLocale = locale;
    }

    public static Locale getStaticLocale() {
        return staticLocale;
    }

    /**
     * Returns false when no static locale is set, without consulting InstallerLocales.
     */
    public static boolean isStaticLocaleSimpleCharSet() {
        return staticLocale == null ? false : InstallerLocales.findLocale(staticLocale).isSimpleCharSet();
    }

    public Locale getCurrentLocale() {
        return this.currentLocale;
    }

    /**
     * Returns an empty array when no locales directory is found, and null when the path contains
     * no ".zip" or ".jar", the archive cannot be opened, or the listing fails.
     */
    public static Locale[] localesAvailableForInstall() {
        if (localesZip == null) {
            String directory = ZGUtil.findDirectory("locales");
            if (directory == null) {
                return new Locale[0];
            }

            // The archive path runs through the extension, so "/x/setup.zip/locales" opens
            // "/x/setup.zip"; the + 4 covers ".zip" or ".jar".
            int archiveEnd = directory.toLowerCase().indexOf(".zip");
            if (archiveEnd == -1) {
                archiveEnd = directory.toLowerCase().indexOf(".jar");
            }

            if (archiveEnd == -1) {
                System.err.println("Unable to find the directory 'locales/' in the Zip file");
                return null;
            }

            try {
                localesZip = new ZipArchive(directory.substring(0, archiveEnd + 4));
            } catch (IOException e) {
                System.err.println("Unable to load locales zip: " + directory.substring(0, archiveEnd + 4));
                return null;
            }
        }

        // If listing throws, entryNames stays null and localesFromNames returns null.
        String[] entryNames = null;

        try {
            entryNames = localesZip.listDirectory("locales");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localesFromNames(entryNames);
    }

    /**
     * Keeps only names containing "custom_", drops their first seven characters (the prefix
     * length), and removes duplicates using Locale equality, so "custom_de_DE" yields de_DE once.
     */
    private static Locale[] localesFromNames(String[] names) {
        if (names == null) {
            return null;
        } else {
            Vector locales = new Vector();

            for(int i = 0; i < names.length; ++i) {
                if (names[i].indexOf("custom_") != -1) {
                    Locale locale = parseLocale(names[i].substring("custom_".length()));
                    if (!locales.contains(locale)) {
                        locales.addElement(locale);
                    }
                }
            }

            Locale[] result = new Locale[locales.size()];
            locales.copyInto(result);
            return result;
        }
    }

    /**
     * Reads fixed positions: "pt_BR" gives pt and BR, "en" gives en alone, and lengths 3 or 4
     * yield only the language.
     */
    private static Locale parseLocale(String name) {
        String language = "";
        String country = "";
        String variant = "";
        if (name.length() >= 2) {
            language = name.substring(0, 2);
            if (name.length() >= 5) {
                country = name.substring(3, 5);
                if (name.length() >= 8) {
                    variant = name.substring(6, 8);
                }
            }
        }

        Locale locale = new Locale(language, country, variant);
        return locale;
    }

    public String createZipName() {
        return this.createZipName(true, this.currentLocale.getLanguage(), this.currentLocale.getCountry(), this.currentLocale.getVariant());
    }

    public String createZipName(boolean useLocalesDir) {
        return this.createZipName(useLocalesDir, this.currentLocale.getLanguage(), this.currentLocale.getCountry(), this.currentLocale.getVariant());
    }

    /**
     * Falls back from exact match to language plus country, then to language alone, and finally to
     * the input language. For fr_CA with only "fr" available, this gives "locales/custom_fr".
     */
    public String createZipName(boolean useLocalesDir, String language, String country, String variant) {
        // The archive is cached, but its directory is listed again on every call.
        Locale[] locales = localesAvailableForInstall();
        if (locales == null) {
            locales = new Locale[0];
        }
        StringBuffer buffer = new StringBuffer(useLocalesDir ? "locales" : "i18nresources");
        buffer.append("/");
        buffer.append("custom_");
        if (this.isLocaleAvailable(locales, language, country, variant)) {
            buffer.append(new Locale(language, country, variant));
        } else if (this.isLocaleAvailable(locales, language, country, (String)null)) {
            buffer.append(new Locale(language, country));
        } else if (this.isLocaleAvailable(locales, language, (String)null, (String)null)) {
            buffer.append(new Locale(language, ""));
        } else {
            buffer.append(this.installer.getInputLanguage().toString());
        }

        String zipName = buffer.toString();
        return zipName;
    }

    /**
     * A null country or variant matches anything; an empty string matches only locales whose field
     * is also empty.
     */
    private boolean isLocaleAvailable(Locale[] locales, String language, String country, String variant) {
        boolean found = false;

        for(int i = 0; i < locales.length; ++i) {
            if (language.equals(locales[i].getLanguage()) && (country != null && country.equals(locales[i].getCountry()) || country == null) && (variant != null && variant.equals(locales[i].getVariant()) || variant == null)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Splits a key on dots into class name, reference id, property name and an optional numeric
     * index.
     */
    private class PropertyNameParser {
        public String className = null;
        public String referenceID = null;
        public String beanPropertyName = null;
        public int vectorIndex = -1;

        public PropertyNameParser(String name) {
            try {
                StringTokenizer tokenizer = new StringTokenizer(name, ".");
                int tokenCount = tokenizer.countTokens();
                // Keys with other token counts leave every field null and the index at -1.
                if (tokenCount == 3 || tokenCount == 4) {
                    this.className = tokenizer.nextToken();
                    this.referenceID = tokenizer.nextToken();
                    this.beanPropertyName = tokenizer.nextToken();
                    if (tokenCount == 4) {
                        this.vectorIndex = Integer.parseInt(tokenizer.nextToken());
                    }
                }
            } catch (Exception e) {
                // A non-numeric fourth token throws NumberFormatException, and this resets the
                // fields already set, so the key is skipped.
                this.className = null;
                this.referenceID = null;
                this.beanPropertyName = null;
                this.vectorIndex = -1;
            }

        }

        public String getClassName() {
            return this.className;
        }

        public String getReferenceID() {
            return this.referenceID;
        }

        public String getBeanPropertyName() {
            return this.beanPropertyName;
        }

        public int getVectorIndex() {
            return this.vectorIndex;
        }
    }
}
