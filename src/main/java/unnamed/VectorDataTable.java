/*
 * Implements DataTable by holding KeyedRecord rows in one Vector and delegating each index
 * operation to it. getValue and setValue always throw RuntimeException, and rowConstructed does
 * nothing.
 */
package unnamed;

import java.util.Vector;

public class VectorDataTable implements DataTable
{
    private Vector rows;

    public VectorDataTable()
    {
        rows = new Vector();
    }

    public VectorDataTable(Vector rows)
    {
        // The given Vector itself becomes the row store, so changes made through either reference
        // are seen by both.
        this.rows = rows;
    }

    public Vector getDataAsVector()
    {
        // Returns the live backing Vector, not a copy.
        return rows;
    }

    public int size()
    {
        return rows.size();
    }

    public void insertElementAt(KeyedRecord model, int index)
    {
        rows.insertElementAt(model, index);
    }

    public void removeElementAt(int index)
    {
        rows.removeElementAt(index);
    }

    public KeyedRecord elementAt(int index)
    {
        // Throws ClassCastException if a non-KeyedRecord was put into the Vector directly.
        return (KeyedRecord) rows.elementAt(index);
    }

    public void addElement(KeyedRecord model)
    {
        rows.addElement(model);
    }

    public DataTable getEmptyInstance()
    {
        // A fresh table that shares no rows with this one.
        return new VectorDataTable(new Vector());
    }

    public Object getValue(int row, int col)
    {
        throw new RuntimeException();
    }

    public void setValue(int row, int col, Object v)
    {
        throw new RuntimeException();
    }

    public void rowConstructed(KeyedRecord model, int row) {}
}
