package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import unnamed.DataTable;
import unnamed.KeyValueItemFactory;
import unnamed.KeyedDataValidator;
import unnamed.KeyedRecord;
import unnamed.StandardAlertDialog;
import unnamed.VectorDataTable;
import unnamed.WindowUtil;

/**
 * The table model of a KeyValueEditor: column 0 is a row's key, the others
 * its fields.  It works on copies of the rows it is given; a row added or
 * edited is checked (valid, not a duplicate of another row) before the
 * editor moves on to another row or accepts the table.
 */
public class KeyValueEditorTableModel extends AbstractTableModel {
  /** getRowInConstruction() when no row is being added. */
  public static final int NO_ROW = -99;

  private DataTable data;
  private JTable table;
  private Class dataClass;
  private KeyedRecord prototype;
  private KeyValueItemFactory factory;
  private KeyedDataValidator validator;
  private int rowInConstruction = NO_ROW;
  private int rowBeingEdited = NO_ROW;
  private boolean checking = false;

  public KeyValueEditorTableModel(DataTable data, JTable table) {
    this.data = data;
    this.table = table;
  }

  public void setDataClass(Class dataClass) {
    this.dataClass = dataClass;
    this.prototype = null;
    try {
      if (dataClass != null) {
        this.prototype = (KeyedRecord)dataClass.newInstance();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    fireTableStructureChanged();
  }

  public void setFactory(KeyValueItemFactory factory) {
    this.factory = factory;
    fireTableStructureChanged();
  }

  public void setValidator(KeyedDataValidator validator) {
    this.validator = validator;
  }

  private KeyedDataValidator getValidator() {
    if (this.validator != null) {
      return this.validator;
    }
    KeyedRecord row = template();
    return row instanceof KeyedDataValidator ? (KeyedDataValidator)row : null;
  }

  /** A new, empty row: made by the factory, else of the data class. */
  private KeyedRecord newRow(Class fallback) {
    if (this.factory != null) {
      return this.factory.createInstance();
    }
    try {
      return (KeyedRecord)(fallback != null ? fallback : this.dataClass).newInstance();
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot make a row of " + (fallback != null ? fallback : this.dataClass) + ": " + e);
    }
  }

  /** The row that names the columns: the first row, else a new one. */
  private KeyedRecord template() {
    if (this.data != null && this.data.size() > 0) {
      return this.data.elementAt(0);
    }
    if (this.factory != null) {
      return this.factory.createInstance();
    }
    return this.prototype;
  }

  /** A table of copies of the given rows, which the model edits. */
  public DataTable toModelData(DataTable original) {
    if (original == null) {
      return new VectorDataTable();
    }
    DataTable copy = original.getEmptyInstance();
    for (int i = 0; i < original.size(); i++) {
      KeyedRecord row = original.elementAt(i);
      KeyedRecord newRow = newRow(row.getClass());
      newRow.setKey(row.getKey());
      for (int j = 0; j < row.getNumberFields(); j++) {
        newRow.setValue(j, row.getValue(j));
      }
      copy.addElement(newRow);
    }
    return copy;
  }

  public void setData(DataTable data) {
    this.data = data;
    this.rowInConstruction = NO_ROW;
    this.rowBeingEdited = NO_ROW;
    fireTableStructureChanged();
  }

  public DataTable getData() {
    return this.data;
  }

  public int getRowCount() {
    return this.data == null ? 0 : this.data.size();
  }

  public int getColumnCount() {
    KeyedRecord row = template();
    return row == null ? 0 : row.getNumberFields() + 1;
  }

  public String getColumnName(int column) {
    KeyedRecord row = template();
    if (row == null) {
      return "";
    }
    return column == 0 ? row.getKeyLabel() : row.getFieldLabel(column - 1);
  }

  public Class getColumnClass(int column) {
    KeyedRecord row = template();
    if (row == null) {
      return Object.class;
    }
    return column == 0 ? row.getKeyClass() : row.getFieldClass(column - 1);
  }

  public boolean isCellEditable(int row, int column) {
    return true;
  }

  public Object getValueAt(int row, int column) {
    if (row < 0 || row >= getRowCount()) {
      return null;
    }
    KeyedRecord record = this.data.elementAt(row);
    if (column == 0) {
      return record.getKey();
    }
    if (column - 1 >= record.getNumberFields()) {
      return null;
    }
    if (record.collectionHandlesColumn(column - 1)) {
      return this.data.getValue(row, column - 1);
    }
    return record.getValue(column - 1);
  }

  public void setValueAt(Object value, int row, int column) {
    if (row < 0 || row >= getRowCount()) {
      return;
    }
    KeyedRecord record = this.data.elementAt(row);
    if (column == 0) {
      record.setKey(value == null ? null : value.toString());
    }
    else if (column - 1 < record.getNumberFields()) {
      if (record.collectionHandlesColumn(column - 1)) {
        this.data.setValue(row, column - 1, value);
      }
      else {
        record.setValue(column - 1, value);
      }
    }
    fireTableCellUpdated(row, column);
  }

  /** The row's own editor of a column (-1 asks the first row). */
  public TableCellEditor getSpecialCellEditor(int row, int column) {
    KeyedRecord record = (row >= 0 && row < getRowCount()) ? this.data.elementAt(row) : template();
    if (record == null) {
      return null;
    }
    Object editor = record.getSpecialCellEditor(column - 1);
    return editor instanceof TableCellEditor ? (TableCellEditor)editor : null;
  }

  public int getRowInConstruction() {
    return this.rowInConstruction;
  }

  /** Puts a new row at the given index, to be checked before the next. */
  public void startAdding(int index) {
    if (this.data == null) {
      this.data = new VectorDataTable();
    }
    this.data.insertElementAt(newRow(null), index);
    this.rowInConstruction = index;
    this.rowBeingEdited = NO_ROW;
    fireTableRowsInserted(index, index);
  }

  public void startEditing(int row) {
    if (this.rowInConstruction == NO_ROW) {
      this.rowBeingEdited = row;
    }
  }

  public void removeDatumAt(int row) {
    this.data.removeElementAt(row);
    if (row == this.rowInConstruction) {
      this.rowInConstruction = NO_ROW;
    }
    else if (this.rowInConstruction != NO_ROW && row < this.rowInConstruction) {
      this.rowInConstruction--;
    }
    if (row == this.rowBeingEdited) {
      this.rowBeingEdited = NO_ROW;
    }
    else if (this.rowBeingEdited != NO_ROW && row < this.rowBeingEdited) {
      this.rowBeingEdited--;
    }
    fireTableRowsDeleted(row, row);
  }

  /**
   * Checks the row being added or edited: false (after telling the user)
   * when it is not valid or repeats another row; true once it is accepted.
   */
  public boolean checkRowEvent() {
    int row = this.rowInConstruction != NO_ROW ? this.rowInConstruction : this.rowBeingEdited;
    if (row == NO_ROW || row >= getRowCount() || this.checking) {
      return true;
    }
    KeyedRecord record = this.data.elementAt(row);
    KeyedDataValidator v = getValidator();
    if (v != null && v.validates() && !v.isValid(record)) {
      refuse(IAResourceBundle.getValue("Designer.Gui.KeyValueEditorTableModel.invalidEntry"));
      return false;
    }
    if (v != null && v.checksDuplicate()) {
      for (int i = 0; i < getRowCount(); i++) {
        if (i != row && v.isDuplicate(record, this.data.elementAt(i))) {
          refuse(IAResourceBundle.getValue("Designer.Gui.KeyValueEditorTableModel.duplicateEntry"));
          return false;
        }
      }
    }
    if (row == this.rowInConstruction) {
      this.data.rowConstructed(record, row);
    }
    this.rowInConstruction = NO_ROW;
    this.rowBeingEdited = NO_ROW;
    return true;
  }

  // tells the user why a row is refused, when the table is on the screen
  private void refuse(String message) {
    if (this.table == null || !this.table.isShowing()) {
      return;
    }
    this.checking = true;
    try {
      new StandardAlertDialog(WindowUtil.getParentFrame(this.table), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.KeyValueEditorTableModel.rowRefused"), message, 2).setVisible(true);
    }
    finally {
      this.checking = false;
    }
  }
}
