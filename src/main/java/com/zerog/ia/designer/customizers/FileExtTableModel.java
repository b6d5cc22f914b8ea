/*
 * Adapts a list of FileExtensionEntry objects to a Swing table with three columns: an enabled box,
 * the entry's expression and its extension text. The model holds the caller's list itself, not a
 * copy. So setData, addRow, removeRow, clear and setValueAt all change that list, and
 * getAllFileExtensions hands the same list back. Each change fires the matching table event so the
 * view redraws.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensionEntry;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The table of File Extensions: a row per FileExtensionEntry (enabled, expression,
 * extension) of the list it is given, which it edits in place.
 */
public class FileExtTableModel extends AbstractTableModel {
    private String[] columnNames;
    private ArrayList<FileExtensionEntry> entries = new ArrayList<FileExtensionEntry>();

    public FileExtTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    //rows go and come as deletions and insertions: an update is an edit of a row
    public void setData(ArrayList<FileExtensionEntry> entries) {
        // With 3 old rows and 5 new entries this fires deleted(0,2) then inserted(0,4). An empty
        // side fires nothing, since its range would be 0 to -1.
        int old = this.entries.size();
        this.entries = entries;
        if (old > 0) {
            fireTableRowsDeleted(0, old - 1);
        }
        if (entries.size() > 0) {
            fireTableRowsInserted(0, entries.size() - 1);
        }
    }

    public ArrayList<FileExtensionEntry> getAllFileExtensions() {
        return entries;
    }

    public void addRow(FileExtensionEntry entry) {
        entries.add(entry);
        fireTableRowsInserted(entries.size() - 1, entries.size() - 1);
    }

    public void removeRow(int row) {
        // An out-of-range row throws from the list before any event fires.
        entries.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void clear() {
        int old = entries.size();
        // Empties the list in place, so a list given to setData is emptied too.
        entries.clear();
        if (old > 0) {
            fireTableRowsDeleted(0, old - 1);
        }
    }

    public int getRowCount() {
        return entries.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        if (column == 0) {
            return Boolean.class;
        }
        return column == 1 ? Expression.class : String.class;
    }

    public boolean isCellEditable(int row, int column) {
        // The expression column is read-only in the table, but setValueAt still accepts it when
        // called directly.
        return column != 1;
    }

    public Object getValueAt(int row, int column) {
        FileExtensionEntry entry = entries.get(row);
        if (column == 0) {
            return Boolean.valueOf(entry.isFileExtEnabled());
        }
        return column == 1 ? (Object) entry.getExpression() : entry.getFileExtension();
    }

    public void setValueAt(Object value, int row, int column) {
        FileExtensionEntry entry = entries.get(row);
        if (column == 0) {
            // Column 0 expects a Boolean value.
            entry.setFileExtEnabled(((Boolean) value).booleanValue());
        } else if (column == 1) {
            entry.setExpression((Expression) value);
        } else {
            // A null extension is stored as an empty string and any other is trimmed, so " txt "
            // becomes "txt".
            entry.setFileExtension(value == null ? "" : value.toString().trim());
        }
        fireTableCellUpdated(row, column);
    }
}
