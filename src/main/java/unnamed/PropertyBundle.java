/*
 * ResourceBundle backed by key/value pairs read from a stream into BundleProperties and tagged
 * with the locale it was loaded for. Lookups go to those properties, with the standard
 * ResourceBundle parent fallback, and getKeys merges its own keys with parent keys not overridden
 * here. The static loadBundle finds the stream for a locale and, if none is found, retries once
 * with a fallback locale.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class PropertyBundle extends ResourceBundle
{
    private BundleProperties properties;
    private Locale locale;

    /**
     * The whole stream is read here; the caller keeps ownership and closes it, as loadBundle does.
     */
    public PropertyBundle(InputStream inputStream, Locale locale)
            throws IOException
    {
        this.properties = new BundleProperties();
        this.properties.load(inputStream);
        this.locale = locale;
    }

    public Locale getBundleLocale()
    {
        return this.locale;
    }

    public Object handleGetObject(String key)
    {
        // A null result lets ResourceBundle.getObject fall back to the parent bundle.
        return this.properties.get(key);
    }

    public Enumeration getKeys()
    {
        Enumeration keys = null;
        if (this.parent != null)
        {
            final Enumeration ownKeys = this.properties.keys();
            final Enumeration parentKeys = this.parent.getKeys();
            // own keys first, then the parent's keys that are not overridden here
            keys = new Enumeration()
            {
                // One-key lookahead: holds the key that the next nextElement call will return, or
                // null once both sources are spent.
                public Object nextKey = null;

                // hasMoreElements must be called before the first nextElement. It primes nextKey
                // by calling nextElement and discarding that call's null result; without it, the
                // first nextElement returns null.
                public boolean hasMoreElements()
                {
                    if (this.nextKey == null)
                    {
                        nextElement();
                    }
                    return this.nextKey != null;
                }

                public Object nextElement()
                {
                    Object returnedKey = this.nextKey;
                    if (ownKeys.hasMoreElements())
                    {
                        this.nextKey = ownKeys.nextElement();
                    }
                    else
                    {
                        this.nextKey = null;
                        // Parent keys already present locally are skipped, so an overridden key
                        // appears only once.
                        while ((this.nextKey == null) && (parentKeys.hasMoreElements()))
                        {
                            this.nextKey = parentKeys.nextElement();
                            if (PropertyBundle.this.properties.containsKey(this.nextKey))
                            {
                                this.nextKey = null;
                            }
                        }
                    }
                    return returnedKey;
                }
            };
        }
        else
        {
            keys = this.properties.keys();
        }
        return keys;
    }

    private static final String fileSeparator = System.getProperty("file.separator");

    /**
     * The path is bundlePath, separator, prefix, locale string and postfix. For ("locales",
     * "custom_", "", fr_FR, en), a missing locales/custom_fr_FR leads to locales/custom_en. That
     * retry passes null as its fallback, so if it also misses, the next call sees a null locale
     * and returns null.
     */
    public static PropertyBundle loadBundle(String bundlePath, String prefix, String postfix, Locale locale, Locale lastResortLocale)
    {
        PropertyBundle bundle = null;
        if (locale == null) {
            return null;
        }
        if (bundlePath != null)
        {
            String localeString = locale.toString();
            InputStream inputStream = ZGUtil.getInputStream(bundlePath + fileSeparator + prefix + localeString + postfix, false);
            if (inputStream != null)
            {
                try
                {
                    bundle = new PropertyBundle(inputStream, locale);
                    inputStream.close();
                    if (bundle == null)
                    {
                        System.err.println("ZGPropertyResourceBundle: resetting to default -- unable to load PropertyResourceBundle");
                        bundle = loadBundle(bundlePath, prefix, postfix, lastResortLocale, null);
                    }
                }
                catch (IOException exception)
                {
                    System.err.println("ZGPropertyResourceBundle: problem loading bundle:");
                    exception.printStackTrace();
                }
            }
            else {
                bundle = loadBundle(bundlePath, prefix, postfix, lastResortLocale, null);
            }
        }
        return bundle;
    }
}
