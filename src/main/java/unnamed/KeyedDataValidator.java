package unnamed;

/**
 *  The rules a table of KeyedRecords keeps: whether rows may repeat one
 *  another and whether a row is acceptable.
 */
public interface KeyedDataValidator {
    public boolean checksDuplicate();

    public boolean isDuplicate(KeyedRecord data1, KeyedRecord data2);

    public boolean validates();

    public boolean isValid(KeyedRecord data);
}
