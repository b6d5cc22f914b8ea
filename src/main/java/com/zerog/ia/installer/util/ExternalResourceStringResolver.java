/*
 * Resolves $L{bundle.key} references against property bundles kept in a static table, keyed by
 * name and shared by all instances. addResourceBundle loads a bundle and registers it under the
 * key. getValueOfVariable splits a reference into that key and a resource key and looks the value
 * up.
 */
package com.zerog.ia.installer.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

import unnamed.PropertyBundle;

public class ExternalResourceStringResolver extends VariableStringResolver {
    public static final String BEGIN_DELIM_STR = "$L{";
    public static final String END_DELIM_STR = "}";
    public static final String LOCALES_DIR = "userLocales";
    public static final String LOCALES_EXTENSION = "properties";
    private static Hashtable bundles = new Hashtable();

    @Override
    public String getVariableStartPattern() {
        return "$L{";
    }

    @Override
    public String getVariableEndPattern() {
        return "}";
    }

    public void addResourceBundle(String bundleKey, Locale locale, Locale fallbackLocale) {
        this.addResourceBundle(bundleKey, "userLocales", bundleKey, locale, fallbackLocale);
    }

    public void addResourceBundle(String bundleKey, String directory, String baseName, Locale locale, Locale fallbackLocale) {
        // language part of the locale, without country or variant
        String language = locale.toString().contains("_") ? locale.toString().substring(0, locale.toString().indexOf(95)) : locale.toString();
        // The language-only locale is tried first, and the caller's fallback locale only if that
        // load returns null; if both fail, nothing is registered.
        PropertyBundle bundle = PropertyBundle.loadBundle(directory, baseName + "_", ".properties", locale, new Locale(language));
        if (bundle != null) {
            // Registering the same key again replaces the earlier bundle.
            bundles.put(bundleKey, bundle);
        } else {
            bundle = PropertyBundle.loadBundle(directory, baseName + "_", ".properties", locale, fallbackLocale);
            if (bundle != null) {
                bundles.put(bundleKey, bundle);
            }
        }

    }

    public PropertyBundle getBundle(String bundleKey) {
        return (PropertyBundle)bundles.get(bundleKey);
    }

    @Override
    public String getValueOfVariable(String variable, boolean[] resolved) {
        // The reference is always marked resolved, even when the result is null because the bundle
        // or key is missing.
        resolved[0] = true;
        // The split is at the first '.' (char 46), so "$L{msgs.title}" gives bundle key "msgs" and
        // resource key "title". A bundle key cannot contain a dot, but a resource key can.
        int dotIndex = variable.indexOf(46);
        if (dotIndex >= 0) {
            String bundleKey = variable.substring(this.getVariableStartPattern().length(), dotIndex);
            String resourceKey = variable.substring(dotIndex + 1, variable.length() - this.getVariableEndPattern().length());
            PropertyBundle bundle = this.getBundle(bundleKey);
            if (bundle != null) {
                try {
                    return bundle.getString(resourceKey);
                } catch (MissingResourceException e) {
                    return null;
                }
            }
        }

        return null;
    }
}
