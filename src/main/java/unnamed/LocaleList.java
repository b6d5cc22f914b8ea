package unnamed;

import java.util.Locale;

/**
 *  The languages an installer offers at its start: those it carries that
 *  belong to the system's group of languages (or to the group named by
 *  lax.locales), sorted by name, with the system's language chosen first.
 */
public class LocaleList {
    private LocaleSelector selector;

    public LocaleList(Locale[] locales) {
        selector = new LocaleSelector(locales == null ? new Locale[0] : locales);
    }

    public InstallerLocale[] getEntries() {
        return selector.getAvailableLocales();
    }

    public InstallerLocale[] prepareEntries(InstallerLocale[] entries) {
        return selector.sortLocales(entries);
    }

    /**
     *  The system's language when it is offered, else the first one offered
     *  (English when none is).
     */
    public Locale getDefaultLocale() {
        InstallerLocale current = InstallerLocales.findLocale(selector.getCurrentLocale());
        InstallerLocale[] entries = getEntries();
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getLocale().equals(current.getLocale())) {
                return current.getLocale();
            }
        }
        return entries.length > 0 ? entries[0].getLocale() : Locale.ENGLISH;
    }

    /**
     *  The user is asked when there is a choice and the VM can show it.
     */
    public boolean isPromptRequired() {
        return selector.isI18nSupported() && getEntries().length > 1;
    }
}
