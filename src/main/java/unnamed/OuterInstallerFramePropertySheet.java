/*
 * Builds the designer's property-table section for the installer's outer frame: the background
 * image, its scaling and right-to-left mirroring, the title font and colors, the logo text style,
 * the frame size, and the frameless window's minimize and close button images. buildPanel first
 * calls initControls, which creates the shared listeners, builds one GridBagPanel row per setting
 * and fills every control from the installer's InstallFrameConfigurator; property nodes then wrap
 * those rows into a tree. A user edit reaches an action, item, focus or text listener, which
 * writes the value to the configurator and reloads every control through
 * setBackgroundFileAndRefresh. When an unsaved theme entry exists in
 * InstallPanelsDialog.themeConfigurations, the listener also copies the value into it and selects
 * it, then refreshes the property table and the preview. Three suppress flags let loadSettings and
 * initControls set combo selections without the listeners updating the theme or the preview.
 */
package unnamed;

import com.zerog.ia.designer.gui.CompactFontPanel;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.JZGFileChooser;
import com.zerog.ia.designer.jaxb.FontSettingsType;
import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.designer.jaxb.OuterInstallerConfigType;
import com.zerog.ia.designer.jaxb.schema.Marshal_IAThemeConfig;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.InstallPanelsDialog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.table.AbstractTableModel;

/**
 * Property sheet for the outer installer frame; installer and container are inherited fields that
 * the constructor assigns, and every listener reads the frame settings live from
 * installer.getInstallFrameConfigurator() rather than keeping its own copy.
 */
public class OuterInstallerFramePropertySheet extends AbstractTablePropertySheet {


    /**
     * One listener shared by the checkboxes, the browse and reset buttons, the frameless combo and
     * the title font panel; each row registers this reference when it is built, so
     * createActionListener must run before any row is created.
     */
    private ActionListener actionListener;


    /**
     * Master switch for the background image; its selection decides whether the mirror combo,
     * browse and reset buttons and both fit boxes are enabled.
     */
    private ThemedCheckBox useBackgroundBox;
    private ThemedCheckBox fitHorizontalBox;
    private ThemedCheckBox fitVerticalBox;
    /**
     * Read-only display of the background image directory and file name joined together; the user
     * changes it only through the browse and reset buttons.
     */
    private DesignerTextField backgroundPathField;
    /**
     * Digits-only size fields; edits reach the configurator through textListener, and losing focus
     * updates the unsaved theme and the preview.
     */
    private DesignerTextField frameWidthField;
    private DesignerTextField frameHeightField;
    private DesignerTextField minimizePathField;
    private DesignerTextField closePathField;
    private DesignerButton backgroundBrowseButton;
    private JButton backgroundResetButton;
    private JButton frameSizeResetButton;
    private DesignerButton minimizeBrowseButton;
    private JButton minimizeResetButton;
    private DesignerButton closeBrowseButton;
    private JButton closeResetButton;
    /**
     * Banner and mirror combos report through itemListener, while the frameless combo uses
     * actionListener.
     */
    private SeparatorComboBox bannerStyleCombo;
    private SeparatorComboBox mirrorCombo;
    private SeparatorComboBox framelessCombo;
    /**
     * Combo labels for yes and no; the mirror and frameless combos add yes first, so index 0 means
     * yes and index 1 means no, and their listeners depend on that order.
     */
    private String yesOption = IAResourceBundle.getValue("Designer.PropertySheeet.yesOption");
    private String noOption = IAResourceBundle.getValue("Designer.PropertySheeet.noOption");
    /**
     * Right margin for the reset buttons and left inset for the first control in several rows; the
     * constructor changes them to 0 and 3 for the black designer theme before any row is built.
     */
    private int defaultButtonMargin = 2;
    private int leftIndent = 0;
    private ItemListener itemListener;

    /**
     * Row panels created in initControls and handed to the property nodes in buildPanel; mirrorRow
     * stays null when the edition check fails.
     */
    private GridBagPanel useBackgroundRow;
    private GridBagPanel backgroundPathRow;
    private GridBagPanel fitRow;
    private GridBagPanel mirrorRow;
    private GridBagPanel titleFontRow;
    private GridBagPanel bannerRow;
    private GridBagPanel framelessRow;
    private GridBagPanel frameSizeRow;
    private GridBagPanel minimizeRow;
    private GridBagPanel closeRow;

    private CompactFontPanel titleFontPanel;
    /**
     * Editor and group nodes of the property tree, kept as fields after buildPanel creates them.
     */
    private AbstractPropertyNode titleColorsOption;
    private AbstractPropertyNode logoTextOption;
    private AbstractPropertyNode frameSizeOption;
    private AbstractPropertyNode backgroundFileOption;
    private AbstractPropertyNode scaleToFitOption;
    private AbstractPropertyNode closeButtonOption;
    private AbstractPropertyNode minimizeButtonOption;

    private PanelPropertyNode outerFrameGroup;
    private PanelPropertyNode backgroundGroup;
    private PanelPropertyNode framelessGroup;
    private DesignerLabel frameHeightLabel;
    private DesignerLabel frameWidthLabel;
    private DesignerLabel frameSizePixelsLabel;
    /**
     * Document filter on both size fields that pushes each valid edit to the configurator as a
     * property change.
     */
    private TextActionListener textListener;

    /**
     * While true, the matching combo listener skips the theme-configuration copy and the preview
     * refresh; loadSettings and initControls set these around programmatic selections, which
     * matters because loadSettings also runs inside the listeners and would otherwise re-enter
     * them.
     */
    private boolean suppressFramelessEvents = false;
    private boolean suppressBannerEvents = false;
    private boolean suppressMirrorEvents = false;
    /**
     * Property table to notify after edits; null until setTable is called, and refreshTable does
     * nothing while it is null.
     */
    private PropertyTable table;


    /**
     * Owner of the theme combo and the preview pane; the listeners use it without a null check,
     * and only refreshPreview checks it.
     */
    private InstallFrameCustomSettingsPanel customSettingsPanel;

    /**
     * Stores the collaborators and applies the black-theme margin and indent; it builds no
     * controls, which happens later in buildPanel.
     */
    public OuterInstallerFramePropertySheet(Installer installer, Container container, InstallFrameCustomSettingsPanel customSettingsPanel) {
        this.installer = installer;
        this.container = container;
        this.customSettingsPanel = customSettingsPanel;
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            defaultButtonMargin = 0;
            leftIndent = 3;
        }
    }

    /**
     * Supplies the table that refreshTable repaints; it can be set before or after buildPanel.
     */
    public void setTable(PropertyTable table) {
        this.table = table;
    }

    /**
     * Builds the controls and the node tree: an outer group holding a background group (headed by
     * the use-background checkbox row) with file, scale and optional mirror editors, then title
     * colors, logo text and frame size editors, then a frameless group (headed by the frameless
     * combo) with minimize and close editors. It returns the inherited headerNode, not
     * outerFrameGroup.
     */
    public PanelPropertyNode buildPanel() {
        // Must come first: the createPanelEditor and createNode calls below take the row panels
        // that initControls builds, and would receive null otherwise.
        initControls();

        outerFrameGroup = PropertyFactory.getInstance().createNode("lookAndFeelProperties.outerInstallerFrame",
                IAResourceBundle.getValue("Designer.Customizer.OuterInstallerFramePropertySheet.outerInstallFrame"), null);

        backgroundGroup = PropertyFactory.getInstance().createNode("lookAndFeelProperties.installerBackgroundImageSwing",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerBackgroundImageSwing"), useBackgroundRow);
        outerFrameGroup.addChild(backgroundGroup);

        backgroundFileOption = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.installerBackgroundFile",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.file"), backgroundPathRow);
        backgroundGroup.addChild(backgroundFileOption);

        scaleToFitOption = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.scaleImageToFit",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.scaleImageToFit"), fitRow);
        backgroundGroup.addChild(scaleToFitOption);

        // The mirror editor is added only when EditionFlags.isEdition(20) holds; the same check
        // guards every use of mirrorCombo and mirrorRow, which are null otherwise.
        if (EditionFlags.isEdition(20)) {
            AbstractPropertyNode mirrorNode = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.mirrorimageforrighttoleft",
                    IAResourceBundle.getValue("Designer.Customizer.TPanelLF.mirrorImageLbl"), mirrorRow);
            backgroundGroup.addChild(mirrorNode);
        }

        titleColorsOption = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.installerTitleLabelColors",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerTitleLabelColors"), titleFontRow);
        outerFrameGroup.addChild(titleColorsOption);


        logoTextOption = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.displayLogoTextUsing",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.displayLogoTextUsing"), bannerRow);
        outerFrameGroup.addChild(logoTextOption);

        frameSizeOption = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.frameSizeLabel",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.frameSizeLabel"), frameSizeRow);
        outerFrameGroup.addChild(frameSizeOption);
        framelessGroup = PropertyFactory.getInstance().createNode("lookAndFeelProperties.framelessLabel",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.framelessLabel"), framelessRow);
        outerFrameGroup.addChild(framelessGroup);
        minimizeButtonOption = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.framelessWindowMinBttn",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.minimizeButtonImageLabel"), minimizeRow);

        framelessGroup.addChild(minimizeButtonOption);

        closeButtonOption = PropertyFactory.getInstance().createPanelEditor("lookAndFeelProperties.framelessWindowCloseBttn",
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.closeButtonImageLabel"), closeRow);
        framelessGroup.addChild(closeButtonOption);

        // Attaches the finished subtree to this sheet; the return value comes from the inherited
        // headerNode.
        addNode(outerFrameGroup);

        return (headerNode);
    }

    /**
     * Creates the three listeners before any row, since rows register them as they are built, then
     * builds the rows, applies the enable states and loads the current settings.
     */
    private void initControls() {
        initTextListener();
        createActionListener();
        initItemListener();


        initUseBackgroundRow();
        initMirrorRow();
        initFitRow();
        initUseBackgroundRow();
        initBackgroundPathRow();
        initTitleFontRow();
        initBannerRow();
        initFrameSizeRow();
        initFramelessRow();
        initMinimizeRow();
        initCloseRow();
        // Needs the title font panel, background controls and mirror combo built above; it enables
        // the background-dependent controls only when the use-background checkbox is selected.
        setControlsEnabled(true);


        // Copies the configurator values into the controls under the mirror and banner suppress
        // flags; the frameless combo is not set there and is set below.
        loadSettings();

        /*
         * The frameless combo's listener is suppressed while its initial selection is set,
         * so that no theme update or preview refresh happens during initialization.
         */
        suppressFramelessEvents = true;
        // Index 0 (yes) when the configurator shows a frameless window, index 1 (no) otherwise;
        // the action listener still applies the configurator flag and the enabled state of the
        // minimize and close controls and refreshes the table, skipping only the theme copy and
        // the preview.
        framelessCombo.setSelectedIndex(installer.getInstallFrameConfigurator().isDisplayFramelessWindow() ? 0 : 1);
        suppressFramelessEvents = false;
    }

    /**
     * Row for the close button image: a stretching read-only path field, a browse button and a
     * reset-to-default button, all wired to the shared action listener.
     */
    private void initCloseRow() {
        closeRow = new GridBagPanel();
        closePathField = new DesignerTextField();
        if (ZGUtil.MACOSX) {
            closePathField.setFont(DesignerFonts.textFieldFont);
        }
        closePathField.setEditable(false);
        closeBrowseButton = new DesignerButton("...");
        closeBrowseButton.setMargin(new Insets(2, 2, 2, 2));
        closeBrowseButton.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.choose"));

        // Icon-only reset button; the black theme outside Windows also hides its border.
        closeResetButton = new JButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/defaultButtonIcon.png")));
        closeResetButton.setMargin(new Insets(2, 2, 2, defaultButtonMargin));
        closeResetButton.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.default"));
        closeResetButton.setFocusPainted(false);
        closeResetButton.setContentAreaFilled(false);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK && !ZGUtil.WIN32) {
            closeResetButton.setBorderPainted(false);
        }

        closeBrowseButton.addActionListener(actionListener);
        closeResetButton.addActionListener(actionListener);
        // The path field takes all extra width (weight 1.0) and the buttons keep their preferred
        // size on the right.
        closeRow.add(closePathField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, 2), GridBagConstraints.WEST, 1.0, 1.0);
        closeRow.add(closeBrowseButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), GridBagConstraints.WEST, 0.0, 0.0);
        closeRow.add(closeResetButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    }

    /**
     * Same layout as the close row, for the minimize button image; both rows are enabled or
     * disabled together by the frameless combo.
     */
    private void initMinimizeRow() {
        minimizeRow = new GridBagPanel();
        minimizePathField = new DesignerTextField();
        if (ZGUtil.MACOSX) {
            minimizePathField.setFont(DesignerFonts.textFieldFont);
        }
        minimizePathField.setEditable(false);
        minimizeBrowseButton = new DesignerButton("...");
        minimizeBrowseButton.setMargin(new Insets(2, 2, 2, 2));
        minimizeBrowseButton.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.choose"));
        minimizeResetButton = new JButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/defaultButtonIcon.png")));
        minimizeResetButton.setMargin(new Insets(2, 2, 2, defaultButtonMargin));
        minimizeResetButton.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.default"));
        minimizeResetButton.setFocusPainted(false);
        minimizeResetButton.setContentAreaFilled(false);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK && !ZGUtil.WIN32) {
            minimizeResetButton.setBorderPainted(false);
        }
        minimizeBrowseButton.addActionListener(actionListener);
        minimizeResetButton.addActionListener(actionListener);
        minimizeRow.add(minimizePathField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, 2), GridBagConstraints.WEST, 1.0, 1.0);
        minimizeRow.add(minimizeBrowseButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), GridBagConstraints.WEST, 0.0, 0.0);
        minimizeRow.add(minimizeResetButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    }


    /**
     * Yes/No combo for a frameless window; it uses the action listener, whose frameless branch
     * toggles the six minimize and close controls.
     */
    private void initFramelessRow() {
        framelessRow = new GridBagPanel();
        framelessCombo = new SeparatorComboBox();
        framelessCombo.addItem(yesOption);
        framelessCombo.addItem(noOption);
        framelessCombo.addActionListener(actionListener);
        framelessRow.add(framelessCombo, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    /**
     * Row laid out as width label, width field, height label, height field, pixels label, reset
     * button and an empty filler. Each digits-only field reports edits through the text listener
     * as typed and commits theme and preview updates on focus loss.
     */
    private void initFrameSizeRow() {
        frameSizeRow = new GridBagPanel();
        frameHeightLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.frameHeightLabel"));
        frameWidthLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.frameWidthLabel"));
        frameSizePixelsLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.frameSizePixelsLabel"));
        // Field width in columns: 5 normally, 4 in the black theme.
        int columns = 5;
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            columns = 4;
        }
        frameWidthField = new DesignerTextField(columns);
        frameWidthField.setDigitsOnly(true);
        frameHeightField = new DesignerTextField(columns);
        frameHeightField.setDigitsOnly(true);
        frameSizeResetButton = new JButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/defaultButtonIcon.png")));
        frameSizeResetButton.setMargin(new Insets(2, 2, 2, defaultButtonMargin));
        frameSizeResetButton.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.default"));
        frameSizeResetButton.setFocusPainted(false);
        frameSizeResetButton.setContentAreaFilled(false);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK && !ZGUtil.WIN32) {
            frameSizeResetButton.setBorderPainted(false);
        }
        frameWidthField.setDocumentFilter(textListener);
        frameHeightField.setDocumentFilter(textListener);
        frameSizeResetButton.addActionListener(actionListener);

        frameHeightField.setFocusable(true);
        frameHeightField.addFocusListener(new FocusListener() {
            // Value of the field when it gained focus, used to detect a change on focus loss; it
            // stays null if the field was empty at that point.
            private Integer previousValue;


            @Override
            public void focusGained(FocusEvent e) {
                // An empty field records nothing, so previousValue keeps whatever it held before.
                if (frameHeightField.getText().length() > 0) {
                    previousValue = new Integer(frameHeightField.getText());
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Acts only for a positive value that differs from the one recorded on focus gain;
                // for example, leaving the field at 450 after entering at 400 updates the theme
                // and preview, while 0 or an unchanged 400 does nothing.
                if (frameHeightField.getText().length() > 0) {
                    int currentValue = new Integer(frameHeightField.getText());


                    if (currentValue > 0 && previousValue != currentValue) {
                        // loadSettings inside this call rewrites both size fields from the
                        // configurator, so after it the field shows what the configurator holds.
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            // The unsaved theme takes the height from the field text, not from the
                            // configurator.
                            savedTheme.getOuterinstallerconfig().getInstallerSize().setHeight(new Integer(frameHeightField.getText()));
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                        refreshPreview();
                    }
                }
            }
        });

        // Mirror of the height focus listener for the width field: it records the width on focus
        // gain and, on focus loss with a changed positive width, reloads the controls, copies the
        // width into the unsaved theme and refreshes the preview.
        frameWidthField.addFocusListener(new FocusListener() {
            private Integer previousValue;


            @Override
            public void focusGained(FocusEvent e) {
                if (frameWidthField.getText().length() > 0) {
                    previousValue = new Integer(frameWidthField.getText());
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (frameWidthField.getText().length() > 0) {
                    int currentValue = new Integer(frameWidthField.getText());


                    if (currentValue > 0 && previousValue != currentValue) {
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            // Writes the new width into the unsaved theme's installer size before
                            // that theme is selected in the combo.
                            savedTheme.getOuterinstallerconfig().getInstallerSize().setWidth(new Integer(frameWidthField.getText()));
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);

                        }
                        refreshPreview();
                    }
                }
            }
        });


        frameWidthField.setFocusable(true);
        // The black theme lets the width label stretch horizontally with a wider left inset; the
        // default theme keeps it at its preferred size.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            frameSizeRow.add(frameWidthLabel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 4), GridBagConstraints.WEST, 1.0, 0.0);
        } else {
            frameSizeRow.add(frameWidthLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 3, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        }
        frameSizeRow.add(frameWidthField, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        frameSizeRow.add(frameHeightLabel, 3, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            // In the black theme the height field is given GridBagConstraints.EAST as its fill
            // argument, not NONE.
            frameSizeRow.add(frameHeightField, 4, 0, 1, 1, GridBagConstraints.EAST, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        } else {
            frameSizeRow.add(frameHeightField, 4, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        }
        frameSizeRow.add(frameSizePixelsLabel, 5, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), GridBagConstraints.WEST, 0.0, 0.0);
        frameSizeRow.add(frameSizeResetButton, 6, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        // Empty filler label with weight 1.0 that takes the leftover width, so the size controls
        // stay packed at the left.
        frameSizeRow.add(new DesignerLabel(""), 7, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);

    }


    /**
     * Redraws the preview only while the install panels dialog is showing and a settings panel
     * exists; it is otherwise a no-op, so listeners can call it unconditionally.
     */
    private void refreshPreview() {
        // we have the theme editor open, we updated the control and now have to update the Preview Pane
        if (InstallPanelsDialog.dialogShowing && customSettingsPanel != null) {
            customSettingsPanel.refreshPreview();
        }
    }

    /**
     * The argument only sets the title font panel and the use-background checkbox; the mirror
     * combo, browse and reset buttons and both fit boxes follow the checkbox's current selection
     * instead, so with the box unchecked they end up disabled even when enable is true.
     */
    private void setControlsEnabled(boolean enable) {
        titleFontPanel.setEnabled(enable);
        useBackgroundBox.setEnabled(enable);
        boolean selected = useBackgroundBox.isSelected();

        if (EditionFlags.isEdition(20)) {
            mirrorCombo.setEnabled(selected);
        }
        backgroundBrowseButton.setEnabled(selected);
        backgroundResetButton.setEnabled(selected);
        fitHorizontalBox.setEnabled(selected);
        fitVerticalBox.setEnabled(selected);
    }

    /**
     * Pushes every frame setting from the configurator into the controls. It runs once at
     * initialization and again at the start of each setBackgroundFileAndRefresh, so the controls
     * match the configurator after every edit.
     */
    public void loadSettings() {
        //Mirror image for RTL
        String mirrorBidiImage = installer.getInstallFrameConfigurator().getMirrorBidiImage();
        // Set before the edition check and cleared after it, so the flag is never left true
        // whichever path runs.
        suppressMirrorEvents = true;
        if (EditionFlags.isEdition(20)) {

            if (mirrorBidiImage.equals("2")) // 2 means mirror the background image for right-to-left languages
            {
                // Any stored value other than "2" selects index 1 (no).
                mirrorCombo.setSelectedIndex(0);
            } else {
                mirrorCombo.setSelectedIndex(1);
            }
        }
        suppressMirrorEvents = false;

        // logo text style
        suppressBannerEvents = true;
        if (installer.getInstallFrameConfigurator().getZerogBannerUI()){
            bannerStyleCombo.selectItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.grayBeveledText"));

        }else{
            bannerStyleCombo.selectItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.bkNonbeveledText"));
        }
        suppressBannerEvents = false;

        // Directory and name are joined with no separator added, so a directory "images/" and name
        // "bg.png" display as "images/bg.png".
        backgroundPathField.setText(installer.getInstallFrameConfigurator().getBackgroundImagePath() +
                installer.getInstallFrameConfigurator().getBackgroundImageName());
        // When the window is not frameless the minimize and close fields keep whatever text they
        // held before.
        if (installer.getInstallFrameConfigurator().isDisplayFramelessWindow()) {
            minimizePathField.setText(installer.getInstallFrameConfigurator().getMinimizeBttnImagePath() +
                    installer.getInstallFrameConfigurator().getMinimzeBttnImageName());
            closePathField.setText(installer.getInstallFrameConfigurator().getCloseBttnImagePath() +
                    installer.getInstallFrameConfigurator().getCloseBttnImageName());
        }
        useBackgroundBox.setSelected(installer.getInstallFrameConfigurator().getUseBackgroundImage());
        fitHorizontalBox.setSelected(installer.getInstallFrameConfigurator().getFitBackgroundImageHorizontally());
        fitVerticalBox.setSelected(installer.getInstallFrameConfigurator().getFitBackgroundImageVertically());

        // Repeats the enable logic of setControlsEnabled and also grays the path field's text when
        // the background image is off, because that field stays enabled and only its color shows
        // the state.
        boolean enable = true;
        useBackgroundBox.setEnabled(enable);
        boolean selected = useBackgroundBox.isSelected();
        if (EditionFlags.isEdition(20)) {
            mirrorCombo.setEnabled(selected);
        }
        backgroundPathField.setForeground(selected ? ThemeColors.designerTextColor : ThemeColors.getDisabledForeground());
        backgroundBrowseButton.setEnabled(selected);
        backgroundResetButton.setEnabled(selected);
        fitHorizontalBox.setEnabled(selected);
        fitVerticalBox.setEnabled(selected);


        InstallFrameConfigurator ifc = installer.getInstallFrameConfigurator();
        // The default-font flag is turned on only when the stored title color is exactly black;
        // new Color(int) ignores the alpha byte, so 0x000000 and 0xFF000000 both count while
        // 0x333333 does not.
        titleFontPanel.setUseDefaultFont(false);
        if (new Color(ifc.getTitleTextColorRGB()).equals(Color.BLACK)) {
            titleFontPanel.setUseDefaultFont(true);
        }
        titleFontPanel.setUseDefaultSettings(ifc.getUseSystemTitleTextColorRGB());
        titleFontPanel.setChosenColor(new Color(ifc.getTitleTextColorRGB()));
        titleFontPanel.setChosenFont(new Font(ifc.getTitleTextFontName(),
                ifc.getTitleTextFontStyle(),
                ifc.getTitleTextFontSize()));

        // Shows the configured frame size as decimal text in the digits-only fields.
        frameHeightField.setText(String.valueOf(installer.getInstallFrameConfigurator().getInstallFrameHeight()));
        frameWidthField.setText(String.valueOf(installer.getInstallFrameConfigurator().getInstallFrameWidth()));
    }

    /**
     * Logo text style combo: index 0 is gray beveled text and index 1 is black non-beveled text,
     * matching the true and false banner values in the item listener.
     */
    private void initBannerRow() {
        bannerRow = new GridBagPanel();
        bannerStyleCombo = new SeparatorComboBox();

        bannerStyleCombo.addItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.grayBeveledText"));
        bannerStyleCombo.addItem(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.bkNonbeveledText"));

        bannerStyleCombo.addItemListener(itemListener);
        bannerRow.add(bannerStyleCombo, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    /**
     * Title font row: the panel's default is a bold version of the designer title font family and
     * size, and its starting choice comes from the configurator's title font name, style and size.
     */
    private void initTitleFontRow() {
        titleFontRow = new GridBagPanel();
        titleFontPanel = new CompactFontPanel("", this.container);
        titleFontPanel.setDefaultFont(
                new Font(DesignerFonts.titleFont.getFamily(), Font.BOLD, DesignerFonts.titleFontSize));
        InstallFrameConfigurator ifc = installer.getInstallFrameConfigurator();
        titleFontPanel.setChosenFont(new Font(ifc.getTitleTextFontName(),
                ifc.getTitleTextFontStyle(),
                ifc.getTitleTextFontSize()));
        // Gives the font panel access to the settings panel that owns the theme combo and preview.
        titleFontPanel.setInstallFrameCustomSettingsPanel(customSettingsPanel);
        titleFontPanel.addActionListener(actionListener);
        titleFontRow.add(titleFontPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
    }

    /**
     * mirrorRow is set to null first so it is null whenever the edition check fails; mirrorCombo
     * is created only inside the check.
     */
    private void initMirrorRow() {
        mirrorRow = null;
        if (EditionFlags.isEdition(20)) {
            mirrorRow = new GridBagPanel();
            mirrorCombo = new SeparatorComboBox();
            mirrorCombo.addItem(yesOption);
            mirrorCombo.addItem(noOption);

            mirrorCombo.addItemListener(itemListener);
            mirrorRow.add(mirrorCombo, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
        }
    }

    /**
     * Two checkboxes for scaling the image to the installer's width and height; the second takes
     * the extra width so both stay at the left.
     */
    private void initFitRow() {
        fitRow = new GridBagPanel();
        fitHorizontalBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installersWidth"));
        fitVerticalBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installersHeight"));
        fitHorizontalBox.addActionListener(actionListener);
        fitVerticalBox.addActionListener(actionListener);
        fitRow.add(fitHorizontalBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        fitRow.add(fitVerticalBox, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
        // In the black theme both boxes get the designer default font and a white background.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            fitHorizontalBox.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            fitHorizontalBox.setBackground(java.awt.Color.WHITE);
            fitVerticalBox.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            fitVerticalBox.setBackground(java.awt.Color.WHITE);
        }
    }

    /**
     * Header row of the background group, holding the checkbox that turns the background image on
     * or off.
     */
    private void initUseBackgroundRow() {
        useBackgroundRow = new GridBagPanel();
        useBackgroundBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.useBackgroundImagOnSwingInstallers"), true);
        useBackgroundBox.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.useBackgroundImagOnSwingInstallers"));
        useBackgroundBox.addActionListener(actionListener);
        useBackgroundRow.add(useBackgroundBox, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), GridBagConstraints.WEST, 1.0, 1.0);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            useBackgroundBox.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            useBackgroundBox.setBackground(java.awt.Color.white);
        }
    }

    /**
     * Row for the background image: a read-only path field, a browse button and a reset button;
     * unlike the other reset buttons this one keeps a fixed right margin of 2.
     */
    private void initBackgroundPathRow() {
        backgroundPathRow = new GridBagPanel();
        backgroundPathField = new DesignerTextField();
        if (ZGUtil.MACOSX) {
            backgroundPathField.setFont(DesignerFonts.textFieldFont);
        }
        backgroundPathField.setEditable(false);
        backgroundBrowseButton = new DesignerButton("...");
        backgroundBrowseButton.setMargin(new Insets(2, 2, 2, 2));
        backgroundBrowseButton.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.choose"));
        backgroundResetButton = new JButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/defaultButtonIcon.png")));
        backgroundResetButton.setMargin(new Insets(2, 2, 2, 2));
        backgroundResetButton.setToolTipText(IAResourceBundle.getValue("Designer.Customizer.default"));
        backgroundResetButton.setFocusPainted(false);
        backgroundResetButton.setContentAreaFilled(false);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK && !ZGUtil.WIN32) {
            backgroundResetButton.setBorderPainted(false);
        }
        backgroundBrowseButton.addActionListener(actionListener);
        backgroundResetButton.addActionListener(actionListener);
        backgroundPathRow.add(backgroundPathField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, 2), GridBagConstraints.WEST, 1.0, 1.0);
        backgroundPathRow.add(backgroundBrowseButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), GridBagConstraints.WEST, 0.0, 0.0);
        backgroundPathRow.add(backgroundResetButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    }

    /**
     * Routes events by source identity. Most branches follow the same order: write the
     * configurator, fire a property change, reload controls and ensure the unsaved theme entry
     * exists, copy the new configurator value into that theme and select it, then refresh the
     * table and preview. The theme copy reads back from the configurator, so it must come after
     * the write.
     */
    private void createActionListener() {
        actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Component source = (Component) evt.getSource();
                // A checkbox toggle also flips the enabled state of the dependent background
                // controls through the reload in setBackgroundFileAndRefresh.
                if (source == useBackgroundBox) {
                    installer.getInstallFrameConfigurator().setUseBackgroundImage(useBackgroundBox.isSelected());
                    firePropertyChange(installer,null,null,null);
                    setBackgroundFileAndRefresh();
                    //set selection to unsaved theme
                    if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                        IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                        InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                        savedTheme.getOuterinstallerconfig().getBackgroundimagesettings().setUseBackgroundImage(installFrameConfigurator.getUseBackgroundImage());
                        customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                    }

                    refreshTable();
                    refreshPreview();
                } else if (source == backgroundBrowseButton) {
                    // A cancelled dialog or a non-image choice returns null, and then nothing is
                    // changed or refreshed.
                    String[] files = chooseImageFile();
                    if (files != null) {
                        // files[0] is the chosen directory and files[1] the file name, stored
                        // separately in the configurator.
                        installer.getInstallFrameConfigurator().setBackgroundImagePath(files[0]);
                        installer.getInstallFrameConfigurator().setBackgroundImageName(files[1]);
                        firePropertyChange(installer,null,null,null);
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            // The theme stores one joined path string built from the
                            // configurator's directory and name.
                            savedTheme.getOuterinstallerconfig().getBackgroundimagesettings().setFilePath(installFrameConfigurator.getBackgroundImagePath() + installFrameConfigurator.getBackgroundImageName());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                        refreshTable();
                        refreshPreview();
                    }
                } else if (source == backgroundResetButton) {
                    // The reset runs only when the user confirms in the dialog; otherwise the
                    // branch does nothing.
                    boolean confirmation = confirmDefaultImage();
                    if (confirmation) {
                        installer.getInstallFrameConfigurator().resetBackgroundImageToDefault();
                        firePropertyChange(installer,null,null,null);
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            savedTheme.getOuterinstallerconfig().getBackgroundimagesettings().setFilePath(installFrameConfigurator.getBackgroundImagePath() + installFrameConfigurator.getBackgroundImageName());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                        refreshTable();
                        refreshPreview();
                    }
                } else if (source == fitHorizontalBox) {
                    // Each fit box updates one axis: the horizontal box sets the theme's
                    // scale-to-fit width flag here, and the vertical box below sets the height
                    // flag.
                    installer.getInstallFrameConfigurator().setFitBackgroundImageHorizontally(fitHorizontalBox.isSelected());
                    firePropertyChange(installer,null,null,null);
                    setBackgroundFileAndRefresh();
                    //set selection to unsaved theme
                    if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                        IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                        InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                        savedTheme.getOuterinstallerconfig().getBackgroundimagesettings().getScaleToFit().setWidth(installFrameConfigurator.getFitBackgroundImageHorizontally());
                        customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                    }
                    refreshTable();
                    refreshPreview();
                } else if (source == fitVerticalBox) {
                    installer.getInstallFrameConfigurator().setFitBackgroundImageVertically(fitVerticalBox.isSelected());
                    firePropertyChange(installer,null,null,null);
                    setBackgroundFileAndRefresh();
                    //set selection to unsaved theme
                    if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                        IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                        InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                        savedTheme.getOuterinstallerconfig().getBackgroundimagesettings().getScaleToFit().setHeight(installFrameConfigurator.getFitBackgroundImageVertically());
                        customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                    }
                    refreshTable();
                    refreshPreview();
                } else if (source == titleFontPanel) {
                    InstallFrameConfigurator ifc = installer.getInstallFrameConfigurator();
                    if (ifc != null) {
                        ifc.setTitleTextColorRGB(titleFontPanel.getChosenColor().getRGB());
                        ifc.setTitleTextFontName(titleFontPanel.getChosenFont().getName());
                        ifc.setTitleTextFontStyle(titleFontPanel.getChosenFont().getStyle());
                        ifc.setTitleTextFontSize(titleFontPanel.getChosenFont().getSize());
                        ifc.setUseSystemTitleTextColorRGB(titleFontPanel.isUseDefaultSettings());
                    }

                    // In this branch the reload and theme copy run before the property change
                    // fires, while the other branches fire it first.
                    setBackgroundFileAndRefresh();
                    //set selection to unsaved theme
                    if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                        FontSettingsType titleFontSettings = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage).getOuterinstallerconfig().getFontsettings();
                        InstallFrameConfigurator ifcResult = installer.getInstallFrameConfigurator();
                        // The theme stores the color as a string and the style as a theme style
                        // value, both converted by Marshal_IAThemeConfig from the configurator's
                        // integers.
                        titleFontSettings.setFontColor(Marshal_IAThemeConfig.getColorStringFormat(ifcResult.getTitleTextColorRGB()));
                        titleFontSettings.setFontFamily(ifcResult.getTitleTextFontName());
                        titleFontSettings.setFontSize(ifcResult.getTitleTextFontSize());
                        titleFontSettings.setFontStyle(Marshal_IAThemeConfig.getFontStyle(ifcResult.getTitleTextFontStyle()));
                        titleFontSettings.setUsedefault(ifcResult.getUseSystemTitleTextColorRGB());
                        customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                    }
                    firePropertyChange(installer,null,null,null);
                    refreshTable();
                    refreshPreview();
                } else if (source == framelessCombo) {
                    // Index 1 (no) turns the frameless window off and disables all six minimize
                    // and close controls; any other index turns it on and enables them.
                    if (framelessCombo.getSelectedIndex() == 1) {
                        installer.getInstallFrameConfigurator().setDisplayFramelessWindow(false);
                        minimizePathField.setEnabled(false);
                        minimizeBrowseButton.setEnabled(false);
                        minimizeResetButton.setEnabled(false);
                        closePathField.setEnabled(false);
                        closeBrowseButton.setEnabled(false);
                        closeResetButton.setEnabled(false);
                    } else {
                        installer.getInstallFrameConfigurator().setDisplayFramelessWindow(true);
                        minimizePathField.setEnabled(true);
                        minimizeBrowseButton.setEnabled(true);
                        minimizeResetButton.setEnabled(true);
                        closePathField.setEnabled(true);
                        closeBrowseButton.setEnabled(true);
                        closeResetButton.setEnabled(true);
                    }
                    firePropertyChange(installer,null,null,null);
                    // The theme copy and preview are skipped while initControls sets the starting
                    // selection, but the configurator flag, the enable states and the table
                    // refresh above and below still apply.
                    if (!suppressFramelessEvents) {
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            savedTheme.getOuterinstallerconfig().getFrameLessWindow().setUseFrameLess(installFrameConfigurator.isDisplayFramelessWindow());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                    }
                    refreshTable();
                    if (!suppressFramelessEvents) {
                        refreshPreview();
                    }
                } else if (source == frameSizeResetButton)
                {
                    // Resets to a 600 by 400 frame by firing property changes on the configurator;
                    // the size copied into the theme is then read back from the configurator.
                    firePropertyChange(installer.getInstallFrameConfigurator(), "installFrameWidth", null, new Integer(600));
                    firePropertyChange(installer.getInstallFrameConfigurator(), "installFrameHeight", null, new Integer(400));
                    setBackgroundFileAndRefresh();
                    //set selection to unsaved theme
                    if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                        IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                        InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                        OuterInstallerConfigType.InstallerSize installerSize = savedTheme.getOuterinstallerconfig().getInstallerSize();
                        installerSize.setHeight(installFrameConfigurator.getInstallFrameHeight());
                        installerSize.setWidth(installFrameConfigurator.getInstallFrameWidth());
                        customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                    }
                    refreshTable();
                    refreshPreview();
                } else if (source == minimizeBrowseButton) {
                    // Same flow as the background browse, for the minimize button image; the
                    // theme's minimize path is the configurator's directory and name joined
                    // together.
                    String[] files = chooseImageFile();
                    if (files != null) {
                        installer.getInstallFrameConfigurator().setMinimizeBttnImagePath(files[0]);
                        installer.getInstallFrameConfigurator().setMinimzeBttnImageName(files[1]);
                        firePropertyChange(installer,null,null,null);
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            savedTheme.getOuterinstallerconfig().getFrameLessWindow().setMinimizeButtonPath(installFrameConfigurator.getMinimizeBttnImagePath() + installFrameConfigurator.getMinimzeBttnImageName());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                        refreshTable();
                        refreshPreview();
                    }
                } else if (source == minimizeResetButton) {
                    // Confirmed reset of the minimize image, then the theme receives the
                    // configurator's default path and name joined together.
                    boolean confirmation = confirmDefaultImage();
                    if (confirmation) {
                        installer.getInstallFrameConfigurator().resetMinimizeBttnImageToDefault();
                        firePropertyChange(installer,null,null,null);
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            savedTheme.getOuterinstallerconfig().getFrameLessWindow().setMinimizeButtonPath(installFrameConfigurator.getMinimizeBttnImagePath() + installFrameConfigurator.getMinimzeBttnImageName());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                        refreshTable();
                        refreshPreview();
                    }
                } else if (source == closeBrowseButton) {
                    // Same flow as the minimize browse, for the close button image.
                    String[] files = chooseImageFile();
                    if (files != null) {
                        installer.getInstallFrameConfigurator().setCloseBttnImagePath(files[0]);
                        installer.getInstallFrameConfigurator().setCloseBttnImageName(files[1]);
                        firePropertyChange(installer,null,null,null);
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            savedTheme.getOuterinstallerconfig().getFrameLessWindow().setCloseButtonPath(installFrameConfigurator.getCloseBttnImagePath() + installFrameConfigurator.getCloseBttnImageName());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                        refreshTable();
                        refreshPreview();
                    }
                } else if (source == closeResetButton) {
                    // Confirmed reset of the close image, copied into the theme the same way as
                    // the minimize reset.
                    boolean confirmation = confirmDefaultImage();
                    if (confirmation) {
                        installer.getInstallFrameConfigurator().resetCloseBttnImageToDefault();
                        firePropertyChange(installer,null,null,null);
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            savedTheme.getOuterinstallerconfig().getFrameLessWindow().setCloseButtonPath(installFrameConfigurator.getCloseBttnImagePath() + installFrameConfigurator.getCloseBttnImageName());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                        refreshTable();
                        refreshPreview();
                    }
                }
            }
        };
    }

    /**
     * Reloads all controls from the configurator, then adds the unsaved theme entry to the theme
     * combo and selects it if the combo does not already list it (getIndexOf returns -1); the cast
     * requires the combo model to be a DefaultComboBoxModel.
     */
    private void setBackgroundFileAndRefresh() {
        loadSettings();
        if (((DefaultComboBoxModel) customSettingsPanel.getThemeComboBox().getModel()).getIndexOf(InstallPanelsDialog.unsavedThemeMessage) == -1) {
            customSettingsPanel.getThemeComboBox().addItem(InstallPanelsDialog.unsavedThemeMessage);
            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
        }
    }

    /**
     * Tells the table that all its data changed so it redraws every property row; it does nothing
     * before setTable.
     */
    public void refreshTable() {
        if (table != null) {
            ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        }
    }

    /**
     * Shows an image-file chooser over the designer frame and returns {directory, file}, or null
     * when no file was picked or the picked file is not an image, so callers only need a null
     * check.
     */
    private String[] chooseImageFile() {
        JZGFileChooser fileChooser = new JZGFileChooser(
                IAResourceBundle.getValue("Designer.Customizer.TPanelLF.selectAnImageFile"),
                0);
        fileChooser.addImageExtensionFilter(true);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Preselects the first filter in the chooser's list of choosable filters.
        fileChooser.setFileFilter(fileChooser.getChoosableFileFilters()[0]);
        fileChooser.showDialog(WindowUtil.getParentFrame(container));
        String file = fileChooser.getFile();
        String directory = fileChooser.getDirectory();
        // Both a cancelled dialog and a non-image name end here, so callers cannot tell the two
        // apart.
        if ((file == null) || !DesignerUtil.isImage(file)) {
            return null;
        }
        String[] result = new String[]{directory, file};
        return result;
    }

    /**
     * Asks whether to use the default image and returns true only when the last pressed button is
     * 1; it reads the result right after setVisible returns, so it depends on the dialog blocking
     * until it is closed.
     */
    private boolean confirmDefaultImage() {
        StandardAlertDialog confirmDialog;
        String title = IAResourceBundle.getValue("Designer.Customizer.TPanelLF.qUseDefaultImage");
        String msg = IAResourceBundle.getValue("Designer.Customizer.TPanelLF.qWantToUseDefaultImage");
        confirmDialog = new StandardAlertDialog(WindowUtil.getParentFrame(container),
                title, title, msg);
        confirmDialog.setCancelButtonVisible(true);
        confirmDialog.setVisible(true);
        return confirmDialog.getLastButtonPressed() == 1;
    }

    /**
     * Handles the mirror and banner combos. Each reads the selected index, writes the
     * configurator, then, unless its suppress flag is set, reloads controls, copies the value into
     * the unsaved theme and refreshes the preview last, so the preview sees the updated theme.
     */
    private void initItemListener() {
        itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                Component source = (Component) evt.getSource();
                if (source == mirrorCombo) {
                    int selIndex = mirrorCombo.getSelectedIndex();
                    // Index 0 (yes) stores "2", which loadSettings and the theme copy below treat
                    // as mirroring on; index 1 stores "1".
                    if (selIndex == 0) {
                        installer.getInstallFrameConfigurator().setMirrorBidiImage("2");
                    } else if (selIndex == 1) {
                        installer.getInstallFrameConfigurator().setMirrorBidiImage("1");
                        firePropertyChange(installer,null,null,null);
                    }
                    if (!suppressMirrorEvents) {
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            // The theme keeps a boolean: true exactly when the stored value equals
                            // "2".
                            savedTheme.getOuterinstallerconfig().getBackgroundimagesettings().setMirrorForRTL(installFrameConfigurator.getMirrorBidiImage().equals("2"));
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                    }
                    // this should be the last after we update the theme config model
                    if (!suppressMirrorEvents) {
                        refreshPreview();
                    }
                } else if (source == bannerStyleCombo) {
                    // The banner style goes to the configurator as a "zerogBannerUI" property
                    // change, true for index 0 and false for index 1.
                    int selIndex = bannerStyleCombo.getSelectedIndex();
                    if (selIndex == 0) {
                        firePropertyChange(installer.getInstallFrameConfigurator(), "zerogBannerUI", null, new Boolean(true));
                    } else if (selIndex == 1) {
                        firePropertyChange(installer.getInstallFrameConfigurator(), "zerogBannerUI", null, new Boolean(false));
                        firePropertyChange(installer,null,null,null);
                    }
                    if (!suppressBannerEvents) {
                        setBackgroundFileAndRefresh();
                        //set selection to unsaved theme
                        if (InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage) != null) {
                            IAThemeConfigurationType savedTheme = InstallPanelsDialog.themeConfigurations.get(InstallPanelsDialog.unsavedThemeMessage);
                            InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
                            // The theme's beveled-logo flag is read back from the configurator
                            // after the property change above.
                            savedTheme.getOuterinstallerconfig().setBeveledLogo(installFrameConfigurator.getZerogBannerUI());
                            customSettingsPanel.getThemeComboBox().selectItem(InstallPanelsDialog.unsavedThemeMessage);
                        }
                    }
                    // this should be the last after we update the theme config model
                    if (!suppressBannerEvents) {
                        refreshPreview();
                    }
                }
            }
        };
    }

    /**
     * Document filter for the size fields: for each text action on a non-empty field it fires the
     * matching installFrameHeight or installFrameWidth property change with the parsed value. Any
     * exception, such as parsing a value too large for an int like "99999999999", is caught and
     * only sounds a beep, leaving the configurator unchanged.
     */
    private void initTextListener() {
        textListener = new TextActionListener() {
            @Override
            public void textActionPerformed(TextActionEvent evt) {
                if (evt.getSource() == frameHeightField &&
                        frameHeightField.getText() != null &&
                        frameHeightField.getText().length() > 0) {
                    String text = frameHeightField.getText();
                    try {
                        firePropertyChange(installer.getInstallFrameConfigurator(), "installFrameHeight", null, new Integer(text));
                    } catch (Exception e) {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                    }
                } else if (evt.getSource() == frameWidthField &&
                        frameWidthField.getText() != null &&
                        frameWidthField.getText().length() > 0) {
                    String text = frameWidthField.getText();
                    try {
                        firePropertyChange(installer.getInstallFrameConfigurator(), "installFrameWidth", null, new Integer(text));
                    } catch (Exception e) {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                    }
                }
            }
        };
    }
}
