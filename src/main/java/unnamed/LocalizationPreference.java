/*
 * Declares a one-method contract through which an implementer reports its preferred localization
 * variant as a string.
 */
package unnamed;

public interface LocalizationPreference {
    public String getPreferredLocalizationVariant();
}
