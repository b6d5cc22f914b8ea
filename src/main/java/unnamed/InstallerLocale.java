package unnamed;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 *  A language an installer can be built for and run in (see InstallerLocales):
 *  its locale and the locales that stand for the same language, its id, the
 *  code page it is grouped by, its group, its name in English and in itself.
 */
public class InstallerLocale {
    private Locale locale;
    private Locale[] alternates;
    private int id;
    private int flag;
    private int group;
    private String name;
    private String displayName;
    private boolean simpleCharSet;
    private boolean isDefault;
    private boolean supported;
    private String visualName;

    public InstallerLocale(Locale locale, int id, int flag, int group, String name, String displayName,
            boolean simpleCharSet, boolean isDefault, boolean supported) {
        this(locale, new Locale[0], id, flag, group, name, displayName, simpleCharSet, isDefault, supported, displayName);
    }

    public InstallerLocale(Locale locale, int id, int flag, int group, String name, String displayName,
            boolean simpleCharSet, boolean isDefault, boolean supported, String visualName) {
        this(locale, new Locale[0], id, flag, group, name, displayName, simpleCharSet, isDefault, supported, visualName);
    }

    public InstallerLocale(Locale locale, Locale[] alternates, int id, int flag, int group, String name,
            String displayName, boolean simpleCharSet, boolean isDefault, boolean supported, String visualName) {
        this.locale = locale;
        this.alternates = alternates;
        this.id = id;
        this.flag = flag;
        this.group = group;
        this.name = name;
        this.displayName = displayName;
        this.simpleCharSet = simpleCharSet;
        this.isDefault = isDefault;
        this.supported = supported;
        this.visualName = visualName;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     *  The locale and the ones that stand for the same language.
     */
    public Enumeration getLocales() {
        Vector v = new Vector();
        v.addElement(locale);
        for (int i = 0; i < alternates.length; i++) {
            v.addElement(alternates[i]);
        }
        return v.elements();
    }

    public int getId() {
        return id;
    }

    public int getFlag() {
        return flag;
    }

    public int getGroup() {
        return group;
    }

    /**
     *  The language's name in itself, as a language chooser shows it.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *  Whether the language's text needs no more than the fonts of the
     *  Latin-like scripts.
     */
    public boolean isSimpleCharSet() {
        return simpleCharSet;
    }

    /**
     *  Whether the language is one of those every installer offers.
     */
    public boolean isDefault() {
        return isDefault;
    }
}
