/*
 * Provides a Swing editor for named rule expressions: a name field, a free-text boolean
 * expression, a two-column table of rules and their IDs, a column of buttons, and a card area
 * showing the customizer for the selected rule. Button handlers and listeners keep three things in
 * step: the table rows, a working InstallPiece (expressionPiece) holding the same rules and text
 * for validation, and the current Expression registered in the ManageExpressions singleton. After
 * each add, remove, rename, text edit or delete, FileExtensions is asked to cascade the change.
 * setInstallPiece must run before rule editing, because it creates the working piece.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.RNone;
import com.zerog.ia.designer.customizers.RNotSupported;
import com.zerog.ia.designer.customizers.RuleDashboard;
import com.zerog.ia.designer.customizers.TInstallTree;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.DialogAddRules;
import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.designer.manageexpressions.ManageExpressions;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.rules.RunningModeChk;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.rules.operators.RuleValidationException;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * The container is its own listener for all seven buttons, for table row selection, for edits in
 * the expression area and name field, and for table cell edits.
 */
public class ManageExpressionsContainer extends GridBagPanel implements ActionListener, ListSelectionListener, TextActionListener, TableModelListener {
    /**
     * Generated names are this prefix followed by the new expression's ID, so an ID of 7 would
     * yield "Expression_7".
     */
    private final String expressionPrefix = "Expression_";
    /**
     * Switches between the rule editor card and the not-supported card; setInstallPiece chooses
     * which one shows.
     */
    private BasePanel cardPanel;

    private GridBagPanel rulePanel;
    private PaddedCardLayout cardLayout;
    private BasePanel dashboardPanel;
    private BasePanel buttonPanel;
    private GridBagPanel expressionPanel;
    private DesignerButton addRuleButton;
    private DesignerButton removeRuleButton;
    private DesignerButton validateButton;
    private DesignerButton clearButton;
    private DesignerButton newExpressionButton;
    private DesignerButton loadExpressionButton;
    private DesignerButton deleteExpressionButton;
    private PaddedCardLayout dashboardLayout;
    private JComponent parentComponent;
    private Container tree;
    /**
     * Holds the piece passed to setInstallPiece, or a new FileAction when no usable piece is
     * given. The add-rule dialog and FileExtensions also receive it.
     */
    private InstallPiece installPiece;
    // working piece that holds the rules and the rule expression being edited
    private InstallPiece expressionPiece = null;
    /**
     * Shared registry of all expressions. How many it holds decides which buttons are enabled, and
     * reset empties it.
     */
    private ManageExpressions manageExpressions = null;
    private DesignerLabel expressionNameLabel = null;
    private DesignerTextField expressionNameField;
    private DesignerLabel ruleExpressionLabel;
    private ScrollingTextArea ruleExpressionArea;
    private JTable ruleTable;
    private JScrollPane ruleScrollPane;
    private ListSelectionModel selectionModel;
    /**
     * The expression under edit. It is null until newExpression or loadExpression runs, and again
     * after delete or reset. Rule adds, removals, renames and text edits write through to it.
     */
    private Expression currentExpression = null;
    /**
     * Last accepted name, restored when a rename would duplicate another expression. Only
     * newExpression and loadExpression set it; a successful rename does not.
     */
    private String previousExpressionName = "";
    /**
     * Base label text. Validation appends a status in parentheses, and the reset paths restore
     * this plain form.
     */
    private String ruleExpressionLabelText = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.ruleExpressionLabel");

    /**
     * tree is captured only when the owner is a TaskCustomizer; otherwise later tree repaints are
     * skipped. initComponents must run before layoutComponents and addListeners, because both use
     * the components it creates.
     */
    public ManageExpressionsContainer(JComponent jcomponent) {
        parentComponent = jcomponent;
        manageExpressions = ManageExpressions.getInstance();

        if (jcomponent instanceof TaskCustomizer) {
            tree = ((TaskCustomizer) jcomponent).getTree();
        }
        initComponents();
        layoutComponents();
        addListeners();

        ComponentNormalizer.normalize(this);
    }

    private void initComponents() {
        setForeground(ThemeColors.designerTextColor);
        setBackground(parentComponent.getBackground());

        setFont(DesignerFonts.PANEL_FONT);

        cardPanel = new BasePanel();

        // The normalize override copies the parent's background, so the rule panel matches
        // whichever container holds it.
        rulePanel = new GridBagPanel() {
            public void normalize() {
                setBackground(getParent().getBackground());
            }
        };

        // The rule panel shows by default. setInstallPiece swaps to the not-supported card for
        // pieces without rule support.
        cardPanel.setLayout(cardLayout = new PaddedCardLayout());
        cardPanel.add("NotSupported", new RNotSupported());
        cardPanel.add("RulePanel", rulePanel);
        cardLayout.show(cardPanel, "RulePanel");

        createDashboardPanel();

        // The dashboard stays on the empty card until a table row is selected.
        dashboardPanel.add("NoRule", new RNone());
        dashboardLayout.show(dashboardPanel, "NoRule");

        buttonPanel = createButtonPanel();

        expressionPanel = createExpressionPanel();
        // Flags map in order to new, load, add rule, remove rule, validate, clear and delete (see
        // setButtonStates). At start only new is enabled, plus load when any expression already
        // exists.
        if (manageExpressions.getAllExpressions().size() > 0) {
            boolean[] flag = {true, true, false, false, false, false, false};
            setButtonStates(flag);
        } else {
            boolean[] flag1 = {true, false, false, false, false, false, false};
            setButtonStates(flag1);
        }

    }

    /**
     * Places the expression panel and the button column side by side in row 0 of the rule panel,
     * with the dashboard spanning the full width below in row 2. The card panel then fills this
     * container. Under the black theme the dashboard loses its left inset and the three panels get
     * white backgrounds.
     */
    private void layoutComponents() {
        int column = 0;
        int row = 2;

        rulePanel.add(expressionPanel, column, 0, 1, 1, 2, new Insets(0, 1, 0, 5), GridBagConstraints.NORTHWEST, 1.0D,
                0.0D);

        column++;

        rulePanel.add(buttonPanel, column, 0, 1, 1, 3, new Insets(0, 3, 0, 3),
                GridBagConstraints.LINE_END, 0.0D, 0.0D);

        column++;

        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            rulePanel.add(dashboardPanel, 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1, new Insets(2, 0, 0, 1),
                    GridBagConstraints.CENTER, 1.0D, 1.0D);
        } else {
            rulePanel.add(dashboardPanel, 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1, new Insets(2, 1, 0, 1),
                    GridBagConstraints.CENTER, 1.0D, 1.0D);
        }
        row++;

        add(cardPanel, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);

        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            dashboardPanel.setBackground(Color.white);
            cardPanel.setBackground(Color.white);
            setBackground(Color.white);
        }
    }

    /**
     * Must follow both build steps because it attaches to the table, the expression area, the name
     * field and the buttons they create.
     */
    private void addListeners() {
        selectionModel = ruleTable.getSelectionModel();
        selectionModel.addListSelectionListener(this);

        addRuleButton.addActionListener(this);
        removeRuleButton.addActionListener(this);
        validateButton.addActionListener(this);
        ruleExpressionArea.addTextListener(this);
        clearButton.addActionListener(this);

        ruleTable.getModel().addTableModelListener(this);

        expressionNameField.setDocumentFilter(this);

        newExpressionButton.addActionListener(this);
        loadExpressionButton.addActionListener(this);
        deleteExpressionButton.addActionListener(this);

        // Trims surrounding spaces from the name when focus leaves the field, matching the trimmed
        // form that textActionPerformed stores.
        expressionNameField.addFocusListener(
                new FocusAdapter() {
                    public void focusLost(FocusEvent focusevent) {
                        if (expressionNameField != null
                                && expressionNameField.getText() != null) {
                            expressionNameField.setText(expressionNameField.getText().trim());
                        }
                    }
                }

        );
    }

    /**
     * Stacks the seven buttons in one column with 6-pixel vertical gaps. The visual order (new,
     * load, delete, add, remove, validate, clear) differs from the flag order used by
     * setButtonStates.
     */
    private BasePanel createButtonPanel() {
        BasePanel zgpanel = new BasePanel();

        newExpressionButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.newExpressionButton"));
        loadExpressionButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.loadExpressionButton"));
        deleteExpressionButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.deleteExpressionButton"));
        addRuleButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.addRuleButton"));
        removeRuleButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.removeRuleButton"));
        validateButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.validateRuleExpressionButton"));
        clearButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.clearRuleExpressionButton"));

        zgpanel.setLayout(new GridLayout(7, 1, 0, 6));
        zgpanel.setFont(DesignerFonts.BUTTON_FONT);

        zgpanel.add(newExpressionButton);
        zgpanel.add(loadExpressionButton);
        zgpanel.add(deleteExpressionButton);
        zgpanel.add(addRuleButton);
        zgpanel.add(removeRuleButton);
        zgpanel.add(validateButton);
        zgpanel.add(clearButton);

        return zgpanel;
    }

    /**
     * Lays out the name row, the expression label, a one-line expression area and the rule table
     * in rows 0 to 3; only the table row takes extra vertical space. The name field starts
     * disabled until newExpression or loadExpression enables it.
     */
    private GridBagPanel createExpressionPanel() {
        GridBagPanel zgpanel1 = new GridBagPanel();

        zgpanel1.setBackground(DesignerColorPalette.getDesignerColorThree());

        expressionNameLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.expressionNameLabel"));
        expressionNameField = new DesignerTextField();
        expressionNameField.setEnabled(false);

        ruleExpressionLabel = new DesignerLabel(ruleExpressionLabelText);

        ruleExpressionArea = new ScrollingTextArea(1, 1);

        createRuleTable();

        int row = 0;

        zgpanel1.add(expressionNameLabel, 0, row, GridBagConstraints.RELATIVE, 1, -1, new Insets(0, 0, 4, 10),
                GridBagConstraints.LINE_START, 0.0D, 0.0D);

        zgpanel1.add(expressionNameField, 1, row, 0, 1, 2, new Insets(0, 0, 4, 0),
                GridBagConstraints.LINE_START, 1.0D, 0.0D);


        row++;

        zgpanel1.add(ruleExpressionLabel, 0, row, 0, 1, 2, new Insets(0, 0, 4, 0),
                GridBagConstraints.LINE_START, 1.0D, 0.0D);

        row++;

        zgpanel1.add(ruleExpressionArea, 0, row, 0, 1, 2, new Insets(0, 0, 4, 0),
                GridBagConstraints.LINE_START, 1.0D, 0.0D);

        row++;

        zgpanel1.add(ruleScrollPane, 0, row, 0, 4, 1, new Insets(0, 0, 0, 0),
                GridBagConstraints.LAST_LINE_START, 1.0D, 1.0D);

        return zgpanel1;
    }

    private void createDashboardPanel() {
        dashboardPanel = new BasePanel();
        dashboardPanel.setLayout(dashboardLayout = new PaddedCardLayout());
    }

    /**
     * Column 0 of each row holds the Rule object itself and column 1 its ID string. tableChanged
     * treats edits to column 1 as renames.
     */
    private void createRuleTable() {
        ManageExpressionsTableModel tableModel = new ManageExpressionsTableModel(0, 2);

        ruleTable = new JTable(tableModel) {

            // After the default setup, replaces the scroll pane border with a light-gray line
            // under the black theme, or an etched border otherwise. This happens only when the
            // table is the viewport's view.
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();

                Container container = getParent();

                if (container instanceof JViewport) {
                    container = container.getParent();

                    if (container instanceof JScrollPane) {
                        JScrollPane jscrollpane = (JScrollPane) container;
                        JViewport jviewport = jscrollpane.getViewport();

                        if (jviewport != null && jviewport.getView() == this) {
                            if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                                jscrollpane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
                            } else {
                                jscrollpane.setBorder(new EtchedBorder());
                            }
                        }
                    }
                }
            }

            // Under the black theme, cell editors use the designer default font so that editing
            // matches the table font.
            public Component prepareEditor(TableCellEditor tablecelleditor, int i, int j) {
                Component component = super.prepareEditor(tablecelleditor, i, j);

                if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                    component.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                }

                return component;
            }

        };

        ruleTable.setColumnSelectionAllowed(false);
        ruleTable.setRowSelectionAllowed(true);

        // 0 is ListSelectionModel.SINGLE_SELECTION, so at most one row is selected.
        // removeSelectedRule and the dashboard both read that single selected row.
        ruleTable.setSelectionMode(0);
        ruleTable.getColumnModel().getSelectionModel().setSelectionMode(0);

        ruleTable.setPreferredScrollableViewportSize(new Dimension(500, 100));

        ruleScrollPane = new JScrollPane(ruleTable);

        ruleScrollPane.getViewport().setBackground(Color.white);

        // 20 is the as-needed vertical scroll bar policy.
        ruleScrollPane.setVerticalScrollBarPolicy(20);

        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            ruleTable.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            ruleTable.getTableHeader().setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);

            ruleTable.setGridColor(Color.LIGHT_GRAY);
        }
    }

    /**
     * Recomputes button states from whether any expressions are registered and whether the current
     * one is among them. Registered expressions plus a registered current one give new, load, add
     * and delete; an unregistered current one gives new, load and add. With none registered, only
     * new is enabled, plus add when a current expression exists. Selecting row 0 then makes
     * showSelectedRuleDashboard enable every button if the table has rows.
     */
    public void refreshState() {

        if (manageExpressions.getAllExpressions().size() > 0) {
            boolean[] flag = {true, true, false, false, false, false, false};
            setButtonStates(flag);

            if (currentExpression != null) {
                if (manageExpressions.isExpressionExist(currentExpression)) {
                    boolean[] flag1 = {true, true, true, false, false, false, true};
                    setButtonStates(flag1);
                } else {
                    boolean[] flag2 = {true, true, true, false, false, false, false};
                    setButtonStates(flag2);
                }
            }

        } else {
            boolean[] flag3 = {true, false, false, false, false, false, false};
            setButtonStates(flag3);

            if (currentExpression != null) {
                boolean[] flag4 = {true, false, true, false, false, false, false};
                setButtonStates(flag4);
            }
        }

        selectRow(0);
        showSelectedRuleDashboard();


    }

    /**
     * Mode 0 opens the dialog on its rule tab only (add rule); mode 1 opens it on its expression
     * tab only (load expression). When the owner's grandparent is a TInstaller or TInstallTree,
     * the rule classes come from the provider call that takes RunningModeChk.class; otherwise the
     * unfiltered list is used.
     */
    private void showAddDialog(int i) {

        DialogAddRules dialogaddrules = null;

        if (!(parentComponent.getParent().getParent() instanceof TInstaller) &&
                !(parentComponent.getParent().getParent() instanceof TInstallTree)) {
            dialogaddrules = new DialogAddRules(WindowUtil.getParentFrame(this),
                    IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRuleOrExpression"),
                    DesignerClassProvider.getInstance().getRuleClassesVector(), installPiece);
        } else {
            dialogaddrules = new DialogAddRules(WindowUtil.getParentFrame(this),
                    IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRuleOrExpression"),
                    DesignerClassProvider.getInstance().getRuleClassesVector(RunningModeChk.class), installPiece);

        }

        Expression expression;

        switch (i) {
            case 0:
                dialogaddrules.disableExpressionTab();
                dialogaddrules.setVisible(true);

                // These states are set before the rule is added; addRuleByClass then sets its own
                // states and selects the new row.
                if (dialogaddrules.getAccepted()) {
                    boolean[] flag = {true, true, false, false, false, false, true};
                    setButtonStates(flag);
                    String s = dialogaddrules.getDynamic();
                    if (s != null) {
                        addRuleByClass(s);
                    }

                    // Attaches every table rule to the current expression and registers it in
                    // ManageExpressions if it is new.
                    saveRulesToExpression();
                }

                break;

            case 1:
                dialogaddrules.disableRuleTab();

                dialogaddrules.setVisible(true);

                if (dialogaddrules.getAccepted()) {
                    // Clears any duplicate-name error color left over from the previous
                    // expression.
                    expressionNameField.setForeground(ThemeColors.designerTextColor);

                    expression = dialogaddrules.getSelectedExpression();

                    if (expression != null) {
                        loadExpression(expression);
                    }

                    // Adding the Rules from selected expression to the current expression
                    saveRulesToExpression();
                }

                break;
        }

        // Repaints the tree so it reflects rules or expressions changed through the dialog.
        if (tree != null) {
            tree.repaint();
        }

    }

    /**
     * Creates the rule class named by s by reflection, gives it a fresh ID, appends a row and
     * joins the ID onto the expression with " && ". For example, "A" plus new ID "B" gives "A &&
     * B", and an empty expression gives just "B". Any failure, including a bad class name or no
     * current expression, is printed and the remaining steps are skipped; the panel still
     * repaints. Requires setInstallPiece, and newExpression or loadExpression, to have run.
     */
    public void addRuleByClass(String s) {

        try {

            Object o = Class.forName(s).newInstance();
            ((Rule) o).generateAndSetRuleId();
            String newRuleID = ((Rule) o).getRuleId();
            Vector vector = new Vector();
            vector.add(o);
            vector.add(((Rule) o).getRuleId());
            ((ManageExpressionsTableModel) ruleTable.getModel()).insertRow(((ManageExpressionsTableModel) ruleTable.getModel()).getRowCount(), (Vector) vector);
            // The text before the append is kept so the cascade update receives the old
            // expression.
            String s_old_exp = ruleExpressionArea.getText();

            if (ruleExpressionArea.getText().length() > 0) {
                ruleExpressionArea.setText(ruleExpressionArea.getText() + " && " + newRuleID);
            } else {
                ruleExpressionArea.setText(ruleExpressionArea.getText() + newRuleID);
            }
            expressionPiece.addRule((Rule) o);
            expressionPiece.setRuleExpression(ruleExpressionArea.getText());
            currentExpression.setExpression(ruleExpressionArea.getText());
            ((Rule) o).setRuleId(newRuleID);
            ((Rule) o).setExpressionID(currentExpression.getExpressionID());
            ((Rule) o).setManageExprComponent(true);

            ((ManageExpressionsTableModel) ruleTable.getModel()).fireTableStructureChanged();
            ((ManageExpressionsTableModel) ruleTable.getModel()).fireTableDataChanged();
            // Remove stays disabled here. selectLastRow then fires valueChanged, and its dashboard
            // call enables every button.
            boolean[] flag1 = {true, true, true, false, true, true, true};
            setButtonStates(flag1);
            ruleTable.repaint();
            selectLastRow();

            // Each cascade call in this class passes a different numeric argument: 100 here, 101
            // on remove, 103 on delete, 104 on rename and 105 on text edits. A false result is
            // only logged.
            if (!FileExtensions.getInstance().doCascadeUpdateOfExpression(currentExpression, (Rule) o, s_old_exp, null, null, null, 100)) {
                System.err.println("Error while updating expression associations on Adding Rule to Expression");
            }

        } catch (InstantiationException instantiationexception) {
            instantiationexception.printStackTrace();
        } catch (ClassNotFoundException classnotfoundexception) {
            classnotfoundexception.printStackTrace();
        } catch (IllegalAccessException illegalaccessexception) {
            illegalaccessexception.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        repaint();

    }

    /**
     * Removes the selected rule from the working piece, the current expression and the table, and
     * deletes its ID from the expression text. With no row selected the rule-specific part is
     * skipped, but the table events, the expression write-back and the cascade still run with a
     * null rule.
     */
    private void removeSelectedRule() {
        int i = ruleTable.getSelectedRow();
        String s_old_exp = "";
        String s_new_exp = "";

        Rule rule = null;

        if (i > -1) {
            rule = (Rule) ruleTable.getValueAt(i, 0);
        }

        if (rule != null) {
            expressionPiece.removeRule(rule);

            // upadting the currentExpression object
            if (!currentExpression.removeRule(rule)) {
                System.out.println(rule.getDescription() + " Failed to remove from Expression " + currentExpression.getExpressionName());
            }

            s_old_exp = ruleExpressionArea.getText();
            // Removes every textual occurrence of the ID, which leaves dangling operators such as
            // "A && " for the cleanup below.
            ruleExpressionArea.setText(ZGUtil.replaceAll(ruleExpressionArea.getText(), rule.getRuleId(), ""));

            s_new_exp = ruleExpressionArea.getText().trim();

            // After formatExpressionAfterRuleDeletion, the result is stripped of any leading "&&"
            // or "||" and any trailing "&&", "||" or "!".
            String s_temp_exp = FileExtensions.getInstance().formatExpressionAfterRuleDeletion(s_new_exp);

            // strip off && or || if they are at the start
            while (s_temp_exp.startsWith("&&") || s_temp_exp.startsWith("||")) {
                s_temp_exp = s_temp_exp.substring(2).trim();
            }

            // now take off &&, || or ! if they are present as last chars
            while (s_temp_exp.endsWith("&&") || s_temp_exp.endsWith("||") || s_temp_exp.endsWith("!")) {
                // The outer loop repeats because removing one trailing token can expose another.
                // "A && !" loses "!" on the first pass, becoming "A &&", then loses "&&" on the
                // next, leaving "A".
                while (s_temp_exp.endsWith("&&")) {
                    s_temp_exp = s_temp_exp.substring(0, s_temp_exp.lastIndexOf("&&")).trim();
                }

                while (s_temp_exp.endsWith("||")) {
                    s_temp_exp = s_temp_exp.substring(0, s_temp_exp.lastIndexOf("||")).trim();
                }

                while (s_temp_exp.endsWith("!")) {
                    s_temp_exp = s_temp_exp.substring(0, s_temp_exp.lastIndexOf("!")).trim();
                }
            }

            ruleExpressionArea.setText(s_temp_exp.trim());

            expressionPiece.setRuleExpression(ruleExpressionArea.getText());
            ((ManageExpressionsTableModel) ruleTable.getModel()).removeRow(i);

            // Update treepane
            if (tree != null) {
                tree.repaint();
            }
        }

        ((ManageExpressionsTableModel) ruleTable.getModel()).fireTableStructureChanged();
        ((ManageExpressionsTableModel) ruleTable.getModel()).fireTableDataChanged();
        // selectRow keeps the same index, or steps back one when the removed row was the last.
        selectRow(i);
        ruleTable.repaint();

        // An empty table also empties the expression. Add and delete stay enabled so the
        // expression can be refilled or deleted.
        if (ruleTable.getModel().getRowCount() == 0) {
            ruleExpressionLabel.setText(ruleExpressionLabelText);
            ruleExpressionArea.setText("");
            expressionPiece.setRuleExpression("");

            boolean[] flag1 = {true, true, true, false, false, false, true};

            setButtonStates(flag1);
        }

        // Runs even when nothing was removed. The cascade gets the text from before the removal,
        // which is empty when no row was selected.
        currentExpression.setExpression(ruleExpressionArea.getText());
        FileExtensions.getInstance().doCascadeUpdateOfExpression(currentExpression, rule, s_old_exp, null, null, null, 101);
    }

    /**
     * Validates the working piece's rules and expression and reports the result in the expression
     * label. A valid result gets a valid suffix (none for empty text) in the normal color; a
     * failure shows the exception message in the error color.
     */
    private void validateExpression() {
        boolean flag = false;
        String s = "";

        try {
            flag = RuleEvaluationUtility.validateRulesExpression(expressionPiece, true);
        } catch (RuleValidationException rulevalidationexception) {
            s = rulevalidationexception.getMessage();
            flag = false;
        }

        if (flag) {
            if ("".equals(ruleExpressionArea.getText())) {
                ruleExpressionLabel.setText(ruleExpressionLabelText);
            } else {
                ruleExpressionLabel.setText(ruleExpressionLabelText + " (" + IAResourceBundle.getValue("Designer.rules.new.container.validation.valid") + ")");
            }

            ruleExpressionLabel.setForeground(ThemeColors.designerTextColor);
        } else {
            ruleExpressionLabel.setText(ruleExpressionLabelText + " (" + s + ")");
            ruleExpressionLabel.setForeground(ThemeColors.getErrorColor());
        }
    }

    /**
     * Clears the expression text and the working piece's expression; the table rows are left as
     * they are.
     */
    private void clearExpression() {
        ruleExpressionArea.setText("");
        ruleExpressionLabel.setText(ruleExpressionLabelText);
        ruleExpressionLabel.setForeground(ThemeColors.designerTextColor);

        expressionPiece.setRuleExpression("");
    }

    /**
     * Shows the customizer for the rule in the selected row, or the empty card when nothing is
     * selected. Any selected row enables every button. The customizer comes from
     * DesignerClassProvider for the rule's class and is added to the card panel under the class
     * name.
     */
    public void showSelectedRuleDashboard() {
        int i = ruleTable.getSelectedRow();

        if (i < 0) {
            dashboardLayout.show(dashboardPanel, "NoRule");
            return;
        } else {
            boolean[] flag = {true, true, true, true, true, true, true};
            setButtonStates(flag);

            Rule rule = (Rule) ruleTable.getModel().getValueAt(i, 0);

            if (rule != null) {
                RuleDashboard ruledashboard = getRuleDashboard(rule.getClass());
                ruledashboard.setObject(rule);
                dashboardPanel.add(rule.getClass().getName(), ruledashboard);
                ComponentNormalizer.normalize(dashboardPanel);
                dashboardLayout.show(dashboardPanel, rule.getClass().getName());
            } else {
                dashboardLayout.show(dashboardPanel, "NoRule");
            }
        }
    }

    private RuleDashboard getRuleDashboard(Class class1) {
        return ((RuleDashboard) (DesignerClassProvider.getInstance().getCustomizer(this, class1)));
    }

    /**
     * Routes each button to its handler. Load and add rule share showAddDialog, using modes 1 and
     * 0.
     */
    public void actionPerformed(ActionEvent actionevent) {
        Object obj = actionevent.getSource();

        if (obj == newExpressionButton) {
            newExpression();
        } else if (obj == loadExpressionButton) {
            showAddDialog(1);
        } else if (obj == addRuleButton) {
            showAddDialog(0);
        } else if (obj == removeRuleButton) {
            removeSelectedRule();
        } else if (obj == validateButton) {
            validateExpression();
        } else if (obj == clearButton) {
            clearExpression();
        } else if (obj == deleteExpressionButton) {
            deleteExpression();
        }
    }

    /**
     * Only events from the table's own selection model refresh the dashboard.
     */
    public void valueChanged(ListSelectionEvent listselectionevent) {
        if (listselectionevent.getSource() == selectionModel) {
            showSelectedRuleDashboard();
        }
    }

    /**
     * Edits in the expression area copy the text into the current Expression and the working
     * piece, then cascade with the piece's previous text. Name edits set the trimmed name for a
     * trial and roll back to previousExpressionName if another expression already uses it, showing
     * the error color. Blank text changes nothing, but the extensions table is still updated.
     */
    public void textActionPerformed(TextActionEvent textactionevent) {
        Component component = (Component) textactionevent.getSource();

        if (component == ruleExpressionArea && currentExpression != null) {
            String s = expressionPiece.getRuleExpression();

            currentExpression.setExpression(ruleExpressionArea.getText());

            expressionPiece.setRuleExpression(currentExpression.getExpression());

            FileExtensions.getInstance().doCascadeUpdateOfExpression(currentExpression, null, s, null, null, null, 105);
        } else if (component == expressionNameField) {
            if (expressionNameField.getText().trim().length() > 0) {
                currentExpression.setExpressionName(expressionNameField.getText().trim());

                if (manageExpressions.hasDuplicateExpressionName(currentExpression)) {
                    expressionNameField.setForeground(ThemeColors.getErrorColor());
                    currentExpression.setExpressionName(previousExpressionName);
                } else {
                    expressionNameField.setForeground(ThemeColors.designerTextColor);
                    currentExpression.setExpressionName(expressionNameField.getText().trim());
                }
            }

            FileExtensions.getInstance().doExtensionsTableUpdate(currentExpression);
        }

    }

    /**
     * 0 is TableModelEvent.UPDATE, so only cell edits are handled. An edit to column 1 renames the
     * rule; an empty ID, or one containing &, |, !, ( or ), is refused with a message and reset to
     * the old ID. The old ID is then replaced in the expression, so renaming "A" to "C" turns "A
     * && B" into "C && B", and the cascade receives the old ID.
     */
    public void tableChanged(TableModelEvent tablemodelevent) {
        if (tablemodelevent.getType() == 0) {
            int i = tablemodelevent.getFirstRow();
            int j = tablemodelevent.getColumn();
            if (j == 1) {
                TableModel tablemodel = ruleTable.getModel();
                Rule rule = (Rule) tablemodel.getValueAt(i, 0);
                String s = rule.getRuleId();
                String s1 = (String) tablemodel.getValueAt(i, 1);
                if (s1.equals("")) {
                    JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("Designer.Customizer.RulesContainer.emptyIdMessage"));
                    s1 = s;
                    tablemodel.setValueAt(s1, i, j);
                }
                if (s1.indexOf("&") > -1 || s1.indexOf("|") > -1 || s1.indexOf("!") > -1 || s1.indexOf("(") > -1 || s1.indexOf(")") > -1) {
                    JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("Designer.Customizer.RulesContainer.invalidChars"));
                    s1 = s;
                    tablemodel.setValueAt(s1, i, j);
                }
                rule.setRuleId(s1);
                if (expressionPiece.getRuleExpression().length() > 0) {
                    expressionPiece.setRuleExpression(ZGUtil.replaceAll(expressionPiece.getRuleExpression(), s, s1, true));
                    ruleExpressionArea.setText(expressionPiece.getRuleExpression());
                }
                FileExtensions.getInstance().doCascadeUpdateOfExpression(currentExpression, rule, null, null, s, null, 104);
                currentExpression.setExpression(ruleExpressionArea.getText());
            }

            // Any other cell update still copies the expression text into the current Expression.
            currentExpression.setExpression(ruleExpressionArea.getText());
        }

    }

    /**
     * A piece that reports no rule support switches to the not-supported card and leaves all state
     * unchanged. A null or non-InstallPiece argument falls back to a new FileAction. The working
     * piece is created only while null, as a new instance of the piece's class, so it survives
     * later calls until reset; a reflection failure is printed and leaves it null.
     */
    public void setInstallPiece(Object obj) {

        if (obj != null && (obj instanceof InstallPiece) && !((InstallPiece) obj).supportsRules()) {
            cardLayout.show(cardPanel, "NotSupported");
            return;
        }

        cardLayout.show(cardPanel, "RulePanel");


        if (obj == null || !(obj instanceof InstallPiece)) {
            installPiece = new FileAction();
        } else {
            installPiece = (InstallPiece) obj;
        }

        FileExtensions.getInstance().setObject(installPiece);

        if (expressionPiece == null) {
            Class class1 = installPiece.getClass();
            try {
                expressionPiece = (InstallPiece) class1.newInstance();
            } catch (InstantiationException instantiationexception) {
                instantiationexception.printStackTrace();
            } catch (IllegalAccessException illegalaccessexception) {
                illegalaccessexception.printStackTrace();
            }
        }

        refreshState();
    }

    /**
     * Expects seven flags in this order: new, load, add rule, remove rule, validate, clear,
     * delete. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    private void setButtonStates(boolean aflag[]) {
        newExpressionButton.setEnabled(aflag[0]);
        loadExpressionButton.setEnabled(aflag[1]);
        addRuleButton.setEnabled(aflag[2]);
        removeRuleButton.setEnabled(aflag[3]);
        validateButton.setEnabled(aflag[4]);
        clearButton.setEnabled(aflag[5]);
        deleteExpressionButton.setEnabled(aflag[6]);
    }

    /**
     * Starts an unregistered expression: empties the table and the working piece, enables the name
     * field and names the expression from the prefix and a fresh ID. saveRulesToExpression
     * registers it later, after a rule is added or an expression is loaded, and delete stays
     * disabled until then.
     */
    private void newExpression() {
        ruleExpressionLabel.setText(ruleExpressionLabelText);

        ((ManageExpressionsTableModel) ruleTable.getModel()).setRowCount(0);
        expressionPiece.getAllRules().clear();
        // Marks the edited install piece as dirty.
        installPiece.setDirtyFlags();

        ruleExpressionArea.setText("");
        expressionNameField.setEnabled(true);

        currentExpression = new Expression();

        currentExpression.generateAndSetExpressionID();
        currentExpression.setExpressionName(expressionPrefix + currentExpression.getExpressionID());
        currentExpression.setExpression("");

        // Setting name in the name field

        expressionNameField.setText(currentExpression.getExpressionName());
        // Remembered so that a duplicate rename falls back to this generated name.
        previousExpressionName = expressionNameField.getText();

        if (manageExpressions.getAllExpressions().size() > 0) {
            boolean[] flag = {true, true, true, false, false, false, false};
            setButtonStates(flag);
        } else {
            boolean[] flag3 = {true, false, true, false, false, false, false};
            setButtonStates(flag3);
        }
    }

    /**
     * Detaches each table rule from its container, adds any rule the current Expression lacks, and
     * registers the expression if it is not yet registered. Null rows are logged and skipped. Any
     * exception, including one from a null current expression, is silently swallowed.
     */
    private void saveRulesToExpression() {
        try {
            Rule rule;

            for (int i = 0; i < ruleTable.getRowCount(); i++) {
                rule = ((Rule) (ruleTable.getModel().getValueAt(i, 0)));

                if (rule != null) {
                    rule.setContainer(null);

                    if (!currentExpression.isRuleExists(rule)) {
                        currentExpression.addRuleToExpression(rule);
                    }
                } else {
                    System.err.println("Null Rule, Skipping...");
                }
            }

            if (!manageExpressions.isExpressionExist(currentExpression)) {
                manageExpressions.addExpression(currentExpression);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Makes the given expression current and rebuilds the table and the working piece from its
     * rules and text. The rules are marked as belonging to this component, and the working piece
     * gets the same expression text so validation sees it.
     */
    private void loadExpression(Expression expression) {

        currentExpression = expression;

        ((ManageExpressionsTableModel) ruleTable.getModel()).setRowCount(0);
        expressionPiece.getAllRules().clear();


        expressionNameField.setText(currentExpression.getExpressionName());
        expressionNameField.setEnabled(true);

        previousExpressionName = currentExpression.getExpressionName();

        ruleExpressionArea.setText(currentExpression.getExpression());

        for (Rule rule : currentExpression.getAllRules()) {
            Vector vector = new Vector();

            vector.add(rule);
            vector.add(rule.getRuleId());

            ((ManageExpressionsTableModel) ruleTable.getModel()).insertRow(((ManageExpressionsTableModel) ruleTable.getModel()).getRowCount(), (Vector) vector);

            expressionPiece.addRule(rule);
            rule.setManageExprComponent(true);
        }


        expressionPiece.setRuleExpression(ruleExpressionArea.getText());

        if (ruleTable.getModel().getRowCount() == 0) {
            boolean[] flag1 = {true, true, true, false, false, false, true};

            setButtonStates(flag1);
        }

        // doClick runs validation through actionPerformed only while the validate button is
        // enabled. With rows present, the selection above enables it through valueChanged. An
        // empty expression's flags disable validate, so no validation runs for it.
        selectLastRow();
        validateButton.doClick();
    }

    /**
     * Asks for confirmation, substituting the expression name for #exprName#. The editor is
     * cleared and the current expression dropped only when the dialog reports button 1, the
     * cascade succeeds and ManageExpressions removes the expression; otherwise nothing changes.
     */
    private void deleteExpression() {
        String s = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.DeleteExpressionDialog.dialogTitle");

        IAStatement iastatement = new IAStatement(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.DeleteExpressionDialog.dialogMessage"));
        iastatement.setVariable("#exprName#", currentExpression.getExpressionName());
        String s1 = iastatement.output();
        String s2 = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.DeleteExpressionDialog.dialogInfo");
        String s3 = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.DeleteExpressionDialog.dialogDeleteButton");
        String s4 = IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.DeleteExpressionDialog.dialogCancelButton");
        iStandardDialog zgdialog = DialogFactory.createStandardDialog(WindowUtil.getParentFrame(this), s, s1, s2, 0);
        zgdialog.setDefaultButtonLabel(s3);
        zgdialog.setCancelButtonLabel(s4);
        zgdialog.setCancelButtonVisible(true);
        zgdialog.setModal(true);
        zgdialog.setVisible(true);

        if (zgdialog.getLastButtonPressed() == 1) {
            if (FileExtensions.getInstance().doCascadeUpdateOfExpression(currentExpression, null, null, null, null, null, 103)) {
                if (manageExpressions.removeExpression(currentExpression)) {
                    ((ManageExpressionsTableModel) ruleTable.getModel()).setRowCount(0);
                    ruleExpressionArea.setText("");
                    ruleExpressionLabel.setText(ruleExpressionLabelText);
                    ruleExpressionLabel.setForeground(ThemeColors.designerTextColor);
                    expressionNameField.setText("");
                    expressionNameField.setEnabled(false);
                    currentExpression = null;

                    if (manageExpressions.getAllExpressions().size() > 0) {
                        boolean[] flag = {true, true, false, false, false, false, false};
                        setButtonStates(flag);
                    } else {
                        boolean[] flag2 = {true, false, false, false, false, false, false};
                        setButtonStates(flag2);
                    }

                }
            }
        }
    }

    /**
     * Does nothing on an empty table.
     */
    private void selectLastRow() {
        int i = ruleTable.getRowCount() - 1;

        if (i >= 0) {
            ruleTable.setRowSelectionInterval(i, i);
        }
    }

    /**
     * An index past the end steps down until it fits; with 3 rows, index 3 selects row 2. A
     * negative index or an empty table selects nothing and leaves any existing selection as it is.
     */
    private void selectRow(int i) {

        if (ruleTable.getRowCount() > 0) {
            if (i >= 0 && i < ruleTable.getRowCount()) {
                ruleTable.setRowSelectionInterval(i, i);
            } else if (i >= ruleTable.getRowCount()) {
                i--;
                selectRow(i);
            }
        }
    }

    /**
     * Returns the editor to its empty state and removes every expression from ManageExpressions.
     * expressionPiece is nulled so the next setInstallPiece builds a new one; until then the add,
     * remove and validate paths have no working piece.
     */
    public void reset() {
        ((ManageExpressionsTableModel) ruleTable.getModel()).setRowCount(0);
        ruleExpressionArea.setText("");
        ruleExpressionLabel.setText(ruleExpressionLabelText);
        ruleExpressionLabel.setForeground(ThemeColors.designerTextColor);
        expressionNameField.setText("");
        expressionNameField.setEnabled(false);
        expressionPiece = null;
        currentExpression = null;
        manageExpressions.removeAllExpression();
    }
}
