/*
 * Lets the user choose how one runtime button state (display, hover, select or disable) is colored
 * in the designer: the default, or a color picked from a color chooser. The constructor builds,
 * lays out and initializes the controls and then attaches itself as the action listener. Radio and
 * chooser actions update the example swatch, write the behavior or RGB value to the attached
 * persistence object, and then call updateInstallPanelSettings. That method copies the install
 * frame configurator's current color and behavior for the state named by colorType into the
 * unsaved theme entry, then refreshes the preview.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.jaxb.ColorSettingsType;
import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.designer.jaxb.schema.Marshal_IAThemeConfig;
import com.zerog.ia.designer.util.InstallPanelsDialog;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JColorChooser;

import unnamed.InstallFrameCustomSettingsPanel;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;

public class RuntimeButtonColorSettingsPanel extends GridBagPanel implements ActionListener{

	private DesignerLabel colorLabel;
	private DesignerRadioButton useDefaultButton;
	private DesignerRadioButton specifiedButton;
	private DesignerTextField exampleField;
	private DesignerButton chooseButton;

	//persist/retrieve data
	private BackgroundColorSettingsPersistence persistence;
	private static final String specifyColorText = IAResourceBundle.getValue("Designer.Gui.BackgroundColorSettingsPanel.specifyBackgroundColor");
	
	/**
	 * Behavior codes passed to setBehavior and persistence; applyColorSettings also compares the
	 * configurator's behavior value against SPECIFED_BUTTON.
	 */
	public static final int USE_WINDOW_BUTTON = 0; 
	public static final int SPECIFED_BUTTON = 1;
	/**
	 * Color type codes; setColorType picks one, and applyButtonSettings uses it to choose which
	 * runtime button state's theme settings to overwrite.
	 */
	public static final int DISPLAY_COLOR_TYPE = 0;
	public static final int HOVER_COLOR_TYPE = 1;
	public static final int SELECT_COLOR_TYPE = 2;
	public static final int DISABLE_COLOR_TYPE = 3;
	
	/**
	 * Left unset, this is 0, which is DISPLAY_COLOR_TYPE, so the display button settings are the
	 * ones written.
	 */
	private int colorType;

	/**
	 * Starts black so getColor and the swatch have a value even when a null initial color is
	 * passed.
	 */
	private Color color = Color.black;
	private Container container;
	
	//various references
	private InstallFrameCustomSettingsPanel installFrameCustomSettingsPanel;

	//------------------------------------------------------------------------
	//  Constructors
	//------------------------------------------------------------------------

	public RuntimeButtonColorSettingsPanel(String title, Container parent) {
		// Starts in default mode with no initial color, so the color stays black.
		this(title, USE_WINDOW_BUTTON, null, parent);
	}

	public RuntimeButtonColorSettingsPanel(String label, int initialBehavior, Color initialColor, Container parent) {
		super();
		// Stored only as the owner of the JColorChooser dialog.
		this.container = parent;
		createComponents(label);
		layoutComponents();
		// persistence is still null here, so neither setBehavior nor setColor writes anything
		// during construction; the initial values only set up the controls.
		setBehavior(initialBehavior);
		setColor(initialColor);
		registerListeners();
	}
//------------------------------------------------------------------------
	//  GUI Building Methods
	//------------------------------------------------------------------------

	public void setBehavior(int newBehavior) {
		// Codes other than 0 and 1 leave the selection and the enabled state as they were.
		if (newBehavior == USE_WINDOW_BUTTON) {
			useDefaultButton.setSelected(true);
			chooseButton.setEnabled(false);
			exampleField.setEnabled(false);
		} else if (newBehavior == SPECIFED_BUTTON) {
			specifiedButton.setSelected(true);
			chooseButton.setEnabled(true);
			exampleField.setEnabled(true);
		} 

		// The swatch is recolored only in specified mode; in default mode it keeps whatever it
		// last showed.
		if (specifiedButton.isSelected()) {
			updateExampleColor();
		}
	}

	private void createComponents(String labelText) {
		// A null label falls back to the bundle's generic color label.
		colorLabel = new DesignerLabel((labelText == null ? IAResourceBundle.getValue("Designer.ColorPanel.color") : labelText));
		useDefaultButton = new DesignerRadioButton("Use Default");
		specifiedButton = new DesignerRadioButton(specifyColorText);
		// Grouping makes the two choices mutually exclusive, so isSpecifiedSelected fully
		// describes the mode.
		ButtonGroup radioButtons = new ButtonGroup();
		radioButtons.add(useDefaultButton);
		radioButtons.add(specifiedButton);
		exampleField = new DesignerTextField(6);
		exampleField.setText(IAResourceBundle.getValue("Designer.ColorPanel.example"));
		// Read-only: the field only previews the color through its background.
		exampleField.setEditable(false);
		chooseButton = new DesignerButton("...");
		chooseButton.setMargin(new Insets(2, 2, 2, 2));
	}

	private void layoutComponents() {
		int x = 0;
		// The label sits alone on row 0; all controls go on row 1 in columns 0 to 3.
		add(colorLabel, x, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
		if(DesignerColorPalette.DESIGNER_THEME_BLACK){
			// In the black theme both radio buttons stretch with weight 1 and share the extra
			// width; otherwise only the choose button takes extra width, so everything packs to
			// the west.
			add(useDefaultButton, x, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0,0.0);x++;
			add(specifiedButton, x,	1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);x++;
			add(exampleField, x, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);x++;
			add(chooseButton, x, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 0.0,1.0);x++;
		}else{
			add(useDefaultButton, x, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);x++;
			add(specifiedButton, x, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);x++;
			add(exampleField, x, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);x++;
			add(chooseButton, x, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 1.0,1.0);x++;
		}
	}

	private void registerListeners() {
		useDefaultButton.addActionListener(this);
		specifiedButton.addActionListener(this);
		chooseButton.addActionListener(this);
	}

		public void setColor(Color newColor) {
		// A null color keeps the current color and writes nothing, but the theme styling below is
		// still applied.
		if (newColor != null) {
			this.color = newColor;
			if (persistence != null) {
				// Persisted as a packed ARGB int from getRGB, not as a Color.
				persistence.setColor(newColor.getRGB());
			}
			updateExampleColor();
		}
		if(DesignerColorPalette.DESIGNER_THEME_BLACK){
			this.setBackground(Color.WHITE);
			useDefaultButton.setBackground(Color.white);
			specifiedButton.setBackground(Color.white);
			specifiedButton.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
			useDefaultButton.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
		}
	}

	private void updateExampleColor() {
		if (isSpecifiedSelected()) {
			exampleField.setBackground(color);
			// A darker shade of the same color keeps the field's text faint against the swatch.
			exampleField.setForeground(exampleField.getBackground().darker());
		} else {
			exampleField.setBackground(Color.black);
			exampleField.setForeground(Color.gray);
		}
	}

	
	public Color getColor() {
		return color;
	}

	private boolean isSpecifiedSelected() {
		return specifiedButton.isSelected();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == chooseButton) {
			// showDialog blocks until the user closes the dialog and returns null on cancel, so a
			// cancel changes nothing.
			Color c = JColorChooser.showDialog(container, IAResourceBundle.getValue("Designer.ColorPanel.chooseColor"), getColor());
			if (c != null) {
				setColor(c);
				updateInstallPanelSettings();
			} // if c null
		} else if (useDefaultButton == e.getSource()) {
			chooseButton.setEnabled(false);
			exampleField.setEnabled(false);
			// persistence is dereferenced without a null check, so setDataPersistence must have
			// been called before the user can click the radio buttons.
			persistBehavior(USE_WINDOW_BUTTON);
			updateInstallPanelSettings();
		} else if (specifiedButton == e.getSource()) {
			chooseButton.setEnabled(true);
			exampleField.setEnabled(true);
			persistBehavior(SPECIFED_BUTTON);
			updateInstallPanelSettings();
		}
	}
//check to see if there is an installPanelsDialog up if there is then try and update the values
	//based on the current install frame configuration.
	private void updateInstallPanelSettings(){
		// Works only when a custom settings panel is attached and it has a configurator source;
		// otherwise it skips straight to the preview refresh.
		if(installFrameCustomSettingsPanel != null && installFrameCustomSettingsPanel.getConfiguratorSource() != null){
			// Adds the unsaved-theme entry to the combo only once; the -1 index means it is
			// missing.
			if(((DefaultComboBoxModel)installFrameCustomSettingsPanel.getThemeComboBox().getModel()).getIndexOf(InstallPanelsDialog.unsavedThemeMessage) == -1){
				installFrameCustomSettingsPanel.getThemeComboBox().addItem(InstallPanelsDialog.unsavedThemeMessage);
				installFrameCustomSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
			}
			//now apply the settings...
			if(InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
				IAThemeConfigurationType themeConfig = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
				InstallFrameConfigurator installFrameConfig = installFrameCustomSettingsPanel.getConfiguratorSource().getInstallFrameConfigurator();
				applyButtonSettings(themeConfig, installFrameConfig);
				installFrameCustomSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
			}
		}	

		if(InstallPanelsDialog.dialogShowing && installFrameCustomSettingsPanel != null) 
			installFrameCustomSettingsPanel.refreshPreview();

	}
	
	private void applyButtonSettings(IAThemeConfigurationType themeConfig, InstallFrameConfigurator ifc){
		
		// Exactly one branch matches a valid colorType; an unknown value copies nothing.
		if(getColorType() == RuntimeButtonColorSettingsPanel.DISPLAY_COLOR_TYPE){
			// The values come from the install frame configurator, not from this panel's fields,
			// so the configurator must already hold the new choice.
			applyColorSettings(themeConfig.getInnerinstallerconfig().getRuntimeButtonConfig().getDisplayColorSettings(),
					ifc.getRuntimePanelDisplayButtonColor(), ifc.getRuntimePanelDisplayButtonBehavior());
		}
		if(getColorType() == RuntimeButtonColorSettingsPanel.DISABLE_COLOR_TYPE){
			applyColorSettings(themeConfig.getInnerinstallerconfig().getRuntimeButtonConfig().getDisableColorSettings(),
					ifc.getRuntimePanelDisabledButtonColor(), ifc.getRuntimePanelDisabledButtonBehavior());
		}
		if(getColorType() == RuntimeButtonColorSettingsPanel.HOVER_COLOR_TYPE){
			applyColorSettings(themeConfig.getInnerinstallerconfig().getRuntimeButtonConfig().getHoverColorSettings(),
					ifc.getRuntimePanelHoverButtonColor(), ifc.getRuntimePanelHoverButtonBehavior());
		}		
		if(getColorType() == RuntimeButtonColorSettingsPanel.SELECT_COLOR_TYPE){
			applyColorSettings(themeConfig.getInnerinstallerconfig().getRuntimeButtonConfig().getSelectColorSettings(),
					ifc.getRuntimePanelSelectedButtonColor(), ifc.getRuntimePanelSelectedButtonBehavior());
		}
			}
	
	private void applyColorSettings(ColorSettingsType themeColorSettings,int color, int colorBehavior){
		boolean colorBehaviorBoolean;
		// Stores the int color in the string form the theme schema uses.
		themeColorSettings.setColor(Marshal_IAThemeConfig.getColorStringFormat(color));
		colorBehaviorBoolean = true;
		// Only SPECIFED_BUTTON (1) gives usedefault false; behavior 0 or any other value gives
		// true.
		if(colorBehavior == SPECIFED_BUTTON)
			colorBehaviorBoolean = false;
		themeColorSettings.setUsedefault(colorBehaviorBoolean);
	}
	
	private void persistBehavior(int behaviorType) {
		persistence.setBehavior(behaviorType);
		// Recolors the swatch to match the new mode: the chosen color, or black with gray text.
		updateExampleColor();
	}

	public void setEnabled(boolean isEnabled) {
		colorLabel.setEnabled(isEnabled);
		useDefaultButton.setEnabled(isEnabled);
		specifiedButton.setEnabled(isEnabled);
		exampleField.setEnabled(isEnabled);
		// Overrides the previous line, so the swatch is enabled only when the panel is enabled and
		// specified mode is selected; the choose button follows the same rule.
		exampleField.setEnabled(isEnabled && specifiedButton.isSelected());
		chooseButton.setEnabled(isEnabled && specifiedButton.isSelected());
	}

	public void setDataPersistence(BackgroundColorSettingsPersistence beanThatPersists) {
		this.persistence = beanThatPersists;
	}

	public void setInstallFrameCustomSettingsPanel(InstallFrameCustomSettingsPanel installFrameCustomSettingsPanel) {
		this.installFrameCustomSettingsPanel = installFrameCustomSettingsPanel;
	}

	/**
	 * Selects which runtime button state updateInstallPanelSettings writes into the unsaved theme.
	 */
	public int getColorType() {
		return colorType;
	}

	public void setColorType(int colorType) {
		this.colorType = colorType;
	}
}
