/*
 * Edits the background color of the installer's inner frame. A combo picks one of four modes:
 * transparent, the windows background color, the dialog background color, or a specific color. A
 * read-only example field previews the chosen color, and a "..." button opens a color chooser.
 * User choices go out as behavior codes 0–3 and an RGB int through the attached
 * BackgroundColorSettingsPersistence, and are then copied into the unsaved theme entry of
 * InstallPanelsDialog and the linked InstallFrameCustomSettingsPanel's preview. setDataPersistence
 * must be called before the user touches the controls, because storeBehavior uses the persistence
 * without a null check.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.designer.jaxb.InnerFrameBGColorSettingsType;
import com.zerog.ia.designer.jaxb.schema.Marshal_IAThemeConfig;
import com.zerog.ia.designer.util.InstallPanelsDialog;
import com.zerog.ia.installer.util.BackgroundColorConfigurator;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JColorChooser;

import unnamed.InstallFrameCustomSettingsPanel;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.SeparatorComboBox;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;

public class BackgroundColorSettingsInnerPanel extends GridBagPanel implements ActionListener {

    private DesignerLabel colorLabel;
    private SeparatorComboBox modeCombo;
    /**
     * True only while applyBehavior selects an item; syncInstallPanelConfig does nothing while it
     * is set, so programmatic selections are not written into the theme.
     */
    private boolean updating;
    private DesignerTextField exampleField;
    private DesignerButton chooseButton;
    private BackgroundColorSettingsPersistence persistence;
    private static final String windowsOption = IAResourceBundle.getValue("Designer.Gui.BackgroundColorSettingsPanel.useWindowsBackgroundColor");
    private static final String dialogOption = IAResourceBundle.getValue("Designer.Gui.BackgroundColorSettingsPanel.useDialogBackgroundColor");
    private static final String specifyOption = IAResourceBundle.getValue("Designer.Gui.BackgroundColorSettingsPanel.specifyBackgroundColor");
    private static final String transparentOption = IAResourceBundle.getValue("Designer.Customizer.TPanelLF.allowTransparentInstallerFrame");
    /**
     * Static and so shared by every instance: it becomes true only when the transparent option is
     * chosen and false for the other three modes, and storeBehavior reads it to refresh the
     * preview at once.
     */
    public static boolean NoColorSettings = false;
    /**
     * Starts black and stays black when the constructor gets a null color, since setColor ignores
     * null.
     */
    private Color color = Color.black;
    private Container parent;
    private InstallFrameCustomSettingsPanel installFrameSettingsPanel;

    public BackgroundColorSettingsInnerPanel(String s, Container container) {
        // Behavior 0 selects the windows option, and the null color keeps the black default.
        this(s, 0, null, container);
    }

    public BackgroundColorSettingsInnerPanel(String s, int behavior, Color color, Container container) {
        updating = false;
        parent = container;
        createComponents(s);
        layoutComponents();
        applyBehavior(behavior);
        setColor(color);
        // Attached only after the initial behavior and color are applied, so those setup calls
        // cannot reach actionPerformed, whose storeBehavior uses the persistence that no
        // constructor sets.
        addListeners();
    }

    /**
     * Maps a behavior code to its combo item and enables the chooser and example only for 2
     * (specify); codes outside 0–3 leave the selection and enabled states unchanged. For example,
     * 3 selects the transparent option and disables both controls.
     */
    private void applyBehavior(int behavior) {
        updating = true;
        if ( behavior == 0 ) {
            modeCombo.selectItem( windowsOption );
            chooseButton.setEnabled( false );
            exampleField.setEnabled( false );
        } else if ( behavior == 1 ) {
            modeCombo.selectItem( dialogOption );
            chooseButton.setEnabled( false );
            exampleField.setEnabled( false );
        } else if ( behavior == 2 ) {
            modeCombo.selectItem( specifyOption );
            chooseButton.setEnabled( true );
            exampleField.setEnabled( true );
        } else if ( behavior == 3 ) {
            modeCombo.selectItem( transparentOption );
            chooseButton.setEnabled( false );
            exampleField.setEnabled( false );
        }
        updating = false;
        if ( modeCombo.getSelectedItem().equals( specifyOption ) ) {
            updateExampleColors();
        }
    }

    private void createComponents(String s) {
        colorLabel = new DesignerLabel(s == null ? IAResourceBundle.getValue("Designer.ColorPanel.color") : s);
        modeCombo = new SeparatorComboBox();
        // Combo order differs from the behavior codes: transparent is listed first but is code 3.
        modeCombo.addItem(transparentOption);
        modeCombo.addItem(windowsOption);
        modeCombo.addItem(dialogOption);
        modeCombo.addItem(specifyOption);
        exampleField = new DesignerTextField(6);
        exampleField.setText(IAResourceBundle.getValue("Designer.ColorPanel.example"));
        exampleField.setEditable(false);
        chooseButton = new DesignerButton("...");
        chooseButton.setMargin(new Insets(2, 2, 2, 2));
    }

    private void layoutComponents() {
        // yLocation rises after each control, so the combo, example field and button are passed
        // positions 0, 1 and 2, the label sharing 0 with the combo; the black theme passes
        // different sizing arguments for those three controls.
        int yLocation = 0;
        add(colorLabel, yLocation, 0, 1, 1, 0, new Insets(0, 0, 0, 5), 17, 0.0D, 0.0D);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            add(modeCombo, yLocation, 1, 1, 1, 2, new Insets(0, 0, 0, 5), 17, 1.0D, 0.0D);
            yLocation++;
            add(exampleField, yLocation, 1, 1, 1, 2, new Insets(0, 0, 0, 0), 13, 1.0D, 0.0D);
            yLocation++;
            add(chooseButton, yLocation, 1, 1, 1, 2, new Insets(0, 0, 0, 0), 13, 1.0D, 1.0D);
        } else {
            add(modeCombo, yLocation, 1, 1, 1, 0, new Insets(0, 0, 0, 5), 17, 0.0D, 0.0D);
            yLocation++;
            add(exampleField, yLocation, 1, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
            yLocation++;
            add(chooseButton, yLocation, 1, 1, 1, 0, new Insets(0, 0, 0, 5), 17, 1.0D, 1.0D);
        }
    }

    private void addListeners() {
        modeCombo.addActionListener(this);
        chooseButton.addActionListener(this);
    }

    /**
     * Null is ignored so the previous color stays; otherwise the color is stored, its ARGB int
     * from getRGB goes to the persistence when one is attached, and the example is recolored.
     */
    public void setColor(Color color) {
        if ( color == null ) {
            return;
        }
        this.color = color;
        if ( persistence != null ) {
            persistence.setColor( color.getRGB() );
        }
        updateExampleColors();
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            setBackground(Color.WHITE);
        }
    }

    private void updateExampleColors() {
        // With specify selected, the example shows the color itself with a darker() shade as text,
        // e.g. background (200,100,50) gives text (140,70,35); otherwise it is black with gray
        // text.
        if ( isSpecifyColorSelected() ) {
            exampleField.setBackground(color);
            exampleField.setForeground( exampleField.getBackground().darker() );
        } else {
            exampleField.setBackground(Color.black);
            exampleField.setForeground(Color.gray);
        }
    }

    public Color getColor() {
        return color;
    }

    private boolean isSpecifyColorSelected() {
        // Compares the combo's current text, ignoring case, against the localized specify label.
        return modeCombo.currentText().equalsIgnoreCase( specifyOption );
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        // A cancelled chooser returns null and changes nothing; a picked color is stored and then
        // synced into the unsaved theme.
        if ( ae.getSource() == chooseButton ) {
            final Color bgColor = JColorChooser.showDialog( parent, IAResourceBundle.getValue("Designer.ColorPanel.chooseColor"), getColor() );
            if ( bgColor != null ) {
                setColor(bgColor);
                syncInstallPanelConfig();
            }
        } else if ( windowsOption.equalsIgnoreCase( modeCombo.currentText() ) ) {
            chooseButton.setEnabled( false );
            exampleField.setEnabled( false );
            NoColorSettings = false;
            storeBehavior( 0 );
            syncInstallPanelConfig();
        } else if ( dialogOption.equalsIgnoreCase( modeCombo.currentText() ) ) {
            chooseButton.setEnabled( false );
            exampleField.setEnabled( false );
            NoColorSettings = false;
            storeBehavior( 1 );
            syncInstallPanelConfig();
        } else if ( specifyOption.equalsIgnoreCase( modeCombo.currentText() ) ) {
            chooseButton.setEnabled( true );
            exampleField.setEnabled( true );
            NoColorSettings = false;
            storeBehavior( 2 );
            syncInstallPanelConfig();
        } else if ( transparentOption.equalsIgnoreCase( modeCombo.currentText() ) ) {
            chooseButton.setEnabled( false );
            exampleField.setEnabled( false );
            NoColorSettings = true;
            storeBehavior( 3 );
            syncInstallPanelConfig();
        }
    }

    // Copies the current settings into the unsaved theme entry and refreshes the preview.
    private void syncInstallPanelConfig() {
        // Runs only outside applyBehavior and only once a settings panel with a configurator
        // source is linked. The unsaved-theme item is added and selected only when getIndexOf
        // reports it missing (-1), so repeated changes never add a second copy.
        if ( updating == false && installFrameSettingsPanel != null && installFrameSettingsPanel.getConfiguratorSource() != null ) {
            if ( ((DefaultComboBoxModel) installFrameSettingsPanel.getThemeComboBox().getModel()).getIndexOf( InstallPanelsDialog.unsavedThemeMessage ) == -1 ) {
                installFrameSettingsPanel.getThemeComboBox().addItem( InstallPanelsDialog.unsavedThemeMessage );
                installFrameSettingsPanel.getThemeComboBox().selectItem( InstallPanelsDialog.unsavedThemeMessage );
            }
            if ( InstallPanelsDialog.themeConfigurations.get( InstallPanelsDialog.unsavedThemeMessage ) != null ) {
                // The behavior and color are read back from the install frame configurator's
                // install-panel background settings rather than from this panel's fields, and the
                // RGB int is turned into a string by getColorStringFormat before it is stored.
                IAThemeConfigurationType iac = InstallPanelsDialog.themeConfigurations.get( InstallPanelsDialog.unsavedThemeMessage );
                InstallFrameConfigurator ifConfig = installFrameSettingsPanel.getConfiguratorSource().getInstallFrameConfigurator();
                InnerFrameBGColorSettingsType ifBackGColorSettings = iac.getInnerinstallerconfig().getBackgroundcolorsettings();
                ifBackGColorSettings.setBackgroundColor( ifConfig.getInstallPanelBackgroundSettings().getBehavior() );
                ifBackGColorSettings.setColor( Marshal_IAThemeConfig.getColorStringFormat(ifConfig.getInstallPanelBackgroundSettings().getColorRGB()) );
                installFrameSettingsPanel.getThemeComboBox().selectItem( InstallPanelsDialog.unsavedThemeMessage );
            }
            if ( InstallPanelsDialog.dialogShowing && installFrameSettingsPanel != null ) {
                installFrameSettingsPanel.refreshPreview();
            }
        }
    }

    private void storeBehavior(final int behavior) {
        // Fails on a null persistence, so setDataPersistence must come first. The preview is
        // refreshed here only for transparent mode; syncInstallPanelConfig refreshes it afterward
        // for every mode when its guards pass.
        persistence.setBehavior(behavior);
        updateExampleColors();
        if ( NoColorSettings && InstallPanelsDialog.dialogShowing && installFrameSettingsPanel != null ) {
            installFrameSettingsPanel.refreshPreview();
        }
    }

    @Override
    public void setEnabled(final boolean isEnabled) {
        colorLabel.setEnabled(isEnabled);
        modeCombo.setEnabled(isEnabled);
        exampleField.setEnabled(isEnabled);
        if ( exampleField.isEnabled() ) {
            updateExampleColors();
        }
        exampleField.setEnabled( isEnabled && isSpecifyColorSelected() );
        chooseButton.setEnabled( isEnabled && isSpecifyColorSelected() );
    }

    public void setDataPersistence(final BackgroundColorSettingsPersistence persistence) {
        this.persistence = persistence;
    }

    public void setup(final BackgroundColorConfigurator backgroundColorConfigurator) {
        // Behavior comes first so the specify check inside setColor sees the new mode; new
        // Color(int) drops the alpha byte, e.g. 0x336699 gives (51,102,153).
        applyBehavior( backgroundColorConfigurator.getBehavior() );
        setColor( new Color( backgroundColorConfigurator.getColorRGB() ) );
    }

    public void setInstallFrameCustomSettingsPanel(final InstallFrameCustomSettingsPanel installFrameSettingsPanel) {
        this.installFrameSettingsPanel = installFrameSettingsPanel;
    }

}
