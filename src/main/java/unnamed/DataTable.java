/*
 * Row-indexed table of KeyedRecord rows with Vector-style insert, remove and lookup by index, cell
 * access by row and column, and a rowConstructed callback taking a record and its row.
 */
package unnamed;

import java.util.Vector;

public interface DataTable
{
    public int size();

    public void insertElementAt(KeyedRecord model, int index);

    public void removeElementAt(int index);

    public KeyedRecord elementAt(int index);

    public void addElement(KeyedRecord model);

    public Vector getDataAsVector();

    public DataTable getEmptyInstance();

    void setValue(int row, int column, Object object);

    Object getValue(int row, int column);

    void rowConstructed(KeyedRecord model, int row);
}
