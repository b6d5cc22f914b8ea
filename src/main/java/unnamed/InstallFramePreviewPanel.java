/*
 * Builds the designer dialog that previews the install frame beside its theme controls and
 * property sheets. The preview is made by building a full installer frame, taking its content pane
 * and disposing the frame, so every refresh rebuilds it from the project's
 * InstallFrameConfigurator. Choosing a theme copies that theme's settings into the configurator,
 * reloads both sheets from it and rebuilds the preview. Both sheets are given this panel as their
 * settings panel. The selectingTheme flag stops combo events fired while the list is being filled
 * from applying a theme.
 */
package unnamed;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.gui.JZGFileChooser;
import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.designer.jaxb.schema.Marshal_IAThemeConfig;
import com.zerog.ia.designer.jaxb.schema.Unmarshal_IAThemeConfig;
import com.zerog.ia.designer.util.InstallPanelsDialog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  The designer's preview of the installer's frame (on the left, as the
 *  installer shows it) with its settings beside it: the themes (chosen or
 *  imported from a .ia_theme) and the sheets of the outer and inner frame.
 *  A change shows in the preview at once.
 */
public class InstallFramePreviewPanel extends JPanel implements InstallFrameCustomSettingsPanel, ActionListener {

    private Installer installer;
    private Dialog dialog;
    private JPanel previewHolder = new JPanel(new BorderLayout());
    private SeparatorComboBox themeCombo = new SeparatorComboBox();
    private DesignerButton importButton;
    private DesignerButton closeButton;
    private Map<String, String> themes = new HashMap<String, String>();
    private OuterInstallerFramePropertySheet outerSheet;
    private InnerInstallFramePropertySheet innerSheet;
    private PropertySheetPanel sheet;
    /**
     * Set while loadThemes fills and selects in the combo, so combo events fired then are not
     * taken as a user's choice.
     */
    private boolean selectingTheme = false;

    public InstallFramePreviewPanel(InstallerFrame installFrame, Installer installer, Dialog dialog) {
        super(new BorderLayout(20, 0));
        this.installer = installer;
        this.dialog = dialog;
        showFrame(installFrame);
        add(previewHolder, BorderLayout.WEST);

        JPanel themeRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        themeRow.add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.theme")));
        themeRow.add(themeCombo);
        importButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.importTheme"));
        importButton.addActionListener(this);
        themeRow.add(importButton);
        loadThemes();
        // The listener is added only after loadThemes, so the first selection does not call
        // themeChosen.
        themeCombo.addActionListener(this);

        sheet = new PropertySheetPanel();
        // The sheet is initialised before any nodes are shown; each header's choices are then
        // shown as separate groups, outer frame first and inner frame second.
        sheet.initialize();
        outerSheet = new OuterInstallerFramePropertySheet(installer, this, this);
        innerSheet = new InnerInstallFramePropertySheet(installer, this, this);
        showNodes(outerSheet.buildPanel());
        showNodes(innerSheet.createPropertySheet());
        // Both property sheets are given the one shared property table, so a single refreshTable
        // shows changes from either of them.
        outerSheet.setTable(sheet.getPropertyTable());
        innerSheet.setTable(sheet.getPropertyTable());
        sheet.refreshTable();

        JPanel settings = new JPanel(new BorderLayout(0, 8));
        settings.add(themeRow, BorderLayout.NORTH);
        settings.add(sheet, BorderLayout.CENTER);
        JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        closeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.close"));
        closeButton.addActionListener(this);
        buttonRow.add(closeButton);
        settings.add(buttonRow, BorderLayout.SOUTH);
        add(settings, BorderLayout.CENTER);
    }

    /**
     *  The installer's frame with the project's settings, showing a panel of
     *  text in the panels' font and colour and the project's steps.
     */
    public static InstallerFrame createPreviewFrame(Installer installer, Component component) {
        final String title = IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.previewTitle");
        InstallPanel samplePanel = new InstallPanel() {
            public boolean setupUI(CustomCodePanelProxy proxy) {
                // setupUI can run more than once for the same panel, so the text is added only on
                // the first call and is not duplicated.
                if (getComponentCount() == 0) {
                    setLayout(new BorderLayout());
                    MultiLineLabel text = new MultiLineLabel(proxy.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.sampleText"));
                    text.setOpaque(false);
                    text.setFont(InstallerTheme.getTextFont());
                    text.setForeground(ThemeColors.getTextColor());
                    add(text, BorderLayout.NORTH);
                }
                return true;
            }

            public String getTitle() {
                return title;
            }
        };
        return InstallPanelsDialog.createInstallFrame(installer, component, title, installer.getInstallFrameConfigurator(), samplePanel, null,
                installer.getInstallLabels(), 0, "installFramePreview", null);
    }

    private void showFrame(InstallerFrame installFrame) {
        InstallFrameConfigurator look = installer.getInstallFrameConfigurator();
        // removeAll drops the previous preview, so each refresh replaces the old content instead
        // of adding to it.
        previewHolder.removeAll();
        Component content = installFrame.getContentPane();
        // The content pane is swapped for an empty panel before the frame is disposed, so the
        // content is no longer part of the frame and is kept here as the preview.
        installFrame.setContentPane(new JPanel());
        installFrame.dispose();
        // The content is sized from the configurator's frame width and height, so the preview
        // shows at the size the installer's frame is set to.
        content.setPreferredSize(new Dimension(look.getInstallFrameWidth(), look.getInstallFrameHeight()));
        previewHolder.add(content, BorderLayout.NORTH);
        previewHolder.revalidate();
        previewHolder.repaint();
    }

    private void showNodes(PanelPropertyNode header) {
        Object[] nodes = header.getChoices();
        for (int i = 0; i < nodes.length; i++) {
            sheet.showProperties((PanelPropertyNode) nodes[i]);
        }
    }

    /** The themes imported before: each folder of ui_themes holding its settings. */
    private void loadThemes() {
        selectingTheme = true;
        // listFiles returns null when the themes location is missing or is not a folder, and the
        // loop condition treats that as no themes.
        File[] folders = new File(Unmarshal_IAThemeConfig.IA_THEMES_LOCATION).listFiles();
        for (int i = 0; folders != null && i < folders.length; i++) {
            String name = folders[i].getName();
            // A theme folder counts only if its subfolder named after the folder plus _contents
            // holds the theme file. For a folder named blue, the combo gets blue, mapped to the
            // path of blue_contents plus a trailing separator.
            File contents = new File(folders[i], name + "_contents");
            if (new File(contents, Marshal_IAThemeConfig.THEME_FILE_NAME).exists()) {
                themes.put(name, contents.getPath() + File.separator);
                themeCombo.addItem(name);
            }
        }
        String current = installer.getInstallFrameConfigurator().getIaCurrentThemeName();
        // When the project's current theme is not among those found, the unsaved-theme entry is
        // added and selected. A snapshot of the current configurator settings is stored under that
        // entry in the shared themeConfigurations map.
        if (themes.containsKey(current)) {
            themeCombo.selectItem(current);
        } else {
            themeCombo.addItem(InstallPanelsDialog.unsavedThemeMessage);
            themeCombo.selectItem(InstallPanelsDialog.unsavedThemeMessage);
            InstallPanelsDialog.themeConfigurations.put(InstallPanelsDialog.unsavedThemeMessage, Marshal_IAThemeConfig.getThemeConfiguration(installer.getInstallFrameConfigurator()));
        }
        selectingTheme = false;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == importButton) {
            importTheme();
        } else if (e.getSource() == closeButton) {
            InstallPanelsDialog.dialogShowing = false;
            dialog.dispose();
        } else if (e.getSource() == themeCombo && !selectingTheme) {
            themeChosen(themeCombo.currentText());
        }
    }

    private void importTheme() {
        JZGFileChooser chooser = new JZGFileChooser(IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.chooseTheme"), 0);
        chooser.addExtensionFilter("ia_theme", IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.themeFiles"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Cancelling, or closing the chooser without a file, leaves everything unchanged.
        if (chooser.showDialog(this) != JFileChooser.APPROVE_OPTION || chooser.getFile() == null) {
            return;
        }
        String path = new File(chooser.getDirectory(), chooser.getFile()).getPath();
        // The import gets the combo, the themes map and the chosen file's path; a false result
        // shows the import-failed alert.
        if (!Unmarshal_IAThemeConfig.importIAThemeConfig(themeCombo, themes, path, installer)) {
            report("Designer.Customizer.InstallFrameCustomSettingsPanel.importFailed");
        }
    }

    /**
     *  A theme chosen in the combo is applied to the project's settings; the
     *  unsaved theme is the settings as they are.
     */
    public void themeChosen(String name) {
        InstallFrameConfigurator configurator = installer.getInstallFrameConfigurator();
        // Choosing the unsaved entry changes no settings. When the current theme is a known one,
        // it is recorded as the unsaved theme's base, and the stored snapshot under that name is
        // refreshed.
        if (InstallPanelsDialog.unsavedThemeMessage.equals(name)) {
            if (themes.containsKey(configurator.getIaCurrentThemeName())) {
                configurator.setBaseThemeOfUnsavedTheme(configurator.getIaCurrentThemeName());
            }
            InstallPanelsDialog.themeConfigurations.put(name, Marshal_IAThemeConfig.getThemeConfiguration(configurator));
            return;
        }
        String location = themes.get(name);
        // A name with no stored location, or a theme whose configuration cannot be read, ends in
        // the malformed-theme alert and changes nothing.
        IAThemeConfigurationType theme = location == null ? null : Unmarshal_IAThemeConfig.getUIConfiguration(location);
        if (theme == null) {
            report("Designer.Customizer.InstallFrameCustomSettingsPanel.malformedTheme");
            return;
        }
        // Order matters: the table values are updated and the current name and location are set
        // first. Only then do the sheets reload from the configurator and the preview get rebuilt,
        // so they all show the new theme.
        Unmarshal_IAThemeConfig.updateTableValues(location, installer, theme);
        configurator.setIaCurrentThemeName(name);
        configurator.setIaCurrentThemeLocation(location);
        // When the project has a change manager, it gets a change event with null property name
        // and values.
        if (installer.getPropertyChangeManager() != null) {
            ((PropertyChangeManager) installer.getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(installer, null, null, null));
        }
        outerSheet.loadSettings();
        innerSheet.loadFromConfigurator();
        sheet.refreshTable();
        refreshPreview();
    }

    private void report(String key) {
        Frame owner = WindowUtil.getParentFrame(this);
        new StandardAlertDialog(owner, IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.title"),
                IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.themeError"), IAResourceBundle.getValue(key), 1).setVisible(true);
    }

    public void apply() {
        refreshPreview();
    }

    public SeparatorComboBox getThemeComboBox() {
        return themeCombo;
    }

    public Installer getConfiguratorSource() {
        return installer;
    }

    /**
     * Each refresh builds a new installer frame from the current settings and moves its content
     * into the preview.
     */
    public void refreshPreview() {
        showFrame(createPreviewFrame(installer, this));
    }
}
