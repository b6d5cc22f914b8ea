/*
 * Holds three localized PropertyBundle instances, loaded from the i18ndesigner, i18nresources and
 * locales directories, each filled by its load method and read through its getter. Every load asks
 * for a file named custom_ plus the locale string and falls back to English when that file is
 * absent. The load replaces the stored bundle, so it becomes null if neither file loads. Getters
 * return null until the matching load has run.
 */
package unnamed;

import java.util.Locale;

public class BundleLoader
{
    private static final String fileSeparator = System.getProperty("file.separator");
    private PropertyBundle designerBundle = null;
    private PropertyBundle resourcesBundle = null;
    private PropertyBundle localesBundle = null;
    /**
     * Static, so it is the fallback for every instance; Locale.ENGLISH gives the file name
     * custom_en.
     */
    private static Locale defaultLocale = Locale.ENGLISH;

    public PropertyBundle getResourcesBundle()
    {
        return this.resourcesBundle;
    }

    public PropertyBundle getLocalesBundle()
    {
        return this.localesBundle;
    }

    public PropertyBundle getDesignerBundle()
    {
        return this.designerBundle;
    }

    public void setDesignerBundle(PropertyBundle designerBundle)
    {
        this.designerBundle = designerBundle;
    }

    public void setResourcesBundle(PropertyBundle resourcesBundle)
    {
        this.resourcesBundle = resourcesBundle;
    }

    public void setLocalesBundle(PropertyBundle localesBundle)
    {
        this.localesBundle = localesBundle;
    }

    public void loadDesigner(Locale locale)
    {
        String location = "i18ndesigner" + fileSeparator + "custom_" + locale.toString();
        setDesignerBundle(loadBundle("i18ndesigner", locale, defaultLocale));
    }

    public void loadResources(Locale locale)
    {
        setResourcesBundle(loadBundle("i18nresources", locale, defaultLocale));
    }

    public void loadLocales(Locale locale)
    {
        setLocalesBundle(loadBundle("locales", locale, defaultLocale));
    }

    /**
     * For example, loadResources(Locale.FRANCE) asks for i18nresources/custom_fr_FR and then
     * i18nresources/custom_en, joined with the platform separator.
     */
    private static PropertyBundle loadBundle(String bundlePath, Locale locale, Locale lastResortLocale)
    {
        return PropertyBundle.loadBundle(bundlePath, "custom_", "", locale, lastResortLocale);
    }
}
