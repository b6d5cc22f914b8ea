package unnamed;

public interface TableHost extends ScrollHost {
    void refresh();

    int getRowCount();

    TableArea getTable();

    TableAreaModel getModel();

    void clearSelection();

    void repaintAll();

    TableAreaHeader getHeader();
}
