/*
 * Lets the user edit the rules attached to an install piece. The screen has a table of rule
 * objects with their ids, a text area holding the boolean expression that combines those ids,
 * buttons to add, remove, validate and clear, and a card area showing a dashboard for the selected
 * rule. setObject loads a piece and calls refreshRules, which rebuilds the table from the piece,
 * copies its expression into the text area and shows the validation result in the label. Adding,
 * removing or renaming a rule edits the table row and the expression text together, writes the
 * result back to the piece and fires a property change on the installer's manager. Row selection
 * drives the dashboard shown below the table.
 */
package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.RNone;
import com.zerog.ia.designer.customizers.RNotSupported;
import com.zerog.ia.designer.customizers.RReadOnly;
import com.zerog.ia.designer.customizers.RuleDashboard;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TInstallTree;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.customizers.TRules;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.DialogAddRules;
import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.rules.RunningModeChk;
import com.zerog.ia.installer.rules.TagChk;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.rules.operators.RuleValidationException;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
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
 * This is the rulesPanel where the table resides which lists the current Rules used to control
 * the behavior of an InstallPiece.
 */
public class RulesContainerPanel extends GridBagPanel implements ActionListener, ListSelectionListener, TextActionListener, TableModelListener {

    /**
     * Outer card panel. It switches between the "NotSupported" card and the rule editing panel,
     * and setObject picks the card by whether the piece supports rules.
     */
    private BasePanel cardPanel;
    private GridBagPanel rulePanel;
    private PaddedCardLayout cardLayout;

    private BasePanel ruleCardPanel;
    private BasePanel buttonPanel;
    private GridBagPanel expressionPanel;

    private DesignerButton addButton;
    private DesignerButton removeButton;
    private DesignerButton validateButton;
    private DesignerButton clearButton;

    /**
     * Cards for the rule area. The key is "NoRule" or the fully qualified class name of the
     * selected rule, which showSelectedRule uses as the card key.
     */
    private PaddedCardLayout ruleCardLayout;

    private JComponent editor;
    private Container treeContainer;

    /**
     * Null until setObject runs, yet most handlers dereference it, so setObject must be called
     * before the panel is used.
     */
    private InstallPiece installPiece;
    /**
     * Set only when addRuleByClassName fails with an error other than the three reflective
     * exceptions it catches by name.
     */
    private boolean failed = false;

    /**
     * Label color for a valid or empty expression. The constructor replaces it under the black
     * theme, unless the editor is exactly a TRules; a subclass of TRules still gets the theme
     * color, because class names are compared.
     */
    public Color validColor = Color.black;

    private DesignerLabel expressionLabel;
    private ScrollingTextArea expressionField;

    private JTable rulesTable;
    private JScrollPane tableScrollPane;

    private ListSelectionModel selectionModel;

    /**
     * The order matters: buildLayout creates the components, layoutPanels places them, and
     * addListeners registers on the table, buttons and text area, so it would fail if it ran
     * before they exist.
     */
    public RulesContainerPanel(JComponent editor) {
        this.editor = editor;
        // Only a TaskCustomizer supplies a tree; when it does, the tree is repainted after rules
        // are added or removed.
        if (editor instanceof TaskCustomizer)
            treeContainer = ((TaskCustomizer) editor).getTree();
        buildLayout();
        layoutPanels();
        addListeners();
        ComponentNormalizer.normalize(this);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK && (!editor.getClass().getName().equals(TRules.class.getName()))) {
            validColor = DesignerColorPalette.getHeaderOneFGColor();
            expressionLabel.setFont(DesignerColorPalette.getHeaderOneFont());
        }
    }

    /**
     * Builds the components without placing them. createExpressionPanel also creates the rules
     * table that addListeners needs.
     */
    private void buildLayout() {
        setForeground(Color.black);
        setBackground(editor.getBackground());
        setFont(DesignerFonts.PANEL_FONT);

        cardPanel = new BasePanel();

        // Takes its parent's background whenever normalize is called, so the rule panel matches
        // whatever it is placed in.
        rulePanel = new GridBagPanel() {
            public void normalize() {
                setBackground(getParent().getBackground());
            }
        };

        cardPanel.setLayout(cardLayout = new PaddedCardLayout());

        // These card names must match the strings passed to cardLayout.show in setObject.
        cardPanel.add("NotSupported", new RNotSupported());
        cardPanel.add("RulePanel", rulePanel);

        cardLayout.show(cardPanel, "RulePanel");

        createRuleCardPanel();

        // The placeholder card, shown while no row is selected or the selected row holds no rule.
        ruleCardPanel.add("NoRule", new RNone());

        ruleCardLayout.show(ruleCardPanel, "NoRule");

        buttonPanel = createButtonPanel();
        expressionPanel = createExpressionPanel();

        // Add and remove stay disabled until setObject loads an install piece that is not
        // read-only.
        setButtonsEnabled(false);
    }

    /**
     * The expression panel sits top left and takes the spare width. The buttons sit to its right.
     * The rule card area sits below both and takes the remaining space.
     */
    private void layoutPanels() {
        //--Layout the rule panel
        rulePanel.add(expressionPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
            new Insets(0, 1, 0, 5),
            GridBagConstraints.LINE_START, 1.0, 0.0);

        rulePanel.add(buttonPanel, 1, 0, 1, 1, GridBagConstraints.NONE,
            new Insets(4, 3, 0, 3),
            GridBagConstraints.LINE_END, 0.0, 0.0);

        rulePanel.add(ruleCardPanel, 0, 2, 0, 0, GridBagConstraints.BOTH,
            new Insets(2, 1, 0, 1),
            GridBagConstraints.CENTER, 1.0, 1.0);

        //--Layout the cardPanel, which switches between the not-supported card and
        //--the rulePanel
        add(cardPanel, 0, 0, 0, 1, 1,
            new Insets(0, 0, 0, 0),
            GridBagConstraints.CENTER, 1.0, 1.0);

        // The black theme forces white backgrounds on the card panels and on this panel after
        // layout.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            ruleCardPanel.setBackground(Color.white);
            cardPanel.setBackground(Color.white);
            setBackground(Color.white);
        }
    }

    /**
     * Must run after buildLayout, since it reads the selection model and model of the table
     * created there.
     */
    private void addListeners() {
        selectionModel = rulesTable.getSelectionModel();
        selectionModel.addListSelectionListener(this);

        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        validateButton.addActionListener(this);
        clearButton.addActionListener(this);
        expressionField.addTextListener(this);
        rulesTable.getModel().addTableModelListener(this);
        // Focus changes on the expression text hand the expression to FileExtensions: the piece's
        // stored expression when focus arrives, and the typed text with code 110 when focus
        // leaves. Both happen only while the piece has at least one rule.
        expressionField.getTextArea().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (installPiece != null) {
                    if (installPiece.getAllRules().size() > 0) {
                        FileExtensions.getInstance().dissociateExpression(installPiece, installPiece.getRuleAt(0), "", expressionField.getText(), 110);
                    }
                }
            }

            public void focusGained(FocusEvent e) {
                if (installPiece != null) {
                    if (installPiece.getAllRules().size() > 0) {
                        FileExtensions.getInstance().setTmpRuleExpression(installPiece.getRuleExpression());
                    }
                }
            }
        });
    }

    /**
     * Four rows and one column with a 12 pixel vertical gap. The buttons are stacked in the order
     * add, remove, validate, clear.
     */
    private BasePanel createButtonPanel() {
        BasePanel p = new BasePanel();
        addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.addRule"));
        removeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.removeRule"));
        validateButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.validateRuleExpression"));
        clearButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.clearRuleExpression"));
        p.setLayout(new GridLayout(4, 1, 0, 12));
        p.setFont(DesignerFonts.BUTTON_FONT);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            p.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
        p.add(addButton);
        p.add(removeButton);
        p.add(validateButton);
        p.add(clearButton);
        return p;
    }

    /**
     * Label, text area and table scroll pane are stacked in rows 0, 1 and 2. Only the table row
     * takes extra vertical space.
     */
    private GridBagPanel createExpressionPanel() {
        GridBagPanel panel = new GridBagPanel();
        panel.setBackground(DesignerColorPalette.getDesignerColorThree());

        expressionLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
        expressionField = new ScrollingTextArea(1, 1);
        // Must run before the scroll pane is added below, because it creates both rulesTable and
        // tableScrollPane.
        createRuleTable();

        int y = 0;

        panel.add(expressionLabel, 0, y++, 0, 1, 2, new Insets(0, 0, 4, 0),
            GridBagConstraints.LINE_START, 1.0, 0);
        panel.add(expressionField, 0, y++, 0, 1, 2, new Insets(0, 0, 4, 0),
            GridBagConstraints.LINE_START, 1.0, 0);
        panel.add(tableScrollPane, 0, y, 0, 1, 1, new Insets(0, 0, 0, 0),
            GridBagConstraints.LAST_LINE_START, 1.0, 1.0);

        return panel;
    }

    /**
     * Only creates the panel and its layout. The cards are added later by buildLayout and
     * showSelectedRule.
     */
    private void createRuleCardPanel() {
        //--Create a card layout for the rule cards
        ruleCardPanel = new BasePanel();
        ruleCardPanel.setLayout(ruleCardLayout = new PaddedCardLayout());
    }

    /**
     * Only add and remove are toggled. Validate and clear stay enabled whatever is loaded.
     */
    private void setButtonsEnabled(boolean state) {
        addButton.setEnabled(state);
        removeButton.setEnabled(state);
    }

    /**
     * Read-only pieces always get the read-only dashboard, whatever the rule class. Otherwise the
     * class provider supplies a customizer for the rule's class, which is cast to RuleDashboard.
     */
    private RuleDashboard getDashboard(Class c) {
        if (installPiece.isReadOnly()) {
            return new RReadOnly();
        } else {
            return (RuleDashboard) DesignerClassProvider.getInstance().getCustomizer(this, c);
        }
    }

    //--Install pieces that don't support rules get the not-supported card
    public void setObject(Object obj) {
        // A piece that does not support rules shows the not-supported card and returns early.
        // installPiece, the table and the expression keep whatever was loaded before.
        if (obj != null) {
            if (obj instanceof InstallPiece) {
                boolean runningModeSupported = ((InstallPiece) obj).supportsRules();
                if (!runningModeSupported) {
                    cardLayout.show(cardPanel, "NotSupported");
                    return;
                }
            }
        }

        // Null or non-piece objects get an empty FileAction as a placeholder, so later handlers
        // always have a piece to dereference. Its buttons are turned off.
        cardLayout.show(cardPanel, "RulePanel");
        if (obj == null || !(obj instanceof InstallPiece)) {
            installPiece = new FileAction();
            //--Turn off buttons because we have a non InstallPiece object loaded into the editor
            setButtonsEnabled(false);
        } else {
            installPiece = (InstallPiece) obj;
            //--Disable/enable the buttons depending upon read-only status
            setButtonsEnabled(!installPiece.isReadOnly());
        }
        // Rebuilds the table and expression from the newly loaded piece.
        refreshRules();
    }

    /**
     * Clears the model's data vector directly and then fires the structure and data events, so the
     * table drops its old rows before they are refilled.
     */
    public void refreshRules() {
        //--Clear the table
        ((RulesTableModel) rulesTable.getModel()).getDataVector().removeAllElements();
        ((RulesTableModel) rulesTable.getModel()).fireTableStructureChanged();
        ((RulesTableModel) rulesTable.getModel()).fireTableDataChanged();
        rulesTable.repaint();
        //--Now we can populate the index
        Rule currRule;
        // A null enumeration leaves the table empty, but the expression is still loaded and
        // validated below.
        Enumeration e = installPiece.getRules();
        if (e != null) {
            while (e.hasMoreElements()) {
                currRule = (Rule) e.nextElement();
                boolean valid;
                valid = true;
                // TagChk rules stay on the piece but get no table row. Row indexes therefore count
                // only the visible rules.
                if (currRule instanceof TagChk) {
                    valid = false;
                }

                // Each row holds the Rule object in column 0, which the other methods read back,
                // and its id in column 1, which the user can edit.
                if (valid) {
                    Vector data = new Vector();
                    data.add(currRule);
                    data.add(currRule.getRuleId());
                    ((RulesTableModel) rulesTable.getModel()).insertRow(((RulesTableModel) rulesTable.getModel()).getRowCount(), data);
                }
            }
        }
        ((RulesTableModel) rulesTable.getModel()).fireTableStructureChanged();
        ((RulesTableModel) rulesTable.getModel()).fireTableDataChanged();
        // The text area always takes the piece's stored expression, replacing any unsaved text.
        expressionField.setText(installPiece.getRuleExpression());
        rulesTable.repaint();

        // Validation reads the piece, not the text area. A RuleValidationException puts its
        // message in the label in the error color, for example "Rule Expression (message)".
        boolean validExpression = true;
        String errorMessage = "";
        try {
            validExpression = RuleEvaluationUtility.validateRulesExpression(installPiece, true);
        } catch (RuleValidationException ex) {
            errorMessage = ex.getMessage();
            validExpression = false;
        }
        // A valid but empty expression shows the bare label. A valid non-empty one gets the
        // "valid" suffix.
        if (validExpression) {
            if ("".equals(expressionField.getText())) {
                expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
            } else {
                expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel")
                    + " (" + IAResourceBundle.getValue("Designer.rules.new.container.validation.valid") + ")");

            }
            expressionLabel.setForeground(validColor);
        } else {
            expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel")
                + " (" + errorMessage + ")");
            expressionLabel.setForeground(ThemeColors.getErrorColor());
        }
        // Selecting the first row fires the selection listener, which shows that rule's dashboard.
        // With no rows, selectRow does nothing.
        selectRow(0);
    }

    /**
     * showAddRuleDialog lets the user choose a rule or an expression
     * and adds it.
     */
    private void showAddRuleDialog() {
        // When the editor's grandparent is an installer or install tree customizer, the class list
        // is requested with RunningModeChk.class as argument. Every other editor gets the
        // provider's full list.
        DialogAddRules dialog = null;
        if ((editor.getParent().getParent() instanceof TInstaller) || (editor.getParent().getParent() instanceof TInstallTree)) {
            dialog = new DialogAddRules(
                WindowUtil.getParentFrame(this),
                IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRuleOrExpression"),
                DesignerClassProvider.getInstance().getRuleClassesVector(RunningModeChk.class),
                installPiece);
        } else {
            dialog = new DialogAddRules(
                WindowUtil.getParentFrame(this),
                IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRuleOrExpression"),
                DesignerClassProvider.getInstance().getRuleClassesVector(),
                installPiece);
        }
        // The results are read as soon as setVisible returns.
        dialog.setVisible(true);

        // Nothing changes unless the dialog was accepted. Tab 0 yields a rule class name to
        // instantiate; tab 1 yields a saved Expression to append.
        if (dialog.getAccepted()) {
            switch (dialog.getSelectedTab()) {
                case 0:
                    String className = dialog.getDynamic();
                    if (className != null)
                        addRuleByClassName(className);
                    break;
                case 1:
                    Expression exp = dialog.getSelectedExpression();
                    if (exp != null) {
                        appendExpression(exp);
                    }
                    break;
                default:
                    break;
            }
        }
        // The tree is repainted even when the dialog was cancelled.
        if (treeContainer != null) {
            treeContainer.repaint();
        }
    }

    /**
     * Returns how many rows from 0 through i, inclusive, have an id equal to s, ignoring case.
     * This is the 1-based occurrence number of the row's id. Example: ids A, B, a in rows 0 to 2,
     * with s "a" and i 2, give 2. An i of -1 gives 0, and i must be below the row count.
     */
    private int countRuleIdOccurrences(String s, int i) {
        int ruleIdCount = 0;
        Rule tempRule = null;
        // The same count is done inline in removeSelectedRule.
        for (int j = 0; j <= i; j++) {
            tempRule = (Rule) rulesTable.getValueAt(j, 0);
            if (tempRule.getRuleId().equalsIgnoreCase(s)) {
                ruleIdCount++;
            }
        }
        return ruleIdCount;
    }

    /**
     * removeSelectedRule takes care of removing the current selected rule.
     */
    private void removeSelectedRule() {

        // With no selection, i is -1 and r stays null. The rule edit is skipped, but the table
        // refresh and reselection below still run.
        int i = rulesTable.getSelectedRow();
        String oldId = "";
        Rule r = null;
        if (i > -1) {
            r = (Rule) rulesTable.getValueAt(i, 0);
        }
        // ruleIdCount is the occurrence number of this row's id among rows 0 through i, so the
        // matching occurrence in the expression text is the one removed.
        if (r != null) {
            int ruleIdCount = 0;
            Rule tempRule = null;
            String ruleId = r.getRuleId();
            for (int j = 0; j <= i; j++) {
                tempRule = (Rule) rulesTable.getValueAt(j, 0);
                if (tempRule.getRuleId().equalsIgnoreCase(ruleId)) {
                    ruleIdCount++;
                }
            }
            //--Remove the Rule Id from the expression as well
            FileExtensions.getInstance().dissociateExpression(installPiece, r, "", "", 107);
            installPiece.removeRule(r);

            // Only the Nth exact match of the id is cut out of the text. If the lookup or the cut
            // throws, the catch removes every occurrence of the id instead.
            try {
                int ruleIndex = FileExtensions.getInstance().getIndexOfNthExactMatch(expressionField.getText(), ruleId, ruleIdCount);
                if (ruleIndex != -1) {
                    StringBuilder newExpression = new StringBuilder(expressionField.getText());
                    newExpression.replace(ruleIndex, ruleIndex + ruleId.length(), "");
                    expressionField.setText(newExpression.toString());
                }
            } catch (Exception e) {
                expressionField.setText(ZGUtil.replaceAll(expressionField.getText(), r.getRuleId(), ""));
            }

            // Removing an id leaves dangling operators behind. The text is trimmed, passed through
            // the deletion formatter, then stripped of operators at both ends.
            String s = expressionField.getText().trim();
            String ss = FileExtensions.getInstance().formatExpressionAfterRuleDeletion(s);

            // Leading "&&" and "||" are removed repeatedly. A leading "!" is kept, since it can
            // negate the first remaining id.
            boolean removeStartingCondition = true;
            while (removeStartingCondition) {
                if (ss.startsWith("&&") || ss.startsWith("||")) {
                    ss = ss.substring(2);
                    ss = ss.trim();
                } else {
                    removeStartingCondition = false;
                }
            }

            // Trailing "&&", "||" and "!" are removed until none is left. Example: "A && !" loses
            // "!" and then "&&", leaving "A".
            boolean complete = false;
            while (!complete) {
                boolean changed = false;
                if (ss.endsWith("&&")) {
                    ss = ss.substring(0, ss.lastIndexOf("&&"));
                    ss = ss.trim();
                    changed = true;
                }

                if (ss.endsWith("||")) {
                    ss = ss.substring(0, ss.lastIndexOf("||"));
                    ss = ss.trim();
                    changed = true;
                }

                if (ss.endsWith("!")) {
                    ss = ss.substring(0, ss.lastIndexOf("!"));
                    ss = ss.trim();
                    changed = true;
                }
                if (!changed) {
                    complete = true;
                }
            }
            // The cleaned text goes to both the text area and the piece, and then a property
            // change is fired for the piece.
            expressionField.setText(ss.trim());
            installPiece.setRuleExpression(expressionField.getText());
            ((PropertyChangeManager) installPiece.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(installPiece, null, null, null));
            //--Now we can remove the rule from the table
            ((RulesTableModel) rulesTable.getModel()).removeRow(i);
            // Removing the row moves the selection. This selects the row above, and
            // selectRowOrPrevious below picks the row at the old index if it still exists.
            selectRow(i - 1);
            if (treeContainer != null) {
                treeContainer.repaint();
            }
        }
        ((RulesTableModel) rulesTable.getModel()).fireTableStructureChanged();
        ((RulesTableModel) rulesTable.getModel()).fireTableDataChanged();
        selectRowOrPrevious(i);
        rulesTable.repaint();

        // Once the table is empty the expression is cleared in both the text area and the piece,
        // whatever text was left.
        if ((rulesTable.getModel().getRowCount() == 0)) {
            expressionField.setText("");
            expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
            installPiece.setRuleExpression("");
        }
    }

    /**
     * selectRow selects the row of the index table passed in.
     *
     * @param i Item to select.
     */
    public void selectRow(int i) {
        // Negative indexes and empty tables are ignored. An index at or past the row count is
        // passed to JTable, which rejects it.
        if (i > -1) {
            if (rulesTable.getModel().getRowCount() > 0) {
                // Changing the selection fires valueChanged, which shows the dashboard for the
                // row.
                rulesTable.setRowSelectionInterval(i, i);
            }
        }
    }

    /**
     * Returns null when no row is selected.
     */
    public Rule getSelectedRule() {
        int i = rulesTable.getSelectedRow();
        Rule r = null;
        if (i > -1) {
            r = (Rule) rulesTable.getValueAt(i, 0);
        }
        return r;
    }

    /**
     * showSelectedRule displays the appropriate card panel based on the current
     * selection.
     */
    public void showSelectedRule() {
        // With nothing selected, the NoRule card is shown and remove is disabled.
        int idx = rulesTable.getSelectedRow();
        if (idx < 0) {
            ruleCardLayout.show(ruleCardPanel, "NoRule");
            //--Disable the remove button because no one is selected
            removeButton.setEnabled(false);
            return;
        }
        // Reads the rule from the model's column 0 at the selected view row. Sorting is never set
        // up, so the two indexes agree.
        Rule rule = (Rule) rulesTable.getModel().getValueAt(idx, 0);
        if (rule != null) {
            // A new dashboard is built for every selection and added under the rule class name, so
            // showing that name displays the dashboard just bound to this rule.
            RuleDashboard dashboard = getDashboard(rule.getClass());
            dashboard.setObject(rule);
            ruleCardPanel.add(rule.getClass().getName(), dashboard);
            ComponentNormalizer.normalize(ruleCardPanel);
            ruleCardLayout.show(ruleCardPanel, rule.getClass().getName());
            removeButton.setEnabled(!(installPiece.isReadOnly()));
            // Records the selected row in a static field of FileExtensions, shared by all its
            // users.
            FileExtensions.SELECTED_INDEX = rulesTable.getSelectedRow();
        } else {
            ruleCardLayout.show(ruleCardPanel, "NoRule");
            removeButton.setEnabled(false);
        }
    }

    /**
     * On an empty table this asks for row -1, which selectRow ignores.
     */
    public void selectLastRow() {
        selectRow(((RulesTableModel) rulesTable.getModel()).getRowCount() - 1);
    }

    /**
     * addRuleByClassName takes name of the class and instantiates it and
     * adds an entry to the table.
     *
     * @param className Name of the Rule class to instantiate.
     */
    public void addRuleByClassName(String className) {
        // The class is loaded by name and built with its no-argument constructor. A missing class
        // or constructor ends in one of the catch blocks below.
        try {
            // Each new rule gets a generated id before its row is added, so the table, expression
            // text and piece all use the same id.
            Rule r = (Rule) (Class.forName(className)).newInstance();
            r.generateAndSetRuleId();
            //--Get this rule id
            String rId = r.getRuleId();
            //--Add the rule to the table and automatically to the rule expression
            Vector data = new Vector();
            data.add(r);
            data.add(r.getRuleId());
            ((RulesTableModel) rulesTable.getModel()).insertRow(((RulesTableModel) rulesTable.getModel()).getRowCount(), data);

            // The new id is joined with " && " when there is already text. Example: "A" plus a new
            // id "B" becomes "A && B". An empty text area becomes just "B".
            if (expressionField.getText().length() > 0) {
                expressionField.setText(expressionField.getText() + " && " + rId);
            } else {
                expressionField.setText(expressionField.getText() + rId);
            }

            //--Add this rule to the installPiece also
            installPiece.addRule(r);
            // The piece's expression is taken from the text area, which now ends with the new id.
            installPiece.setRuleExpression(expressionField.getText());
            // Puts the id captured before addRule back on the rule, keeping it equal to the id in
            // the table row and the expression text.
            r.setRuleId(rId);
            ((PropertyChangeManager) installPiece.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(installPiece, null, null, null));
            ((RulesTableModel) rulesTable.getModel()).fireTableStructureChanged();
            ((RulesTableModel) rulesTable.getModel()).fireTableDataChanged();
            rulesTable.repaint();
            selectLastRow();
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        } catch (java.lang.ClassNotFoundException cnf) {
            cnf.printStackTrace();
        } catch (IllegalAccessException ia) {
            ia.printStackTrace();
        } catch (Throwable t) {
            // Only errors outside the three reflective exceptions set the failed flag. Any row or
            // text change already made before the error stays in place.
            setFailed(true);
            t.printStackTrace();
        }
        repaint();
    }

    private void setFailed(boolean b) {
        failed = b;
    }

    /**
     * actionPerformed handles all of the button actions for adding/removing rules.
     *
     * @param e Event that occurred.
     */
    public void actionPerformed(ActionEvent e) {

        // Every branch ends with the edit menu and rollback updates below. appendExpression also
        // reaches here through validateButton.doClick.
        Component src = (Component) e.getSource();

        if (src == addButton) {
            showAddRuleDialog();
        } else if (src == removeButton)
            removeSelectedRule();
        else if (src == validateButton) {
            //--Validate the expression in the expression text field
            boolean validExpression = true;
            // This repeats the validation in refreshRules, checking the expression stored on the
            // piece. textActionPerformed keeps that expression in step with typed text.
            String errorMessage = "";
            try {
                validExpression = RuleEvaluationUtility.validateRulesExpression(installPiece, true);
            } catch (RuleValidationException ex) {
                errorMessage = ex.getMessage();
                validExpression = false;
            }
            if (validExpression) {
                if ("".equals(expressionField.getText())) {
                    expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
                } else {
                    expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel")
                        + " (" + IAResourceBundle.getValue("Designer.rules.new.container.validation.valid") + ")");
                }
                expressionLabel.setForeground(validColor);
            } else {
                expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel")
                    + " (" + errorMessage + ")");
                expressionLabel.setForeground(ThemeColors.getErrorColor());
            }
        } else if (src == clearButton) {
            // Clear empties only the expression, in the text area and on the piece. The rules stay
            // in the table and on the piece.
            expressionField.setText("");
            expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
            expressionLabel.setForeground(validColor);
            installPiece.setRuleExpression("");
        }
        // After any button, the host's edit menu is enabled only while the table has rows.
        Frame parent = WindowUtil.getParentFrame(this);

        if (parent instanceof DesignerHost) {
            ((DesignerHost) parent).enableEditMenu(rulesTable.getModel().getRowCount() > 0);
        }
        // For TActions editors, pieces with a visual parent report their rollback state to the
        // editor's rollback container after every button action.
        if (editor instanceof TActions) {
            TActions myEditor = ((TActions) editor);
            if (installPiece.visualParent != null)
            {
                myEditor.rollbackContainer.rollbackStateSelected(installPiece, installPiece.hashCode());
            }
        }
    }

    //----------------------------------------------------------------------------------------
    //--ListSelectionListener interface
    //----------------------------------------------------------------------------------------

    /**
     * valueChanged changes the current visible card based on which index was selected.
     *
     * @param e Event that occurred.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Only the table's row selection model is listened to, so row selection changes drive
        // showSelectedRule.
        if (e.getSource() == selectionModel) {
            showSelectedRule();
        }
    }

    /**
     * The model starts with no rows and two columns: the Rule object and its id.
     */
    private void createRuleTable() {
        RulesTableModel rulesModel = new RulesTableModel(0, 2);
        // The anonymous subclass changes only the scroll pane border and the cell editor font for
        // the black theme.
        rulesTable = new JTable(rulesModel) {
            // The border is set only when this table is the view of the scroll pane's viewport. A
            // table used elsewhere in a scroll pane, such as a row header, is left alone.
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                Container p = getParent();
                if (p instanceof JViewport) {
                    Container gp = p.getParent();
                    if (gp instanceof JScrollPane) {
                        JScrollPane scrollPane = (JScrollPane) gp;
                        // Make certain we are the viewPort's view and not, for
                        // example, the rowHeaderView of the scrollPane -
                        // an implementor of fixed columns might do this.
                        JViewport viewport = scrollPane.getViewport();
                        if (viewport == null || viewport.getView() != this) {
                            return;
                        }
                        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                            scrollPane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
                        } else {
                            scrollPane.setBorder(new EtchedBorder());
                        }
                    }
                }
            }

            // Under the black theme, a cell editor, used when an id is edited, gets the theme
            // font.
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                    c.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                }
                return c;
            }
        };

        // One whole row at a time can be selected. getSelectedRow then names exactly the rule that
        // the remove and dashboard code act on.
        rulesTable.setColumnSelectionAllowed(false);
        rulesTable.setRowSelectionAllowed(true);
        rulesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rulesTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Sets the table's preferred viewport size to 500 by 65 pixels.
        rulesTable.setPreferredScrollableViewportSize(new Dimension(500, 65));
        tableScrollPane = new JScrollPane(rulesTable);
        tableScrollPane.getViewport().setBackground(Color.white);
        // The vertical scroll bar is always shown, except under the black theme, where both bars
        // appear only as needed.
        tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            rulesTable.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            rulesTable.getTableHeader().setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            rulesTable.setGridColor(Color.LIGHT_GRAY);
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
    }

    /**
     * Copies each text action from the expression area straight into the piece. This is how typed
     * edits reach the piece that validation reads.
     */
    public void textActionPerformed(TextActionEvent event) {
        Component source = (Component) event.getSource();
        if (source == expressionField)
            installPiece.setRuleExpression(expressionField.getText());
    }

    /**
     * Reacts only to updates of column 1, meaning id edits. Row inserts and deletes from the other
     * methods are ignored here.
     */
    public void tableChanged(TableModelEvent e) {
        if (e.getType() == TableModelEvent.UPDATE) {
            int row = e.getFirstRow();
            int column = e.getColumn();
            // The rule still carries its old id at this point, so oldValue and ruleId are the
            // same. The new id comes from the edited cell.
            if (column == 1) {
                TableModel model = rulesTable.getModel();
                Rule rule = (Rule) model.getValueAt(row, 0);
                // The occurrence count uses the selected row, and FileExtensions is called with
                // code 108 before the new id is checked.
                String oldValue = rule.getRuleId();
                String newValue = (String) model.getValueAt(row, 1);
                String ruleId = rule.getRuleId();
                FileExtensions.getInstance().dissociateExpression(installPiece, rule, oldValue, newValue, 108);
                int ruleIdCount = countRuleIdOccurrences(ruleId, rulesTable.getSelectedRow());
                // An empty id is rejected with a message and the cell is reset. Resetting fires
                // another update for the same cell, which finds the old and new ids equal.
                if (newValue.equals("")) {
                    JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("Designer.Customizer.RulesContainer.emptyIdMessage"));
                    newValue = oldValue;
                    model.setValueAt(newValue, row, column);
                }
                // An id containing "&", "|", "!", "(" or ")" would break expression parsing, so it
                // is rejected and reverted in the same way.
                if (newValue.indexOf("&") > -1 || newValue.indexOf("|") > -1 || newValue.indexOf("!") > -1 || newValue.indexOf("(") > -1 || newValue.indexOf(")") > -1) {
                    JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("Designer.Customizer.RulesContainer.invalidChars"));
                    newValue = oldValue;
                    model.setValueAt(newValue, row, column);
                }
                // The rule takes the new id before the expression text is rewritten.
                rule.setRuleId(newValue);
                // An empty expression needs no rewrite, and the text area is left alone.
                if (installPiece.getRuleExpression().length() > 0) {
                    String oldExpression = new String(installPiece.getRuleExpression());
                    try {
                        // Puts a space after each "(" and "!" and before each ")", so every id in
                        // the text is bounded by spaces or the ends of the text.
                        installPiece.setRuleExpression(installPiece.getRuleExpression().replaceAll("\\((\\s)*", "\\( "));
                        installPiece.setRuleExpression(installPiece.getRuleExpression().replaceAll("(\\s)*\\)", " \\)"));
                        installPiece.setRuleExpression(installPiece.getRuleExpression().replaceAll("\\!(\\s)*", "\\! "));
                        // Both the expression and the old id are padded with a space, so only
                        // whole ids match. The extra leading space makes a match start, which sits
                        // on the space before the id, equal to the id's offset in the unpadded
                        // expression.
                        int ruleIndex = FileExtensions.getInstance().getIndexOfNthOccurance(" " + installPiece.getRuleExpression() + " ", " " + oldValue + " ", ruleIdCount);
                        if (ruleIndex != -1) {
                            StringBuilder newExpression = new StringBuilder(installPiece.getRuleExpression());
                            // Replaces exactly the old id's length at that offset with the new id,
                            // leaving other occurrences of the same id unchanged.
                            newExpression.replace(ruleIndex, ruleIndex + ruleId.length(), newValue);
                            installPiece.setRuleExpression(newExpression.toString());
                            // Removes the spaces around "(", ")" and "!", including any that were
                            // in the text before the edit.
                            installPiece.setRuleExpression(installPiece.getRuleExpression().replaceAll("\\( ", "\\("));
                            installPiece.setRuleExpression(installPiece.getRuleExpression().replaceAll(" \\)", "\\)"));
                            installPiece.setRuleExpression(installPiece.getRuleExpression().replaceAll("\\! ", "\\!"));
                        }
                    } catch (Exception ex) {
                        // On any failure, the expression saved before the spacing changes is
                        // rewritten with ZGUtil.replaceAll from the old id to the new one.
                        installPiece.setRuleExpression(ZGUtil.replaceAll(oldExpression, oldValue, newValue, true));
                    }
                    expressionField.setText(installPiece.getRuleExpression());
                }
            }
        }
    }

    /**
     * Joins a saved expression onto the current text with "&&". An expression with more than one
     * rule is put in parentheses. Example: "A" plus "B || C" gives "A && (B || C)". An expression
     * with no rules adds nothing.
     */
    private void appendExpression(Expression expression) {
        StringBuilder exp = new StringBuilder();

        // When the text area is blank, the expression becomes the whole text, with the same
        // parenthesis rule.
        if (expressionField.getText().trim().length() > 0) {
            exp.append(expressionField.getText());
            if (expression.getAllRules().size() > 1) {
                exp.append(" && (" + expression.getExpression() + ")");
            } else if (expression.getAllRules().size() == 1) {
                exp.append(" && " + expression.getExpression());
            }
        } else {
            if (expression.getAllRules().size() > 1) {
                exp.append("(" + expression.getExpression() + ")");
            } else if (expression.getAllRules().size() == 1) {
                exp.append(expression.getExpression());
            }
        }
        expressionField.setText(exp.toString());
        // Each rule in the expression is cut from its container and copied. The copy is added to
        // both the table and the piece, so the saved expression keeps its own rules.
        for (Rule nrule : expression.getAllRules()) {
            nrule.setContainer(null);
            Rule r = (Rule) nrule.getCopy();
            Vector data = new Vector();
            data.add(r);
            data.add(r.getRuleId());
            ((RulesTableModel) rulesTable.getModel()).insertRow(((RulesTableModel) rulesTable.getModel()).getRowCount(), data);
            installPiece.addRule(r);
        }
        // The piece's expression is set from the combined text, and then a property change is
        // fired for the piece.
        installPiece.setRuleExpression(expressionField.getText());
        ((PropertyChangeManager) installPiece.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(installPiece, null, null, null));
        selectLastRow();
        // Clicking validate runs the validation branch of actionPerformed. That updates the label
        // and also the edit menu and rollback state.
        validateButton.doClick();
    }

    /**
     * Selects row i if it exists. Otherwise it tries lower indexes one at a time. Example: with 3
     * rows and i 3, it selects row 2. An empty table selects nothing.
     */
    private void selectRowOrPrevious(int i) {
        if (rulesTable.getRowCount() > 0) {
            if (i >= 0 && i < rulesTable.getRowCount()) {
                rulesTable.setRowSelectionInterval(i, i);
            } else {
                // Steps down one row and retries until it reaches an index below the row count.
                i = i - 1;
                selectRowOrPrevious(i);
            }
        }
    }
}
