/*
 * Picks the installer's current locale and offers the locales a user may choose among. The
 * constructor sets currentLocale: on Mac OS X under the authenticator it comes from a properties
 * file or a system property, and everywhere else from the system locale. getAvailableLocales picks
 * a locale group by property or by that locale's code page, then keeps only locales in the
 * supported array passed to the constructor. sortLocales orders a list by display name, and
 * isI18nSupported decides from the Java version, the code page or runtime classes whether the
 * locale choice can be offered.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LocaleSelector
{
    private Locale[] supportedLocales;
    private Locale currentLocale;
    private final String osxLocaleFile = "/tmp/ia_tmp/ia_osx_locale";
    private final String languageKey = "ia.current.user.language";
    private final String invokedUserKey = "ia.mac.invoked.user";

    public LocaleSelector(Locale[] supportedLocales)
    {
        this.supportedLocales = supportedLocales;
        // Only this branch reads the locale file in the temporary directory; all other runs take
        // the system locale.
        if (ZGUtil.MACOSX && ZGUtil.isRunningAuthenticator())
        {
            String language = "";
            String user = "";
            Properties localeFileProps = new Properties();
            File localeFile = new File(osxLocaleFile);
            if (localeFile.exists())
            {
                try
                {
                    // The invoked-user value is copied into system properties whenever present,
                    // even when the file gives no language.
                    localeFileProps.load(new FileInputStream(localeFile));
                    language = localeFileProps.getProperty(languageKey);
                    String invokedUser = localeFileProps.getProperty(invokedUserKey);
                    if (invokedUser != null)
                    {
                        System.setProperty(invokedUserKey, invokedUser);
                    }
                    // The file is deleted only after its language is copied into a system
                    // property. A later LocaleSelector in the same process then finds no file and
                    // reads the same language from that property in the else branch below.
                    if (language != null && !language.isEmpty())
                    {
                        currentLocale = new Locale(language);
                        System.setProperty(languageKey, language);
                        localeFile.delete();
                    }
                    else
                    {
                        currentLocale = ZGUtil.getSystemLocale();
                    }
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                language = System.getProperty(languageKey);
                if (language != null && !language.isEmpty())
                {
                    currentLocale = new Locale(language);
                }
                else
                {
                    currentLocale = ZGUtil.getSystemLocale();
                }
            }
        }
        else
        {
            currentLocale = ZGUtil.getSystemLocale();
        }
    }

    public Locale getCurrentLocale()
    {
        return currentLocale;
    }

    public InstallerLocale[] getAvailableLocales()
    {
        InstallerLocale[] locales;
        String localesGroup = System.getProperty("lax.locales");
        if (localesGroup != null && !localesGroup.trim().equals(""))
        {
            try
            {
                // A numeric lax.locales selects that group, and a non-numeric value falls back to
                // every locale. An unset or blank value uses the code page of currentLocale as the
                // group.
                locales = InstallerLocales.getLocalesByGroup(Integer.parseInt(localesGroup), true);
            }
            catch (NumberFormatException nfe)
            {
                locales = InstallerLocales.getAllLocales();
            }
        }
        else
        {
            int currentGroup = InstallerLocales.findLocale(currentLocale).getCodePage();
            locales = InstallerLocales.getLocalesByGroup(currentGroup, true);
        }
        return filterSupported(locales);
    }

    /**
     * Keeps the input order and the InstallerLocale objects themselves. An input equal to two
     * entries of supportedLocales is added twice, and no match gives an empty array.
     */
    private InstallerLocale[] filterSupported(InstallerLocale[] inLocales)
    {
        Vector v = new Vector();
        for (int i = 0; i < inLocales.length; i++)
        {
            for (int j = 0; j < supportedLocales.length; j++)
            {
                if (inLocales[i].getLocale().equals(supportedLocales[j]))
                {
                    v.addElement(inLocales[i]);
                }
            }
        }
        InstallerLocale[] outLocales = new InstallerLocale[v.size()];
        v.copyInto(outLocales);
        return outLocales;
    }

    public InstallerLocale[] sortLocales(InstallerLocale[] locales)
    {
        // Sorts the given array in place over its whole range, keyed by the display name the
        // formatter returns, and hands back the same array.
        ZGUtil.xsort(
                locales,
                0,
                locales.length - 1,
                new MirebexFormatter()
                {
                    @Override
                    public String format(Object obj)
                    {
                        return ((InstallerLocale) obj).getDisplayName();
                    }

                }
        );
        return locales;
    }

    public boolean isI18nSupported()
    {
        boolean ok = false;

        String version = System.getProperty("java.version");
        // Keeps only major and minor: "1.8.0_292" becomes "1.8" and "11.0.2" becomes "11.0". A
        // version with no dot, such as "17", stays whole because both indexes are -1.
        int firstDot = version.indexOf(".");
        int secondDot = version.indexOf(".", firstDot + 1);
        if (secondDot > firstDot)
        {
            version = version.substring(0, secondDot);
        }

        // A version that parses to 1.8 or more is accepted without the locale checks below.
        if (Double.valueOf(Double.parseDouble(version)) >= 1.8)
        {
            ok = true;
        }

        if (!ok)
        {
            // On older runtimes, a locale in code page 1252 is accepted. Otherwise both probed
            // classes must load; any Throwable from the probe prints the message and gives false.
            if (InstallerLocales.findLocale(currentLocale).getCodePage() == 1252)
            {
                ok = true;
            }
            else
            {
                try
                {
                    Class.forName("sun.io.ByteToCharSJIS");
                    Class.forName("sun.io.CharToByteSJIS");
                    ok = true;
                }
                catch (Throwable e)
                {
                    System.err.println("USING NON I18N VM ON NON-LATIN SYSTEM: OPTION NOT SUPPORTED, WILL DEFAULT TO ENGLISH");
                    ok = false;
                }
            }
        }

        return ok;
    }
}
