/*
 * Builds a font picker panel with three columns (family, style and size), each with a label, a
 * field and a list, plus a color panel, a preview field and Cancel, Import Font and OK buttons.
 * The family list holds five logical Java font names followed by the base names of .ttf files in a
 * runtime fonts folder under the resource directory; a family that is not logical is loaded from
 * its .ttf in that folder. The constructor builds and lays out the components, seeds currentFont,
 * the color state and the list selections, and attaches listeners last, so seeding runs no
 * handlers. List changes, field entries and color panel actions all replace currentFont and then
 * refresh the preview through updateExample. executeDialog shows the panel modally and returns
 * whether OK closed it, after which getChosenFont and the color getters give the result.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import unnamed.DesignerFonts;
import unnamed.WindowUtil;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.DesignerButton;
import unnamed.TextLabel;
import unnamed.SelectionList;
import unnamed.DesignerTextField;
import unnamed.CopyableFile;

/**
 * Serves as its own list selection listener and action listener for the fields, buttons and color
 * panel, and dispatches each event by its source.
 */
public class FontChooserImporter extends GridBagPanel implements ListSelectionListener, ActionListener
{
    private TextLabel familyLabel;
    private DesignerTextField familyField;
    private SelectionList familyList;
    private TextLabel styleLabel;
    private DesignerTextField styleField;
    private SelectionList styleList;
    private TextLabel sizeLabel;
    private DesignerTextField sizeField;
    private SelectionList sizeList;
    private ColorPanel colorPanel;
    private DesignerTextField exampleField;
    private DesignerButton okButton;
    private DesignerButton cancelButton;
    private DesignerButton importFontButton;
    public static DefaultListModel<String> fontNameModel = new DefaultListModel<String>();
    private Container parentContainer;
    private String dialogTitle;
    private DesignerDialog dialog;
    /**
     * Set to true only by OK; set to false by Cancel or by cancelling the import chooser.
     * executeDialog reads it once the modal dialog returns.
     */
    private boolean accepted = false;
    /**
     * The font the dialog hands back. Every handler replaces it with a new Font rather than
     * changing it in place.
     */
    private Font currentFont;
    /**
     * Absolute path of the "runtimefonts" folder, ending with a separator. Imported fonts are
     * copied here, and file-based families are loaded from here as "<name>.ttf".
     */
    public static final String IA_FONT_DIR;
    /**
     * Logical family names that are built with the Font constructor. Any other family name is
     * treated as a .ttf file in IA_FONT_DIR.
     */
    public static final String[] defaultUnicodeCommonFonts;
    
    /**
     * Titled variant: starts from DesignerFonts.defaultFont with the color panel set to use the
     * default color and no explicit color.
     */
    public FontChooserImporter(final Container container, final String s) {
        this(container, s, true, DesignerFonts.defaultFont, null);
    }
    
    /**
     * Untitled variant: with a null title, executeDialog falls back to the resource bundle title.
     */
    public FontChooserImporter(final Container container, final boolean b, final Font currentFont, final Color color) {
        this(container, null, b, currentFont, color);
    }
    
    /**
     * The order matters: components must exist before layout, and currentFont must be set before
     * updateFieldsFromFont and updateExample read it. Listeners are added last so the seeded
     * selections do not reach valueChanged.
     */
    public FontChooserImporter(final Container parentContainer, final String dialogTitle, final boolean b, final Font currentFont, final Color color) {
        this.parentContainer = parentContainer;
        this.dialogTitle = dialogTitle;
        this.createComponents();
        this.layoutComponents();
        this.setCurrentFont(currentFont);
        this.applyUseDefault(b);
        this.applyColor(color);
        this.updateFieldsFromFont();
        this.updateExample();
        this.addListeners();
    }
    
    private void createComponents() {
        this.familyLabel = new TextLabel(IAResourceBundle.getValue("Designer.FontChooser.family"));
        this.familyField = new DesignerTextField();
        // The static scan of the fonts folder runs for each new dialog, so fonts imported earlier
        // appear in the list.
        this.familyList = new SelectionList(getDefaultFontNames());
        this.styleLabel = new TextLabel(IAResourceBundle.getValue("Designer.FontChooser.style"));
        this.styleField = new DesignerTextField();
        this.styleList = new SelectionList(this.getStyleNames());
        this.sizeLabel = new TextLabel(IAResourceBundle.getValue("Designer.FontChooser.size"));
        (this.sizeField = new DesignerTextField()).setDigitsOnly(true);
        this.sizeList = new SelectionList(getSizes());
        this.colorPanel = new ColorPanel("", this.parentContainer);
        (this.exampleField = new DesignerTextField("AaBbYyZz")).setHorizontalAlignment(0);
        this.exampleField.setPreferredSize(new Dimension(355, 64));
        this.exampleField.setEditable(false);
        this.okButton = new DesignerButton(IAResourceBundle.getValue("Designer.FontChooser.ok"));
        this.cancelButton = new DesignerButton(IAResourceBundle.getValue("Designer.FontChooser.cancel"));
        this.importFontButton = new DesignerButton(IAResourceBundle.getValue("Designer.FontChooser.importfont"));
    }
    
    private void addListeners() {
        this.familyField.addActionListener(this);
        this.familyList.addSelectionListener(this);
        this.styleField.addActionListener(this);
        this.styleList.addSelectionListener(this);
        this.sizeField.addActionListener(this);
        // Rebuilds currentFont from the size field text while keeping the current name and style,
        // then refreshes the preview.
        this.sizeField.setDocumentFilter(new TextActionListener() {
            @Override
            public void textActionPerformed(final TextActionEvent event) {
                Object currentFont = null;
                if (event.getSource() == FontChooserImporter.this.sizeField) {
                    try {
                        final String text = FontChooserImporter.this.sizeField.getText();
                        // Keeps the size list in step with the typed text: "14" selects the entry
                        // "14", while "15" matches no entry and clears the selection.
                        FontChooserImporter.this.selectSize(text);
                        // An empty field falls back to size 12 instead of failing to parse.
                        if (FontChooserImporter.this.sizeField.getText().equals("")) {
                            currentFont = new Font(FontChooserImporter.this.currentFont.getName(), FontChooserImporter.this.currentFont.getStyle(), 12);
                        }
                        else {
                            currentFont = new Font(FontChooserImporter.this.currentFont.getName(), FontChooserImporter.this.currentFont.getStyle(), new Integer(FontChooserImporter.this.sizeField.getText()));
                        }
                        if (currentFont != null) {
                            FontChooserImporter.this.setCurrentFont((Font)currentFont);
                            FontChooserImporter.this.updateExample();
                        }
                    }
                    catch (NumberFormatException ex) {
                        System.err.println("Invalid value in Size field. Provide an integer value. Using Defaults value for size: 12");
                        final Object font = new Font(FontChooserImporter.this.currentFont.getName(), FontChooserImporter.this.currentFont.getStyle(), 12);
                        if (font != null) {
                            FontChooserImporter.this.setCurrentFont((Font)font);
                            FontChooserImporter.this.updateExample();
                        }
                    }
                    catch (Exception ex2) {
                        System.err.println("Unknown error. Using Defaults: SansSerif, Plain, 12");
                        final Object font2 = new Font("SansSerif", 0, 12);
                        if (font2 != null) {
                            FontChooserImporter.this.setCurrentFont((Font)font2);
                            FontChooserImporter.this.updateExample();
                        }
                    }
                }
            }
        });
        this.sizeList.addSelectionListener(this);
        this.colorPanel.addActionListener(this);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.importFontButton.addActionListener(this);
    }
    
    /**
     * Puts the logical names first and the folder's .ttf base names after them. For example, a
     * folder with A.ttf and B.ttf gives 7 entries, with A and B in the order listFiles returns
     * them; n indexes the folder list and n2 the combined array.
     */
    public static String[] getDefaultFontNames() {
        final String[] dirFileList = getDirFileList(FontChooserImporter.IA_FONT_DIR);
        int n = 0;
        final String[] array = new String[FontChooserImporter.defaultUnicodeCommonFonts.length + dirFileList.length];
        int n2;
        for (n2 = 0; n2 < FontChooserImporter.defaultUnicodeCommonFonts.length; ++n2) {
            array[n2] = FontChooserImporter.defaultUnicodeCommonFonts[n2];
        }
        for (int i = 0; i < dirFileList.length; ++i) {
            array[n2] = dirFileList[n];
            ++n2;
            ++n;
        }
        return array;
    }
    
    /**
     * The label order must match the Font style constants PLAIN=0, BOLD=1, ITALIC=2 and
     * BOLD|ITALIC=3, because listIndexToStyle maps list positions straight to styles.
     */
    private String[] getStyleNames() {
        return new String[] { IAResourceBundle.getValue("Designer.FontChooser.Styles.plain"), IAResourceBundle.getValue("Designer.FontChooser.Styles.bold"), IAResourceBundle.getValue("Designer.FontChooser.Styles.italic"), IAResourceBundle.getValue("Designer.FontChooser.Styles.boldItalic") };
    }
    
    /**
     * selectSize needs an exact match against these strings, so a typed size that is not listed
     * leaves the list with no selection.
     */
    public static String[] getSizes() {
        return new String[] { "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" };
    }
    
    private void layoutComponents() {
        final GridBagPanel panel = new GridBagPanel();
        panel.add(this.familyLabel, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 3.0, 0.1);
        // The family and style fields are read-only, so those values change only through their
        // lists. The size field stays editable.
        this.familyField.setEditable(false);
        panel.add(this.familyField, 0, 1, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 3.0, 0.1);
        panel.add(this.familyList, 0, 2, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 3.0, 10.0);
        panel.add(this.styleLabel, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 2.0, 0.1);
        this.styleField.setEditable(false);
        panel.add(this.styleField, 1, 1, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 2.0, 0.1);
        panel.add(this.styleList, 1, 2, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 2.0, 10.0);
        panel.add(this.sizeLabel, 2, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 1.0, 0.1);
        panel.add(this.sizeField, 2, 1, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 1.0, 0.1);
        panel.add(this.sizeList, 2, 2, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 1.0, 10.0);
        this.add(panel, 0, 0, 1, 1, 1, new Insets(10, 10, 0, 10), 18, 13.0, 1.0);
        final GridBagPanel panel2 = new GridBagPanel();
        panel2.add(this.colorPanel, 0, 0, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0, 1.0);
        // The dark theme gets a themed titled border, and the read-only fields are forced to black
        // text.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            panel2.setBorder(BorderFactory.createTitledBorder(DesignerColorPalette.getSectionBorder(), IAResourceBundle.getValue("Designer.FontChooser.color"), 1, 2, DesignerColorPalette.getSectionFont(), DesignerColorPalette.getHeaderOneFGColor()));
            this.styleField.setForeground(Color.black);
            this.familyField.setForeground(Color.black);
        }
        else {
            panel2.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), IAResourceBundle.getValue("Designer.FontChooser.color"), 1, 2, DesignerFonts.titleFont));
        }
        this.add(panel2, 0, 1, 1, 1, 2, new Insets(0, 10, 0, 10), 18, 13.0, 1.0);
        final GridBagPanel panel3 = new GridBagPanel();
        panel3.add(this.exampleField, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            panel3.setBorder(BorderFactory.createTitledBorder(DesignerColorPalette.getSectionBorder(), IAResourceBundle.getValue("Designer.FontChooser.example"), 1, 2, DesignerColorPalette.getSectionFont(), DesignerColorPalette.getHeaderOneFGColor()));
        }
        else {
            panel3.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), IAResourceBundle.getValue("Designer.FontChooser.example"), 1, 2, DesignerFonts.titleFont));
        }
        this.add(this.exampleField, 0, 2, 1, 1, 2, new Insets(0, 10, 0, 10), 18, 13.0, 1.0);
        final GridBagPanel panel4 = new GridBagPanel();
        // A 1x4 grid places Cancel, a blank spacer, Import Font and OK in equal-width cells.
        panel4.setLayout(new GridLayout(1, 4, 2, 2));
        panel4.add(this.cancelButton, 0, 1, 1, 1, 0, new Insets(0, 10, 0, 10), 18, 0.0, 0.0);
        final TextLabel spacerLabel = new TextLabel("   ");
        panel4.add(spacerLabel, 1, 1, 1, 1, 0, new Insets(0, 10, 0, 10), 18, 0.0, 0.0);
        panel4.add(this.importFontButton, 2, 1, 1, 1, 0, new Insets(0, 10, 0, 10), 18, 0.0, 0.0);
        panel4.add(this.okButton, 3, 1, 1, 1, 0, new Insets(0, 10, 0, 10), 18, 0.0, 0.0);
        this.add(panel4, 0, 3, 0, 0, 2, new Insets(10, 10, 5, 10), 18, 1.0, 0.0);
    }
    
    /**
     * The dialog is modal, so setVisible(true) blocks until OK hides it or Cancel or the window
     * close disposes it. Closing the window (2 is DISPOSE_ON_CLOSE) leaves accepted unchanged.
     */
    public boolean executeDialog() {
        this.dialog = new DesignerDialog(WindowUtil.getParentFrame(this.parentContainer), (this.dialogTitle == null) ? IAResourceBundle.getValue("Designer.FontChooser.title") : this.dialogTitle, true);
        this.dialog.setContentPane(this);
        this.dialog.setSize(500, 400);
        this.dialog.setResizable(false);
        this.dialog.setDefaultCloseOperation(2);
        this.dialog.setVisible(true);
        return this.accepted;
    }
    
    public Color getChosenColor() {
        return this.colorPanel.getColor();
    }
    
    public boolean getUseDefaultColor() {
        return this.colorPanel.isUseDefault();
    }
    
    public Font getChosenFont() {
        return this.currentFont;
    }
    
    private void applyColor(final Color color) {
        this.colorPanel.setColor(color);
    }
    
    private void applyUseDefault(final boolean useDefault) {
        this.colorPanel.setUseDefault(useDefault);
    }
    
    /**
     * Only stores the font. Callers must call updateExample themselves to refresh the preview.
     */
    private void setCurrentFont(final Font currentFont) {
        this.currentFont = currentFont;
    }
    
    /**
     * Syncs the lists with currentFont. For example, SansSerif bold 15 selects family index 4 and
     * style index 1; "15" matches no size entry, so that selection is cleared, and
     * updateFieldTexts then puts "15" into the empty size field.
     */
    private void updateFieldsFromFont() {
        this.selectFamily(this.currentFont.getName());
        this.styleList.setSelectedIndex(this.styleToListIndex(this.currentFont.getStyle()));
        this.selectSize(new Integer(this.currentFont.getSize()).toString());
        this.updateFieldTexts();
    }
    
    /**
     * When no size is selected, the size field keeps any typed text and is filled from currentFont
     * only if it is empty.
     */
    private void updateFieldTexts() {
        if (this.familyList.getSelectedIndex() >= 0) {
            this.familyField.setText((String)this.familyList.getSelectedValue());
        }
        else {
            this.familyField.setText("");
        }
        if (this.styleList.getSelectedIndex() >= 0) {
            this.styleField.setText((String)this.styleList.getSelectedValue());
        }
        else {
            this.styleField.setText("");
        }
        if (this.sizeList.getSelectedIndex() >= 0) {
            this.sizeField.setText((String)this.sizeList.getSelectedValue());
        }
        else if (this.sizeField.getText().equals("")) {
            this.sizeField.setText(new Integer(this.currentFont.getSize()).toString());
        }
    }
    
    /**
     * findFamilyIndex returns 0 when nothing matches, so an unknown family selects the first
     * entry, "Dialog".
     */
    private void selectFamily(final String s) {
        this.familyList.setSelectedIndex(this.findFamilyIndex(s, this.familyList.getItems()));
    }
    
    private void selectSize(final String s) {
        final int index = this.findIndex(s, this.sizeList.getItems(), false);
        if (index == -1) {
            this.sizeList.clearSelection();
        }
        else {
            this.sizeList.setSelectedIndex(index);
        }
    }
    
    /**
     * Uses prefix matching, so a partial entry such as "b" selects the first style label that
     * starts with it.
     */
    private void selectStyle(final String s) {
        final int index = this.findIndex(s, this.styleList.getItems(), true);
        this.styleList.setSelectedIndex(index);
    }
    
    /**
     * A file-based family is previewed by loading "<selected entry>.ttf" at the size field value
     * (12 if empty). A logical family previews currentFont directly.
     */
    public void updateExample() {
        if (!isDefaultFontSelected(this.currentFont.getName())) {
            final String string = this.familyList.getSelectedValue().toString().trim() + ".ttf";
            float floatValue;
            if (this.sizeField.getText().equals("")) {
                floatValue = new Float(Integer.toString(12));
            }
            else {
                floatValue = new Float(this.sizeField.getText().toString());
            }
            this.exampleField.setFont(this.loadFont(FontChooserImporter.IA_FONT_DIR + File.separator + string, this.currentStyle(), floatValue));
        }
        else {
            this.exampleField.setFont(this.currentFont);
        }
        // When the default color is in use, the preview is black and black is also written back
        // into the color panel. Otherwise the panel's own color is reapplied.
        if (!this.colorPanel.isUseDefault()) {
            this.exampleField.setForeground(this.colorPanel.getColor());
            this.applyColor(this.colorPanel.getColor());
        }
        else {
            this.applyColor(Color.black);
            this.exampleField.setForeground(Color.black);
        }
    }
    
    /**
     * Any change in the family, style or size list rebuilds currentFont. A file font is loaded
     * with the size field value (12 if empty); a logical font is built from the current family,
     * style and size.
     */
    @Override
    public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        if (!isDefaultFontSelected(this.currentFamilyName())) {
            float floatValue;
            if (this.sizeField.getText().equals("")) {
                floatValue = new Float(Integer.toString(12));
            }
            else {
                floatValue = this.currentSize();
            }
            this.setCurrentFont(this.loadFont(FontChooserImporter.IA_FONT_DIR + File.separator + this.familyList.getSelectedValue().toString().trim() + ".ttf", this.currentStyle(), floatValue));
        }
        else {
            // currentSize reads the size list and falls back to currentFont's size, so a typed
            // size that is not listed keeps the previous size here.
            this.setCurrentFont(new Font(this.currentFamilyName(), this.currentStyle(), this.currentSize()));
        }
        this.updateFieldTexts();
        this.updateExample();
    }
    
    /**
     * For a file family, the name comes from the loaded font's getName(), which can differ from
     * the list label. With no family selected, it keeps currentFont's name.
     */
    private String currentFamilyName() {
        if (this.familyList.getSelectedValue() != null) {
            if (!isDefaultFontSelected(this.familyList.getSelectedValue().toString())) {
                float floatValue;
                if (this.sizeField.getText().equals("")) {
                    floatValue = new Float(Integer.toString(12));
                }
                else {
                    floatValue = new Float(this.sizeField.getText());
                }
                return this.loadFont(FontChooserImporter.IA_FONT_DIR + File.separator + this.familyList.getSelectedValue().toString().trim() + ".ttf", this.currentStyle(), floatValue).getName();
            }
            return (String)this.familyList.getSelectedValue();
        }
        else {
            return this.currentFont.getName();
        }
    }
    
    /**
     * When no size is selected, the null value makes the Integer parse throw, and currentFont's
     * size is used.
     */
    private int currentSize() {
        int intValue = 0;
        try {
            intValue = new Integer((String)this.sizeList.getSelectedValue());
        }
        catch (Exception ex) {
            intValue = this.currentFont.getSize();
        }
        return intValue;
    }
    
    /**
     * With no style selected, the index is -1 and maps to -1, so the current style is kept.
     */
    private int currentStyle() {
        final int listIndexToStyle = this.listIndexToStyle(this.styleList.getSelectedIndex());
        return (listIndexToStyle == -1) ? this.currentFont.getStyle() : listIndexToStyle;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        if (actionEvent.getSource() instanceof DesignerTextField) {
            Object currentFont = null;
            if (actionEvent.getSource() == this.familyField) {
                this.selectFamily(this.familyField.getText());
                // Pressing Enter in the family field selects the matching entry (or entry 0 if
                // none matches) and keeps the current style and size.
                currentFont = new Font((String)this.familyList.getSelectedValue(), this.currentFont.getStyle(), this.currentFont.getSize());
            }
            else if (actionEvent.getSource() == this.styleField) {
                this.selectStyle(this.styleField.getText());
                currentFont = new Font(this.currentFont.getName(), this.listIndexToStyle(this.styleList.getSelectedIndex()), this.currentFont.getSize());
            }
            else if (actionEvent.getSource() == this.sizeField) {
                this.selectSize(this.sizeField.getText());
                try {
                    // An empty or unparsable size throws here and is swallowed, leaving
                    // currentFont null, so nothing changes.
                    currentFont = new Font(this.currentFont.getName(), this.currentFont.getStyle(), new Integer(this.sizeField.getText()));
                }
                catch (Exception ex) {}
            }
            if (currentFont != null) {
                this.setCurrentFont((Font)currentFont);
                this.updateExample();
            }
        }
        else if (actionEvent.getSource() instanceof DesignerButton) {
            if (actionEvent.getSource() == this.okButton) {
                // OK only hides the dialog. That is enough to release the modal executeDialog,
                // which then returns true.
                this.accepted = true;
                this.dialog.setVisible(false);
            }
            else if (actionEvent.getSource() == this.importFontButton) {
                final JFileChooser fileChooser = new JFileChooser();
                fileChooser.setDialogTitle(IAResourceBundle.getValue("Designer.FontChooser.ImportFont.title"));
                // Removes the all-files filter so the chooser lists only directories and .ttf
                // files.
                fileChooser.setAcceptAllFileFilterUsed(false);
                fileChooser.addChoosableFileFilter(new FileFilter() {
                    @Override
                    public String getDescription() {
                        return "true type font (*.ttf)";
                    }
                    
                    @Override
                    public boolean accept(final File file) {
                        return file.isDirectory() || file.getName().toLowerCase().endsWith(".ttf");
                    }
                });
                final int showOpenDialog = fileChooser.showOpenDialog(this);
                // 0 is JFileChooser.APPROVE_OPTION.
                if (showOpenDialog == 0) {
                    fileChooser.getSelectedFile().getName();
                    final String absolutePath = fileChooser.getSelectedFile().getAbsoluteFile().getAbsolutePath();
                    final File file = new File(FontChooserImporter.IA_FONT_DIR);
                    try {
                        file.setWritable(true);
                        final CopyableFile sourceFile = new CopyableFile(absolutePath);
                        // The font is loaded only to read its name. The copy in the fonts folder
                        // is then named "<font name>.ttf", which matches the new family entry, so
                        // later lookups by "<entry>.ttf" find the file.
                        final Font font = this.loadFont(sourceFile.getAbsolutePath().trim(), 0, 12.0f);
                        CopyableFile.copy(sourceFile, new CopyableFile(FontChooserImporter.IA_FONT_DIR + File.separator + font.getName().trim() + ".ttf"));
                        this.familyList.addItem(new String(font.getName().trim()));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // 1 is JFileChooser.CANCEL_OPTION. Cancelling the import chooser clears accepted,
                // but the font dialog stays open.
                if (showOpenDialog == 1) {
                    this.accepted = false;
                }
            }
            else if (actionEvent.getSource() == this.cancelButton) {
                // Cancel disposes the dialog, so executeDialog returns false.
                this.accepted = false;
                this.dialog.dispose();
            }
        }
        else if (actionEvent.getSource() == this.colorPanel) {
            this.applyUseDefault(this.colorPanel.isUseDefault());
            this.applyColor(this.colorPanel.getColor());
            this.updateExample();
        }
    }
    
    /**
     * A missing or unreadable folder makes listFiles return null, and the result is an empty
     * array. Only regular files ending in ".ttf" in any case are kept, with the text from the last
     * dot removed, e.g. "My.Font.TTF" becomes "My.Font".
     */
    public static String[] getDirFileList(final String s) {
        final ArrayList<String> list = new ArrayList<String>();
        final File[] listFiles = new File(s).listFiles();
        if (listFiles != null) {
            for (int length = listFiles.length, i = 0; i < length; ++i) {
                final File file = listFiles[i];
                if (file.isFile()) {
                    final String name = file.getName();
                    if (name.toLowerCase().endsWith(".ttf")) {
                        list.add(name.substring(0, name.lastIndexOf(".")));
                    }
                }
            }
        }
        final String[] array = new String[list.size()];
        return list.toArray(array);
    }
    
    /**
     * List positions 0 to 3 map one-to-one to the Font style values. Any other index, including -1
     * for no selection, returns -1.
     */
    private int listIndexToStyle(final int n) {
        switch (n) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            default: {
                return -1;
            }
        }
    }
    
    /**
     * The inverse of listIndexToStyle. A style outside 0 to 3 gives -1, which means no style
     * selection.
     */
    private int styleToListIndex(final int n) {
        switch (n) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            default: {
                return -1;
            }
        }
    }
    
    /**
     * Compares case-insensitively and returns the first match, or -1 if there is none. In prefix
     * mode an empty string matches index 0.
     */
    private int findIndex(final String s, final Object[] array, final boolean b) {
        int n = -1;
        final String lowerCase = s.toLowerCase();
        for (int i = 0; i < array.length; ++i) {
            final String lowerCase2 = ((String)array[i]).toLowerCase();
            if ((b && lowerCase2.startsWith(lowerCase)) || lowerCase2.equalsIgnoreCase(lowerCase)) {
                n = i;
                break;
            }
        }
        return n;
    }
    
    /**
     * Compares trimmed names case-insensitively and returns 0 rather than -1 when nothing matches.
     */
    private int findFamilyIndex(final String s, final Object[] array) {
        int n = 0;
        for (int i = 0; i < array.length; ++i) {
            if (s.trim().equalsIgnoreCase(array[i].toString().trim())) {
                n = i;
                break;
            }
        }
        return n;
    }
    
    /**
     * Compares case-insensitively against the logical names. A null name throws
     * NullPointerException.
     */
    public static boolean isDefaultFontSelected(final String s) {
        boolean b = false;
        final String[] defaultUnicodeCommonFonts = FontChooserImporter.defaultUnicodeCommonFonts;
        for (int length = defaultUnicodeCommonFonts.length, i = 0; i < length; ++i) {
            if (s.equalsIgnoreCase(defaultUnicodeCommonFonts[i])) {
                b = true;
                break;
            }
        }
        return b;
    }
    
    /**
     * Loads a TrueType file (createFont type 0 is TRUETYPE_FONT) and derives it at the given size,
     * taking the style from currentStyle() at call time. A missing file or a load error gives
     * DesignerFonts.defaultFont, and any error is printed.
     */
    private Font loadFont(final String pathname, final int style, final float size) {
        final File file = new File(pathname);
        Font result = null;
        if (file.exists()) {
            Font font = null;
            try {
                font = Font.createFont(0, file).deriveFont(this.currentStyle(), size);
            }
            catch (FontFormatException ex) {
                ex.printStackTrace();
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
            if (font == null) {
                result = DesignerFonts.defaultFont;
            }
            else {
                result = font;
            }
        }
        else {
            result = DesignerFonts.defaultFont;
        }
        return result;
    }
    
    static {
        // Resolved once at class load from the resource directory, so the folder path stays fixed
        // for the life of the class.
        IA_FONT_DIR = ZGUtil.getResourceDirectory().getAbsolutePath() + File.separator + "runtimefonts" + File.separator;
        defaultUnicodeCommonFonts = new String[] { "Dialog", "DialogInput", "Monospaced", "Serif", "SansSerif" };
    }
}
