/*
 * A ScrollHost that also exposes its piece tree table, model, header and refresh operations.
 */
package unnamed;

public interface TableHost extends ScrollHost {
    void refresh();

    int getRowCount();

    InstallPieceTree getTable();

    PieceTreeModel getModel();

    void clearSelection();

    void repaintAll();

    TreeHeader getHeader();
}
