package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class HeaderlessTable extends JTable
{
    public HeaderlessTable(final TableModel tableModel) {
        super(tableModel);
    }
    
    // keeps the table header out of the enclosing scroll pane
    @Override
    public void configureEnclosingScrollPane() {
    }
}
