/*
 * Backs a two-column name/setting table with a plain object grid, where only the setting column
 * accepts edits and each edit notifies listeners for just that cell.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class PropertyTableModel extends AbstractTableModel{

	private String[] columnNames = {"Property Name","Property Setting"};
	private Object[][] data = new Object[50][2];
	private ArrayList<String> rowLabels = new ArrayList<String>();
	
	public PropertyTableModel(Object[][] data , String[] colNames){
		if(data!=null)
			this.data = data;
		if(colNames!=null)
			this.columnNames = colNames;
	}
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		// Counts every array row, including the null rows of the default 50-row grid.
		return data.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	}
	
	@Override
	public Class getColumnClass(int c){
        // Takes the column type from row 0, so a grid with no rows throws here, and a null in row
        // 0 falls back to Object.
        Object value = getValueAt(0, c);
        return value != null ? value.getClass() : Object.class;
    }
	
	@Override
	public boolean isCellEditable(int row, int col)
    {
        if (col == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
	
	@Override
	public void setValueAt(Object value, int row, int col)
    {
        data[row][col] = value;
        fireTableCellUpdated(row, col);
    }
}
