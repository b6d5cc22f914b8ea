/*
 * An abstract install panel that lets the user choose a file or folder path. It shows a prompt,
 * optional info text, a path entry field (on macOS a wrapped path label with an icon instead), a
 * Browse button and a restore-default button. setupUIProxy builds the widgets once, then reloads
 * the texts and refreshes the display on every call. currentPath is the shared state: it is seeded
 * from the action's default path and then replaced by typing, browsing or restoring. The
 * navigator's Next button is enabled or disabled to follow whether a non-blank path is present.
 * Subclasses supply createComponents, okToContinueProxy and getIconPath.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import unnamed.BidiButtonProvider;
import unnamed.ToolTipSettings;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;
import unnamed.ComponentFactory;
import unnamed.WindowUtil;
import unnamed.ImageLoader;
import unnamed.TextActionSource;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.ImageDisplay;
import unnamed.LabelComponent;
import unnamed.TextLabel;
import unnamed.InstallerButton;
import unnamed.InstallTextPanel;
import unnamed.DebugLog;
import unnamed.FolderDialog;

/**
 * The panel listens to its own Browse and restore buttons as an ActionListener and to path edits
 * as a TextActionListener, and it hands its buttons and prompt label out through
 * provideBidiButtons.
 */
public abstract class AbstractFileChooserPanel extends ZGInstallPanelProxy implements ActionListener, TextActionListener, BidiButtonProvider {

    public LabelComponent promptLabel;
    public ZGMacTextWrap macTextWrap;
    /**
     * pathField is created on every platform by createWidgets, but it is laid out and given
     * listeners only outside macOS; on macOS, macTextWrap shows the path instead.
     */
    public TextActionSource pathField;
    public InstallerButton browseButton;
    public InstallerButton defaultButton;
    public InstallTextPanel infoPanel;
    public CustomCodePanelProxy customCodePanel;
    public ImageDisplay iconLabel;
    public String additionalText;
    public String prompt;
    /**
     * Stays null until setupUIProxy or the first panelIsDisplayedProxy seeds it from the action's
     * default path; after that it holds the user's latest choice.
     */
    public String currentPath = null;
    public String browseText;
    public String restoreText;
    private BidiUtil bidiUtil;
    /**
     * Makes panelIsDisplayedProxy push currentPath into the widgets only on the first display, so
     * later visits keep what the user entered.
     */
    private boolean displayed = false;
    /**
     * Guards the one-time widget build in setupUIProxy; it is kept apart from the inherited
     * initialized flag, which preparePanelProxy sets.
     */
    private boolean initialized2 = false;

    public AbstractFileChooserPanel(InstallPanelAction installPanelAction) {
        super(installPanelAction);
        bidiUtil = BidiUtilFactory.getInstance();
    }

    /**
     * On macOS this creates the icon from the subclass's getIconPath. Setting initialized lets
     * setupUIProxy skip the preflight step afterwards.
     */
    public void preparePanelProxy() {
        if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            this.iconLabel = ComponentFactory.createTable();
            ((Component) this.iconLabel).setBackground(ThemeColors.getPanelBackground());
            this.iconLabel.setImage(ImageLoader.loadImage(this.getIconPath()));
        }
        initialized = true;
    }

    public boolean setupUIProxy(CustomCodePanelProxy customCodePanel) {
        // In design mode both flags are cleared and the panel is emptied, so every call rebuilds
        // the whole UI from scratch.
        if (Beans.isDesignTime()) {
            initialized = false;
            initialized2 = false;
            this.panel.removeAll();
        }
        if (!initialized) {
            preflightPanelProxy();
        }
        // The build order matters: texts are loaded first because createWidgets reads prompt and
        // additionalText, layout needs the created widgets, and addListeners needs pathField and
        // both buttons.
        if (!initialized2) {
            initialized2 = true;
            loadTexts();
            createComponents();
            createWidgets();
            layoutComponents();
            addListeners();
        }

        // A path the user already chose survives re-entry to the panel; only a null path is reset
        // to the default.
        if (currentPath == null) {
            currentPath = ((AbstractFileChooser) getAction()).getDefaultPath();
        }
        this.customCodePanel = customCodePanel;
        // Texts are loaded again on every entry, so the labels show the action's current prompt
        // and additional text, not the values captured at build time.
        loadTexts();
        refreshUi();
        return true;
    }

    public void loadTexts() {
        additionalText = bidiUtil.applyTextOrientation(((AbstractFileChooser) action).getAdditionalText());
        prompt = bidiUtil.applyTextOrientation(((AbstractFileChooser) action).getPrompt());
    }

    public void refreshUi() {
        MnemonicString mnemonic = new MnemonicString(prompt);
        this.promptLabel.setForeground(ThemeColors.getTextColor());

        // The oriented prompt text is placed inside HTML paragraph markup before it is set on the
        // label.
        String promptString = "<html><p>" + bidiUtil.applyTextOrientation(mnemonic.toString()) + "</p></html>";
        this.promptLabel.setText(promptString);

        // The info panel is updated only when the additional text is non-blank; a blank value
        // leaves the previous text in place.
        if ((this.additionalText != null) && (!this.additionalText.trim().equals(""))) {
            this.infoPanel.setForeground(ThemeColors.getTextColor());
            this.infoPanel.setOrientedText(bidiUtil.applyTextOrientation(this.additionalText));
        }
        // Both targets are null-checked because macTextWrap exists only on macOS.
        if (currentPath != null) {
            if (pathField != null) {
                pathField.setText(currentPath);
            }
            if (this.macTextWrap != null) {
                macTextWrap.setInsideLbl(currentPath);
            }
        }
    }

    /**
     * Initialize the (ivar) components of this
     */
    public abstract void createComponents();

    /**
     * Initialize the widgets, buttons, labels etc for the file-chooser panel
     */
    public void createWidgets() {

        MnemonicString promptMnemonic = new MnemonicString(prompt);
        this.promptLabel = ComponentFactory.createStatusLabel(bidiUtil.applyTextOrientation(promptMnemonic.toString()));
        // Windows with a Japanese locale gets a separate text input; addListeners adds the
        // matching backslash-to-yen key handling for the same case.
        if (ZGUtil.WIN32 && IAResourceBundle.getDesiredLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            this.pathField = ComponentFactory.createJapaneseTextInput(((AbstractFileChooser) getAction()).getDefaultPath(), false);
        } else {
            this.pathField = ComponentFactory.createBidiTextInput(((AbstractFileChooser) getAction()).getDefaultPath(), false);
        }
        if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            this.macTextWrap = new ZGMacTextWrap();
            this.macTextWrap.setFont(InstallerTheme.getTextFont());
            this.macTextWrap.setForeground(ThemeColors.getTextColor());
            this.macTextWrap.setLineSpacing(7);
            this.macTextWrap.setInsideLbl(((AbstractFileChooser) getAction()).getDefaultPath());
        } else {
            // Outside macOS, a blank default path disables Next from the start; it is enabled
            // again by textActionPerformed or by a button that sets a path.
            if (this.pathField.getText().trim().equals("")) {
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(false);
            }
            // The field is editable only when the action allows manual entry;
            // enableComponentsDuringChooseDir applies the same rule again.
            pathField.setEnabled(((AbstractFileChooser) getAction()).getCanManuallyEnterPath());
        }
        this.infoPanel = new InstallTextPanel(getFrameConfigurator(), InstallerTheme.getTextFont());
        this.infoPanel.setFont(InstallerTheme.getTextFont());
        this.infoPanel.setForeground(ThemeColors.getTextColor());
        ZGUtil.makePanelTransparent(this.infoPanel);
        // keep the info text read-only and hide its caret
        this.infoPanel.getTextArea().addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent fe) {
            }

            public void focusGained(FocusEvent fe) {
                infoPanel.getCaret().setVisible(false);
                infoPanel.setCursor(null);
            }
        });
        this.infoPanel.setEditable(false);
        this.infoPanel.getCaret().setVisible(false);
        this.infoPanel.setOrientedText(bidiUtil.applyTextOrientation(additionalText));

        MnemonicString browseMnemonic = new MnemonicString(browseText);
        this.browseButton = (InstallerButton) ComponentFactory.createLabel(bidiUtil.applyTextOrientation(browseMnemonic.toString()));
        MnemonicString restoreMnemonic = new MnemonicString(restoreText);
        this.defaultButton = (InstallerButton) ComponentFactory.createLabelWithOptions(bidiUtil.applyTextOrientation(restoreMnemonic.toString(), bidiUtil.getPreferredOrientation()), new String[]{
            bidiUtil.applyTextOrientation(getValue("ChooseFile.restoreStr")),
            bidiUtil.applyTextOrientation(getValue("ChooseFolder.restoreStr")),
            bidiUtil.applyTextOrientation(getValue("InstallDirActionPanel.defaultBttn"))});
        // The install-frame button styling is applied only on macOS or when flat buttons are
        // configured.
        if (ZGUtil.MACOS || WindowUtil.FLAT_BUTTONS) {
            this.browseButton.applyInstallFrameConfig();
            this.defaultButton.applyInstallFrameConfig();
        }
        this.browseButton.setMnemonic(browseMnemonic.getMnemonicChar());
        this.defaultButton.setMnemonic(restoreMnemonic.getMnemonicChar());
        this.browseButton.setForeground(ThemeColors.getTextColor());
        this.browseButton.setFont(InstallerTheme.getTextFont());
        this.defaultButton.setForeground(ThemeColors.getTextColor());
        this.defaultButton.setFont(InstallerTheme.getTextFont());
        // Targeting the label at pathField lets the prompt's mnemonic move focus to the path
        // field.
        this.promptLabel.setLabelTarget((Component) pathField);
        if (promptMnemonic.isMnemonicSpecified()) {
            promptLabel.setDisplayedMnemonic(promptMnemonic.getMnemonicChar());
        }
        this.promptLabel.setForeground(ThemeColors.getTextColor());
        this.promptLabel.setFont(InstallerTheme.labelFont);
    }

    /**
     * Places the widgets in rows on the panel: an optional info row, the prompt row, the path row
     * (on macOS, an icon and the wrapped label), then the button row. For example, with info text,
     * left-to-right and not macOS: info is at row 0, the prompt at row 1, pathField at row 2 in
     * column 1, and the buttons at row 3, with restore in column 1 and Browse in column 2.
     */
    public void layoutComponents() {
        int row = 0;
        int pad = 5;
        int incAdditionalText = 0;

        // Used only as a 0/1 flag that decides whether the info row is added and the rows below it
        // shift down by one.
        if ((additionalText != null) && (!additionalText.trim().equals(""))) {
            incAdditionalText = 1;
        }
        ZGUtil.makePanelTransparent((JComponent) this.panel);

        if (incAdditionalText != 0) {
            this.panel.add(this.infoPanel,
                    0, row, GridBagConstraints.REMAINDER, 1, 1,
                    new Insets(0, 0, pad, 0),
                    GridBagConstraints.NORTHWEST,
                    1.0,
                    0.0);
            bidiUtil.applyComponentOrientation(this.infoPanel);
            row++;
        }
        // In right-to-left orientation, the prompt moves to column 2, is anchored east and takes
        // no horizontal weight.
        if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
            this.panel.add(WindowUtil.wrapInPanel((Component) promptLabel),
                    0, row, 0, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 3, 0),
                    GridBagConstraints.WEST,
                    1.0,
                    0.0);
        } else {
            this.panel.add(WindowUtil.wrapInPanel((Component) promptLabel),
                    2, row, 1, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(7, pad, 0, 0),
                    GridBagConstraints.EAST,
                    0.0,
                    0.0);
        }
        row++;
        // The icon spans two rows, but row advances only once before the label is placed, so the
        // wrapped path label sits beside the icon's second row.
        if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            this.panel.add((Component) this.iconLabel,
                    0, row, 1, 2, 0,
                    new Insets(15, 20, 0, 20),
                    GridBagConstraints.NORTH,
                    0.0,
                    0.0);
            row++;
            this.panel.add(this.macTextWrap,
                    1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 3, 0),
                    GridBagConstraints.NORTH,
                    1.0,
                    0.0);
            row++;
        } else {
            if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
                panel.add((Component) pathField,
                        1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0),
                        GridBagConstraints.NORTH,
                        1.0,
                        0.0);
            } else {
                panel.add((Component) pathField,
                        0, row, 0, 1, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0),
                        GridBagConstraints.NORTH,
                        1.0,
                        0.0);
                bidiUtil.applyComponentOrientation((Component) pathField);
            }
            row++;
        }

        // Only exactly LEFT_TO_RIGHT gets the restore-then-Browse order; any other orientation
        // gets the mirrored order, with Browse in column 0.
        if (bidiUtil.getPreferredOrientation() == ComponentOrientation.LEFT_TO_RIGHT) {
            this.panel.add(this.defaultButton,
                    1, row, 1, 1, 0,
                    new Insets(pad, 0, 0, 0),
                    GridBagConstraints.NORTHEAST,
                    1.0, 1.0);
            this.panel.add(this.browseButton,
                    2, row, 1, 1, 0,
                    new Insets(pad, pad, 0, 0),
                    GridBagConstraints.NORTH,
                    0.0,
                    1.0);
        } else {
            this.panel.add(this.browseButton,
                    0, row, 1, 1, 0,
                    new Insets(pad, 0, 0, pad),
                    GridBagConstraints.NORTHWEST,
                    0.0,
                    1.0);
            this.panel.add(this.defaultButton,
                    1, row, 2, 1, 0,
                    new Insets(pad, 0, 0, 0),
                    GridBagConstraints.NORTHWEST,
                    1.0, 1.0);
        }

        // Both hooks are empty here and meant for subclasses; any exception they throw is logged
        // and does not stop the layout.
        try {
            setComponentIDs2();
        } catch (Exception ex) {
            DebugLog.logInfo("Failed to setComponentIDs()");
        }
        try {
            showToolTips2(ToolTipSettings.isShowToolTips());
        } catch (Exception ex) {
            DebugLog.logInfo("Failed to showToolTips()");
        }
    }

    /**
     * On macOS, no field listeners are added because pathField is not shown; the buttons get the
     * panel as their listener on every platform.
     */
    private void addListeners() {
        if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
            pathField.setDocumentFilter(this);
            pathField.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent evt) {
                    // Only on Windows with a Japanese locale: a released slash key has its key
                    // code rewritten to 190, and a typed backslash makes every backslash in the
                    // field text become a yen sign.
                    if (ZGUtil.WIN32 && IAResourceBundle.getDesiredLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                        if (evt.getKeyCode() == KeyEvent.VK_SLASH) {
                            evt.setKeyCode(190);
                        } else if (evt.getKeyChar() == '\\') {
                            String target = pathField.getText();
                            String replacement = target.replaceAll("\\\\", "\u00a5"); //use Japanese yen sign instead of backslash
                            pathField.setText(replacement);
                        }
                    }
                }
            });
        }
        this.browseButton.addActionListener(this);
        this.defaultButton.addActionListener(this);
    }

    /**
     * On the first display only, currentPath is seeded if needed and written into whichever widget
     * the platform shows.
     */
    public void panelIsDisplayedProxy() {
        if (infoPanel != null) {
        }
        if (!displayed) {
            if (currentPath == null) {
                currentPath = ((AbstractFileChooser) this.getAction()).getDefaultPath();
            }
            if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
                this.pathField.setText(currentPath);
            } else {
                this.macTextWrap.setInsideLbl(currentPath);
            }
            displayed = true;
        }
    }

    public abstract boolean okToContinueProxy();

    public abstract String getIconPath();

    /**
     * An overridable hook that returns the path unchanged; ZGMacTextWrap uses it as the tooltip
     * text.
     */
    public String getMacPathAbsolute(String path) {
        return path;
    }

    /**
     * Converts a path to its macOS display form; whether it is treated as a file or a folder
     * depends on the action's search-for-file setting.
     */
    public String getMacVisualPath(String path) {
        return ZGUtil.getMacPathAsVisualString(path, ((AbstractFileChooser) action).getSearchForFile());
    }

    /**
     * Called twice from the folder-chooser thread: with false before the dialog opens and with
     * true after it closes. Even when enabled, the path field is editable only if manual entry is
     * allowed.
     */
    public void enableComponentsDuringChooseDir(boolean enable) {
        AAMgr.getInstance().enableAllNavigatorButtons(enable);
        this.pathField.setEnabled(enable && ((AbstractFileChooser) action).getCanManuallyEnterPath());
        this.browseButton.setEnabled(enable);
        this.defaultButton.setEnabled(enable);
    }

    /**
     * Copies the field text into currentPath and enables Next only for a non-blank value. On
     * Windows, forward slashes are turned into backslashes and written back; for example,
     * "C:/Apps/x" becomes "C:\Apps\x". The frame and navigator are null-checked before Next is
     * touched.
     */
    public void textActionPerformed(TextActionEvent evt) {
        currentPath = this.pathField.getText();
        if (currentPath != null && !currentPath.trim().equals("")) {
            if (AAMgr.getInstance().getAAFrame() != null
                    && AAMgr.getInstance().getAAFrame().getNavigator() != null) {
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(true);
            }
            if (ZGUtil.WIN32 && currentPath.indexOf("/")!= -1){
                currentPath = currentPath.replace('/', '\\');
                pathField.setText(currentPath);
            }
        }
        else {
            if (AAMgr.getInstance().getAAFrame() != null
                    && AAMgr.getInstance().getAAFrame().getNavigator() != null) {
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(false);
            }
        }
    }

    /**
     * Browse in file mode runs a JFileChooser on the calling thread. Browse in folder mode runs a
     * FolderDialog on a new thread. Restore resets the path to the action's default.
     */
    public void actionPerformed(ActionEvent evt) {
        JFileChooser fc;
        Component source = (Component) evt.getSource();
//        Determine if source is from a visual bean
        if (Beans.isDesignTime()) {
            return;
        }

        if (source == this.browseButton) {
            boolean searchForFile = ((AbstractFileChooser) this.action).getSearchForFile();
            if (searchForFile) {
                MnemonicString myMS = new MnemonicString(((AbstractFileChooser) this.getAction()).getPrompt());
                // The chooser starts in the directory of the current path, with the file name from
                // getFileNameFromPath stripped off, and that name is preselected.
                fc = new JFileChooser(this.getChooserDirectory(getFileNameFromPath()));
                fc.setDialogTitle(myMS.toStringOnSpecialLanguages());
                fc.setSelectedFile(new File(getFileNameFromPath()));
                // When getFileFilter() returns 1, each parsed filter entry has every
                // non-alphanumeric character removed and becomes an extension filter; for example,
                // "*.txt" becomes a filter "txt" labelled "*.txt". Entries that end up empty are
                // skipped.
                if(((AbstractFileChooser)this.action).getFileFilter() == 1){
                    String filters[] = ((AbstractFileChooser)this.getAction()).parseFilter();
                    for (String x : filters){
                       String replace = x.replaceAll("[^a-zA-Z0-9]", "");
                       if( !replace.isEmpty()){
                        fc.addChoosableFileFilter(new FileNameExtensionFilter("*."+replace, replace));
                       }
                    }
                }
                // Only an approved choice updates currentPath, the display and Next; cancelling
                // leaves everything unchanged.
                if (fc.showOpenDialog(WindowUtil.getParentFrame((Component) this.panel)) == JFileChooser.APPROVE_OPTION) {
                    this.currentPath = fc.getSelectedFile().getAbsolutePath();
                    if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
                        this.pathField.setText(currentPath);
                    } else {
                        macTextWrap.setInsideLbl(currentPath);
                    }
                    AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(true);
                }
            } else {
                // Next's state is captured before the dialog opens.
                // enableComponentsDuringChooseDir(true) turns all navigator buttons back on, so a
                // cancelled or blank choice sets Next back to this earlier state.
                final boolean wasEnabled = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().isEnabled();
                Thread dirChooser = new Thread() {
                    public void run() {
                        enableComponentsDuringChooseDir(false);
                        FolderDialog dc = new FolderDialog(WindowUtil.getParentFrame((Component) getPanel()));
                        dc.setStartingDirectory(getChooserDirectory(null));
                        String chosenDir = dc.chooseDirectory();
                        enableComponentsDuringChooseDir(true);
                        if (chosenDir != null && !chosenDir.trim().equals("")) {
                            currentPath = chosenDir;
                            if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
                                pathField.setText(chosenDir);
                            } else {
                                macTextWrap.setInsideLbl(chosenDir);
                            }
                        } else {
                            AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(wasEnabled);
                        }
                    }
                };
                try {
                    // 10 is Thread.MAX_PRIORITY.
                    dirChooser.setPriority(10);
                }
                catch (Exception ex) { // never fail because of the priority change
                }
                dirChooser.start();
            }
        } else if (source == this.defaultButton) {
            // Next's state is read from pathField's text on every platform, including macOS, where
            // the path is shown in macTextWrap.
            this.currentPath = ((AbstractFileChooser) this.getAction()).getDefaultPath();
            if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
                this.pathField.setText(currentPath);
            } else {
                macTextWrap.setInsideLbl(currentPath);
            }
            AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(!this.pathField.getText().trim().equals(""));
        }
    }

    /**
     * utility function that gets the name of the file component off the tail of
     * the path in the pathField ivar
     *
     * @return the name of the file component off the tail of the current path
     * in the pathField ivar
     *
     */
    private String getFileNameFromPath() {
        // Returns "" when the path is an existing directory. For a blank path, it returns the
        // action's default file name. Otherwise it returns the last separator-delimited token; for
        // example, "C:\Apps\tool.exe" gives "tool.exe". A missing "C:\Apps\" gives "Apps", because
        // the tokenizer skips empty tokens.
        String retVal = "";
        String path = "";
        String displaytext = path;
        if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
            displaytext = pathField.getText();
        } else {
            displaytext = currentPath;
        }
        path = displaytext;
        if (path == null) {
            path = "";
        }
        if (new File(path).isDirectory()) {
            return retVal;
        }
        if (path.length() != 0) {
            StringTokenizer st = new StringTokenizer(path, ZGUtil.FILE_SEPARATOR_AS_STRING);
            while (st.hasMoreTokens()) {
                retVal = st.nextToken();
            }
        } else {
            retVal = ((AbstractFileChooser) getAction()).getDefaultFile();
        }
        return retVal;
    }

    /**
     * This is a utility function for getting the directory to start the
     * JFileChooser at.
     *
     * @return the current path if it exists, otherwise the longest leading
     * part of the searched file's directory that ends with a file separator
     * and exists
     */
    private String getChooserDirectory(String fileName) {
        // The path is taken from the widget in use, or from the default path when blank. In file
        // mode, the text from the last occurrence of fileName onward is cut off. For example,
        // "/opt/app/bin/tool" with "tool" gives "/opt/app/bin/".
        String dirPath = "";
        String path = dirPath;
        String checkPath = dirPath;
        String usePath = dirPath;
        String displaytext = path;
        if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
            displaytext = pathField.getText();
        } else {
            displaytext = currentPath;
        }
        path = displaytext;

        if (path == null) {
            checkPath = "";
        } else {
            checkPath = path.trim();
        }
        if (checkPath.length() == 0) {
            checkPath = ((AbstractFileChooser) this.getAction()).getDefaultPath();
        }
        if (((AbstractFileChooser) this.action).getSearchForFile()) {
            int index = checkPath.lastIndexOf(fileName);
            // An index of 0 or -1 keeps the whole path, so a path that starts with the file name,
            // or does not contain it at all, is used as the directory.
            if (index > 0) {
                dirPath = checkPath.substring(0, index);
            } else {
                dirPath = checkPath;
            }
            usePath = dirPath;
        } else {
            // In folder mode, dirPath stays empty, so when the field text does not exist the
            // separator scan below never runs and that text is returned as is.
            usePath = pathField.getText().trim();
        }
        if (new File(usePath).exists()) {
            return usePath;
        }
        // The array is sized to dirPath's length because there can be at most one separator per
        // character.
        int[] index = new int[dirPath.length()];
        int count = 0;

        int i = 0;
        while (i < dirPath.length()) {
            if (dirPath.charAt(i) == ZGUtil.FILE_SEPARATOR) {
                index[count] = i;
                count++;
            }
            i++;
        }

        // Tries prefixes ending at each separator, longest first. For "/opt/app/bin/" the order is
        // "/opt/app/bin/", "/opt/app/", "/opt/", "/". The first prefix that exists wins; if none
        // exists, the shortest one tried is returned.
        i = count - 1;
        while (i >= 0) {
            usePath = dirPath.substring(0, index[i] + 1);
            if (new File(usePath).exists()) {
                return usePath;
            }
            i--;
        }

        return usePath;
    }

    /**
     * Returns true unless the given path is an existing directory.
     */
    public boolean checkForOnlyFileWithoutPath(String testPath) {
        // A null testPath makes new File throw NullPointerException; it is not treated as "not a
        // directory".
        boolean retVal = true;
        String path = testPath;
        if (new File(path).isDirectory()) {
            retVal = false;
        }
        return retVal;
    }

    public String getTitleProxy() {
        return ((AbstractFileChooser) this.getAction()).getTitle();
    }

    public String getAccessibleDescriptionProxy() {
        return additionalText;
    }

    /**
     * Adds, in order, the Browse button, the restore button and the prompt label.
     */
    public void provideBidiButtons(List list) {
        list.add(browseButton);
        list.add(defaultButton);
        list.add(promptLabel);
    }

    /**
     * Removing the listeners means clicks do nothing even if the buttons are enabled again
     * elsewhere.
     */
    public void disableComponents() {
        browseButton.setEnabled(false);
        defaultButton.setEnabled(false);
        pathField.setEnabled(false);
        browseButton.removeActionListener(this);
        defaultButton.removeActionListener(this);
    }

    /**
     * Empty hooks that layoutComponents calls inside try blocks; subclasses may override them.
     */
    public void setComponentIDs2() {
    }

    public void showToolTips2(boolean show) {
    }

    /**
     * A text label for the macOS path display whose reported preferred, current and minimum
     * heights are never below 60 pixels.
     */
    protected class ZGMacTextWrap extends TextLabel {

        public String insideLabel = "";

        public ZGMacTextWrap() {
            super();
        }

        public Dimension getPreferredSize() {
            Dimension ps = super.getPreferredSize();
            if (ps != null && ps.height < 60) {
                ps.height = 60;
            }
            return ps;
        }

        public Dimension getSize() {
            Dimension ps = super.getSize();
            if (ps != null && ps.height < 60) {
                ps.height = 60;
            }
            return ps;
        }

        public Dimension getMinimumSize() {
            Dimension ps = super.getMinimumSize();
            if (ps != null && ps.height < 60) {
                ps.height = 60;
            }
            return ps;
        }

        /**
         * Goes through the outer panel's getMacVisualPath and getMacPathAbsolute, so subclass
         * overrides control both the shown text and the tooltip.
         */
        public void setInsideLbl(String txt) {
            insideLabel = getMacVisualPath(txt);
            setToolTipText2(getMacPathAbsolute(txt));
            measureText();
        }

        private void measureText() {
            // A null result from getMacVisualPath is shown as an empty label.
            if (insideLabel == null) {
                insideLabel = "";
            }
            setText(insideLabel);
        }
    }
}
