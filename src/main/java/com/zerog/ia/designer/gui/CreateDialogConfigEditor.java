/*
 * Extends a key-value editor with two titled sections: label font and alignment, and control font
 * and background color. initComponents creates these widgets before calling the inherited
 * initComponents. layoutComponents places the two sections on successive gridRow rows before the
 * inherited layout runs. The getters and setters forward to the font and color panels, so callers
 * read and write settings without touching widgets. The set…Available methods hide whole sections
 * or parts of them.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;

import unnamed.BasePanel;
import unnamed.GridBagPanel;
import javax.swing.JComboBox;
import unnamed.DesignerFonts;
import unnamed.LabelImpl;

public class CreateDialogConfigEditor extends KeyValueEditor {
    private LabelImpl alignmentTitleLabel;
    /**
     * Index 0 is the Top entry and index 1 the Left entry. setLabelsBeside and isLabelsBeside
     * treat index 1 as "beside".
     */
    private JComboBox labelPositionChoice;
    private GridBagPanel labelsPanel;
    private GridBagPanel controlsPanel;
    private FontPanel labelsFontPanel;
    private FontPanel controlsFontPanel;
    private ColorPanel controlsColorPanel;

    public CreateDialogConfigEditor(Class clazz) {
        super(clazz);
    }

    public CreateDialogConfigEditor(Class clazz, CreateDialog createDialog, boolean editable) {
        super(clazz, createDialog, editable);
    }

    /**
     * In createTitledBorder, justification 1 and position 2 are TitledBorder.LEFT and
     * TitledBorder.TOP. Under the black theme the border, font and color come from
     * DesignerColorPalette; otherwise an etched border with DesignerFonts.titleFont is used.
     */
    @Override
    public void initComponents() {
        this.alignmentTitleLabel = new LabelImpl(IAResourceBundle.getValue("Designer.Customizer.labelsAlignment.Title"));
        this.labelPositionChoice = new JComboBox(new String[]{IAResourceBundle.getValue("Designer.Customizer.labelsAlignment.Top"), IAResourceBundle.getValue("Designer.Customizer.labelsAlignment.Left")});
        this.labelsPanel = new GridBagPanel();
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            this.labelsPanel.setBorder(BorderFactory.createTitledBorder(DesignerColorPalette.getSectionBorder(), IAResourceBundle.getValue("Designer.Customizer.labelsProps"), 1, 2, DesignerColorPalette.getSectionFont(), DesignerColorPalette.getHeaderOneFGColor()));
        } else {
            this.labelsPanel.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), IAResourceBundle.getValue("Designer.Customizer.labelsProps"), 1, 2, DesignerFonts.titleFont));
        }
        this.controlsPanel = new GridBagPanel();
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            this.controlsPanel.setBorder(BorderFactory.createTitledBorder(DesignerColorPalette.getSectionBorder(), IAResourceBundle.getValue("Designer.Customizer.controlsProps"), 1, 2, DesignerColorPalette.getSectionFont(), DesignerColorPalette.getHeaderOneFGColor()));
        } else {
            this.controlsPanel.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), IAResourceBundle.getValue("Designer.Customizer.controlsProps"), 1, 2, DesignerFonts.titleFont));
        }
        // The editor itself is passed as the container for each sub-panel.
        this.labelsFontPanel = new FontPanel(IAResourceBundle.getValue("Designer.Customizer.labelsFont"), this);
        this.controlsFontPanel = new FontPanel(IAResourceBundle.getValue("Designer.Customizer.controlsFont"), this);
        this.controlsColorPanel = new ColorPanel(IAResourceBundle.getValue("Designer.Customizer.controlsColor"), this);
        super.initComponents();
    }

    /**
     * The labels section goes first and the controls section second, and each takes the next
     * gridRow value. All of this happens before super.layoutComponents runs.
     */
    @Override
    public void layoutComponents() {
        // A FlowLayout row keeps the alignment title beside its combo box inside the labels
        // section.
        BasePanel flowPanel = new BasePanel();
        flowPanel.setLayout(new FlowLayout());
        flowPanel.add(this.alignmentTitleLabel);
        flowPanel.add(this.labelPositionChoice);
        this.labelsPanel.add(this.labelsFontPanel, 0, 0, 0, 1, 0, new Insets(10, 10, 10, 10), 17, 1.0, 1.0);
        this.labelsPanel.add(flowPanel, 0, 1, 0, 1, 0, new Insets(5, 7, 5, 5), 17, 1.0, 1.0);
        this.add(this.labelsPanel, 0, gridRow++, 0, 1, 2, new Insets(0, 0, 5, 0), 17, 1.0, 0.0);
        this.controlsPanel.add(this.controlsFontPanel, 0, 0, 1, 1, 0, new Insets(10, 10, 10, 10), 17, 1.0, 1.0);
        this.controlsPanel.add(this.controlsColorPanel, 0, 1, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0, 1.0);
        this.add(this.controlsPanel, 0, gridRow++, 0, 1, 2, new Insets(0, 0, 5, 0), 16, 0.0, 0.0);
        super.layoutComponents();
    }

    /**
     * Hides the whole labels section, including the alignment row.
     */
    public void setLabelsFontSettingsAvailable(boolean available) {
        this.labelsPanel.setVisible(available);
    }

    /**
     * Hides only the controls color panel; the controls font picker stays visible.
     */
    public void setBackgroundColorSettingsAvailable(boolean available) {
        this.controlsColorPanel.setVisible(available);
    }

    /**
     * Hides just the alignment title and combo box; the labels font picker stays.
     */
    public void setLabelsBesideSettingsAvailable(boolean available) {
        this.alignmentTitleLabel.setVisible(available);
        this.labelPositionChoice.setVisible(available);
    }

    /**
     * The controls background accessors forward straight to controlsColorPanel.
     */
    public Color getControlsBackgroundColor() {
        return this.controlsColorPanel.getColor();
    }

    public void setControlsBackgroundColor(Color color) {
        this.controlsColorPanel.setColor(color);
    }

    public boolean isControlsUseDefaultBackgroundColor() {
        return this.controlsColorPanel.isUseDefault();
    }

    public void setControlsUseDefaultBackgroundColor(boolean useDefault) {
        this.controlsColorPanel.setUseDefault(useDefault);
    }

    /**
     * The controls font accessors below forward to controlsFontPanel; the labels ones further down
     * do the same with labelsFontPanel.
     */
    public Font getControlsFont() {
        return this.controlsFontPanel.getChosenFont();
    }

    public void setControlsFont(Font font) {
        this.controlsFontPanel.setChosenFont(font);
    }

    public boolean isControlsUseDefaultFontSettings() {
        return this.controlsFontPanel.isUseDefaultSettings();
    }

    public void setControlsUseDefaultFontSettings(boolean useDefault) {
        this.controlsFontPanel.setUseDefaultSettings(useDefault);
    }

    public Color getControlsFontColor() {
        return this.controlsFontPanel.getChosenColor();
    }

    public void setControlsFontColor(Color color) {
        this.controlsFontPanel.setChosenColor(color);
    }

    public boolean isControlsUseDefaultFontColor() {
        return this.controlsFontPanel.isUseDefaultColor();
    }

    public void setControlsUseDefaultFontColor(boolean useDefault) {
        this.controlsFontPanel.setUseDefaultColor(useDefault);
    }

    public Font getLabelsFont() {
        return this.labelsFontPanel.getChosenFont();
    }

    public void setLabelsFont(Font font) {
        this.labelsFontPanel.setChosenFont(font);
    }

    public boolean isLabelsUseDefaultFontSettings() {
        return this.labelsFontPanel.isUseDefaultSettings();
    }

    public void setLabelsUseDefaultFontSettings(boolean useDefault) {
        this.labelsFontPanel.setUseDefaultSettings(useDefault);
    }

    public Color getLabelsFontColor() {
        return this.labelsFontPanel.getChosenColor();
    }

    public void setLabelsFontColor(Color color) {
        this.labelsFontPanel.setChosenColor(color);
    }

    public boolean isLabelsUseDefaultFontColor() {
        return this.labelsFontPanel.isUseDefaultColor();
    }

    public void setLabelsUseDefaultFontColor(boolean useDefault) {
        this.labelsFontPanel.setUseDefaultColor(useDefault);
    }

    /**
     * true selects index 1, the Left entry; false selects index 0, the Top entry.
     */
    public void setLabelsBeside(boolean beside) {
        this.labelPositionChoice.setSelectedIndex(beside ? 1 : 0);
    }

    /**
     * Any index other than 1, including -1 when nothing is selected, reads as not beside.
     */
    public boolean isLabelsBeside() {
        return this.labelPositionChoice.getSelectedIndex() == 1;
    }
}
