/*
 * Builds the designer's property tree for the inner installer frame's look and feel, with editors
 * for panel background, fonts, status message, progress bars, runtime button colors, progress bar
 * color and borders. Each editor sits in a GridBagPanel holder, and that holder becomes the editor
 * of one property node. loadFromConfigurator copies the installer's InstallFrameConfigurator state
 * into the editors, setting the updating flags while it drives the combos. The item and action
 * listeners write user edits back to the configurator and mirror them into the unsaved-theme entry
 * of InstallPanelsDialog.themeConfigurations. They then select that entry in the dialog's theme
 * combo and refresh the table and, when it is showing, the preview.
 */
package unnamed;

import com.zerog.ia.designer.gui.BackgroundColorSettingsInnerPanel;
import com.zerog.ia.designer.gui.BackgroundColorSettingsPersistence;
import com.zerog.ia.designer.gui.ColorPanel;
import com.zerog.ia.designer.gui.CompactFontPanel;
import com.zerog.ia.designer.gui.RuntimeButtonColorSettingsPanel;
import com.zerog.ia.designer.jaxb.FontSettingsType;
import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.designer.jaxb.ProgressBarConfigType;
import com.zerog.ia.designer.jaxb.schema.Marshal_IAThemeConfig;
import com.zerog.ia.designer.util.InstallPanelsDialog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.AbstractTableModel;

/**
 * Extends AbstractTablePropertySheet, which supplies the installer, container and headerNode
 * fields and the addNode and firePropertyChange methods used below, since none of them is declared
 * here.
 */
public class InnerInstallFramePropertySheet extends AbstractTablePropertySheet{
	/**
	 * Holders wrap each editor so it can be handed to a property node as a panel editor; each one
	 * is built by its create method during initComponents.
	 */
	private GridBagPanel backgroundHolder;
	private GridBagPanel borderHolder;
	private GridBagPanel fontHolder;
	private GridBagPanel statusHolder;
	private GridBagPanel progressHolder;
	private GridBagPanel indeterminateHolder;
	
	/**
	 * Edits the install panel background behavior and color; its persistence callback decides the
	 * allowTransparentInstallerFrameUI value as well.
	 */
	private BackgroundColorSettingsInnerPanel backgroundPanel;

	/**
	 * Stays null until setTable is called, and refreshTable does nothing before then.
	 */
	private PropertyTable table;
	
	/**
	 * Root of the subtree returned through createPropertySheet; the other nodes are its children
	 * or grandchildren.
	 */
	private PanelPropertyNode innerFrameNode;
	private AbstractPropertyNode panelBackgroundNode;
	private AbstractPropertyNode borderNode;
	private AbstractPropertyNode fontColorsNode;
	private AbstractPropertyNode statusNode;
	private AbstractPropertyNode progressBarNode;
	private AbstractPropertyNode indeterminateNode;

	/**
	 * One listener shared by all five yes/no combos; it finds out which combo changed by comparing
	 * the event source against each field.
	 */
	private ItemListener itemListener;
	
	/**
	 * In each combo, index 0 is the "on" choice (bordered, yes) and index 1 is the "off" choice,
	 * and the listener and loadFromConfigurator both depend on that order.
	 */
	private SeparatorComboBox panelBorderCombo;
	private SeparatorComboBox statusCombo;
	private SeparatorComboBox progressCombo;
	private SeparatorComboBox indeterminateCombo;
	
	/**
	 * fontPanel and progressColorPanel are the only sources handled by actionListener.
	 */
	private CompactFontPanel fontPanel;
	private ColorPanel progressColorPanel;

	/**
	 * Created before the editors in initComponents, because createFontPanel and
	 * createProgressBarColorPanel register it.
	 */
	private ActionListener actionListener;

	/**
	 * Group node holding the four runtime button color editors, one each for display, hover,
	 * selected and disabled states.
	 */
	private PanelPropertyNode buttonColorNode;
	private AbstractPropertyNode displayNode;
	private AbstractPropertyNode hoverNode;
	private AbstractPropertyNode selectNode;
	private AbstractPropertyNode disableNode;
	private GridBagPanel displayHolder;
    /**
     * Each RuntimeButtonColorSettingsPanel forwards behavior and color changes to its own pair of
     * runtimePanel...Button configurator properties through its persistence callback.
     */
    private RuntimeButtonColorSettingsPanel displayButtonPanel;
	private GridBagPanel hoverHolder;
	private GridBagPanel selectHolder;
	private GridBagPanel disableHolder;

    private RuntimeButtonColorSettingsPanel hoverButtonPanel;
    private RuntimeButtonColorSettingsPanel selectedButtonPanel;
    private RuntimeButtonColorSettingsPanel disabledButtonPanel;
	/**
	 * Owning settings panel; it provides the theme combo that ensureInstallerEntry and the
	 * listeners use, and refreshPreview.
	 */
	private InstallFrameCustomSettingsPanel dialog;

	/**
	 * Each flag is true only while loadFromConfigurator selects its combo; the item listener then
	 * skips the theme-entry update and preview refresh, so loading values does not mark the theme
	 * as unsaved.
	 */
	private boolean updatingPanelBorder = false;
	private boolean updatingInnerBorder = false;
	private boolean updatingStatus = false;
	private boolean updatingProgress = false;
	private boolean updatingIndeterminate = false;	
	/**
	 * Parent and child both use the key "lookAndFeelProperties.progressbarColor"; only the child
	 * carries the color editor.
	 */
	private PanelPropertyNode progressColorNode;
	private AbstractPropertyNode progressColorItemNode;
	private GridBagPanel progressColorHolder;
	/**
	 * Groups the outer panel border combo and the component (inner frame) border combo.
	 */
	private PanelPropertyNode bordersNode;
	private AbstractPropertyNode componentBorderNode;
	private GridBagPanel innerBorderHolder;
	private SeparatorComboBox innerBorderCombo;

	
	/**
	 * Assigns the inherited installer and container fields; nothing is built until
	 * createPropertySheet runs.
	 */
	public InnerInstallFramePropertySheet(Installer installer, Container container, InstallFrameCustomSettingsPanel dialog) {
		this.installer = installer;
		this.container = container;
		this.dialog = dialog;
	}

	/**
	 * Lets the owner attach the table that displays this sheet so refreshTable can repaint it.
	 */
	public void setTable(PropertyTable table){
		this.table = table;
	}
	
	/**
	 * Tells the table model that all rows may have changed so each row reads its value again; a
	 * null table makes this a no-op.
	 */
	public void refreshTable(){
		if (table != null){
			 ((AbstractTableModel) table.getModel()).fireTableDataChanged();
		}
	}
	
	/**
	 * initComponents must run first, because every createPanelEditor call below takes a holder
	 * that only exists after it has run.
	 */
	public PanelPropertyNode createPropertySheet(){
		initComponents();	
		
		innerFrameNode = PropertyFactory.getInstance().createNode("lookAndFeelProperties.innerInstallerFrame", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.innerInstallFrame"), null);
		
		panelBackgroundNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.panelBackgroundColor", IAResourceBundle.getValue("Designer.Customizer.TPanelLF.panelBackgroundColor"), backgroundHolder);
		innerFrameNode.addChild(panelBackgroundNode);		
		
		fontColorsNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.installerFontColors", IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerFontColors"), fontHolder);			
		innerFrameNode.addChild(fontColorsNode);
		
		statusNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.installerStatusMessage", IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerStatusMessage"), statusHolder);			
		innerFrameNode.addChild(statusNode);
		
		progressBarNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.installerShowProgressBar", IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerShowProgressBar"), progressHolder);			
		innerFrameNode.addChild(progressBarNode);	

		indeterminateNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.installerShowIndeterminateProgressBar", IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerShowIndeterminateProgressBar"), indeterminateHolder);			
		innerFrameNode.addChild(indeterminateNode);

        buttonColorNode = PropertyFactory.getInstance().createNode("lookAndFeelProperties.runtimePanelButtonColor", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.buttonColor"), null);

        displayNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.displayBttnColor", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.displayColor"), displayHolder);
        buttonColorNode.addChild(displayNode);

        hoverNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.hoverBttnColor", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.hoverColor"), hoverHolder);
        buttonColorNode.addChild(hoverNode);

        selectNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.selectBttnColor", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.selectColor"), selectHolder);
        buttonColorNode.addChild(selectNode);

        disableNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.disableBttnColor", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.disableColor"), disableHolder);
        buttonColorNode.addChild(disableNode);

        innerFrameNode.addChild(buttonColorNode);
        
		progressColorNode = PropertyFactory.getInstance().createNode("lookAndFeelProperties.progressbarColor", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.progressbarColor"), null);
		// Same key as its parent group node, with the holder attached as its panel editor.
		progressColorItemNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.progressbarColor", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.progressbarColor"), progressColorHolder);
		progressColorNode.addChild(progressColorItemNode);
		innerFrameNode.addChild(progressColorNode);
		
        bordersNode = PropertyFactory.getInstance().createNode("lookAndFeelProperties.bordersettings", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.bordersettings"), null);
        componentBorderNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.componentborder", IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.componentborder"), innerBorderHolder);
        // The panel border editor is created after the component border node but is added first,
        // so it appears first under the borders group.
        borderNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.installerPanelBorder", IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerPanelBorder"), borderHolder);
        bordersNode.addChild(borderNode);
        bordersNode.addChild(componentBorderNode);
        innerFrameNode.addChild(bordersNode);
		
		// Registers the complete subtree; the inherited headerNode, not innerFrameNode, is what
		// callers receive.
		addNode(innerFrameNode);
		
		return headerNode;
	}
	
	/**
	 * Order matters: the listeners must exist before the create methods register them, and
	 * loadFromConfigurator needs every editor to exist already because it dereferences each one.
	 */
	private void initComponents(){
		//-- create listeners
		createItemListener();
		createActionListener();

		createBackgroundPanel();
		createBorderedPanelCombo();
		createFontPanel();
		createStatusMessagePanel();
		createProgressBarPanel();
		createIndeterminateProgressBarPanel();
		
		createDisplayButtonPanel();
		createHoverButtonPanel();
		createSelectedButtonPanel();
		createDisabledButtonPanel();
		
		createProgressBarColorPanel();
		createInnerBorderPanel();

		//-- set values from configurator
		loadFromConfigurator();

		// The font panel is always left enabled once initialization finishes.
		setFontPanelEnabled(true);
	}
	
	
	private void setFontPanelEnabled(boolean enabled) {
		fontPanel.setEnabled(enabled);
	}

	/**
	 * Pushes the configurator's current values into every editor. It runs at startup and again
	 * after each font or progress color edit, so every editor is synced again after those changes.
	 */
	public void loadFromConfigurator() {
		// The flag keeps the item listener, which may fire when the selection changes, from adding
		// or selecting the unsaved theme entry during a load.
		updatingPanelBorder = true; 
		if (installer.getInstallFrameConfigurator().getPanelBorder()){
			// Selects by localized label text, not by index, so it relies on the same resource
			// strings that createBorderedPanelCombo added.
			panelBorderCombo.selectItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.borderedPanel"));
		}else{
			panelBorderCombo.selectItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.noPanelBorder"));
		}
		updatingPanelBorder = false;
		
		updatingStatus = true;
		if (installer.getInstallFrameConfigurator().isShowStatusMessage()){
			// Index 0 is "yes", index 1 is "no", matching the order in createStatusMessagePanel.
			statusCombo.setSelectedIndex(0);
		}else{
			statusCombo.setSelectedIndex(1);
		}
		updatingStatus = false;
		
		updatingProgress = true;
		if (installer.getInstallFrameConfigurator().isShowProgressBar()){
			progressCombo.setSelectedIndex(0);
		}else{
			progressCombo.setSelectedIndex(1);
		}
		updatingProgress = false;
		
		updatingIndeterminate = true;
		if (installer.getInstallFrameConfigurator().isShowIndeterminateProgressBar()){
			indeterminateCombo.setSelectedIndex(0);
		}else{
			indeterminateCombo.setSelectedIndex(1);
		}
		updatingIndeterminate = false;

		updatingInnerBorder = true;
		if (installer.getInstallFrameConfigurator().isInnerInstallFrameBorder()){
			innerBorderCombo.setSelectedIndex(0);
		}else{
			innerBorderCombo.setSelectedIndex(1);
		}
		updatingInnerBorder = false;
		
		//-- load in the font information
        InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();

        // Reset to false first so a value left over from an earlier load does not stay set.
        fontPanel.setUseDefaultFont(false);
        // Color.equals compares the full ARGB value, so only an exact opaque black (0xFF000000)
        // turns the default-font option on; a near-black such as RGB 1,0,0 leaves it off.
        if (installFrameConfigurator.getFontColor().equals(Color.BLACK))
            fontPanel.setUseDefaultFont(true);

        // The default-settings flag comes from a separate configurator value, so it can differ
        // from the default-font flag set just above.
        fontPanel.setUseDefaultSettings(installFrameConfigurator.getUseSystemFontColorRGB());
        // Rebuilds a Font from the stored name, style bits and point size; for example "Dialog",
        // Font.BOLD and 12 give a 12 pt bold Dialog font.
        Font font = new Font(installFrameConfigurator.getFontName(),
            installFrameConfigurator.getFontStyle(),
            installFrameConfigurator.getFontSize());

        fontPanel.setChosenColor(installFrameConfigurator.getFontColor());
        fontPanel.setChosenFont(font);

		//-- load in the progress bar color info
		progressColorPanel.setUseDefault(installFrameConfigurator.isUseProgressBarColor());
		// new Color(int) reads only the low 24 bits and makes the color opaque, so a stored value
		// of 0x80FF0000 shows as opaque red.
		progressColorPanel.setColor(new Color(installFrameConfigurator.getProgressBarColorRGB()));

		// Hands the whole background settings object to the panel, not separate behavior and color
		// values.
		backgroundPanel.setup(installer.getInstallFrameConfigurator().getInstallPanelBackgroundSettings());
		
        // Each button panel gets its behavior code and an opaque color rebuilt from the stored RGB
        // int, in the same display, hover, selected, disabled order as the property nodes.
        displayButtonPanel.setBehavior(installer.getInstallFrameConfigurator().getRuntimePanelDisplayButtonBehavior());
        displayButtonPanel.setColor(new Color(installer.getInstallFrameConfigurator().getRuntimePanelDisplayButtonColor()));
        
        hoverButtonPanel.setBehavior(installer.getInstallFrameConfigurator().getRuntimePanelHoverButtonBehavior());
        hoverButtonPanel.setColor(new Color(installer.getInstallFrameConfigurator().getRuntimePanelHoverButtonColor()));

        selectedButtonPanel.setBehavior(installer.getInstallFrameConfigurator().getRuntimePanelSelectedButtonBehavior());
        selectedButtonPanel.setColor(new Color(installer.getInstallFrameConfigurator().getRuntimePanelSelectedButtonColor()));

        disabledButtonPanel.setBehavior(installer.getInstallFrameConfigurator().getRuntimePanelDisabledButtonBehavior());
        disabledButtonPanel.setColor(new Color(installer.getInstallFrameConfigurator().getRuntimePanelDisabledButtonColor()));
	}	

    /**
     * Builds the hover-state button editor and its holder; it has the same shape as the other
     * three button creators, differing only in color type and property names.
     */
    private void createHoverButtonPanel() {
        hoverHolder = new GridBagPanel();

        // Starts with an empty label, zero and white; loadFromConfigurator then replaces the
        // behavior and color with the stored ones.
        hoverButtonPanel = new RuntimeButtonColorSettingsPanel("", 0, Color.WHITE, container);
        // The four button panels use color types 0, 1, 2 and 3 for display, hover, selected and
        // disabled, in that order.
        hoverButtonPanel.setColorType(1);
        hoverButtonPanel.setInstallFrameCustomSettingsPanel(dialog);
        hoverButtonPanel.setBackground(container.getBackground());
        hoverButtonPanel.setFont(DesignerFonts.PANEL_FONT);

        // Routes the panel's edits to the inherited firePropertyChange with the configurator as
        // target, a hover-specific property name, no old value and the int boxed as the new value.
        hoverButtonPanel.setDataPersistence(new BackgroundColorSettingsPersistence() {
					public void setBehavior(int i) {
                        firePropertyChange(installer.getInstallFrameConfigurator(),
                            "runtimePanelHoverButtonBehavior",
                            null,
                            new Integer(i));
					}
					public void setColor(int i) {
				        firePropertyChange(installer.getInstallFrameConfigurator(),
                            "runtimePanelHoverButtonColor",
                            null,
                            new Integer(i));
					}
        });

        // Adds the editor with the same placement arguments used by every other holder in this
        // class.
        hoverHolder.add(hoverButtonPanel, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
    }

    /**
     * Builds the selected-state button editor; its edits go to the runtimePanelSelectedButton
     * behavior and color properties.
     */
    private void createSelectedButtonPanel() {
        selectHolder = new GridBagPanel();

        selectedButtonPanel = new RuntimeButtonColorSettingsPanel("", 0, Color.WHITE, container);
        selectedButtonPanel.setColorType(2);
        selectedButtonPanel.setInstallFrameCustomSettingsPanel(dialog);
        selectedButtonPanel.setBackground(container.getBackground());
        selectedButtonPanel.setFont(DesignerFonts.PANEL_FONT);

        selectedButtonPanel.setDataPersistence(new BackgroundColorSettingsPersistence() {
					public void setBehavior(int i) {
                        firePropertyChange(installer.getInstallFrameConfigurator(),
                            "runtimePanelSelectedButtonBehavior",
                            null,
                            new Integer(i));
					}
					public void setColor(int i) {
				        firePropertyChange(installer.getInstallFrameConfigurator(),
                            "runtimePanelSelectedButtonColor",
                            null,
                            new Integer(i));
					}
        });

        selectHolder.add(selectedButtonPanel, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
    }

    /**
     * Builds the disabled-state button editor; its edits go to the runtimePanelDisabledButton
     * behavior and color properties.
     */
    private void createDisabledButtonPanel() {
        disableHolder = new GridBagPanel();

        disabledButtonPanel = new RuntimeButtonColorSettingsPanel("", 0, Color.WHITE, container);
        disabledButtonPanel.setColorType(3);
        disabledButtonPanel.setInstallFrameCustomSettingsPanel(dialog);
        disabledButtonPanel.setBackground(container.getBackground());
        disabledButtonPanel.setFont(DesignerFonts.PANEL_FONT);

        disabledButtonPanel.setDataPersistence(new BackgroundColorSettingsPersistence() {
					public void setBehavior(int i) {
                        firePropertyChange(installer.getInstallFrameConfigurator(),
                            "runtimePanelDisabledButtonBehavior",
                            null,
                            new Integer(i));
					}
					public void setColor(int i) {
				        firePropertyChange(installer.getInstallFrameConfigurator(),
                            "runtimePanelDisabledButtonColor",
                            null,
                            new Integer(i));
					}
        });

        disableHolder.add(disabledButtonPanel, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
    }

    /**
     * Builds the display-state button editor; its edits go to the runtimePanelDisplayButton
     * behavior and color properties.
     */
    private void createDisplayButtonPanel() {
        displayHolder = new GridBagPanel();

        displayButtonPanel = new RuntimeButtonColorSettingsPanel("", 0, Color.WHITE, container);
        displayButtonPanel.setColorType(0);
        displayButtonPanel.setInstallFrameCustomSettingsPanel(dialog);
        displayButtonPanel.setInstallFrameCustomSettingsPanel(dialog);
        displayButtonPanel.setBackground(container.getBackground());
        displayButtonPanel.setFont(DesignerFonts.PANEL_FONT);

        displayButtonPanel.setDataPersistence(new BackgroundColorSettingsPersistence() {
					public void setBehavior(int i) {
                        firePropertyChange(installer.getInstallFrameConfigurator(),
								"runtimePanelDisplayButtonBehavior",
								null,
								new Integer(i));
					}
					public void setColor(int i) {
				        firePropertyChange(installer.getInstallFrameConfigurator(),
                            "runtimePanelDisplayButtonColor",
                            null,
                            new Integer(i));
					}
        });

        displayHolder.add(displayButtonPanel, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
    }
	/**
	 * Builds the component border yes/no combo, which controls the configurator's inner install
	 * frame border flag.
	 */
	private void createInnerBorderPanel(){
		innerBorderHolder = new GridBagPanel();
		innerBorderHolder.setBackground(container.getBackground());
		innerBorderHolder.setFont(DesignerFonts.PANEL_FONT);
		
		innerBorderCombo = new SeparatorComboBox();
		// Adds "yes" at index 0 and "no" at index 1; loadFromConfigurator and the item listener
		// use those positions.
		innerBorderCombo.addItem(IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.bordersettings.yes"));
		innerBorderCombo.addItem(IAResourceBundle.getValue("Designer.Customizer.InnerInstallFramePropertySheet.bordersettings.no"));
		// The listener is attached before any item is selected by loadFromConfigurator, so that
		// later selection goes through the updatingInnerBorder guard.
		innerBorderCombo.addItemListener(itemListener);		
		innerBorderHolder.add(innerBorderCombo, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
		
		InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
		
	}
	/**
	 * Builds the progress bar color editor and seeds it from the configurator; its use-default
	 * toggle and "..." color button reach actionListener.
	 */
	private void createProgressBarColorPanel() {
		progressColorPanel = new ColorPanel("", container);

		progressColorHolder = new GridBagPanel();
		progressColorHolder.setBackground(container.getBackground());
		progressColorHolder.setFont(DesignerFonts.PANEL_FONT);
		progressColorPanel.addActionListener(actionListener);

		InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
		progressColorPanel.setUseDefault(installFrameConfigurator.isUseProgressBarColor());
		progressColorPanel.setColor(new Color(installFrameConfigurator.getProgressBarColorRGB()));

		progressColorHolder.add(progressColorPanel, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
	}
	/**
	 * Builds the font editor; its default font is the designer panel font family, plain style, at
	 * DesignerFonts.defaultFontSize, while the chosen font comes from the configurator.
	 */
	private void createFontPanel() {
		fontHolder = new GridBagPanel();
		
		fontPanel = new CompactFontPanel("", container);
		fontPanel.setDefaultFont(new Font(DesignerFonts.PANEL_FONT.getFamily(), Font.PLAIN, DesignerFonts.defaultFontSize));

		InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
		fontPanel.setChosenFont(new Font(installFrameConfigurator.getFontName(),
			installFrameConfigurator.getFontStyle(),
			installFrameConfigurator.getFontSize()));
		// Gives the font panel a link to the owning settings panel, as the other editors are
		// given.
		fontPanel.setInstallFrameCustomSettingsPanel(dialog);
		fontPanel.addActionListener(actionListener);		
		
		fontHolder.add(fontPanel, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
	}
	/**
	 * Builds the status message yes/no combo from the shared yes and no option strings.
	 */
	private void createStatusMessagePanel(){
		statusHolder = new GridBagPanel();
		
		statusCombo = new SeparatorComboBox();
		statusCombo.addItem(IAResourceBundle.getValue("Designer.PropertySheeet.yesOption"));
		statusCombo.addItem(IAResourceBundle.getValue("Designer.PropertySheeet.noOption"));		
		statusCombo.addItemListener(itemListener);
		statusHolder.add(statusCombo, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
	}
	/**
	 * Builds the progress bar yes/no combo; changing it also enables or disables the indeterminate
	 * combo in the item listener.
	 */
	private void createProgressBarPanel(){
		progressHolder = new GridBagPanel();
		
		progressCombo = new SeparatorComboBox();
		progressCombo.addItem(IAResourceBundle.getValue("Designer.PropertySheeet.yesOption"));
		progressCombo.addItem(IAResourceBundle.getValue("Designer.PropertySheeet.noOption"));
		progressCombo.addItemListener(itemListener);
		progressHolder.add(progressCombo, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
	}	

	/**
	 * Builds the indeterminate progress bar yes/no combo, using the same option order as the other
	 * combos.
	 */
	private void createIndeterminateProgressBarPanel(){
		indeterminateHolder = new GridBagPanel();
		
		indeterminateCombo = new SeparatorComboBox();
		indeterminateCombo.addItem(IAResourceBundle.getValue("Designer.PropertySheeet.yesOption"));
		indeterminateCombo.addItem(IAResourceBundle.getValue("Designer.PropertySheeet.noOption"));
		indeterminateCombo.addItemListener(itemListener);
		indeterminateHolder.add(indeterminateCombo, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
	}	
	
	/**
	 * Builds the panel border combo; its labels are also used by loadFromConfigurator, which
	 * selects by text.
	 */
	private void createBorderedPanelCombo(){
		borderHolder = new GridBagPanel();
		
		panelBorderCombo = new SeparatorComboBox();
		panelBorderCombo.addItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.borderedPanel"));
		panelBorderCombo.addItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.noPanelBorder"));
		panelBorderCombo.addItemListener(itemListener);	
		borderHolder.add(panelBorderCombo, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);		
	}
	/**
	 * Builds the background editor. Behavior changes also set the configurator's
	 * allowTransparentInstallerFrameUI property, and both behavior and color are fired against the
	 * background settings object, not the configurator.
	 */
	private void createBackgroundPanel(){
		backgroundHolder = new GridBagPanel();
		backgroundPanel = new BackgroundColorSettingsInnerPanel("", container);
        backgroundPanel.setInstallFrameCustomSettingsPanel(dialog);
        
        backgroundPanel.setDataPersistence(new BackgroundColorSettingsPersistence() {
            public void setBehavior(int i) {

               // Behavior code 3 is the only case where transparency can become true. There it
               // copies the static NoColorSettings flag: if the flag is true, true is fired;
               // otherwise false is fired.
               if (i == 3) {

                    if (BackgroundColorSettingsInnerPanel.NoColorSettings) {
                            firePropertyChange(installer.getInstallFrameConfigurator(),
                                    "allowTransparentInstallerFrameUI",
                                    null,
                                    new Boolean(true));
                    } else {
                            firePropertyChange(installer.getInstallFrameConfigurator(),
                                    "allowTransparentInstallerFrameUI",
                                    null,
                                    new Boolean(false));
                    }
                    // The transparency value is fired before the behavior, and the table is
                    // refreshed last so it reads both new values.
                    firePropertyChange(installer.getInstallFrameConfigurator().getInstallPanelBackgroundSettings(),
                        "behavior",
                        null,
                        new Integer(i));

                    refreshTable();

                } else {
                    // Any behavior other than 3 always turns allowTransparentInstallerFrameUI off.
                    firePropertyChange(installer.getInstallFrameConfigurator(),
                        "allowTransparentInstallerFrameUI",
                        null,
                        new Boolean(false));

                    firePropertyChange(installer.getInstallFrameConfigurator().getInstallPanelBackgroundSettings(),
                        "behavior",
                        null,
                        new Integer(i));

                    refreshTable();
                }
            }

            // Color edits fire only the colorRGB value and do not refresh the table.
            public void setColor(int i) {
                firePropertyChange(installer.getInstallFrameConfigurator().getInstallPanelBackgroundSettings(), "colorRGB", null, new Integer(i));
            }
        });
        
		backgroundHolder.add(backgroundPanel, 0, 0, 1, 1, 2, new Insets(0,0,0,0), 17, 1.0, 1.0);
	}
	
	/**
	 * Each branch follows the same order: apply the new combo value, fire a change, mirror it into
	 * the unsaved theme entry unless a load is in progress, refresh the table, then refresh the
	 * preview unless a load is in progress.
	 */
	private void createItemListener(){
		itemListener = new ItemListener(){
			public void itemStateChanged(ItemEvent event){
				Component source = (Component) event.getSource();
				// The panel border branch passes the value through firePropertyChange, not a
				// configurator setter, and has no null check on the configurator.
				if (source == panelBorderCombo){
					int selectedIndex = panelBorderCombo.getSelectedIndex();
					if(selectedIndex == 0) {
						firePropertyChange(installer.getInstallFrameConfigurator(), "panelBorder", null, new Boolean(true));
					} else if(selectedIndex == 1) {
						firePropertyChange(installer.getInstallFrameConfigurator(), "panelBorder", null, new Boolean(false));
						// Only the "no border" choice also fires a change on the installer itself
						// with no property name.
						firePropertyChange(installer, null, null, null);
					}
					// ensureInstallerEntry runs before the lookup so the unsaved theme key can be
					// present in the combo; the map entry itself is checked separately and may
					// still be null.
					if (!updatingPanelBorder){
						ensureInstallerEntry();
						if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null){
							InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage)
							.getInnerinstallerconfig().setPanelborder(installer.getInstallFrameConfigurator().getPanelBorder());						
							dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
						}
					}
					// The table is refreshed even during a load; only the theme sync and preview
					// refresh are guarded by the flag.
					refreshTable();
					if (!updatingPanelBorder){
						refreshInstallPanels();
					}
				}
				if (source == innerBorderCombo){
					//-- get the installer information
					InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();

					// A null configurator skips the setter, but the installer change event, table
					// refresh and theme sync still run.
					if (installFrameConfigurator != null){
						if (innerBorderCombo.getSelectedIndex() == 0) {
							installFrameConfigurator.setInnerInstallFrameBorder(true);
						} else {
							installFrameConfigurator.setInnerInstallFrameBorder(false);
						}
					}

					//-- fire a property change!
					firePropertyChange(installer, null, null, null);
					
					// During loadFromConfigurator the flag is true, so the theme entry and preview
					// are left untouched.
					if (!updatingInnerBorder){
						ensureInstallerEntry();
						if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null){
							IAThemeConfigurationType configObject = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
							InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
							configObject.getInnerinstallerconfig().setInnerInstallFrameBorder(configurator.isInnerInstallFrameBorder());
							dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
						}
					}
					
					refreshTable();
					if (!updatingInnerBorder){
						refreshInstallPanels();
					}
				}
				// Status branch: index 0 shows the status message and any other index hides it;
				// the value is then copied into the theme's inner installer config.
				if (source == statusCombo){
					//-- get the installer information
					InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();

					if (installFrameConfigurator != null){
						if (statusCombo.getSelectedIndex() == 0) {
							installFrameConfigurator.setShowStatusMessage(true);
						} else {
							installFrameConfigurator.setShowStatusMessage(false);
						}
					}

					//-- fire a property change!
					firePropertyChange(installer, null, null, null);
					
					if (!updatingStatus){
						ensureInstallerEntry();
						if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null){
							IAThemeConfigurationType configObject = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
							InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
							configObject.getInnerinstallerconfig().setShowStatusMessage(configurator.isShowStatusMessage());
							dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
						}
					}
					
					refreshTable();
					if (!updatingStatus){
						refreshInstallPanels();
					}
				}
				if (source == progressCombo){
					//-- get the installer information
					InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();

					if (installFrameConfigurator != null){
						if (progressCombo.getSelectedIndex() == 0) {
							installFrameConfigurator.setShowProgressBar(true);
							// Showing the regular progress bar disables the indeterminate combo,
							// and hiding it enables the combo again; this runs only when a
							// progressCombo item event arrives.
							indeterminateCombo.setEnabled(false);
						} else {
							installFrameConfigurator.setShowProgressBar(false);
							indeterminateCombo.setEnabled(true);
						}
					}

					//-- fire a property change!
					firePropertyChange(installer, null, null, null);
					
					if (!updatingProgress){
						ensureInstallerEntry();
						if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null){
							IAThemeConfigurationType configObject = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
							InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
							// The theme gets the value read back from the configurator, not the
							// combo index.
							configObject.getInnerinstallerconfig().setShowProgressBar(configurator.isShowProgressBar());
							dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
						}
					}
					
					refreshTable();
					if (!updatingProgress){
						refreshInstallPanels();
					}
				}
				// Indeterminate branch: it follows the same pattern, storing the
				// show-indeterminate flag and mirroring it into the theme.
				if (source == indeterminateCombo){
					//-- get the installer information
					InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();

					if (installFrameConfigurator != null){
						if (indeterminateCombo.getSelectedIndex() == 0) {
							installFrameConfigurator.setShowIndeterminateProgressBar(true);
						} else {
							installFrameConfigurator.setShowIndeterminateProgressBar(false);
						}
					}

					//-- fire a property change!
					firePropertyChange(installer, null, null, null);
					
					if (!updatingIndeterminate){
						ensureInstallerEntry();
						if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null){
							IAThemeConfigurationType configObject = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
							InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
							configObject.getInnerinstallerconfig().setShowIndeterminateProgressBar(configurator.isShowIndeterminateProgressBar());
							dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
						}
					}
					
					refreshTable();
					if (!updatingIndeterminate){
						refreshInstallPanels();
					}
				}				
			}
		};
	}
	
	/**
	 * Adds the unsaved theme label to the dialog's theme combo and selects it, but only if
	 * getIndexOf reports -1 (absent), so repeated edits never add a second entry. The cast
	 * requires the combo model to be a DefaultComboBoxModel.
	 */
	private void ensureInstallerEntry(){
		if(((DefaultComboBoxModel) dialog.getThemeComboBox().getModel()).getIndexOf(InstallPanelsDialog.unsavedThemeMessage) == -1){
			dialog.getThemeComboBox().addItem(InstallPanelsDialog.unsavedThemeMessage);
			dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
		}
	}

	/**
	 * The preview is refreshed only while InstallPanelsDialog reports its dialog as showing and an
	 * owning panel exists.
	 */
	private void refreshInstallPanels(){
		if (InstallPanelsDialog.dialogShowing && dialog != null){
			dialog.refreshPreview();
		}
	}
	/**
	 * Handles font and progress color edits; unlike the combos these have no updating guard, so
	 * every event marks the theme unsaved.
	 */
	private void createActionListener() {
		actionListener = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				Component source = (Component) e.getSource();
				if (source == fontPanel){
					InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
					if (installFrameConfigurator != null){
						// Copies the chosen color as an ARGB int and the chosen font's name, style
						// and size, plus the default-settings flag, into the configurator.
						installFrameConfigurator.setFontColorRGB(fontPanel.getChosenColor().getRGB());
						installFrameConfigurator.setFontName(fontPanel.getChosenFont().getName());
						installFrameConfigurator.setFontStyle(fontPanel.getChosenFont().getStyle());
						installFrameConfigurator.setFontSize(fontPanel.getChosenFont().getSize());
						installFrameConfigurator.setUseSystemFontColorRGB(fontPanel.isUseDefaultSettings());
					}
					firePropertyChange(installer, null, null, null);
					ensureInstallerEntry();
					// Converts the configurator's values to theme form: the color through
					// getColorStringFormat and the style int through getFontStyle, before storing
					// them in the theme's font settings.
					if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null){
						FontSettingsType configObject = InstallPanelsDialog.themeConfigurations
								.get(InstallPanelsDialog.unsavedThemeMessage)
								.getInnerinstallerconfig()
								.getFontsettings();
						InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
						configObject.setFontColor(Marshal_IAThemeConfig.getColorStringFormat(configurator.getFontColorRGB()));
						configObject.setFontFamily(configurator.getFontName());
						configObject.setFontSize(configurator.getFontSize());
						configObject.setFontStyle(Marshal_IAThemeConfig.getFontStyle(configurator.getFontStyle()));
						configObject.setUsedefault(configurator.getUseSystemFontColorRGB());
						dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
					}
					
					// Reloading all editors pulls back the stored values; the combos' updating
					// flags keep this from syncing the theme again.
					loadFromConfigurator();					
					refreshTable();
					refreshInstallPanels();
				}
				if (source == progressColorPanel){
					InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();					
					if (installFrameConfigurator != null){
						// The action command decides the change: the localized use-default label
						// updates the use flag from isUseDefault, and "..." stores the chosen
						// color. Any other command changes neither value but still fires, marks
						// the theme and refreshes.
						if ((e.getActionCommand()).equals(IAResourceBundle.getValue("Designer.ColorPanel.useDefault"))) {
							installFrameConfigurator.setUseProgressBarColor(progressColorPanel.isUseDefault());
						} else if ((e.getActionCommand()).equals("...")) {
							installFrameConfigurator.setProgressBarColorRGB(progressColorPanel.getColor().getRGB());
						}						
					}
					// Fired whichever command arrived, including one that changed nothing in the
					// configurator.
					firePropertyChange(installer, null, null, null);
					ensureInstallerEntry();
					if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null){
						ProgressBarConfigType configObject = InstallPanelsDialog.themeConfigurations
								.get(InstallPanelsDialog.unsavedThemeMessage)
								.getInnerinstallerconfig()
								.getProgressBarConfig();
						InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
						// Mirrors only the value that matches the command: the color string for
						// "...", or the use-default flag for the localized use-default label.
						if ((e.getActionCommand()).equals("...")) {
							configObject.getProgressBarColorSettings().setColor(Marshal_IAThemeConfig.getColorStringFormat(configurator.getProgressBarColorRGB()));
						} else if ((e.getActionCommand()).equals(IAResourceBundle.getValue("Designer.ColorPanel.useDefault"))) {
							configObject.getProgressBarColorSettings().setUsedefault(configurator.isUseProgressBarColor());
						}
						dialog.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
					}
					loadFromConfigurator();
					refreshTable();
					refreshInstallPanels();
				}
			}
		};
	}

}
