/*
 * Edits a table of file-extension rules, where each row pairs an enabled flag, an expression and a
 * file extension, and adds those expressions to or removes them from the install files under the
 * current install piece. Button clicks, cell edits and single mouse clicks all check the rows for
 * a blank or duplicate extension first; an invalid row brings up a warning that offers to delete
 * the row or keep editing. Row data comes from the shared FileExtensions instance, and several
 * handlers use a table row index to read that instance's entry list, so the table and the list
 * must stay in the same order. setInstallPiece must be called before Apply or Remove can reach
 * install files.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.FileExtTableModel;
import com.zerog.ia.designer.customizers.TInstallTree;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.DialogAddRules;
import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensionEntry;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.RunningModeChk;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class FileExtensionsPanel extends GridBagPanel implements ActionListener, ListSelectionListener, TableModelListener, TableCellRenderer
{
    /**
     * Host component: its background becomes this panel's background, its grandparent's type picks
     * which rule classes the add dialog offers, and its tree is used only when it is a
     * TaskCustomizer.
     */
    private JComponent owner;
    /**
     * Stays null unless the owner is a TaskCustomizer; showAddRuleDialog repaints it after the
     * dialog closes.
     */
    private Container tree;

    private BasePanel mainPanel;
    private GridBagPanel contentPanel;

    private JTable table;
    private JScrollPane scrollPane;
    private BasePanel buttonPanel;
    private GridBagPanel tablePanel;
    private TableModel tableModel;
    private DesignerButton addButton, removeButton, applyButton;
    private ThemedCheckBox applyAutoCheckBox;
    /**
     * Null until setInstallPiece runs. tableChanged checks for null, but updateInstallFiles and
     * the add-rule dialog use it directly.
     */
    private InstallPiece installPiece;
    private Expression currentExpression = null;

    /**
     * Shared store of entries; row i of the table is read as entry i of its list.
     */
    private FileExtensions fileExtensions = FileExtensions.getInstance();

    /**
     * These indexes follow the order of columnNames in createTable. Column reordering is turned
     * off, so view and model indexes agree.
     */
    private final int COLUMN_ENABLED = 0;
    private final int COLUMN_EXPRESSION = 1;
    private final int COLUMN_FILE_EXTENSION = 2;

    /**
     * Action codes for validateAndRun.
     */
    private final int ACTION_ADD_RULE = 1;
    private final int ACTION_APPLY = 2;

    /**
     * Tells updateInstallFiles whether to attach or detach an entry's expression.
     */
    private final int EXPRESSION_ADD = 100;
    private final int EXPRESSION_REMOVE = 101;

    /**
     * Modes for showAddRuleDialog. Only MODE_ADD has a case there; any other mode opens nothing
     * and only repaints the tree.
     */
    private final int MODE_ADD = 1;
    private final int MODE_APPLY = 2;

    public FileExtensionsPanel(JComponent owner){
        super();
        this.owner = owner;

        if (this.owner instanceof TaskCustomizer){
            tree = ((TaskCustomizer)this.owner).getTree();
        }

        // initPanels creates the table, buttons and checkbox, so it has to run before addListeners
        // attaches to them and before updateButtonStates reads them.
        initPanels();
        layoutComponents();
        addListeners();
        updateButtonStates();

        // Runs after layoutComponents, when every child panel already has a parent.
        ComponentNormalizer.normalizeAll(this);

        // Registers this panel as the container of the shared FileExtensions instance.
        FileExtensions.getInstance().setFileExtensionContainer(this);
    }

    private void initPanels(){
        this.setForeground(Color.black);
        this.setBackground(owner.getBackground());
        this.setFont(DesignerFonts.LABEL_FONT);

        mainPanel = new BasePanel();

        // Copies the parent's background, so it can only work once layoutComponents has added this
        // panel to mainPanel; before that getParent() returns null.
        contentPanel = new GridBagPanel(){
            @Override
            public void normalize () {
                setBackground(getParent().getBackground());
            }
        };

        buttonPanel = createButtonPanel();
        tablePanel = createTablePanel();
    }

    private void layoutComponents(){
        int x = 0;
        // The table panel in column 0 takes all extra width. The button panel in column 1 has zero
        // weight, no fill, and sits at the top of its cell.
        contentPanel.add(this.tablePanel, x, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 0), GridBagConstraints.LINE_START, 1.0, 0.0);
        x++;
        contentPanel.add(this.buttonPanel, x, 0, 1, 1, 0, new Insets(0, 7, 0, 10), GridBagConstraints.NORTH, 0.0, 0.0);

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(contentPanel, BorderLayout.CENTER);
        // mainPanel spans the whole row and takes all extra space in both directions, with a
        // 10-pixel margin on the left and bottom.
        this.add(mainPanel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(1, 10, 10, 0), GridBagConstraints.CENTER, 1.0, 1.0);

        // In the black theme, white replaces the owner background that initPanels copied.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK)
        {
            contentPanel.setBackground(Color.white);
            mainPanel.setBackground(Color.white);
            this.setBackground(Color.white);
        }
    }

    private BasePanel createButtonPanel(){
        BasePanel p = new BasePanel();

        this.addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.addButton"));
        this.removeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.removeButton"));
        this.applyButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.applyButton"));

        // Three rows in one column with a 6-pixel vertical gap. GridLayout sizes every cell to the
        // largest preferred width and height among its children, so all three buttons end up the
        // same size.
        p.setLayout(new GridLayout(3, 1, 0, 6));
        p.setFont(DesignerFonts.BUTTON_FONT);
        // The 130-pixel preferred width applies to every button through GridLayout's shared cell
        // size.
        applyButton.setPreferredSize(new Dimension(130, applyButton.getHeight()));
        p.add(addButton);
        p.add(removeButton);
        p.add(applyButton);

        return p;
    }

    private GridBagPanel createTablePanel(){
        GridBagPanel p = new GridBagPanel();
        p.setBackground(DesignerColorPalette.getDesignerColorThree());
        // The listener that stores this checkbox's state is added later, in addListeners.
        this.applyAutoCheckBox = new ThemedCheckBox();
        applyAutoCheckBox.setText(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.applyAutoCBLabel"));
        // Sets both table and scrollPane, so it must run before scrollPane is added below.
        createTable();

        int y = 0;
        // The scroll pane fills the panel and takes all vertical space; the checkbox sits below it
        // with no vertical weight.
        p.add(this.scrollPane, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.LINE_START, 1.0, 1.0);
        y++;
        p.add(this.applyAutoCheckBox, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), GridBagConstraints.LINE_START, 1.0, 0.0);
        return p;
    }

    private void createTable(){
        String[] columnNames = {
                IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.enabledTableHeader"),
                IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.ruleExpressionTableHeader"),
                IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.fileExtensionTableHeader")
        };
        // The header order set here fixes the meaning of the COLUMN_ constants.
        tableModel = new FileExtTableModel(columnNames);
        table = new JTable(tableModel){
            // JTable calls this from addNotify, so the settings below take effect once the table
            // is inside its scroll pane's viewport.
            public void configureEnclosingScrollPane(){
                super.configureEnclosingScrollPane();
                Container p = getParent();

                if (p instanceof JViewport){
                    final Container gp = p.getParent();

                    if (gp instanceof JScrollPane){
                        JScrollPane scrollPane = (JScrollPane)gp;
                        JViewport viewport = scrollPane.getViewport();
                        // Returns early when this table is not the viewport's view, which also
                        // skips every setting below, including the click listener.
                        if ((viewport == null) || (viewport.getView() != this))
                            return;

                        if (DesignerColorPalette.DESIGNER_THEME_BLACK)
                        {
                            scrollPane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
                        }
                        else { scrollPane.setBorder(new EtchedBorder());}
                    }
                }

                // A pending cell edit is ended when focus leaves the table, so tableChanged
                // validates it without the user pressing Enter.
                putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                setColumnSelectionAllowed(false);
                setRowSelectionAllowed(true);
                // Single-row selection, so getSelectedRow() names the only selected row, which
                // confirmRemoveRow and tableChanged rely on.
                setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                setPreferredScrollableViewportSize(new Dimension(550, 100));
                //disallow resizing
                getTableHeader().setResizingAllowed(false);
                // The viewport width was just set to 550, so column 1 prefers 75*550/100 = 412
                // pixels, while columns 0 and 2 are capped at 100 and 200.
                int width = (int)getPreferredScrollableViewportSize().getWidth();  //do nothing if width is 0
                if (width != 0){
                    getColumnModel().getColumn(1).setPreferredWidth((75*width)/100);
                    getColumnModel().getColumn(0).setPreferredWidth(100);
                    getColumnModel().getColumn(0).setMaxWidth(100);
                    getColumnModel().getColumn(2).setPreferredWidth(200);
                    getColumnModel().getColumn(2).setMaxWidth(200);

                }

                //validate the rows on a single click
                table.addMouseListener(new MouseAdapter(){
                    public void mouseClicked(MouseEvent mouseEvent){
                        // Every single click on the table runs the blank and duplicate checks.
                        validateOnClick(mouseEvent);
                    }
                });
            }

            //apply the theme font to the cell editor
            public Component prepareEditor (TableCellEditor editor, int row, int column)
            {
                // The editor component gets the theme font so that edited text matches the
                // rendered cells.
                Component comp = super.prepareEditor(editor, row, column);

                if (DesignerColorPalette.DESIGNER_THEME_BLACK)
                {
                    comp.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                }

                return (comp);
            }
        };
        // A white viewport fills the area below the last row.
        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(Color.white);
        // With reordering disabled, the view column returned by columnAtPoint or getSelectedColumn
        // can be compared directly with the COLUMN_ constants.
        table.getTableHeader().setReorderingAllowed(false);

        if (DesignerColorPalette.DESIGNER_THEME_BLACK)
        {
            table.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            table.getTableHeader().setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            table.setGridColor(Color.LIGHT_GRAY);
        }
    }

    private void addListeners(){
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        applyButton.addActionListener(this);
        table.getSelectionModel().addListSelectionListener(this);
        table.getModel().addTableModelListener(this);
        // This panel renders only the expression column, showing the expression's name.
        table.getColumnModel().getColumn(COLUMN_EXPRESSION).setCellRenderer(this);
        applyAutoCheckBox.addItemListener(new ItemListener(){
           public void itemStateChanged(ItemEvent evt){
                // The checkbox state goes straight into the shared FileExtensions instance;
                // updateButtonStates reads it back from there.
                fileExtensions.setApplyAutoEnabled(applyAutoCheckBox.isSelected());
           }
        });

        // A click on an extension cell records that cell's trimmed, lowercased value as the
        // entry's old extension before any edit. tableChanged later compares it with the new value
        // and offers to detach the expression from files that carry the old extension. Example:
        // clicking a cell holding " TXT" stores "txt".
        table.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent mouseEvent){
                int row = table.rowAtPoint(mouseEvent.getPoint());
                int col = table.columnAtPoint(mouseEvent.getPoint());
                // rowAtPoint and columnAtPoint return -1 for a click outside every cell, so such
                // clicks are ignored.
                if (row >= 0 && col >= 0 && col == COLUMN_FILE_EXTENSION){
                    String currExt = table.getModel().getValueAt(row, COLUMN_FILE_EXTENSION).toString().trim().toLowerCase();
                    FileExtensionEntry entry = null;
                    entry = (FileExtensionEntry)fileExtensions.getFileExtensionEntries().get(row);
                    entry.setOldExtension(currExt);
                }
            }
        });
    }


    /**
     * Apply needs at least one row, Remove needs a selected row, and the checkbox is synced from
     * the shared instance.
     */
    private void updateButtonStates(){
        applyButton.setEnabled(hasRows());
        applyAutoCheckBox.setSelected(fileExtensions.isApplyAutoEnabled());
        boolean removedEnabled = table.getRowCount() > 0 && table.getSelectedRowCount() > 0;
        removeButton.setEnabled(removedEnabled);
    }

    /**
     * Appends a row that is enabled, holds the given expression and has an empty extension, then
     * selects it as the last row. Until the user types an extension, the blank check reports this
     * row.
     */
    private void addExpressionRow(Expression expression){

        FileExtTableModel extensionTableModel = (FileExtTableModel)table.getModel();
        //create new FileExtensionEntry
        FileExtensionEntry entry = new FileExtensionEntry(new Boolean(true).booleanValue(), expression, "");

        //add the entry as row into the table
        extensionTableModel.addRow(entry);

        //select the new last row
        table.setRowSelectionInterval(extensionTableModel.getRowCount()-1, extensionTableModel.getRowCount()-1);
    }

    /**
     * invokeLater runs the reselection after the current event finishes, such as the warning
     * dialog closing. It sets the selection only when it differs, which avoids an extra selection
     * event.
     */
    private void selectRowLater(final int row, final int column){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                if (FileExtensionsPanel.this.table.getSelectedRow() != row){
                    FileExtensionsPanel.this.table.setRowSelectionInterval(row, row);
                }
            }
        });
    }

    /**
     * After a removal, selects the same index while it is still a valid row, otherwise the new
     * last row. Example: with 5 rows, removing index 1 leaves 4 rows and 1 < 3, so row 1 is
     * selected; removing index 4 leaves 4 rows and row 3 is selected. An empty model is left with
     * no selection.
     */
    private void selectNearestRow(FileExtTableModel model, int selectedRow){
        if (model.getRowCount() >0){
            if (selectedRow < model.getRowCount() -1)
                table.setRowSelectionInterval(selectedRow, selectedRow);
            else table.setRowSelectionInterval(model.getRowCount()-1, model.getRowCount()-1);
        }
    }

    /**
     * When the owner's grandparent is a TInstaller or TInstallTree, the dialog offers rule classes
     * filtered through RunningModeChk; otherwise it offers all of them. The owner must have a
     * grandparent. In add mode the rule tab is disabled so that only an expression can be chosen,
     * and an accepted, non-null expression becomes a new row.
     */
    private void showAddRuleDialog(int mode){
        DialogAddRules dialogRules = null;
        if (owner.getParent().getParent() instanceof TInstaller ||
            (owner.getParent().getParent() instanceof TInstallTree))
        {
            dialogRules = new DialogAddRules(
                    WindowUtil.getParentFrame(this),
                    IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRuleOrExpression"),
        						DesignerClassProvider.getInstance().getRuleClassesVector(RunningModeChk.class),
                        installPiece);
        }
        else
        {
            dialogRules = new DialogAddRules(
                    WindowUtil.getParentFrame(this),
                    IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRuleOrExpression"),
                    DesignerClassProvider.getInstance().getRuleClassesVector(),
                    installPiece);
        }

        switch (mode){
            case MODE_ADD:
                dialogRules.disableRuleTab();
                dialogRules.setVisible(true);
                if (dialogRules.getAccepted()){
                    Expression expression = dialogRules.getSelectedExpression();
                    if (expression != null)
                    addExpressionRow(expression);
                }
                break;

            default:
                break;
        }

        // The tree is repainted whatever the mode or dialog result.
        if (tree != null){ tree.repaint(); }
    }

    /**
     * Does nothing while a cell is being edited. Button 1 deletes the given row and selects its
     * nearest neighbour; button 2 reselects the row later so the user can fix it. Unlike
     * confirmRemoveRow, the delete here does not detach the expression from install files.
     */
    private void showInvalidRowWarning(String errMsg, final int row, final int column){
        if (!table.isEditing()){
            StandardAlertDialog warnDialog = new StandardAlertDialog(
                    WindowUtil.getParentFrame(table),
                    IAResourceBundle.getValue("Designer.Customizer.warning"),
                    errMsg);
            warnDialog.setDefaultButtonLabel(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.warnDialog.deleteInvalidRowBttn"));
            warnDialog.setCancelButtonLabel(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.warnDialog.keepEditingBttn"));
            warnDialog.setCancelButtonVisible(true);
            warnDialog.setVisible(true);

            warnDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

            if (warnDialog.getLastButtonPressed() == 1){
                //warning dialog's "delete invalid row" button pressed
                FileExtTableModel model = (FileExtTableModel)table.getModel();
                model.removeRow(row);
                selectNearestRow(model, row);
            }
            else if (warnDialog.getLastButtonPressed() == 2){
                //warning dialog's keep editing button pressed: need to select invalid row
                selectRowLater(row, column);
            }
        }
    }

    /**
     * After the user answers Yes, detaches the selected entry's expression from the matching
     * install files, removes the row, and reselects. The entry is read before removeRow, while the
     * index still points at it.
     */
    private void confirmRemoveRow(){
        FileExtTableModel model = (FileExtTableModel)table.getModel();
        int reallyRemove = JOptionPane.showConfirmDialog(
                WindowUtil.getParentFrame(this),
                IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.confirmDialog.removeDialogSubject"),
                IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.confirmDialog.removeDialogTitle"),
                JOptionPane.YES_NO_OPTION);

        if (reallyRemove == JOptionPane.YES_OPTION){
            if (table.getSelectedRow() != -1){
                int rowToDelete = table.getSelectedRow();
                FileExtensionEntry entry = (FileExtensionEntry)model.getAllFileExtensions().get(rowToDelete);

                //remove expression's reference from installfiles
                updateInstallFiles(entry, EXPRESSION_REMOVE);
                model.removeRow(rowToDelete);
                selectNearestRow(model, rowToDelete);
            }
        }
    }

    /**
     * Removes a row with no confirmation and leaves install files unchanged.
     */
    public void removeRow(int rowToDelete){
        FileExtTableModel model = (FileExtTableModel)table.getModel();
        model.removeRow(rowToDelete);
        selectNearestRow(model, rowToDelete);

    }

    /**
     * Each row whose expression ID matches the given one, trimmed and ignoring case, gets the new
     * expression object and is selected, so with several matches the last one stays selected. Any
     * IllegalArgumentException, such as setRowSelectionInterval throws for an out-of-range row,
     * ends the loop silently.
     */
    public void updateExpressionInRows(Expression expression){
        FileExtTableModel model = (FileExtTableModel)table.getModel();
        try{
            for (int row=0; row<table.getModel().getRowCount(); row++){
                if (((Expression)model.getValueAt(row, COLUMN_EXPRESSION)).getExpressionID().trim().equalsIgnoreCase(expression.getExpressionID().trim())){
                    model.setValueAt(expression, row, COLUMN_EXPRESSION);
                    table.setRowSelectionInterval(row, row);
                }
            }
        }catch(IllegalArgumentException illegalExce) {
            //do nothing
        }
    }

    /**
     * Returns the first row whose extension is empty or only whitespace, or -1. The cast expects
     * extension cells to hold Strings.
     */
    private int findBlankExtensionRow(){
        int row=-1;
        String fileExt = "";

        int rc = table.getModel().getRowCount();
        for (int x=0; x<rc; x++){
            fileExt = (String)table.getModel().getValueAt(x, COLUMN_FILE_EXTENSION);
            if (fileExt.trim().length() == 0){ row = x; break; }
        }

        return row;
    }

    /**
     * Compares every pair x < y on trimmed, lowercased extension text and expression text. The
     * break exits only the inner loop, so later pairs overwrite the result. Example: rows txt/A,
     * TXT/A, doc/B, doc/B give 1 from the first pair and then 3, so 3 is returned.
     */
    private int findDuplicateRow(){
        int row=-1;
        FileExtTableModel model = (FileExtTableModel)table.getModel();

        for (int x=0; x<table.getModel().getRowCount(); x++){
            for (int y=x+1; y<table.getModel().getRowCount(); y++){
                String aExt = model.getValueAt(x, COLUMN_FILE_EXTENSION).toString().trim().toLowerCase();
                String bExt = model.getValueAt(y, COLUMN_FILE_EXTENSION).toString().trim().toLowerCase();

                String aExp = model.getValueAt(x, COLUMN_EXPRESSION).toString().trim().toLowerCase();
                String bExp = model.getValueAt(y, COLUMN_EXPRESSION).toString().trim().toLowerCase();
                if (aExt.equals(bExt) && aExp.equals(bExp)) { row = y; break;}

            }
        }

        return row;
    }

    private boolean hasRows(){
        return (table.getModel().getRowCount() > 0) ;
    }

    /**
     * Checks the row named by the event's last row, which must be a valid model row. A blank
     * extension takes precedence over a duplicate. The duplicate warning points at the edited row
     * rather than at the row findDuplicateRow returned.
     */
    private void validateEditedRow(TableModelEvent tme){
        String warningMsg = "";
        int duplicateRow = findDuplicateRow();
        final int selectedRow = tme.getLastRow();

        if (table.getModel().getValueAt(selectedRow, COLUMN_FILE_EXTENSION).toString().trim().length() == 0){
            warningMsg = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.blankFileExtErrMsg");
            showInvalidRowWarning(warningMsg, selectedRow, COLUMN_EXPRESSION);
        }
        else if (duplicateRow != -1){
            warningMsg = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.duplicateFileExtErrMsg");
            showInvalidRowWarning(warningMsg, selectedRow, COLUMN_FILE_EXTENSION);
        }
    }

    /**
     * Builds a temporary, disabled entry with the same expression and the old extension, so that
     * updateInstallFiles in promptExtensionChange matches files that carry the old extension
     * rather than the new one.
     */
    private void confirmExtensionChange(){
      int selectedRow = table.getSelectedRow();
        if (selectedRow > -1){
            FileExtensionEntry extEntry = (FileExtensionEntry)fileExtensions.getFileExtensionEntries().get(selectedRow);
            String oldExt = extEntry.getOldExtension();
            String newExt = table.getModel().getValueAt(selectedRow, COLUMN_FILE_EXTENSION).toString();
            FileExtensionEntry tempEntry = new FileExtensionEntry(false, extEntry.getExpression(), "");
            tempEntry.setFileExtension(extEntry.getOldExtension());

            promptExtensionChange(tempEntry, oldExt, newExt);
        }
    }

    /**
     * Runs only on a single click while no cell is being edited. For one click the blank warning
     * and then the duplicate warning can both appear.
     */
    private void validateOnClick(MouseEvent mouseEvent){
        if (!table.isEditing()){
            if (mouseEvent.getClickCount() == 1){
                int col = table.columnAtPoint(mouseEvent.getPoint());
                int row = table.rowAtPoint(mouseEvent.getPoint());
                int blankRow = -1;
                int duplicateRow = -1;
                String currExtension = (String)table.getModel().getValueAt(row, COLUMN_FILE_EXTENSION);
                currExtension = currExtension.trim();
                String warningMsg;

                //check for blank extensions unless the click is on an empty extension cell
                if ((col == COLUMN_FILE_EXTENSION && currExtension.length() != 0) || col != COLUMN_FILE_EXTENSION){
                    blankRow = findBlankExtensionRow();
                    if (blankRow != -1){
                        warningMsg = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.blankFileExtErrMsg");
                        showInvalidRowWarning(warningMsg, blankRow, COLUMN_EXPRESSION);
                    }
                }

                //only conduct validation if column neq column extension
                if (col != COLUMN_FILE_EXTENSION){
                    duplicateRow = findDuplicateRow();
                    if (duplicateRow != -1){
                        warningMsg = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.duplicateFileExtErrMsg");
                        showInvalidRowWarning(warningMsg, duplicateRow, COLUMN_FILE_EXTENSION);
                    }
                }
            }
        }
    }

    private void addRule(){
        showAddRuleDialog(MODE_ADD);
    }

    /**
     * Works on the shared entry list rather than the table. After the user confirms, each enabled
     * entry's expression is attached to every matching install file and each disabled entry's
     * expression is detached.
     */
    private void applyAllExpressions(){
        int applyRules = JOptionPane.showConfirmDialog(
                WindowUtil.getParentFrame(this),
                IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.confirmDialog.applyDialogSubject"),
                IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.confirmDialog.applyDialogTitle"),
                JOptionPane.YES_NO_OPTION);

        if (applyRules == JOptionPane.YES_OPTION){
            for (FileExtensionEntry currentEntry : fileExtensions.getFileExtensionEntries()) {
                if (currentEntry.isFileExtEnabled() == true) {
                    //add the expression into installfile
                    updateInstallFiles(currentEntry, EXPRESSION_ADD);
                }
                else { updateInstallFiles(currentEntry, EXPRESSION_REMOVE);}
            }
        }
    }

    /**
     * Does nothing while a cell is being edited. Blank rows are reported before duplicates, and
     * the action runs only when neither exists; a row deleted from the warning does not start the
     * action, so the user clicks again.
     */
    private void validateAndRun(int action){
       if (!table.isEditing()){
            int blankRow = findBlankExtensionRow();
            int duplicateRow = findDuplicateRow();
            String warningMsg = "";

            if (blankRow != -1){
                warningMsg = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.blankFileExtErrMsg");
                showInvalidRowWarning(warningMsg, blankRow, COLUMN_EXPRESSION);
            }
            else if (duplicateRow != -1){
                warningMsg = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.duplicateFileExtErrMsg");
                showInvalidRowWarning(warningMsg, duplicateRow, COLUMN_FILE_EXTENSION);
            }
            else{
                if (action == ACTION_ADD_RULE)
                    addRule();
                else if (action == ACTION_APPLY){
                    applyAllExpressions();
                }
            }
        }
    }

    /**
     * Goes through the InstallFile children of installPiece, which must be set. For each file that
     * FileExtensions counts as an install file and whose extension isExtensionSame treats as equal
     * to the entry's, it adds or removes the entry's expression. Any other action value changes
     * nothing.
     */
    private void updateInstallFiles(FileExtensionEntry entry, int action)
    {
    		InstallFile f;
    		Enumeration en = installPiece.getChildrenOfType(InstallFile.class);

    		while (en.hasMoreElements()) {
            f = (InstallFile) en.nextElement();
            if (fileExtensions.isInstallFile(f) == true){
                String extension = fileExtensions.getExtension(f);
                if (fileExtensions.isExtensionSame(extension, entry.getFileExtension())){
                        if (action == EXPRESSION_ADD){
                            fileExtensions.addExpressionToInstallPiece(f, entry.getExpression());
                        }
                        else if (action == EXPRESSION_REMOVE){
                            fileExtensions.deleteExpressionFromInstallPiece(f, entry.getExpression());
                        }
                }
            }
        }
    }

    /**
     * Asks only when the old extension is non-blank and differs from the new one after trimming
     * and ignoring case; for example, "txt" to "TXT " asks nothing. Yes detaches the expression
     * from files that carry the old extension. No restores the old extension in the selected cell.
     * Closing the dialog does neither.
     */
    private void promptExtensionChange (final FileExtensionEntry entry, final String oldExtension, final String newExtension){
        if (oldExtension.trim().length() != 0 && !(oldExtension.trim().equalsIgnoreCase(newExtension.trim()))){
            int applyChanges =   JOptionPane.showConfirmDialog(
                    WindowUtil.getParentFrame(this),
                    IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.confirmDialog.applyEditDialogSubject"),
                    IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.confirmDialog.applyEditDialogTitle"),
                    JOptionPane.YES_NO_OPTION);

            if (applyChanges == JOptionPane.YES_OPTION){
                //remove old extension from installfiles
                updateInstallFiles(entry, EXPRESSION_REMOVE);
            }

            if (applyChanges == JOptionPane.NO_OPTION){
                int selectedRow = table.getSelectedRow();
                FileExtensionEntry extEntry = (FileExtensionEntry)fileExtensions.getFileExtensionEntries().get(selectedRow);
                String oldExt = extEntry.getOldExtension();
                // The stored old extension is cleared before the cell is reset. If the model fires
                // an update for setValueAt, tableChanged then finds no old extension and does not
                // prompt again.
                extEntry.setOldExtension("");
                table.getModel().setValueAt(oldExt, selectedRow, COLUMN_FILE_EXTENSION);
            }
        }
    }

    /**
     * Add and Apply go through validateAndRun; Remove asks for confirmation but skips the blank
     * and duplicate checks.
     */
    public void actionPerformed(ActionEvent evt){
        Component source = (Component)evt.getSource();
        FileExtTableModel model = (FileExtTableModel)table.getModel();
        if (source == addButton){
            validateAndRun(ACTION_ADD_RULE);
        }
        else if (source == removeButton){
            confirmRemoveRow();
        }
        else if (source == applyButton){
            validateAndRun(ACTION_APPLY);
        }
    }

    public void valueChanged(ListSelectionEvent listSelectEvt) {
        // Waits for the last event of an adjusting sequence before updating Remove.
        if (!listSelectEvt.getValueIsAdjusting()) {
            boolean removeEnabled = (table.getSelectedRowCount() > 0);
            removeButton.setEnabled(removeEnabled);
        }
    }//valueChanged

    /**
     * Any change marks the install piece dirty and updates Apply. Only updates, not inserts or
     * deletes, are validated, so the blank row that addExpressionRow appends is not reported here.
     * An edit in the extension column with a recorded old extension is then confirmed, and the old
     * extension is cleared so the prompt is not shown again for the same edit.
     */
    public void tableChanged(TableModelEvent tableModelEvt){
        if (installPiece != null)
            installPiece.setDirtyFlags();

        applyButton.setEnabled(hasRows());

        if (tableModelEvt.getType() != TableModelEvent.INSERT && tableModelEvt.getType() != TableModelEvent.DELETE){
            validateEditedRow(tableModelEvt);
            int col = table.getSelectedColumn();
            int row = table.getSelectedRow();
            FileExtensionEntry entry = null;
            // Uses the table's selected column and row, not the column and row in the event.
            if (col == COLUMN_FILE_EXTENSION){
                entry = (FileExtensionEntry)fileExtensions.getFileExtensionEntries().get(row);
                if (entry.getOldExtension().trim().length() != 0){
                    confirmExtensionChange();
                    entry.setOldExtension("");
                }
            }
        }

    }//tableChanged

    /**
     * A new label for each call. The expression column shows the expression's name and copies the
     * table's selection or normal colours; setOpaque lets that background paint. Any other column
     * gets an empty label.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
        JLabel label = new JLabel();

        if (column == COLUMN_EXPRESSION){
            label.setText(((Expression)value).getExpressionName());
            label.setOpaque(true);

            if (DesignerColorPalette.DESIGNER_THEME_BLACK  )
            {
                label.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            }
            if (isSelected){
                label.setBackground(table.getSelectionBackground());
                label.setForeground(table.getSelectionForeground());
            }
            else{
                label.setBackground(table.getBackground());
                label.setForeground(table.getForeground());
            }

            label.setBorder(null);

        }
        return label;
    }

    /**
     * Anything that is null or not an InstallPiece is replaced by a new FileAction, so
     * installPiece is never null once this has run.
     */
    public void setInstallPiece(Object pieces){
        if (pieces == null || !(pieces instanceof InstallPiece))
                installPiece = new FileAction();
        else installPiece = (InstallPiece)pieces;

        refreshTable();
    }

    /**
     * Loads the shared entries into the model. Any exception brings up an alert and leaves the
     * table as it was. With rows present, the first row is selected if none is; with no rows,
     * button states are not updated here.
     */
    public void refreshTable(){
        try{
            ((FileExtTableModel)table.getModel()).setData(fileExtensions.getFileExtensionEntries());
        }catch (Exception e) {
            new StandardAlertDialog(
                    IAResourceBundle.getValue("Designer.Customizer.warning"),
                    IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.warnDialog.loadFailedDialogText"),
                    IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.FileExtensions.warnDialog.loadFailedDialogSubject")).show();
        }

        if (table.getModel().getRowCount() > 0){
            if (table.getSelectedRowCount() == 0)
                table.setRowSelectionInterval(0, 0);
            updateButtonStates();

        }
    }

    /**
     * Empties the shared entry list, turns auto-apply off and clears the model, so Apply, Remove
     * and the checkbox all end up off.
     */
    public void clearData()
    {
        fileExtensions.getFileExtensionEntries().clear();
        fileExtensions.setApplyAutoEnabled(false);
        ((FileExtTableModel)table.getModel()).clear();
        updateButtonStates();
    }
}
