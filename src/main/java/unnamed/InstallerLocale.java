package unnamed;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 *  A language an installer can run in: its locale (and any other locales
 *  that mean the same language), the code page whose locales it is grouped
 *  with, its name and the name it has in its own language.
 */
public class InstallerLocale {
    private Vector locales = new Vector();
    private int id;
    private int codePage;
    private int flag;
    private String name;
    private String displayName;
    private boolean fontSupported;
    private boolean isDefault;
    private boolean supported;
    private String visualName;

    public InstallerLocale(Locale locale, int id, int codePage, int flag, String name, String displayName, boolean fontSupported, boolean isDefault, boolean supported) {
        this(locale, new Locale[0], id, codePage, flag, name, displayName, fontSupported, isDefault, supported, displayName);
    }

    public InstallerLocale(Locale locale, int id, int codePage, int flag, String name, String displayName, boolean fontSupported, boolean isDefault, boolean supported, String visualName) {
        this(locale, new Locale[0], id, codePage, flag, name, displayName, fontSupported, isDefault, supported, visualName);
    }

    public InstallerLocale(Locale locale, Locale[] others, int id, int codePage, int flag, String name, String displayName, boolean fontSupported, boolean isDefault, boolean supported, String visualName) {
        locales.addElement(locale);
        for (int i = 0; i < others.length; i++) {
            locales.addElement(others[i]);
        }
        this.id = id;
        this.codePage = codePage;
        this.flag = flag;
        this.name = name;
        this.displayName = displayName;
        this.fontSupported = fontSupported;
        this.isDefault = isDefault;
        this.supported = supported;
        this.visualName = visualName;
    }

    public Locale getLocale() {
        return (Locale) locales.elementAt(0);
    }

    /**
     *  The locale and the other locales of the same language.
     */
    public Enumeration getLocales() {
        return locales.elements();
    }

    public int getId() {
        return id;
    }

    public int getCodePage() {
        return codePage;
    }

    /**
     *  Locales are grouped by the code page their text needs.
     */
    public int getGroup() {
        return codePage;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    /**
     *  The name of the language in the language itself.
     */
    public String getDisplayName() {
        return displayName;
    }

    public String toString() {
        return visualName;
    }

    /**
     *  Whether the language's text shows in the installer's own fonts.
     */
    public boolean isSimpleCharSet() {
        return fontSupported;
    }
}
