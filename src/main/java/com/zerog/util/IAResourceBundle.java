/*
 * Caches one BundleLoader per locale and answers each key from the designer bundle first, then
 * from the installer resources. getLoader picks the default loader lazily: the designer locale at
 * design time, the desired locale otherwise. The setters either replace that loader at once or
 * clear it, so the next lookup picks again.
 */
package com.zerog.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

import unnamed.BundleLoader;
import unnamed.PropertyBundle;

/**
 *  The product's own text: the designer bundle (keys starting "Designer.")
 *  and the installer resources, each loaded for a locale through BundleLoader.
 *  A key that no bundle holds answers itself, so that a missing text shows.
 */
public class IAResourceBundle {

    private static Locale designerLocale = Locale.getDefault();
    private static Locale desiredLocale = Locale.getDefault();
    private static Locale defaultLocale = Locale.ENGLISH;
    private static BundleLoader loader = null;
    /**
     * Keyed by Locale. Each loader is built once, loaded with both bundles, and kept for the life
     * of the class, so switching back to an earlier locale reuses its loader.
     */
    private static Hashtable loadersByLocale = new Hashtable();

    private static synchronized BundleLoader loaderFor(Locale locale) {
        BundleLoader l = (BundleLoader) loadersByLocale.get(locale);
        if (l == null) {
            l = new BundleLoader();
            l.loadDesigner(locale);
            l.loadResources(locale);
            loadersByLocale.put(locale, l);
        }
        return l;
    }

    private static BundleLoader getLoader() {
        if (loader == null) {
            // Beans.isDesignTime is consulted only when no loader is cached. After that the cached
            // loader is kept until setDesignerLocale clears it.
            loader = loaderFor(java.beans.Beans.isDesignTime() ? designerLocale : desiredLocale);
        }
        return loader;
    }

    public static String getValue(String key) {
        return lookup(getLoader(), key);
    }

    public static String getValue(String key, Locale locale) {
        return lookup(locale == null ? getLoader() : loaderFor(locale), key);
    }

    private static String lookup(BundleLoader l, String key) {
        // Order matters: a key present in both bundles gives the designer text. A null bundle is
        // skipped, and a MissingResourceException just moves on to the next bundle.
        PropertyBundle[] bundles = {l.getDesignerBundle(), l.getResourcesBundle()};
        for (int i = 0; i < bundles.length; i++) {
            if (bundles[i] != null) {
                try {
                    return bundles[i].getString(key);
                } catch (MissingResourceException e) {
                }
            }
        }
        return key;
    }

    public static void initializeDesignTimeBundles() {
        loader = loaderFor(designerLocale);
    }

    public static void createBundleAndSetAsBundleDefault(Locale locale) {
        designerLocale = locale;
        desiredLocale = locale;
        loader = loaderFor(locale);
    }

    public static Locale getDesignerLocale() {
        return designerLocale;
    }

    public static void setDesignerLocale(Locale locale) {
        designerLocale = locale;
        // Clearing rather than reloading defers the work to the next getValue, which then picks
        // between the designer and desired locale again.
        loader = null;
    }

    public static Locale getDesiredLocale() {
        return desiredLocale;
    }

    public static Locale getDefaultLocale() {
        return defaultLocale;
    }
}
