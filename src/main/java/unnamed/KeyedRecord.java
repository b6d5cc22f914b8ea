/*
 * Contract for a table row identified by a string key, with numbered fields, each having its own
 * value, label, class and optional cell editor.
 */
package unnamed;

public interface KeyedRecord {
    public Object getSpecialCellEditor(int column);

    public String getKey();

    public void setKey(String s);

    public Object getValue(int column);

    public void setValue(int column, Object value);

    public int getNumberFields();

    public String getKeyLabel();

    public String getFieldLabel(int pos);

    public boolean collectionHandlesColumn(int column);

    public Class getKeyClass();

    public Class getFieldClass(int column);
}
