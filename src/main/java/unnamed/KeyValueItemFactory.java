package unnamed;

/**
 *  Makes the row a table editor adds.
 */
public interface KeyValueItemFactory
{
    public KeyedRecord createInstance();
}
