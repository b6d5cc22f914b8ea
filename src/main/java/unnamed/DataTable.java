package unnamed;

import java.util.Vector;

public interface DataTable
{
    public int size();

    public void insertElementAt(TableRow model, int index);

    public void removeElementAt(int index);

    public TableRow elementAt(int index);

    public void addElement(TableRow model);

    public Vector getDataAsVector();

    public DataTable getEmptyInstance();

    void setValue(int row, int column, Object object);

    Object getValue(int row, int column);

    void rowConstructed(TableRow model, int row);
}
