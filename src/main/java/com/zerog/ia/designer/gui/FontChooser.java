/*
 * Shows a panel for choosing a font family, style, size and color, with a live preview, and runs
 * it as a dialog that reports whether OK was pressed. The constructor builds the widgets, lays
 * them out, seeds the chosen font and color, and selects the matching list rows before adding
 * listeners, so that seeding fires none of this panel's handlers. After that, a list selection
 * rebuilds chosenFont from all three lists. Enter in a text field searches its list and changes
 * one attribute. Whenever a list has no usable selection, chosenFont is the fallback.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.DesignerFonts;
import unnamed.WindowUtil;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.DesignerButton;
import unnamed.BasePanel;
import unnamed.DesignerLabel;
import unnamed.SelectionList;
import unnamed.DesignerTextField;

public class FontChooser extends GridBagPanel
implements ListSelectionListener, ActionListener {
    private DesignerLabel familyField;
    private DesignerTextField familyTextField;
    private SelectionList familyList;

    private DesignerLabel styleField;
    private DesignerTextField styleTextField;
    private SelectionList styleList;

    private DesignerLabel sizeField;
    private DesignerTextField sizeTextField;
    private SelectionList sizeList;

    private ColorPanel colorPanel;
    private DesignerTextField exampleField;
    private DesignerButton okButton;
    private DesignerButton cancelButton;

    /**
     * Set to true only by the OK button; executeDialog returns it after the dialog is hidden.
     */
    private boolean confirmed = false;
    /**
     * Must be non-null once the constructor runs: selectCurrentFont and every fallback call
     * methods on it.
     */
    private Font chosenFont;
    private Container parent;
    private String title;
    private DesignerDialog dialog;

    /**
     * Seeds the chooser with DesignerFonts.defaultFont, the default-color flag on and no explicit
     * color.
     */
    public FontChooser(Container parent, String title) {
        this(parent, title, true, DesignerFonts.defaultFont, null);
    }

    /**
     * A null title makes executeDialog use the localized default title instead.
     */
    public FontChooser(Container parent, boolean useDefaultColor, Font font, Color color) {
        this(parent, (String) null, useDefaultColor, font, color);
    }

    /**
     * Order matters: fields must exist before layout, and chosenFont and the color must be set
     * before selectCurrentFont and updateExample read them. Listeners come last, so the selections
     * made while seeding do not reach valueChanged.
     */
    public FontChooser(Container parent, String title, boolean useDefaultColor, Font font, Color color) {
        this.parent = parent;
        this.title = title;
        this.initComponents();
        this.layoutComponents();
        this.setChosenFont(font);
        this.setUseDefaultColor(useDefaultColor);
        this.setChosenColor(color);
        this.selectCurrentFont();
        this.updateExample();
        this.addListeners();
    }

    private void initComponents() {
        this.familyField = new DesignerLabel(IAResourceBundle.getValue("Designer.FontChooser.family"));
        this.familyTextField = new DesignerTextField();
        this.familyList = new SelectionList(this.getFamilyNames());
        this.styleField = new DesignerLabel(IAResourceBundle.getValue("Designer.FontChooser.style"));
        this.styleTextField = new DesignerTextField();
        this.styleList = new SelectionList(this.getStyleNames());
        this.sizeField = new DesignerLabel(IAResourceBundle.getValue("Designer.FontChooser.size"));
        this.sizeTextField = new DesignerTextField();
        this.sizeList = new SelectionList(this.getSizeNames());
        this.colorPanel = new ColorPanel("", this.parent);
        this.exampleField = new DesignerTextField("AaBbYyZz");
        this.exampleField.setHorizontalAlignment(0);
        this.exampleField.setPreferredSize(new Dimension(355, 64));
        this.exampleField.setEditable(false);
        this.okButton = new DesignerButton(IAResourceBundle.getValue("Designer.FontChooser.ok"));
        this.cancelButton = new DesignerButton(IAResourceBundle.getValue("Designer.FontChooser.cancel"));
    }

    private void addListeners() {
        this.familyTextField.addActionListener(this);
        this.familyList.addSelectionListener(this);
        this.styleTextField.addActionListener(this);
        this.styleList.addSelectionListener(this);
        this.sizeTextField.addActionListener(this);
        this.sizeList.addSelectionListener(this);
        this.colorPanel.addActionListener(this);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
    }

    private String[] getFamilyNames() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    private String[] getStyleNames() {
        // The order plain, bold, italic, bold italic makes each row index equal the AWT style
        // constant (PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3), which the two style mapping
        // switches rely on.
        String[] names = new String[]{IAResourceBundle.getValue("Designer.FontChooser.Styles.plain"), IAResourceBundle.getValue("Designer.FontChooser.Styles.bold"), IAResourceBundle.getValue("Designer.FontChooser.Styles.italic"), IAResourceBundle.getValue("Designer.FontChooser.Styles.boldItalic")};
        return names;
    }

    private String[] getSizeNames() {
        // Sizes are kept as strings and selectSize matches them exactly, so a font of size 13
        // leaves no row selected.
        String[] names = new String[]{"8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72"};
        return names;
    }

    private void layoutComponents() {
        GridBagPanel fontPanel = new GridBagPanel();
        fontPanel.add(this.familyField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 3.0D, 0.1D);
        fontPanel.add(this.familyTextField, 0, 1, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 3.0D, 0.1D);
        fontPanel.add(this.familyList, 0, 2, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 3.0D, 10.0D);
        fontPanel.add(this.styleField, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 2.0D, 0.1D);
        fontPanel.add(this.styleTextField, 1, 1, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 2.0D, 0.1D);
        fontPanel.add(this.styleList, 1, 2, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 2.0D, 10.0D);
        fontPanel.add(this.sizeField, 2, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 1.0D, 0.1D);
        // With this field read-only, sizes are picked from the list, and the field only mirrors
        // the selection or the current size.
        this.sizeTextField.setEditable(false);
        fontPanel.add(this.sizeTextField, 2, 1, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 1.0D, 0.1D);
        fontPanel.add(this.sizeList, 2, 2, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 1.0D, 10.0D);
        this.add(fontPanel, 0, 0, 1, 1, 1, new Insets(10, 10, 0, 10), 18, 13.0D, 1.0D);
        GridBagPanel colorBox = new GridBagPanel();
        colorBox.add(this.colorPanel, 0, 0, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0D, 1.0D);
        colorBox.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), IAResourceBundle.getValue("Designer.FontChooser.color"), 1, 2, DesignerFonts.BORDER_TITLE_FONT));
        this.add(colorBox, 0, 1, 1, 1, 2, new Insets(0, 10, 0, 10), 18, 13.0D, 1.0D);
        GridBagPanel exampleBox = new GridBagPanel();
        exampleBox.add(this.exampleField, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        exampleBox.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), IAResourceBundle.getValue("Designer.FontChooser.example"), 1, 2, DesignerFonts.BORDER_TITLE_FONT));
        this.add(this.exampleField, 0, 2, 1, 0, 1, new Insets(0, 10, 10, 10), 18, 13.0D, 10.0D);
        BasePanel buttonPanel = new BasePanel();
        buttonPanel.setLayout(new GridLayout(2, 1, 0, 10));
        buttonPanel.add(this.okButton);
        buttonPanel.add(this.cancelButton);
        this.add(buttonPanel, 1, 0, 1, 1, 0, new Insets(10, 0, 10, 10), 11, 1.0D, 1.0D);
    }

    public boolean executeDialog() {
        // Falls back to the localized title when none was given; the dialog's owner frame is found
        // from the parent container.
        this.dialog = new DesignerDialog(WindowUtil.getParentFrame(this.parent), this.title == null ? IAResourceBundle.getValue("Designer.FontChooser.title") : this.title, true);
        this.dialog.setContentPane(this);
        this.dialog.setSize(500, 400);
        this.dialog.setResizable(false);
        this.dialog.setVisible(true);
        // OK and Cancel both hide the dialog through actionPerformed, so this is read only after
        // one of them, or another close, ends the showing.
        return this.confirmed;
    }

    public Color getChosenColor() {
        return this.colorPanel.getColor();
    }

    public boolean getUseDefaultColor() {
        return this.colorPanel.isUseDefault();
    }

    public Font getChosenFont() {
        return this.chosenFont;
    }

    private void setChosenColor(Color color) {
        this.colorPanel.setColor(color);
    }

    private void setUseDefaultColor(boolean useDefault) {
        this.colorPanel.setUseDefault(useDefault);
    }

    private void setChosenFont(Font font) {
        this.chosenFont = font;
    }

    /**
     * Family uses a closest match, so some row is always chosen. Size uses an exact string match.
     * For example, a 13-point font clears the size selection, and updateFields then writes "13"
     * into the empty size field.
     */
    private void selectCurrentFont() {
        this.selectFamily(this.chosenFont.getFamily());
        this.styleList.setSelectedIndex(this.styleToListIndex(this.chosenFont.getStyle()));
        this.selectSize((new Integer(this.chosenFont.getSize())).toString());
        this.updateFields();
    }

    /**
     * Copies each list's selection into its text field, so what is shown follows the lists.
     */
    private void updateFields() {
        if (this.familyList.getSelectedIndex() >= 0) {
            this.familyTextField.setText((String) this.familyList.getSelectedValue());
        } else {
            this.familyTextField.setText("");
        }

        if (this.styleList.getSelectedIndex() >= 0) {
            this.styleTextField.setText((String) this.styleList.getSelectedValue());
        } else {
            this.styleTextField.setText("");
        }

        // With no size row selected, text already in the field is kept. The field is filled from
        // chosenFont only when it is empty, as happens for the first unlisted size.
        if (this.sizeList.getSelectedIndex() >= 0) {
            this.sizeTextField.setText((String) this.sizeList.getSelectedValue());
        } else if (this.sizeTextField.getText().equals("")) {
            this.sizeTextField.setText((new Integer(this.chosenFont.getSize())).toString());
        }

    }

    /**
     * findClosestIndex never returns -1, so a family row is always selected, even for an unknown
     * name.
     */
    private void selectFamily(String family) {
        int index = this.findClosestIndex(family, this.familyList.getItems());
        this.familyList.setSelectedIndex(index);
    }

    /**
     * Unlike family and style, an unmatched size leaves no row selected rather than a nearby one.
     */
    private void selectSize(String size) {
        int index = this.findIndex(size, this.sizeList.getItems(), false);
        if (index == -1) {
            this.sizeList.clearSelection();
        } else {
            this.sizeList.setSelectedIndex(index);
        }

    }

    /**
     * Allows a prefix, so typing the start of a style name selects the first row it begins.
     */
    private void selectStyle(String style) {
        int index = this.findIndex(style, this.styleList.getItems(), true);
        this.styleList.setSelectedIndex(index);
    }

    public void updateExample() {
        this.exampleField.setFont(this.chosenFont);
        // With the default-color flag set, the preview is drawn in black whatever color the panel
        // holds.
        if (!this.colorPanel.isUseDefault()) {
            this.exampleField.setForeground(this.colorPanel.getColor());
        } else {
            this.exampleField.setForeground(Color.black);
        }

    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Any of the three lists can trigger this. The font is rebuilt from all three, and each
        // one without a selection falls back to the matching part of chosenFont.
        this.setChosenFont(new Font(this.getCurrentFamily(), this.getCurrentStyle(), this.getCurrentSize()));
        this.updateFields();
        this.updateExample();
    }

    private String getCurrentFamily() {
        return this.familyList.getSelectedValue() != null ? (String) this.familyList.getSelectedValue() : this.chosenFont.getFamily();
    }

    /**
     * Parsing the selected size string throws if nothing usable is selected or the value is not a
     * number. The catch then keeps chosenFont's size.
     */
    private int getCurrentSize() {
        int size = 0;

        try {
            return (new Integer((String) this.sizeList.getSelectedValue())).intValue();
        } catch (Exception e) {
            return this.chosenFont.getSize();
        }
    }

    private int getCurrentStyle() {
        int style = this.listIndexToStyle(this.styleList.getSelectedIndex());
        // -1 means no style row is selected, so the current style is kept.
        return style == -1 ? this.chosenFont.getStyle() : style;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Font font;
        // Handles Enter in a text field. Each branch changes only one attribute and keeps the
        // other two from chosenFont. If the size text does not parse, font stays null and nothing
        // changes.
        if (event.getSource() instanceof DesignerTextField) {
            font = null;
            if (event.getSource() == this.familyTextField) {
                this.selectFamily(this.familyTextField.getText());
                // After the closest-match search, the family list's selection holds the resolved
                // name, which may differ from what was typed.
                font = new Font((String) this.familyList.getSelectedValue(), this.chosenFont.getStyle(), this.chosenFont.getSize());
            } else if (event.getSource() == this.styleTextField) {
                this.selectStyle(this.styleTextField.getText());
                font = new Font(this.chosenFont.getFamily(), this.listIndexToStyle(this.styleList.getSelectedIndex()), this.chosenFont.getSize());
            } else if (event.getSource() == this.sizeTextField) {
                this.selectSize(this.sizeTextField.getText());

                try {
                    // The typed text is used even when it matched no list row, so sizes outside
                    // the list can still be applied this way.
                    font = new Font(this.chosenFont.getFamily(), this.chosenFont.getStyle(), (new Integer(this.sizeTextField.getText())).intValue());
                } catch (Exception e) {
                }
            }

            if (font != null) {
                this.setChosenFont(font);
                this.updateExample();
            }
        } else if (event.getSource() instanceof DesignerButton) {
            if (event.getSource() == this.okButton) {
                this.confirmed = true;
            }

            this.dialog.setVisible(false);
        } else if (event.getSource() == this.colorPanel) {
            // Reads the flag and color back from the color panel, then refreshes the preview with
            // them.
            this.setUseDefaultColor(this.colorPanel.isUseDefault());
            this.setChosenColor(this.colorPanel.getColor());
            this.updateExample();
        }

    }

    /**
     * Maps row 0 to 3 directly to the AWT style constants of the same value. Any other index,
     * including -1 for no selection, gives -1.
     */
    private int listIndexToStyle(int index) {
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Inverse of listIndexToStyle: the styles 0 to 3 map to rows of the same number, and anything
     * else maps to -1.
     */
    private int styleToListIndex(int style) {
        switch (style) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    // Exact (case-insensitive) match, or prefix match when allowPrefix is set; -1 if none.
    private int findIndex(String text, Object[] items, boolean allowPrefix) {
        int found = -1;
        // Both sides are lowercased, so the comparisons below ignore case.
        text = text.toLowerCase();

        for (int i = 0; i < items.length; ++i) {
            String item = ((String) items[i]).toLowerCase();
            // && binds tighter than ||, so an exact match is always accepted and a prefix only
            // when allowPrefix is set. The first matching item wins. For example, "1" against the
            // sizes with allowPrefix false finds nothing and gives -1.
            if (allowPrefix && item.startsWith(text) || item.equalsIgnoreCase(text)) {
                found = i;
                break;
            }
        }

        return found;
    }

    // First prefix match in the sorted items, else the last item sorting before the text.
    private int findClosestIndex(String text, Object[] items) {
        // Starts at 0, so an empty list or a text sorting before every item yields index 0, never
        // -1.
        int found = 0;
        text = text.toLowerCase();

        for (int i = 0; i < items.length; ++i) {
            String item = ((String) items[i]).toLowerCase();
            if (item.startsWith(text)) {
                found = i;
                break;
            }

            // The early stop assumes ascending order. For items Arial, Courier and Dialog, the
            // text "cx" passes Arial and Courier, then stops at Dialog, giving 1 (Courier); "co"
            // gives 1 by prefix.
            if (item.compareToIgnoreCase(text) > 0) {
                break;
            }

            found = i;
        }

        return found;
    }
}
