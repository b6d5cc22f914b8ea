/*
 * Holds fixed tables of operating system names grouped by platform, and hands out the table that
 * matches a numeric platform type. Each table is a Hashtable whose keys are the names and whose
 * values are empty strings, so only key membership carries meaning. The static initializer fills
 * all tables once when the class loads, before getPlatformNames can be called. The generic Unix
 * table overlaps the narrower ones; for example, it also lists every key of linuxNames and
 * solarisNames.
 */
package unnamed;

import java.util.Hashtable;

public final class PlatformNames
{
    /**
     * Static tables shared by every caller; getPlatformNames returns them directly except when it
     * clones unixNames, so a change a caller makes to a returned table is seen by all later
     * lookups.
     */
    private static final Hashtable windowsNames;
    private static final Hashtable macClassicNames;
    private static final Hashtable hpuxNames;
    private static final Hashtable aixNames;
    private static final Hashtable macOsXNames;
    private static final Hashtable linuxNames;
    private static final Hashtable solarisNames;
    private static final Hashtable unixNames;
    private static final Hashtable iSeriesNames;
    
    // Returns the table of OS names for the given platform type, or null for an unknown type.
    // For the generic Unix type a given extra name is added in its original, lower and upper case.
    public static Hashtable getPlatformNames(final int n, final String s) {
        // Stays null for a type with no case below; the name argument is ignored for every type
        // but 7.
        Hashtable hashtable = null;
        switch (n) {
            // Types map one to one onto tables: 4 to solarisNames, 6 to windowsNames, 11 to
            // aixNames, 20 to macOsXNames, 10 to linuxNames, 9 to hpuxNames, 14 to
            // macClassicNames, 27 to iSeriesNames and 7 to unixNames.
            case 4: {
                hashtable = PlatformNames.solarisNames;
                break;
            }
            case 6: {
                hashtable = PlatformNames.windowsNames;
                break;
            }
            case 11: {
                hashtable = PlatformNames.aixNames;
                break;
            }
            case 20: {
                hashtable = PlatformNames.macOsXNames;
                break;
            }
            case 10: {
                hashtable = PlatformNames.linuxNames;
                break;
            }
            case 9: {
                hashtable = PlatformNames.hpuxNames;
                break;
            }
            case 14: {
                hashtable = PlatformNames.macClassicNames;
                break;
            }
            case 7: {
                // The extra name goes into a clone, so the shared unixNames table stays unchanged;
                // each such call builds a fresh copy.
                if (s != null) {
                    hashtable = (Hashtable)PlatformNames.unixNames.clone();
                    // Three puts cover the given, lower and upper case forms: for Xyz the keys
                    // Xyz, xyz and XYZ are added, while an all-lowercase name such as abc adds
                    // just two keys because the second put repeats the first.
                    hashtable.put(s, "");
                    hashtable.put(s.toLowerCase(), "");
                    hashtable.put(s.toUpperCase(), "");
                    break;
                }
                // Without an extra name, the caller receives the shared table itself, not a copy.
                hashtable = PlatformNames.unixNames;
                break;
            }
            case 27: {
                hashtable = PlatformNames.iSeriesNames;
                break;
            }
        }
        return hashtable;
    }
    
    static {
        (windowsNames = new Hashtable()).put("Windows", "");
        PlatformNames.windowsNames.put("Win32", "");
        PlatformNames.windowsNames.put("Win 32", "");
        PlatformNames.windowsNames.put("Win64", "");
        PlatformNames.windowsNames.put("Win 64", "");
        PlatformNames.windowsNames.put("Windows NT", "");
        PlatformNames.windowsNames.put("WindowsNT", "");
        PlatformNames.windowsNames.put("Windows 2000", "");
        PlatformNames.windowsNames.put("Windows2000", "");
        PlatformNames.windowsNames.put("Windows 2003", "");
        PlatformNames.windowsNames.put("Windows2003", "");
        PlatformNames.windowsNames.put("Windows 95", "");
        PlatformNames.windowsNames.put("Windows95", "");
        PlatformNames.windowsNames.put("Windows 98", "");
        PlatformNames.windowsNames.put("Windows98", "");
        PlatformNames.windowsNames.put("Windows ME", "");
        PlatformNames.windowsNames.put("WindowsME", "");
        PlatformNames.windowsNames.put("Windows Me", "");
        PlatformNames.windowsNames.put("WindowsMe", "");
        PlatformNames.windowsNames.put("Windows CE", "");
        PlatformNames.windowsNames.put("WindowsCE", "");
        PlatformNames.windowsNames.put("Windows Ce", "");
        PlatformNames.windowsNames.put("WindowsCe", "");
        PlatformNames.windowsNames.put("Windows XP", "");
        PlatformNames.windowsNames.put("WindowsXP", "");
        PlatformNames.windowsNames.put("Windows Vista", "");
        PlatformNames.windowsNames.put("WindowsVista", "");
        PlatformNames.windowsNames.put("Windows 7", "");
        PlatformNames.windowsNames.put("Windows7", "");
        PlatformNames.windowsNames.put("Windows 8", "");
        PlatformNames.windowsNames.put("Windows8", "");
        PlatformNames.windowsNames.put("Windows 8.1", "");
        PlatformNames.windowsNames.put("Windows8.1", "");
        PlatformNames.windowsNames.put("Windows 10", "");
        PlatformNames.windowsNames.put("Windows10", "");
        PlatformNames.windowsNames.put("Windows 11", "");
        PlatformNames.windowsNames.put("Windows11", "");
        PlatformNames.windowsNames.put("Windows 2016", "");
        PlatformNames.windowsNames.put("Windows2016", "");
        PlatformNames.windowsNames.put("Windows 2019", "");
        PlatformNames.windowsNames.put("Windows2019", "");
        PlatformNames.windowsNames.put("Windows 2022", "");
        PlatformNames.windowsNames.put("Windows2022", "");
        (unixNames = new Hashtable()).put("Mac OS X", "");
        PlatformNames.unixNames.put("Rhapsody", "");
        PlatformNames.unixNames.put("Darwin", "");
        PlatformNames.unixNames.put("FreeBSD", "");
        PlatformNames.unixNames.put("Compaq's Digital UNIX", "");
        PlatformNames.unixNames.put("Digital UNIX", "");
        PlatformNames.unixNames.put("Digital Unix", "");
        PlatformNames.unixNames.put("Unix", "");
        PlatformNames.unixNames.put("UNIX", "");
        PlatformNames.unixNames.put("DG-UX", "");
        PlatformNames.unixNames.put("Irix", "");
        PlatformNames.unixNames.put("Linux", "");
        PlatformNames.unixNames.put("LINUX", "");
        PlatformNames.unixNames.put("HP-UX", "");
        PlatformNames.unixNames.put("HP/UX", "");
        PlatformNames.unixNames.put("SunOS", "");
        PlatformNames.unixNames.put("Sun OS", "");
        PlatformNames.unixNames.put("Solaris", "");
        PlatformNames.unixNames.put("SCO", "");
        PlatformNames.unixNames.put("RISC OS", "");
        PlatformNames.unixNames.put("MPE/iX", "");
        PlatformNames.unixNames.put("NetWare 4.11", "");
        PlatformNames.unixNames.put("NetWare", "");
        PlatformNames.unixNames.put("Tru64", "");
        PlatformNames.unixNames.put("TRU64", "");
        PlatformNames.unixNames.put("OS/390", "");
        PlatformNames.unixNames.put("AS/400", "");
        PlatformNames.unixNames.put("OS/400", "");
        PlatformNames.unixNames.put("OS/2", "");
        PlatformNames.unixNames.put("BeOS", "");
        PlatformNames.unixNames.put("Acorn", "");
        PlatformNames.unixNames.put("Acorn OS", "");
        // Several names appear in lower, capitalized and upper case, since a lookup key must match
        // exactly.
        PlatformNames.unixNames.put("aix", "");
        PlatformNames.unixNames.put("AIX", "");
        PlatformNames.unixNames.put("Aix", "");
        PlatformNames.unixNames.put("bsd", "");
        PlatformNames.unixNames.put("BSD", "");
        PlatformNames.unixNames.put("Bsd", "");
        PlatformNames.unixNames.put("bsdi", "");
        PlatformNames.unixNames.put("BSDI", "");
        PlatformNames.unixNames.put("Bsdi", "");
        PlatformNames.unixNames.put("dec", "");
        PlatformNames.unixNames.put("DEC", "");
        PlatformNames.unixNames.put("Dec", "");
        PlatformNames.unixNames.put("osf", "");
        PlatformNames.unixNames.put("OSF", "");
        PlatformNames.unixNames.put("Osf", "");
        PlatformNames.unixNames.put("osf1", "");
        PlatformNames.unixNames.put("OSF1", "");
        PlatformNames.unixNames.put("Osf1", "");
        PlatformNames.unixNames.put("Free", "");
        PlatformNames.unixNames.put("Ibm", "");
        PlatformNames.unixNames.put("Machten", "");
        PlatformNames.unixNames.put("MachTen", "");
        PlatformNames.unixNames.put("Mach ten", "");
        PlatformNames.unixNames.put("Mach Ten", "");
        PlatformNames.unixNames.put("net", "");
        PlatformNames.unixNames.put("NET", "");
        PlatformNames.unixNames.put("Net", "");
        PlatformNames.unixNames.put("Netbsd", "");
        PlatformNames.unixNames.put("Net Bsd", "");
        PlatformNames.unixNames.put("NetBsd", "");
        PlatformNames.unixNames.put("Nextstep", "");
        PlatformNames.unixNames.put("NextStep", "");
        PlatformNames.unixNames.put("Next Step", "");
        PlatformNames.unixNames.put("Next step", "");
        PlatformNames.unixNames.put("Open", "");
        PlatformNames.unixNames.put("os/390", "");
        PlatformNames.unixNames.put("Reliant", "");
        PlatformNames.unixNames.put("sco", "");
        PlatformNames.unixNames.put("sgi", "");
        PlatformNames.unixNames.put("Silicon", "");
        PlatformNames.unixNames.put("Unixware", "");
        PlatformNames.unixNames.put("UnixWare", "");
        PlatformNames.unixNames.put("Unix ware", "");
        PlatformNames.unixNames.put("Unix Ware", "");
        PlatformNames.unixNames.put("UNIX ware", "");
        PlatformNames.unixNames.put("UNIX Ware", "");
        (macClassicNames = new Hashtable()).put("Mac OS", "");
        PlatformNames.macClassicNames.put("MacOS", "");
        PlatformNames.macClassicNames.put("Macintosh", "");
        PlatformNames.macClassicNames.put("Macintosh Classic", "");
        PlatformNames.macClassicNames.put("Mac", "");
        PlatformNames.macClassicNames.put("Macintosh", "");
        (macOsXNames = new Hashtable()).put("Mac OS X", "");
        PlatformNames.macOsXNames.put("Mac OSX", "");
        PlatformNames.macOsXNames.put("MacOSX", "");
        PlatformNames.macOsXNames.put("MacOS X", "");
        PlatformNames.macOsXNames.put("Macintosh OS X", "");
        PlatformNames.macOsXNames.put("Darwin", "");
        (solarisNames = new Hashtable()).put("Solaris", "");
        PlatformNames.solarisNames.put("SunOS", "");
        PlatformNames.solarisNames.put("Sun OS", "");
        (linuxNames = new Hashtable()).put("Linux", "");
        PlatformNames.linuxNames.put("LINUX", "");
        (aixNames = new Hashtable()).put("Aix", "");
        PlatformNames.aixNames.put("AIX", "");
        (hpuxNames = new Hashtable()).put("HP", "");
        PlatformNames.hpuxNames.put("hp", "");
        PlatformNames.hpuxNames.put("HP-UX", "");
        PlatformNames.hpuxNames.put("HP/UX", "");
        (iSeriesNames = new Hashtable()).put("iSeries", "");
        PlatformNames.iSeriesNames.put("OS/400", "");
        PlatformNames.iSeriesNames.put("i5/OS", "");
    }
}
