package unnamed;

/**
 *  How archives are read: leniently (the system property ia.archive.lenient
 *  set to true), an entry whose size differs from the one recorded is taken
 *  as it is instead of being reported.
 */
public class ArchiveSettings {

    public static boolean isLenient() {
        return Boolean.getBoolean("ia.archive.lenient");
    }
}
