/*
 * A one-row font picker made of a label, a "use default" check box, a read-only text field that
 * shows the current font, and a "..." button that opens a font chooser dialog. The panel keeps the
 * chosen font, the chosen color and a use-default-font flag, and refreshDisplay redraws the text
 * field from them. The panel listens to its own check box and button, updates that state, then
 * re-sends the event to every listener registered through addActionListener, with the panel as the
 * source. The constructor builds the components before any setter runs, because the setters write
 * into the text field.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DesignerButton;
import unnamed.ThemeColors;
import unnamed.InstallFrameCustomSettingsPanel;
import unnamed.GridBagPanel;
import unnamed.ThemedCheckBox;
import unnamed.DesignerTextField;
import unnamed.DesignerFonts;
import unnamed.LabelImpl;

public class CompactFontPanel extends GridBagPanel implements ActionListener {
    private LabelImpl fontLabel;
    private ThemedCheckBox useDefaultCheckBox;
    private DesignerTextField fontField;
    private DesignerButton browseButton;
    private String labelText;
    private Font chosenFont;
    private boolean useDefaultFont;
    private Color chosenColor;
    private Container container;
    /**
     * Listeners in the order they were added. Duplicates are kept, so a listener added twice gets
     * each event twice.
     */
    private Vector listeners = new Vector();
    private InstallFrameCustomSettingsPanel customSettingsPanel;
    /**
     * Fallback used when setChosenFont receives null, and the size shown in default mode. It is
     * set by the field initializer before the constructor body runs, so the constructor's
     * setChosenFont(null) already finds it.
     */
    private Font defaultFont = DesignerFonts.defaultFont;

    public Font getDefaultFont() {
        return this.defaultFont;
    }

    public void setDefaultFont(Font font) {
        this.defaultFont = font;
    }

    /**
     * The defaults are: default settings selected, a null font (which becomes the default font),
     * use-default-font on, and a null color (which becomes black).
     */
    public CompactFontPanel(String labelText, Container container) {
        this(labelText, true, null, true, null, container);
    }

    /**
     * Order matters. The setters touch the check box and text field, so the components are created
     * first. setChosenColor runs last because its refreshDisplay reads chosenFont and the
     * use-default-font flag set just before it. The panel's own listeners are attached only after
     * this setup.
     */
    public CompactFontPanel(String labelText, boolean useDefaultSettings, Font font, boolean useDefaultFont, Color color, Container container) {
        this.labelText = labelText;
        this.container = container;
        this.createComponents();
        this.layoutComponents();
        this.setUseDefaultSettings(useDefaultSettings);
        this.setChosenFont(font);
        this.setUseDefaultFont(useDefaultFont);
        this.setChosenColor(color);
        this.addListeners();
    }

    private void createComponents() {
        // A null label text falls back to a resource-bundle string.
        this.fontLabel = new LabelImpl(this.labelText == null ? IAResourceBundle.getValue("Designer.FontPanel.font") : this.labelText);
        this.useDefaultCheckBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.ColorPanel.useDefault"));
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            this.setBackground(Color.white);
            this.useDefaultCheckBox.setBackground(Color.white);
            this.useDefaultCheckBox.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
        // The anonymous subclass makes the field's text color follow getChosenColor and ignore the
        // active argument.
        this.fontField = new DesignerTextField(15){

            @Override
            public void setColors(boolean active) {
                this.setForeground(CompactFontPanel.this.getChosenColor());
            }
        };
        this.fontField.setSize(15, 15);
        this.fontField.setMaximumSize(new Dimension(15, 15));
        this.fontField.setEditable(false);
        this.browseButton = new DesignerButton("...");
        this.browseButton.setMargin(new Insets(2, 2, 2, 2));
    }

    private void layoutComponents() {
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            this.add(this.fontLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            this.add(this.useDefaultCheckBox, 1, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
            this.add(this.fontField, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0, 0.0);
            this.add(this.browseButton, 3, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 13, 1.0, 1.0);
        } else {
            this.add(this.fontLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            this.add(this.useDefaultCheckBox, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0, 0.0);
            this.add(this.fontField, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0, 0.0);
            this.add(this.browseButton, 3, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
        }
    }

    public Color getChosenColor() {
        return this.chosenColor;
    }

    /**
     * Null is turned into black by a recursive call, so a call to this setter never leaves
     * chosenColor null. Each non-null value redraws the field.
     */
    public void setChosenColor(Color color) {
        if (color != null) {
            this.chosenColor = color;
            this.refreshDisplay();
        } else {
            this.setChosenColor(Color.black);
        }
    }

    /**
     * In custom mode the field shows the chosen font's name and real size, drawn in that face and
     * style at a fixed 12 points. A 24 pt bold Serif appears as "Serif, 24" in 12 pt bold Serif,
     * so large fonts do not grow the row. White text gets a background from ThemeColors. In
     * default mode the field shows black text naming the base font with the default font's size.
     * chosenFont must already be set.
     */
    private void refreshDisplay() {
        if (!this.isUseDefaultFont()) {
            if (this.chosenColor.equals(Color.WHITE)) {
                this.fontField.setBackground(ThemeColors.getForegroundFor(this.chosenColor));
            }
            this.fontField.setForeground(this.chosenColor);
            this.fontField.setFont(new Font(this.chosenFont.getName(), this.chosenFont.getStyle(), 12));
            this.fontField.setText(this.describeFont(this.chosenFont));
        } else {
            this.fontField.setForeground(Color.black);
            this.fontField.setText(DesignerFonts.baseFont.getName() + " , " + this.getDefaultFont().getSize());
        }
    }

    public Font getChosenFont() {
        return this.chosenFont;
    }

    /**
     * A null font is replaced by getDefaultFont through recursion. The field is written here
     * without checking isUseDefaultFont. The callers in this class then reach refreshDisplay,
     * directly or through setChosenColor, to apply the mode.
     */
    public void setChosenFont(Font font) {
        if (font != null) {
            this.chosenFont = font;
            this.fontField.setFont(new Font(this.chosenFont.getName(), this.chosenFont.getStyle(), 12));
            this.fontField.setText(this.describeFont(this.chosenFont));
        } else {
            this.setChosenFont(this.getDefaultFont());
        }
    }

    public boolean isUseDefaultFont() {
        return this.useDefaultFont;
    }

    /**
     * This only stores the flag. The field keeps its text until refreshDisplay runs.
     */
    public void setUseDefaultFont(boolean useDefaultFont) {
        this.useDefaultFont = useDefaultFont;
    }

    /**
     * For example, a 14 pt Dialog font gives "Dialog, 14".
     */
    private String describeFont(Font font) {
        return font.getName() + ", " + font.getSize();
    }

    /**
     * The use-default-settings state is held only by the check box, not in a field.
     */
    public boolean isUseDefaultSettings() {
        return this.useDefaultCheckBox.isSelected();
    }

    /**
     * Selecting default settings disables the text field and the browse button.
     */
    public void setUseDefaultSettings(boolean useDefault) {
        this.useDefaultCheckBox.setSelected(useDefault);
        this.fontField.setEnabled(!useDefault);
        this.fontField.setEnabled(!useDefault);
        this.browseButton.setEnabled(!useDefault);
    }

    /**
     * Enables each child separately without calling super. The field and button stay disabled
     * while the check box is selected, even when the panel is enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.fontLabel.setEnabled(enabled);
        this.useDefaultCheckBox.setEnabled(enabled);
        this.fontField.setEnabled(enabled && !this.useDefaultCheckBox.isSelected());
        this.browseButton.setEnabled(enabled && !this.useDefaultCheckBox.isSelected());
    }

    /**
     * Writes the Font's toString text plus its size, in the chosen color. In actionPerformed,
     * refreshDisplay runs right after and rewrites this text.
     */
    public void setCustomFontSettings() {
        this.fontField.setText(this.getChosenFont().toString() + "," + this.getChosenFont().getSize());
        this.fontField.setForeground(this.getChosenColor());
    }

    /**
     * Resets color to black and font to the default. Under the black theme it reapplies the same
     * white background and check box font as createComponents.
     */
    public void setDefaultFontSettings() {
        this.setChosenColor(Color.black);
        this.setChosenFont(this.getDefaultFont());
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            this.setBackground(Color.white);
            this.useDefaultCheckBox.setBackground(Color.white);
            this.useDefaultCheckBox.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
    }

    public void addActionListener(ActionListener actionListener) {
        this.listeners.add(actionListener);
    }

    private void addListeners() {
        this.useDefaultCheckBox.addActionListener(this);
        this.browseButton.addActionListener(this);
    }

    /**
     * The check box path syncs enablement, resets or restores the font text, redraws and forwards
     * the event. The browse path opens the dialog, and only on confirmation copies the mode, color
     * and font back, redraws and forwards the event. Within that copy the flag is set before
     * setChosenColor so its redraw uses the new mode. refreshDisplay runs again after
     * setChosenFont so the new font is shown under that mode.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() == this.useDefaultCheckBox) {
            this.setUseDefaultSettings(this.useDefaultCheckBox.isSelected());
            if (this.useDefaultCheckBox.isSelected()) {
                this.setDefaultFontSettings();
            } else {
                this.setCustomFontSettings();
            }
            this.refreshDisplay();
            this.fireActionPerformed(actionEvent);
        } else if (actionEvent.getSource() == this.browseButton) {
            // The dialog needs a starting font, so a missing one becomes the designer default.
            if (this.chosenFont == null) {
                this.chosenFont = DesignerFonts.defaultFont;
            }
            FontChooserImporter fontChooserImporter = new FontChooserImporter(this, this.useDefaultFont, this.chosenFont, this.chosenColor);
            if (fontChooserImporter.executeDialog()) {
                this.setUseDefaultFont(fontChooserImporter.getUseDefaultColor());
                this.setChosenColor(fontChooserImporter.getChosenColor());
                this.setChosenFont(fontChooserImporter.getChosenFont());
                this.refreshDisplay();
                this.fireActionPerformed(actionEvent);
            }
            // Runs after every browse click in preview mode, whether or not the dialog was
            // confirmed.
            if (DesignerUtil.isPreviewMode() && this.customSettingsPanel != null) {
                this.customSettingsPanel.apply();
            }
        }
    }

    /**
     * Builds a new event with this panel as source and the original id and command, so listeners
     * see the panel rather than the inner widget. Null entries are skipped.
     */
    private void fireActionPerformed(ActionEvent actionEvent) {
        ActionEvent forwardedEvent = new ActionEvent(this, actionEvent.getID(), actionEvent.getActionCommand());
        Enumeration enumeration = this.listeners.elements();
        while (enumeration.hasMoreElements()) {
            ActionListener actionListener = (ActionListener)enumeration.nextElement();
            if (actionListener == null) continue;
            actionListener.actionPerformed(forwardedEvent);
        }
    }

    /**
     * Optional. It is only used after a browse in preview mode.
     */
    public void setInstallFrameCustomSettingsPanel(InstallFrameCustomSettingsPanel customSettingsPanel) {
        this.customSettingsPanel = customSettingsPanel;
    }
}
