/*
 * Edits a list of keyed records, each a key plus numbered values, in a single-selection Swing
 * table with Add and Remove buttons and, when built with a CreateDialog, a bidi option combo box.
 * setData keeps the caller's DataTable in data and loads the model with toModelData(data). getData
 * reads the model rows back and swaps in original record objects whose contents match, and
 * rollbackData reloads the model from the kept original. The static createDialog wraps an editor
 * in a modal OK/Cancel dialog that uses the editor as vetoer and rolls it back on cancel or window
 * close. The inner KeyValueJTable commits pending edits to the model, validates the row under
 * construction before moving elsewhere, and shows wrapped HTML tooltips over text-area columns.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.util.BidiKeyedData;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import unnamed.WindowUtil;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.DesignerButton;
import javax.swing.JComboBox;
import unnamed.BasePanel;
import unnamed.TextLabel;
import unnamed.DataTable;
import unnamed.VectorDataTable;
import unnamed.KeyedRecord;
import unnamed.MirebexVetoable;

/**
 * veto returns true when the model's checkRowEvent rejects the pending row after the open edit is
 * committed.
 */
public class KeyValueEditor extends GridBagPanel implements ActionListener, ListSelectionListener, MirebexVetoable
{
  public BasePanel buttonPanel;
  public DesignerButton addButton;
  public DesignerButton removeButton;
  public KeyValueJTable dataTable;
  /**
   * The DataTable last passed to setData; getData matches model rows against it and rollbackData
   * reloads from it.
   */
  public DataTable data;
  public KeyValueEditorTableModel tableModel;
  public Class dataClass;
  /**
   * createDialog uses the literals 500 and 600 for its initial and minimum size rather than these
   * constants.
   */
  public static final int MIN_WIDTH = 500;
  public static final int MIN_HEIGHT = 600;
  public JScrollPane scrollPane;
  /**
   * Stays null unless the CreateDialog constructor runs, and layoutComponents adds the bidi row
   * only when it is non-null.
   */
  public JComboBox bidiOptions = null;
  public TextLabel bidiLabel;
  /**
   * Next free grid row for layoutComponents, advanced once per component added, so rows run 0, 1,
   * 2 with the bidi panel and 0, 1 without it.
   */
  public int gridRow = 0;
  /**
   * Flag set by setRunning and cleared by setNotRunning; volatile so the unsynchronized clear is
   * seen by the synchronized check.
   */
  public volatile boolean running = false;

  /**
   * The combo box is created before initComponents and layoutComponents because layoutComponents
   * only places the bidi row when bidiOptions is already non-null.
   */
  public KeyValueEditor(Class dataClass, CreateDialog createDialog, boolean b) {
    this.dataClass = dataClass;
    this.bidiLabel = new TextLabel(IAResourceBundle.getValue("Designer.Customizer.bidiLabel"));
    this.bidiOptions = new JComboBox(BidiKeyedData.getBidiOptions());
    // The combo index and createDialog's stored bidi option are used interchangeably, so the order
    // of getBidiOptions must match the option values.
    this.bidiOptions.setSelectedIndex(createDialog.getBidiOption());
    this.bidiOptions.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each combo change is written straight to createDialog; rollbackData only calls setData,
        // so it does not undo this.
        createDialog.setBidiOption(KeyValueEditor.this.bidiOptions.getSelectedIndex());
      }
    });
    this.initComponents();
    this.layoutComponents();
  }

  public KeyValueEditor(Class dataClass) {
    this(dataClass, true);
  }

  /**
   * With b false, layoutComponents is skipped, so nothing is added to the panel and buttonPanel
   * stays null until the caller lays out the components.
   */
  public KeyValueEditor(Class dataClass, boolean b) {
    this.dataClass = dataClass;
    this.initComponents();
    if (b) {
      this.layoutComponents();
    }
  }

  public void layoutComponents() {
    this.buttonPanel = new BasePanel();
    // One row of two equal cells with a 10 pixel horizontal gap, for Add then Remove.
    this.buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
    this.buttonPanel.add(this.addButton);
    this.buttonPanel.add(this.removeButton);
    if (this.bidiOptions != null) {
      BasePanel bidiPanel = new BasePanel();
      bidiPanel.setLayout(new FlowLayout(0));
      bidiPanel.add(this.bidiLabel);
      bidiPanel.add(this.bidiOptions);
      this.add(bidiPanel, 0, this.gridRow++, 0, 1, 1, new Insets(0, 0, 10, 0), 16, 0.0, 0.0);
    }
    this.add(this.scrollPane, 0, this.gridRow++, 0, 1, 1, new Insets(0, 0, 0, 0), 16, 1.0, 1.0);
    this.add(this.buttonPanel, 2, this.gridRow++, 0, 0, 0, new Insets(10, 0, 0, 0), 14, 1.0, 0.0);
  }

  /**
   * The table is created before the model because the model takes the table, and the model is
   * installed before the selection listener is attached.
   */
  public void initComponents() {
    this.dataTable = new KeyValueJTable();
    (this.tableModel = new KeyValueEditorTableModel(null, this.dataTable)).setDataClass(this.dataClass);
    this.dataTable.setModel(this.tableModel);
    // Mode 0 is ListSelectionModel.SINGLE_SELECTION; the column selection model below gets the
    // same mode.
    this.dataTable.setSelectionMode(0);
    this.dataTable.setCellSelectionEnabled(true);
    this.dataTable.getColumnModel().getSelectionModel().setSelectionMode(0);
    this.dataTable.setAutoCreateColumnsFromModel(true);
    this.dataTable.getSelectionModel().addListSelectionListener(this);
    this.dataTable.setRowSelectionAllowed(true);
    this.dataTable.setColumnSelectionAllowed(false);
    this.dataTable.setRowHeight(20);
    // Makes JTable stop the active cell edit when the table loses focus.
    this.dataTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    this.scrollPane = new JScrollPane();
    // createScrollPaneForTable wraps the table in a new scroll pane, which replaces the one
    // created on the previous line.
    this.scrollPane = JTable.createScrollPaneForTable(this.dataTable);
    // Setting any tooltip text registers the table with ToolTipManager, so the overridden
    // getToolTipText below gets consulted.
    this.dataTable.setToolTipText("Blank Field");
    this.scrollPane.getViewport().setBackground(Color.white);
    // 22 is ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS.
    this.scrollPane.setVerticalScrollBarPolicy(22);
    this.addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.add"));
    // The "add" and "remove" commands are the strings that actionPerformed dispatches on.
    this.addButton.setActionCommand("add");
    this.addButton.addActionListener(this);
    this.removeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.remove"));
    this.removeButton.setActionCommand("remove");
    this.removeButton.addActionListener(this);
  }

  public void addTableModelListener(TableModelListener tableModelListener) {
    this.tableModel.addTableModelListener(tableModelListener);
  }

  /**
   * Called when the dialog is shown; it selects row 0 only when there is at least one row and
   * nothing is selected yet.
   */
  public void setSomeRowSelected() {
    DataTable data = this.tableModel.getData();
    if (data != null && data.size() >= 1 && this.dataTable.getSelectedRow() == -1) {
      this.dataTable.setRowSelectionInterval(0, 0);
    }
  }

  public static DesignerDialog createDialog(Component component, String s, KeyValueEditor keyValueEditor, ActionListener actionListener, ActionListener actionListener2) {
    // Passes null for the extra component, so the OK/Cancel panel fills the whole dialog.
    return createDialog(component, s, keyValueEditor, null, actionListener, actionListener2);
  }

  public static DesignerDialog createDialog(Component component, String s, KeyValueEditor keyValueEditor, Component component3, ActionListener actionListener, ActionListener actionListener2) {
    // The OK/Cancel panel wraps the editor and forwards accept and cancel to the two caller
    // listeners.
    final OkCancelPanel okCancelPanel = new OkCancelPanel(keyValueEditor, s);
    okCancelPanel.addDataChangeAcceptedListener(actionListener);
    okCancelPanel.addCancelListener(actionListener2);
    DesignerDialog flexDialog = new DesignerDialog(WindowUtil.getParentFrame(component), true);
    flexDialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent windowEvent) {
        // Closing the window fires the same cancel event as the Cancel button, so it also triggers
        // the rollback below.
        okCancelPanel.fireCancelEvent();
      }
    });
    ActionListener actionListener3 = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        keyValueEditor.rollbackData();
      }
    };
    // Registering the editor as vetoer lets its veto method refuse OK while the row being built
    // fails checkRowEvent.
    okCancelPanel.setVetoer(keyValueEditor);
    okCancelPanel.addFirstCancelListener(actionListener3);
    GridBagPanel contentPanel = new GridBagPanel();
    // With component3 null, the OK/Cancel panel takes the single cell; otherwise component3 sits
    // on row 0 above the panel on row 1.
    if (component3 == null) {
      contentPanel.add(okCancelPanel, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
    }
    else {
      contentPanel.add(component3, 0, 0, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
      contentPanel.add(okCancelPanel, 0, 1, 0, 0, 1, new Insets(10, 10, 10, 10), 18, 1.0, 1.0);
    }
    flexDialog.setContentPane(contentPanel);
    flexDialog.setTitle(s);
    flexDialog.setSize(500, 600);
    flexDialog.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent componentEvent) {
        // Each time the dialog appears, the first row is selected if none is, giving Remove a
        // target.
        keyValueEditor.setSomeRowSelected();
      }
      
      // Keeps the dialog from being resized below its minimum size
      public void componentResized(ComponentEvent componentEvent) {
        if (flexDialog.isVisible()) {
          // For example, a resize to 400x700 becomes 500x700, 400x300 becomes 500x600, and 650x300
          // becomes 650x600; the check only runs while the dialog is visible.
          if (flexDialog.getSize().width < 500) {
            if (flexDialog.getSize().height < 600) {
              flexDialog.setSize(500, 600);
            }
            else {
              flexDialog.setSize(500, (int)flexDialog.getSize().getHeight());
            }
          }
          else if (flexDialog.getSize().height < 600) {
            flexDialog.setSize((int)flexDialog.getSize().getWidth(), 600);
          }
        }
      }
    });
    return flexDialog;
  }

  public void setDataAsVector(Vector vector) {
    // A null vector becomes an empty one, so setData never gets a null DataTable through this
    // path.
    if (vector == null) {
      vector = new Vector();
    }
    this.setData(new VectorDataTable(vector));
  }

  public Vector getDataAsVector() {
    // Goes through the reconciling getData, and returns an empty Vector instead of null when the
    // model has no data.
    if (this.getData() == null) {
      return new Vector();
    }
    return this.getData().getDataAsVector();
  }

  public void setData(DataTable data) {
    this.data = data;
    // The original DataTable is kept in this.data before the model is loaded, so getData and
    // rollbackData can compare against it later.
    this.tableModel.setData(this.tableModel.toModelData(data));
    // A fresh header with reordering disabled keeps view column indexes equal to model column
    // indexes, which getCellEditor and getMouseCell pass straight to the model.
    JTableHeader header = new JTableHeader(this.dataTable.getColumnModel());
    header.setReorderingAllowed(false);
    this.dataTable.setTableHeader(header);
    this.tableModel.fireTableDataChanged();
  }

  public void setDataClass(Class dataClass) {
    this.tableModel.setDataClass(dataClass);
  }

  public void rollbackData() {
    // Reloads the model from the DataTable kept by the last setData call, including a new header
    // and a data-changed event.
    this.setData(this.data);
  }

  /**
   * Two nulls match, and one null matches nothing. Otherwise the rows must have equal keys, equal
   * field counts and equal values at each index, and when both are BidiKeyedData, equal bidi
   * options too.
   */
  private boolean isSameRow(KeyedRecord flexKeyedData, KeyedRecord flexKeyedData2) {
    if (flexKeyedData == null || flexKeyedData2 == null) {
      return flexKeyedData2 == flexKeyedData;
    }
    if (!this.objectsEqual(flexKeyedData.getKey(), flexKeyedData2.getKey())) {
      return false;
    }
    if (flexKeyedData.getNumberFields() != flexKeyedData2.getNumberFields()) {
      return false;
    }
    for (int i = 0; i < flexKeyedData.getNumberFields(); ++i) {
      if (!this.objectsEqual(flexKeyedData.getValue(i), flexKeyedData2.getValue(i))) {
        return false;
      }
    }
    if (flexKeyedData instanceof BidiKeyedData && flexKeyedData2 instanceof BidiKeyedData) {
      final BidiKeyedData bidiKeyedData = (BidiKeyedData)flexKeyedData;
      final BidiKeyedData bidiKeyedData2 = (BidiKeyedData)flexKeyedData2;
      if (bidiKeyedData.getBidiOption() != bidiKeyedData2.getBidiOption()) {
        return false;
      }
    }
    return true;
  }

  private boolean objectsEqual(Object o, Object o2) {
    // Null equals only null; for two non-null objects the first one's equals decides.
    if (o == null && o2 != null) {
      return false;
    }
    if (o2 == null && o != null) {
      return false;
    }
    if (o == null && o2 == null) {
      return true;
    }
    return o.equals(o2);
  }

  // Rows whose contents match an original row are replaced by that original object
  public DataTable getData() {
    // The model's DataTable is changed in place and also returned, so callers and the model share
    // the reconciled rows.
    final DataTable data = this.tableModel.getData();
    if (data == null || this.data == null) {
      return data;
    }
    final int size = this.data.size();
    // With no original rows there is nothing to match, and the model data is returned unchanged.
    if (size <= 0) {
      return data;
    }
    int i = 0;
    final int size2 = data.size();
    while (i < size2) {
      final KeyedRecord flexKeyedData = (KeyedRecord)data.elementAt(i);
      // The scan stops at the first matching original, so two identical model rows both resolve to
      // the same earlier original object.
      for (int j = 0; j < size; ++j) {
        final KeyedRecord flexKeyedData2 = (KeyedRecord)this.data.elementAt(j);
        if (this.isSameRow(flexKeyedData2, flexKeyedData)) {
          // Removing and then inserting at the same index keeps the size and order, so size2
          // remains a valid bound for the outer loop.
          data.removeElementAt(i);
          data.insertElementAt(flexKeyedData2, i);
          // The model row's key and values are copied onto the original; they are already equal by
          // equals, but the original now holds the model's object instances.
          flexKeyedData2.setKey(flexKeyedData.getKey());
          for (int numberFields = flexKeyedData.getNumberFields(), k = 0; k < numberFields; ++k) {
            flexKeyedData2.setValue(k, flexKeyedData.getValue(k));
          }
          break;
        }
      }
      ++i;
    }
    return data;
  }

  // Returns true only for the caller that switches the flag on
  public synchronized boolean setRunning() {
    boolean b = false;
    if (this.running) {
      b = false;
    }
    else {
      this.running = true;
      b = true;
    }
    return b;
  }

  /**
   * Clears the flag without locking; this is enough because running is volatile.
   */
  public void setNotRunning() {
    this.running = false;
  }

  /**
   * Enables both buttons and then lets checkAndEnableRemoveButton turn Remove back off when the
   * table is empty.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    this.addButton.setEnabled(b);
    this.removeButton.setEnabled(b);
    this.dataTable.setEnabled(b);
    this.checkAndEnableRemoveButton();
  }

  /**
   * Only ever disables Remove; re-enabling is left to setEnabled and the add path of
   * actionPerformed.
   */
  public void checkAndEnableRemoveButton() {
    final int rowCount = this.dataTable.getRowCount();
    if (rowCount == 0) {
      this.removeButton.setEnabled(false);
    }
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // setRunning lets only one add proceed at a time; a second add that arrives while one is
    // running falls through to the final visibility steps without inserting.
    if (actionEvent.getActionCommand().equals("add") && this.setRunning()) {
      this.dataTable.requestFocus();
      int selectedRow = this.dataTable.getSelectedRow();
      this.removeButton.setEnabled(true);
      // The open edit is committed first so checkRowEvent validates the value the user typed.
      this.dataTable.acceptEditing();
      // When the current row is rejected, the old selection is restored and no row is inserted;
      // Remove is re-disabled if the table is empty.
      if (!this.tableModel.checkRowEvent()) {
        if (selectedRow >= 0 && selectedRow < this.tableModel.getRowCount()) {
          this.dataTable.setRowSelectionInterval(selectedRow, selectedRow);
        }
        this.setNotRunning();
        this.checkAndEnableRemoveButton();
        return;
      }
      // With 3 rows and row 1 selected, the new row goes at 2; with nothing selected, selectedRow
      // becomes 2 and the row goes at 3; with an empty table it goes at 0.
      if (selectedRow == -1 || selectedRow >= this.tableModel.getRowCount()) {
        selectedRow = this.tableModel.getRowCount() - 1;
      }
      int n;
      if (this.tableModel.getRowCount() != 0) {
        n = selectedRow + 1;
      }
      else {
        n = 0;
      }
      this.tableModel.startAdding(n);
      this.dataTable.setRowSelectionInterval(n, n);
      this.dataTable.setColumnSelectionInterval(0, 0);
      this.setNotRunning();
    }
    else if (actionEvent.getActionCommand().equals("remove")) {
      final int selectedRow2 = this.dataTable.getSelectedRow();
      // removeEditor drops the open edit without writing it to the model, because the row is being
      // deleted anyway.
      if (this.dataTable.isCellBeingEdited()) {
        this.dataTable.removeEditor();
      }
      if (selectedRow2 != -1 && this.tableModel.getRowCount() != 0) {
        this.tableModel.removeDatumAt(selectedRow2);
        // Removing row 2 of 4 selects row 1; removing row 0 selects the new row 0 if any rows
        // remain.
        if (selectedRow2 == 0 && this.tableModel.getRowCount() != 0) {
          this.dataTable.setRowSelectionInterval(0, 0);
        }
        else if (selectedRow2 - 1 >= 0 && selectedRow2 - 1 < this.tableModel.getRowCount()) {
          this.dataTable.setRowSelectionInterval(selectedRow2 - 1, selectedRow2 - 1);
        }
      }
    }
    // These run after both branches, so Remove is disabled once the last row goes and the
    // selection is scrolled into view.
    this.checkAndEnableRemoveButton();
    this.ensureSelectedRowVisible();
  }

  public KeyValueEditorTableModel getTableModel() {
    return this.tableModel;
  }

  /**
   * Scrolls only as far as needed. For example, with row 10 selected, a height of 20 and a margin
   * of 1, the row spans 210 to 230; in a 200 pixel viewport at 0 the view moves to 30. The result
   * is then clamped between 0 and rowCount times rowHeight.
   */
  public void ensureSelectedRowVisible() {
    if (this.dataTable.getSelectedRow() > -1 && this.dataTable.getSelectedRow() < this.tableModel.getRowCount()) {
      final int selectedRow = this.dataTable.getSelectedRow();
      final int rowHeight = this.dataTable.getRowHeight();
      final int n = selectedRow * (rowHeight + this.dataTable.getRowMargin());
      final int n2 = n + rowHeight;
      final int height = this.scrollPane.getViewport().getBounds().height;
      final Point viewPosition = this.scrollPane.getViewport().getViewPosition();
      final int y = viewPosition.y;
      final int n3 = y + height;
      int y2;
      if (n < y) {
        y2 = n;
      }
      else if (n2 > n3) {
        y2 = n2 - height;
      }
      else {
        y2 = y;
      }
      if (y2 < 0) {
        y2 = 0;
      }
      final int n4 = this.dataTable.getRowCount() * rowHeight;
      if (y2 > n4) {
        y2 = n4;
      }
      this.scrollPane.getViewport().setViewPosition(new Point(viewPosition.x, y2));
    }
  }

  public void valueChanged(ListSelectionEvent listSelectionEvent) {
    if (!listSelectionEvent.getValueIsAdjusting()) {
      // Once the selection settles on a valid row other than the one under construction, the
      // model's checkRowEvent runs; its result is ignored here.
      if (this.dataTable.getSelectedRow() > -1 && this.dataTable.getSelectedRow() < this.tableModel.getRowCount() && listSelectionEvent.getFirstIndex() != -1 && this.tableModel.getRowInConstruction() != this.dataTable.getSelectedRow()) {
        this.tableModel.checkRowEvent();
      }
    }
    if (!listSelectionEvent.getValueIsAdjusting()) {
      this.ensureSelectedRowVisible();
    }
  }

  public boolean veto() {
    // Commits the open cell edit first so the veto decision sees the typed value.
    this.dataTable.acceptEditing();
    if (!this.tableModel.checkRowEvent()) {
      return true;
    }
    return false;
  }

  /**
   * n is a column index in the table's column model. A structure change in the model that makes
   * the table rebuild its columns replaces the column and drops a renderer set here.
   */
  public void setRenderer(final int n, final TableCellRenderer tableCellRenderer) {
    TableColumnModel columnModel = null;
    TableColumn column = null;
    if (this.dataTable != null) {
      columnModel = this.dataTable.getColumnModel();
    }
    if (columnModel != null) {
      column = columnModel.getColumn(n);
    }
    if (column != null) {
      column.setCellRenderer(tableCellRenderer);
    }
  }

  /**
   * Null when the editor was built with b false and layoutComponents was never called.
   */
  public BasePanel getButtonPanel() {
    return this.buttonPanel;
  }

  public void setButtonPanel(final BasePanel buttonPanel) {
    this.buttonPanel = buttonPanel;
  }

  public KeyValueJTable getDataTable() {
    return this.dataTable;
  }

  /**
   * Only replaces the field; the scroll pane, model and selection listener set up in
   * initComponents keep referring to the earlier table.
   */
  public void setDataTable(final KeyValueJTable dataTable) {
    this.dataTable = dataTable;
  }

  /**
   * Inner table that reads and writes the outer editor's tableModel directly, so it only works
   * inside a KeyValueEditor.
   */
  public class KeyValueJTable extends JTable implements CellEditorListener
  {
    /**
     * Last mouse position over the table, -1 until the first move; only the tooltip lookup reads
     * it.
     */
    public int mouseX;
    public int mouseY;
    
    public KeyValueJTable() {
      this.mouseX = -1;
      this.mouseY = -1;
      this.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
          KeyValueJTable.this.mouseX = e.getX();
          KeyValueJTable.this.mouseY = e.getY();
        }
      });
      if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
        this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        if (this.getTableHeader() != null) {
          this.getTableHeader().setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
      }
    }
    
    public void editingStopped(final ChangeEvent changeEvent) {
      super.editingStopped(changeEvent);
    }
    
    /**
     * Writes the editor's current value straight into the model and then removes the editor,
     * instead of asking the editor to stop. For a text field editor, the raw text is stored.
     */
    public void acceptEditing() {
      if (this.getCellEditor() == null) {
        return;
      }
      if (!this.isCellBeingEdited()) {
        return;
      }
      if (this.getCellEditor() == null) {
        return;
      }
      final TableCellEditor cellEditor = this.getCellEditor();
      if (cellEditor instanceof DefaultCellEditor && ((DefaultCellEditor)cellEditor).getComponent() instanceof JTextField) {
        final JTextField textField = (JTextField)((DefaultCellEditor)cellEditor).getComponent();
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
          textField.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
        KeyValueEditor.this.tableModel.setValueAt(textField.getText(), KeyValueEditor.this.dataTable.getEditingRow(), KeyValueEditor.this.dataTable.getEditingColumn());
      }
      else {
        KeyValueEditor.this.tableModel.setValueAt(this.getCellEditor().getCellEditorValue(), KeyValueEditor.this.dataTable.getEditingRow(), KeyValueEditor.this.dataTable.getEditingColumn());
      }
      this.removeEditor();
    }
    
    public boolean isCellBeingEdited() {
      final int editingRow = this.getEditingRow();
      final int editingColumn = this.getEditingColumn();
      // Requires both an installed editor and a valid editing row and column.
      return this.getCellEditor() != null && editingRow != -1 && editingColumn != -1;
    }
    
    // x holds the row and y the column under the mouse
    private Point getMouseCell() {
      // mouseY divided by rowHeight is integer division, so y 45 with height 20 gives row 2;
      // before any move, -1 gives row 0.
      final int n = Math.round(this.mouseY / this.rowHeight);
      final TableColumnModel columnModel = this.getColumnModel();
      // Assumes the default column model class; getColumnIndexAtX returns -1 for a negative x or
      // an x past the last column.
      final int columnIndexAtX = ((DefaultTableColumnModel)columnModel).getColumnIndexAtX(this.mouseX);
      return new Point(n, columnIndexAtX);
    }
    
    private boolean isMouseOverTextArea() {
      final int y = this.getMouseCell().y;
      // Only the column decides; the row is passed as -1 to the model's getSpecialCellEditor.
      return KeyValueEditor.this.getTableModel().getSpecialCellEditor(-1, y) instanceof TextAreaTableCellEditor;
    }
    
    // Breaks the text into HTML lines of about 40 characters, preferring the next space
    private String wrapTooltip(final String s) {
      final StringBuffer sb = new StringBuffer();
      sb.append("<HTML><font face=\"sans serif\" size=\"-1\">");
      final int n = 40;
      final int n2 = 30;
      int i = 0;
      int n3 = 0;
      // For a 100-character string with spaces at 45 and 80, the first cut is at 40, extended to
      // the space at 45; the space is skipped and a break added. The second cut is at 86 and runs
      // to the end at 100 with no break. Each line is at most 70 characters, and an empty string
      // yields only the font wrapper.
      while (i < s.length()) {
        i += n;
        if (i < s.length()) {
          int j = 0;
          while (i < s.length() && s.charAt(i) != ' ' && j < n2) {
            ++i;
            ++j;
          }
        }
        else {
          i = s.length();
        }
        sb.append("&nbsp;").append(s.substring(n3, i)).append((i++ < s.length()) ? "<br>" : "");
        n3 = i;
      }
      sb.append("</font></HTML>");
      return sb.toString();
    }
    
    private String getMouseCellText() {
      final Point mouseCell = this.getMouseCell();
      final Object valueAt = KeyValueEditor.this.getTableModel().getValueAt(mouseCell.x, mouseCell.y);
      // A null cell value becomes an empty string so wrapTooltip always gets text.
      return (valueAt == null) ? "" : valueAt.toString();
    }
    
    public String getToolTipText() {
      // Returns null outside columns whose special editor is a TextAreaTableCellEditor, so only
      // those columns show the wrapped cell text.
      if (this.isMouseOverTextArea()) {
        return this.wrapTooltip(this.getMouseCellText());
      }
      return null;
    }
    
    public JToolTip createToolTip() {
      final JToolTip toolTip = new JToolTip();
      return toolTip;
    }
    
    public boolean editCellAt(final int n, final int n2, final EventObject eventObject) {
      // -99 means no row is under construction. When another row is, its edit is committed and the
      // row validated first, and editing is refused if checkRowEvent rejects it.
      if (KeyValueEditor.this.tableModel.getRowInConstruction() != -99 && KeyValueEditor.this.tableModel.getRowInConstruction() != n) {
        this.acceptEditing();
        if (!KeyValueEditor.this.tableModel.checkRowEvent()) {
          return false;
        }
      }
      // The model is told which row is being edited before the normal JTable editing starts.
      KeyValueEditor.this.tableModel.startEditing(n);
      return super.editCellAt(n, n2, eventObject);
    }
    
    public TableCellEditor getCellEditor(final int n, final int n2) {
      // A per-cell editor from the model takes priority over JTable's class-based default editor.
      TableCellEditor cellEditor = KeyValueEditor.this.tableModel.getSpecialCellEditor(n, n2);
      if (cellEditor == null) {
        cellEditor = super.getCellEditor(n, n2);
        // Every DefaultCellEditor returned, special or default, is set to start on a double click,
        // and the setting is reapplied on each lookup.
        if (cellEditor != null && cellEditor instanceof DefaultCellEditor) {
          ((DefaultCellEditor)cellEditor).setClickCountToStart(2);
        }
        return cellEditor;
      }
      if (cellEditor instanceof DefaultCellEditor) {
        ((DefaultCellEditor)cellEditor).setClickCountToStart(2);
      }
      return cellEditor;
    }
    
    public void setRowSelectionInterval(final int n, final int n2) {
      super.setRowSelectionInterval(n, n2);
    }
    
    /**
     * JTable calls this when it is added to a container; this version swaps the scroll pane border
     * for an etched one, but only when this table is the viewport's view.
     */
    public void configureEnclosingScrollPane() {
      super.configureEnclosingScrollPane();
      final Container parent = this.getParent();
      if (parent instanceof JViewport) {
        final JViewport viewport = (JViewport)parent;
        final Container parent2 = viewport.getParent();
        if (parent2 instanceof JScrollPane) {
          final JScrollPane scrollPane = (JScrollPane)parent2;
          final JViewport viewport2 = scrollPane.getViewport();
          if (viewport2 == null || viewport2.getView() != this) {
            // This early return also skips the dark-theme header font step below.
            return;
          }
          scrollPane.setBorder(new EtchedBorder());
        }
      }
      if (DesignerColorPalette.DESIGNER_THEME_BLACK && KeyValueEditor.this.dataTable != null && KeyValueEditor.this.dataTable.getTableHeader() != null) {
        KeyValueEditor.this.dataTable.getTableHeader().setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      }
    }
  }
}
