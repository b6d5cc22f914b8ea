package unnamed;

/**
 *  A project object some of whose properties hold text that is localised
 *  (ExternalPropertyLoader replaces them from the locale's bundle).
 */
public interface ExternalizableProperties {
    public String[] getExternalizedProperties();
}
