package unnamed;

/**
 * The features of the active edition by name, over the edition flags.
 */
public final class FeatureSetManager
{
    /** Custom-code and file/folder rules: the advanced rules of the edition (the bit of the compare rules). */
    public static final long ADVANCED_RULES = EditionFlags.flagBit19;
    /** The file rules come with the advanced rules. */
    public static final long FILE_RULES = ADVANCED_RULES;

    private FeatureSetManager()
    {
    }

    public static boolean hasFeature(long feature)
    {
        return EditionFlags.hasFlags(feature);
    }
}
