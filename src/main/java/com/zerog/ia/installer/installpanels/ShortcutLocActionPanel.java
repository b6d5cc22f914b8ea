/*
 * Builds the installer step where the user chooses the folder that shortcuts, links or aliases are
 * placed in, and writes each choice straight into the shared shortcuts magic folder fetched by id
 * 158. The outer panel picks one platform subpanel when it is constructed. preparePanelProxy then
 * builds, lays out and wires that subpanel inside a non-scrolling wrapper. setupUIProxy either
 * initializes the subpanel or resyncs its radio buttons from the stored folder. Radio, text and
 * browse events in the subpanels set the magic folder and its subpath and switch the navigator's
 * Next button on or off. okToContinueProxy checks the resulting path before the step can be left,
 * and nextEnabled carries the Next button state between visits.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallerUtil;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.DoNotInstallMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import unnamed.DialogFactory;
import unnamed.BidiButtonProvider;
import unnamed.ListBoxImpl;
import unnamed.ThemeColors;
import unnamed.ComponentFactory;
import unnamed.InstallerTheme;
import unnamed.DebugLog;
import unnamed.FolderDialog;
import unnamed.TextLabel;
import unnamed.ComponentGroup;
import unnamed.GridLayoutImpl;
import unnamed.ThemedCheckBox;
import unnamed.InstallerButton;
import unnamed.CustomRadioButton;
import unnamed.InstallerButtonGroup;
import unnamed.DesignerTextField;
import unnamed.LabelImpl;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.TextActionSource;
import unnamed.WindowUtil;
import unnamed.InstallerState;
import unnamed.LabelFactory;
import unnamed.ToolTipSettings;

/**
 * Wraps one GenericShortcutPanel subclass and hands its radio buttons, browse button and extra
 * buttons to bidirectional-layout code through provideBidiButtons.
 */
public class ShortcutLocActionPanel
extends ZGInstallPanelProxy
implements BidiButtonProvider {
    /**
     * Magic folders that the radio buttons store into the shortcuts folder, fetched once when the
     * class loads and shared by every instance. The literal ids in the subpanels' folderIds arrays
     * and updateSelection switches are the same ids these fields are fetched with, so a change
     * here has to be matched there.
     */
    private static MagicFolder noneFolder = MagicFolder.get(993);
    private static MagicFolder userProgramsFolder = MagicFolder.get(2);
    private static MagicFolder commonProgramsFolder = MagicFolder.get(23);
    private static MagicFolder desktopFolder = MagicFolder.get(16);
    private static MagicFolder programGroupFolder = MagicFolder.get(25);
    private static MagicFolder startMenuFolder = MagicFolder.get(11);
    private static MagicFolder quickLaunchFolder = MagicFolder.get(26);
    private static MagicFolder allUsersStartMenuFolder = MagicFolder.get(22);
    private static MagicFolder otherFolder = MagicFolder.get(999);
    private static MagicFolder homeFolder = MagicFolder.get(994);
    private static MagicFolder dockFolder = MagicFolder.get(1111);
    /**
     * Stays false until the first setupUIProxy call runs initPanel; later calls only resync
     * through updateSelection. Design-time mode resets it so each preview starts from initPanel
     * again.
     */
    private boolean uiReady = false;
    /**
     * Next button state saved by okToContinueProxy and okToGoPreviousProxy when the step is left,
     * and applied again by panelIsDisplayedProxy. As a result, a blank path that disabled Next
     * still leaves it disabled when the user comes back.
     */
    public boolean nextEnabled = true;
    public GenericShortcutPanel platformPanel;
    public ShortcutLocAction shortcutAction;
    private BidiUtil bidiUtil = BidiUtilFactory.getInstance();
    /**
     * Holds platformPanel as its viewport view. It is created only in preparePanelProxy, and
     * setupUIProxy recolours it, so preparation must come first.
     */
    private GridLayoutImpl scrollPane;

    /**
     * Chooses the subpanel once from the platform flags. Mac OS X is tested first, and Windows
     * gets its own panel only when not running pure. Everything else, including a pure run on
     * Windows, gets the Unix link panel. The action is cast to ShortcutLocAction, so any other
     * InstallPanelAction type throws ClassCastException here.
     */
    public ShortcutLocActionPanel(InstallPanelAction installPanelAction) {
        super(installPanelAction);
        this.shortcutAction = (ShortcutLocAction)installPanelAction;
        if (ZGUtil.MACOSX) {
            this.platformPanel = new MacXAliasPanel();
        } else if (ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
            this.platformPanel = new WinShortcutPanel();
        } else {
            this.platformPanel = new UnixLinkPanel();
        }
        // The subpanel takes the outer panel's font so both render text alike.
        this.platformPanel.setFont(this.panel.getFont());
    }

    @Override
    public void preparePanelProxy() {
        // In design-time mode the old children are removed first, so rebuilding the panel for each
        // preview doesn't stack duplicate components.
        if (Beans.isDesignTime()) {
            this.panel.removeAll();
            this.platformPanel.removeAll();
        }
        // The order matters: layoutComponents places the widgets that buildComponents created, and
        // addListeners attaches to those same widgets, so moving either earlier would hit null
        // fields.
        this.platformPanel.buildComponents();
        this.platformPanel.layoutComponents();
        this.scrollPane = ComponentFactory.createGridLayoutSized(5, 2);
        // Uses ComponentFactory's default colour when one is set, otherwise the theme panel
        // background. setupUIProxy repeats this so a colour change between displays is picked up.
        Color color = ComponentFactory.defaultColor != null ? ComponentFactory.defaultColor : ThemeColors.getPanelBackground();
        this.scrollPane.setBackground(color);
        ZGUtil.makePanelTransparent((JComponent)this.scrollPane);
        this.scrollPane.setViewportView(this.platformPanel);
        // Scrolling is switched off, so the wrapper only frames the subpanel rather than scrolling
        // it.
        this.scrollPane.setScrollEnabled(false);
        this.panel.add((JComponent)this.scrollPane, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
        ZGUtil.makePanelTransparent((JComponent)this.panel);
        this.platformPanel.addListeners();
        // Once the components exist, the action gets a chance to run its own preflight; a null
        // action skips this.
        if (this.shortcutAction != null) {
            this.shortcutAction.preflight();
        }
        this.initialized = true;
    }

    @Override
    public boolean setupUIProxy(CustomCodePanelProxy customCodePanelProxy) {
        // Design time clears both flags so the panel is prepared and initialized again on every
        // call.
        if (Beans.isDesignTime()) {
            this.uiReady = false;
            this.initialized = false;
        }
        // If preparation hasn't run, preflightPanelProxy is called before any subpanel method
        // touches the widgets.
        if (!this.initialized) {
            this.preflightPanelProxy();
        }
        // The first display runs initPanel, which sets defaults and then selects from the stored
        // folder. Each later display only calls updateSelection, so the user's widget state is
        // kept and only re-matched against the stored folder.
        if (!this.uiReady) {
            this.uiReady = true;
            this.platformPanel.initPanel();
        } else {
            this.platformPanel.updateSelection();
        }
        // The prompt text is re-read from the action on every display rather than only at build
        // time.
        this.platformPanel.updatePrompt();
        Color color = ComponentFactory.defaultColor != null ? ComponentFactory.defaultColor : ThemeColors.getPanelBackground();
        this.scrollPane.setBackground(color);
        return true;
    }

    @Override
    public void panelIsDisplayedProxy() {
        // Restores the Next state saved when the user last left this step; on the first display
        // nextEnabled is still true, so Next starts enabled.
        AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(this.nextEnabled);
    }

    @Override
    public boolean okToContinueProxy() {
        boolean result = true;
        // The Next state is recorded before any check, so it is kept whatever the outcome of
        // validation.
        this.nextEnabled = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().isEnabled();
        // A do-not-install folder means no shortcuts are made, so no path checks apply and the
        // step may be left at once.
        if (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolder() instanceof DoNotInstallMF) {
            return result;
        }
        // The remaining checks run in a fixed order: absolute path, then InstallerUtil acceptance,
        // then FileUtil validity. The first one that fails shows its own message and keeps the
        // user on this step.
        if (!FileUtil.isAbsolute(ShortcutLocActionPanel.getShortcutsFolder().getPath())) {
            this.showAlert(IAResourceBundle.getValue("ShortcutLocActionPanel.alertDialog.relativePath"));
            return false;
        }
        if (!InstallerUtil.isAcceptablePath(ShortcutLocActionPanel.getShortcutsFolder().getPath())) {
            this.showAlert(IAResourceBundle.getValue("ShortcutLocActionPanel.alertDialog.text"));
            return false;
        }
        if (!FileUtil.isValidPath(ShortcutLocActionPanel.getShortcutsFolder().getPath())) {
            this.showAlert(IAResourceBundle.getValue("ShortcutLocActionPanel.alertDialog.invalidPath"));
            return false;
        }
        return true;
    }

    /**
     * Opens a dialog in the panel's parent frame, titled with the action title and using the
     * shared alert label together with the given message text.
     */
    private void showAlert(String string) {
        DialogFactory.createDialogInFrame(WindowUtil.getParentFrame((Component)this.panel), this.shortcutAction.getTitle(), IAResourceBundle.getValue("ShortcutLocActionPanel.alertDialog.label"), string).setVisible(true);
    }

    @Override
    public boolean okToGoPreviousProxy() {
        // Going back is never blocked; only the Next state is saved for the return visit.
        this.nextEnabled = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().isEnabled();
        return true;
    }

    @Override
    public String getTitleProxy() {
        // Casts the inherited action field, which is the same object the constructor stored in
        // shortcutAction.
        return ((ShortcutLocAction)this.action).getTitle();
    }

    @Override
    public String getAccessibleDescriptionProxy() {
        // The accessible description is the same prompt text shown in promptLabel.
        return ((ShortcutLocAction)this.action).getPrompt();
    }

    private static ShortcutsMF getShortcutsFolder() {
        // Fetched on each call instead of cached, so every reader and writer in this file works on
        // the one ShortcutsMF registered under id 158.
        return (ShortcutsMF)MagicFolder.get(158);
    }

    @Override
    public void provideBidiButtons(List list) {
        // Adds every radio button in the subpanel's group, then the browse button, then each extra
        // button, in that order, to the caller's list. It reads fields set by buildComponents, so
        // it must only be called after preparation.
        Enumeration enumeration = ((InstallerButtonGroup)this.platformPanel.buttonGroup).getElements();
        while (enumeration.hasMoreElements()) {
            list.add((AbstractButton)enumeration.nextElement());
        }
        list.add((AbstractButton)this.platformPanel.browseButton);
        for (int i = 0; i < this.platformPanel.extraButtons.size(); ++i) {
            list.add(this.platformPanel.extraButtons.elementAt(i));
        }
    }

    /**
     * Shared base of the platform subpanels: it holds the prompt, the Other radio with its path
     * field and browse button, and the None and Desktop radios, and it acts as its own listener
     * for all of them. Subclasses extend buildComponents, layoutComponents, addListeners,
     * itemStateChanged and setControlsEnabled, calling the base version first, and supply
     * initPanel and updateSelection.
     */
    private abstract class GenericShortcutPanel
    extends ZGGridBagContainer
    implements ActionListener,
    TextActionListener,
    ItemListener {
        public TextLabel promptLabel;
        public CustomRadioButton otherCheckBox;
        public CustomRadioButton noneCheckBox;
        /**
         * Collects every radio button of the subpanel, including those added by subclasses;
         * provideBidiButtons enumerates it.
         */
        public ComponentGroup buttonGroup;
        /**
         * Path typed for the Other choice. setPathEnabled copies its text into the shortcuts
         * folder, except on Mac, where this field is removed from the layout.
         */
        public TextActionSource pathField;
        public InstallerButton browseButton;
        /**
         * Row holding the Other radio, the path field and the browse button. The base class fills
         * it, but only subclass layouts add it to the panel, and only when the action allows an
         * Other location.
         */
        public ZGGridBagContainer pathPanel;
        public CustomRadioButton desktopCheckBox;
        /**
         * Buttons outside the radio group that still need bidirectional handling; only the Windows
         * subpanel adds to it, with its all-users check box.
         */
        public Vector extraButtons;

        private GenericShortcutPanel() {
        }

        public void buildComponents() {
            // The prompt label uses the bold label font, while every other widget built below uses
            // the default font.
            this.promptLabel = LabelFactory.createStatusLabel(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(ShortcutLocActionPanel.this.shortcutAction.getPrompt()));
            this.promptLabel.setFont(InstallerTheme.labelFont);
            this.promptLabel.setForeground(ThemeColors.getTextColor());
            this.buttonGroup = ComponentFactory.createSimplePanel();
            this.extraButtons = new Vector(1);
            this.pathPanel = new ZGGridBagContainer();
            // Each caption goes through MnemonicString, whose toString text becomes the button
            // label and whose mnemonic char is assigned at the end of this method, once every
            // button exists.
            MnemonicString mnemonicString = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.PlatformUI.otherCb"));
            this.otherCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString.toString()));
            this.otherCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.otherCheckBox.setForeground(ThemeColors.getTextColor());
            // Radios start unselected; initPanel and updateSelection choose which one is set.
            this.otherCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.otherCheckBox);
            // Windows with a Japanese desired locale gets the Japanese text input; the key
            // listener in addListeners depends on the same test.
            if (ZGUtil.WIN32 && IAResourceBundle.getDesiredLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                this.pathField = ComponentFactory.createJapaneseTextInput("", false);
            } else {
                this.pathField = ComponentFactory.createBidiTextInput("", false);
            }
            this.pathField.setFont(InstallerTheme.getDefaultFont());
            ((JTextComponent) this.pathField).setForeground(ThemeColors.getTextColor());
            MnemonicString mnemonicString2 = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.PlatformUI.chooseDirBttn"));
            this.browseButton = ComponentFactory.createLabel(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString2.toString()));
            this.browseButton.setFont(InstallerTheme.getDefaultFont());
            this.browseButton.setForeground(ThemeColors.getTextColor());
            // The None caption comes from getNoneLabel, so its wording differs per platform.
            MnemonicString mnemonicString3 = new MnemonicString(this.getNoneLabel());
            this.noneCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString3.toString()));
            this.noneCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.noneCheckBox.setForeground(ThemeColors.getTextColor());
            this.noneCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.noneCheckBox);
            MnemonicString mnemonicString4 = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.MacUI.desktopCb"));
            this.desktopCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString4.toString()));
            this.desktopCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.desktopCheckBox.setForeground(ThemeColors.getTextColor());
            this.desktopCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.desktopCheckBox);
            this.otherCheckBox.setMnemonic(mnemonicString.getMnemonicChar());
            this.noneCheckBox.setMnemonic(mnemonicString3.getMnemonicChar());
            this.desktopCheckBox.setMnemonic(mnemonicString4.getMnemonicChar());
            this.browseButton.setMnemonic(mnemonicString2.getMnemonicChar());
        }

        public void updatePrompt() {
            // Reapplies text orientation to the freshly read prompt, as buildComponents does.
            this.promptLabel.setText(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(ShortcutLocActionPanel.this.shortcutAction.getPrompt()));
        }

        public void layoutComponents() {
            // The prompt always sits at row 0; the left-to-right and right-to-left branches differ
            // only in the constraint values and insets passed to add.
            if (ShortcutLocActionPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                this.add((Component)this.promptLabel, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
            } else {
                this.add((Component)this.promptLabel, 0, 0, 1, 1, 0, new Insets(7, 10, 0, 0), 13, 0.0, 0.0);
            }
            // The Other row is radio, path field and browse button in columns 0 to 2 of pathPanel.
            // The bidi code in subclass layouts reaches the path field as pathPanel's component at
            // index 1, so this order has to be kept.
            this.pathPanel.add((Component)this.otherCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            this.pathPanel.add((Component)this.pathField, 1, 0, 1, 1, 2, new Insets(0, 10, 0, 0), 17, 1.0, 0.0);
            this.pathPanel.add((Component)this.browseButton, 2, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        }

        public void addListeners() {
            // The panel listens to itself: browse clicks go to actionPerformed, edits in the path
            // field go to textActionPerformed through setDocumentFilter, and radio changes go to
            // itemStateChanged.
            this.browseButton.addActionListener(this);
            this.pathField.setDocumentFilter(this);
            this.otherCheckBox.addItemListener(this);
            this.noneCheckBox.addItemListener(this);
            this.desktopCheckBox.addItemListener(this);
            this.pathField.addKeyListener(new KeyAdapter(){

                @Override
                public void keyReleased(KeyEvent keyEvent) {
                    // On Japanese Windows, typed backslashes are shown as yen signs
                    if (ZGUtil.WIN32 && IAResourceBundle.getDesiredLocale().getLanguage().equals(Locale.JAPANESE.getLanguage()) && keyEvent.getKeyCode() == 92) {
                        // replaceAll takes a regular expression, so the escaped literal matches
                        // one backslash; every backslash in the text is replaced, not only the one
                        // just typed.
                        String string = GenericShortcutPanel.this.pathField.getText();
                        string = string.replaceAll("\\\\", "\u00a5");
                        GenericShortcutPanel.this.pathField.setText(string);
                    }
                }
            });
        }

        public String getNoneLabel() {
            // Both Mac flags share one caption; any platform that isn't Mac, Windows or OS/2 gets
            // the Unix caption.
            String string;
            if (ZGUtil.MACOS || ZGUtil.MACOSX) {
                string = IAResourceBundle.getValue("ShortcutLocActionPanel.PlatformUI.MACOS.noneCb");
            } else if (ZGUtil.WIN32) {
                string = IAResourceBundle.getValue("ShortcutLocActionPanel.PlatformUI.WIN32.noneCb");
            } else if (ZGUtil.OS2) {
                string = IAResourceBundle.getValue("ShortcutLocActionPanel.PlatformUI.OS2.noneCb");
            } else {
                string = IAResourceBundle.getValue("ShortcutLocActionPanel.PlatformUI.UNIX.noneCb");
            }
            return string;
        }

        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            Component component = (Component)itemEvent.getSource();
            this.setPathEnabled(false);
            // The frame may be absent, which isValidPath treats as a run without a navigator, so
            // Next is only touched when a frame exists.
            if (AAMgr.getInstance().getAAFrame() != null) {
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(true);
            }
            if (component == this.otherCheckBox && this.otherCheckBox.isSelected()) {
                // Enabling the path stores the field text as an otherFolder path right away, and
                // the focus moves to the field for typing.
                this.setPathEnabled(true);
                this.pathField.requestFocus();
            } else if (component == this.noneCheckBox && this.noneCheckBox.isSelected()) {
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(noneFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            } else if (component == this.desktopCheckBox && this.desktopCheckBox.isSelected()) {
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(desktopFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            }
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            Component component = (Component)actionEvent.getSource();
            if (component == this.browseButton) {
                this.browseForDirectory();
            }
        }

        @Override
        public void textActionPerformed(TextActionEvent textActionEvent) {
            Component component = (Component)textActionEvent.getSource();
            if (component == this.pathField && this.otherCheckBox.isSelected()) {
                this.setPathEnabled(true);
            }
        }

        /**
         * Called once, on first display, to set defaults and then select from the stored folder.
         */
        public abstract void initPanel();

        /**
         * Called on later displays to make the radios match the shortcuts folder's current state.
         */
        public abstract void updateSelection();

        /**
         * Maps a plain shortcut path back to one of the given magic folders
         * when the path or its parent matches that folder's path.
         */
        public void resetMagicFolder(int[] folderIds) {
            // Works only when the folder holds a plain path. Two candidates are tried in turn: the
            // full path with an empty subpath, then its parent with the last name as subpath. For
            // each candidate the first id in folderIds whose folder path is exactly equal wins, so
            // the array order breaks ties. Example: stored path /h/Desktop/App with desktopFolder
            // at /h/Desktop fails on the full path, matches the parent, and becomes desktopFolder
            // with subpath App.
            if (!ShortcutLocActionPanel.getShortcutsFolder().usesMagicFolder()) {
                String[] candidatePaths = new String[2];
                String[] subPaths = new String[2];
                candidatePaths[0] = ShortcutLocActionPanel.getShortcutsFolder().getPath();
                if (candidatePaths[0] != null) {
                    File file = new File(candidatePaths[0]);
                    candidatePaths[1] = file.getParent();
                    subPaths[1] = file.getName();
                    subPaths[0] = "";
                    for (int pathIndex = 0; pathIndex < candidatePaths.length; ++pathIndex) {
                        // A path with no parent, such as a root, gives a null second candidate,
                        // which is skipped.
                        if (candidatePaths[pathIndex] == null) continue;
                        int matchedId = -1;
                        for (int i = 0; i < folderIds.length; ++i) {
                            MagicFolder magicFolder = MagicFolder.get(folderIds[i]);
                            // String.equals is exact, so a difference in case or a trailing
                            // separator means no match, and the path stays plain.
                            if (!candidatePaths[pathIndex].equals(magicFolder.getPath())) continue;
                            matchedId = folderIds[i];
                            break;
                        }
                        if (matchedId == -1) continue;
                        ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(MagicFolder.get(matchedId));
                        ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath(subPaths[pathIndex] == null ? "" : subPaths[pathIndex]);
                        return;
                    }
                }
            }
        }

        public void setPathEnabled(boolean enabled) {
            // In right-to-left mode the field's orientation is applied again on each call.
            if (!ShortcutLocActionPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                ShortcutLocActionPanel.this.bidiUtil.applyComponentOrientation((Component)this.pathField);
            }
            ((JTextComponent) this.pathField).setEditable(enabled);
            this.pathField.setEnabled(enabled);
            ((JTextComponent) this.pathField).setBackground(enabled ? ThemeColors.getEnabledBackground() : ThemeColors.getDisabledBackground());
            ((JTextComponent) this.pathField).setForeground(enabled ? ThemeColors.getTextColor() : ThemeColors.getDisabledForeground());
            this.browseButton.setEnabled(enabled);
            if (enabled) {
                String string = this.pathField.getText();
                // Non-blank text makes the folder otherFolder with that path. Blank text clears
                // both folder and path to null, and isValidPath also disables Next, so the user
                // can't move on without a path.
                if (this.isValidPath(string)) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(otherFolder);
                    ShortcutLocActionPanel.getShortcutsFolder().setPath(string);
                } else {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(null);
                    ShortcutLocActionPanel.getShortcutsFolder().setPath(null);
                }
                // Selecting Other here keeps the radio in step when the path is enabled from code,
                // such as from setSelectedPath.
                this.otherCheckBox.setSelected(true);
            }
        }

        /**
         * Any non-blank text counts as valid; the path itself isn't inspected here, and
         * okToContinueProxy does the real checks. The result is mirrored onto the Next button.
         * Example: "   " trims to empty, so the method returns false and disables Next. With no
         * frame it returns true and touches nothing.
         */
        public boolean isValidPath(String string) {
            boolean valid = false;
            if (AAMgr.getInstance().getAAFrame() == null) {
                return true;
            }
            if (string == null || string.trim().equals("")) {
                valid = false;
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(valid);
            } else {
                valid = true;
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(valid);
            }
            return valid;
        }

        public void setSelectedPath(String string) {
            // A null or blank string leaves the field's text unchanged, and the path is enabled
            // either way, so whatever the field already holds is what gets stored.
            if (string != null && !string.trim().equals("")) {
                this.pathField.setText(string);
            }
            this.setPathEnabled(true);
        }

        public void browseForDirectory() {
            // The dialog runs on its own thread, so the browse button's listener returns at once.
            // All controls and navigator buttons are disabled while the dialog is open and enabled
            // again afterwards.
            Thread thread = new Thread(){

                @Override
                public void run() {
                    FolderDialog dialog = new FolderDialog(WindowUtil.getParentFrame((Component)ShortcutLocActionPanel.this.getPanel()));
                    GenericShortcutPanel.this.setControlsEnabled(false);
                    GenericShortcutPanel.this.otherCheckBox.setSelected(true);
                    // The dialog opens at the field's current text, or at the user.home system
                    // property when the field is blank.
                    if (GenericShortcutPanel.this.pathField.getText() != null && !GenericShortcutPanel.this.pathField.getText().trim().equals("")) {
                        dialog.setStartingDirectory(GenericShortcutPanel.this.pathField.getText());
                    } else {
                        dialog.setStartingDirectory(System.getProperty("user.home"));
                    }
                    String string = dialog.chooseDirectory();
                    GenericShortcutPanel.this.setControlsEnabled(true);
                    // The chosen directory goes through setSelectedPath, so a null or blank result
                    // keeps the previous field text but still enables the Other path.
                    GenericShortcutPanel.this.setSelectedPath(string);
                }
            };
            // Requests Thread.MAX_PRIORITY (10). If raising the priority is refused, for example
            // with a SecurityException, the exception is ignored and the thread starts at its
            // default priority.
            try {
                thread.setPriority(10);
            }
            catch (Exception exception) {
                // empty catch block
            }
            thread.start();
        }

        public void setControlsEnabled(boolean enabled) {
            // Also switches every navigator button, which keeps the user from changing steps while
            // the browse dialog is open; subclasses extend this with their own widgets.
            AAMgr.getInstance().enableAllNavigatorButtons(enabled);
            this.otherCheckBox.setEnabled(enabled);
            this.pathField.setEnabled(enabled);
            this.browseButton.setEnabled(enabled);
            this.desktopCheckBox.setEnabled(enabled);
            this.noneCheckBox.setEnabled(enabled);
        }

    }

    /**
     * Mac OS X variant: the Other row shows a read-only alias label instead of the editable path
     * field, and Dock, Desktop, Home and Other appear only when the action allows each. The chosen
     * path is held in currentPath, and the label shows a display form of it.
     */
    private class MacXAliasPanel
    extends GenericShortcutPanel {
        private CustomRadioButton dockCheckBox;
        private CustomRadioButton homeCheckBox;
        private TextLabel aliasField;
        /**
         * The last non-blank path passed to setSelectedPath; setPathEnabled stores it into the
         * shortcuts folder. It is null until the first such call.
         */
        public String currentPath;

        private MacXAliasPanel() {
            super();
            this.currentPath = null;
        }

        @Override
        public void buildComponents() {
            super.buildComponents();
            this.aliasField = new TextLabel();
            this.aliasField.setFont(InstallerTheme.getDefaultFont());
            this.aliasField.setForeground(ThemeColors.getTextColor());
            MnemonicString mnemonicString = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.MacXUI.theDockCb"));
            // Unlike the base captions, the Dock and Home captions are not passed through
            // applyTextOrientation.
            this.dockCheckBox = ComponentFactory.createRadioButton(mnemonicString.toString());
            this.dockCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.dockCheckBox.setForeground(ThemeColors.getTextColor());
            this.dockCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.dockCheckBox);
            MnemonicString mnemonicString2 = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.UnixUI.homeCb"));
            this.homeCheckBox = ComponentFactory.createRadioButton(mnemonicString2.toString());
            this.homeCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.homeCheckBox.setForeground(ThemeColors.getTextColor());
            this.homeCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.homeCheckBox);
            this.dockCheckBox.setMnemonic(mnemonicString.getMnemonicChar());
            this.homeCheckBox.setMnemonic(mnemonicString2.getMnemonicChar());
        }

        @Override
        public void layoutComponents() {
            super.layoutComponents();
            // Swaps pathField out of pathPanel for aliasField on pathPanel's second row, so the
            // radio and browse button stay on row 0 with the label below.
            this.pathPanel.remove((Component)this.pathField);
            this.pathPanel.add(this.aliasField, 0, 1, 0, 1, 2, new Insets(5, 20, 0, 0), 17, 1.0, 0.0);
            // Optional rows use fixed grid rows 1 to 4, so a hidden option leaves its row empty
            // rather than moving later rows up; None is always added, at row 5.
            if (ShortcutLocActionPanel.this.shortcutAction.getDockMac()) {
                this.add((Component)this.dockCheckBox, 0, 1, 0, 1, 2, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
            }
            if (ShortcutLocActionPanel.this.shortcutAction.getDesktopMac()) {
                this.add((Component)this.desktopCheckBox, 0, 2, 0, 1, 2, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
            }
            if (ShortcutLocActionPanel.this.shortcutAction.getHomeMac()) {
                this.add((Component)this.homeCheckBox, 0, 3, 0, 1, 2, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
            }
            if (ShortcutLocActionPanel.this.shortcutAction.getOtherMac()) {
                this.add(this.pathPanel, 0, 4, 0, 1, 2, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
            }
            this.add((Component)this.noneCheckBox, 0, 5, 0, 1, 2, new Insets(7, 10, 0, 0), 18, 1.0, 1.0);
            // On Mac both hooks are empty, but a failure in either would only be logged and layout
            // would still finish.
            try {
                this.setComponentIDs();
            }
            catch (Exception exception) {
                DebugLog.logInfo("Failed to setComponentIDs()");
            }
            try {
                this.showToolTips(ToolTipSettings.isShowToolTips());
            }
            catch (Exception exception) {
                DebugLog.logInfo("Failed to showToolTips()");
            }
        }

        @Override
        public void addListeners() {
            // The Dock and Home radios are registered in addition to the base radios and fields.
            super.addListeners();
            this.dockCheckBox.addItemListener(this);
            this.homeCheckBox.addItemListener(this);
        }

        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            // Base handling runs first, then the Mac radios. The final else runs for any event not
            // matched above, including deselections and the Other radio, and sets the folder path
            // to currentPath, which may still be null.
            super.itemStateChanged(itemEvent);
            Component component = (Component)itemEvent.getSource();
            if (component == this.dockCheckBox && this.dockCheckBox.isSelected()) {
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(dockFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            } else if (component == this.desktopCheckBox && this.desktopCheckBox.isSelected()) {
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(desktopFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            } else if (component == this.homeCheckBox && this.homeCheckBox.isSelected()) {
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(homeFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            } else if (component == this.noneCheckBox && this.noneCheckBox.isSelected()) {
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(noneFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            } else {
                ShortcutLocActionPanel.getShortcutsFolder().setPath(this.currentPath);
            }
        }

        @Override
        public void setControlsEnabled(boolean enabled) {
            // The alias label is switched along with the shared controls while the browse dialog
            // is open.
            super.setControlsEnabled(enabled);
            this.dockCheckBox.setEnabled(enabled);
            this.homeCheckBox.setEnabled(enabled);
            this.aliasField.setEnabled(enabled);
        }

        @Override
        public void initPanel() {
            // The path starts disabled, and updateSelection then selects a radio from the stored
            // folder.
            this.setPathEnabled(false);
            this.updateSelection();
        }

        @Override
        public void updateSelection() {
            // Tries to map a plain path onto the Dock, Desktop, Home or None folder first, in that
            // order of preference.
            int[] folderIds = new int[]{1111, 16, 994, 993};
            this.resetMagicFolder(folderIds);
            if (ShortcutLocActionPanel.getShortcutsFolder().usesMagicFolder()) {
                // A null subpath is normalized to the empty string, so the equals tests below
                // can't throw.
                if (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolderPath() == null) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
                }
                String magicFolderPath = ShortcutLocActionPanel.getShortcutsFolder().getMagicFolderPath();
                String path = ShortcutLocActionPanel.getShortcutsFolder().getPath();
                switch (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolder().getId()) {
                    case 993: {
                        this.noneCheckBox.setSelected(true);
                        this.setPathEnabled(false);
                        break;
                    }
                    case 1111: {
                        // The Dock, Home and Desktop radios are chosen only when the subpath is
                        // empty. A non-empty subpath names a folder inside them, so the full path
                        // is shown as Other instead. Example: desktopFolder with subpath App goes
                        // to setSelectedPath with its full path.
                        if (ZGUtil.MACOSX && magicFolderPath.equals("")) {
                            this.dockCheckBox.setSelected(true);
                            return;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    case 994: {
                        if (magicFolderPath.equals("")) {
                            this.homeCheckBox.setSelected(true);
                            return;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    case 16: {
                        if (magicFolderPath.equals("")) {
                            this.desktopCheckBox.setSelected(true);
                            return;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    default: {
                        this.setSelectedPath(path);
                    }
                }
            } else {
                // A plain path that resetMagicFolder could not map is shown as an Other path.
                this.setSelectedPath(ShortcutLocActionPanel.getShortcutsFolder().getPath());
            }
        }

        @Override
        public void setPathEnabled(boolean enabled) {
            this.browseButton.setEnabled(enabled);
            if (enabled) {
                if (this.isValidPath(this.currentPath)) {
                    ShortcutLocActionPanel.getShortcutsFolder().setPath(this.currentPath);
                }
                this.otherCheckBox.setSelected(true);
            }
            this.aliasField.setEnabled(enabled);
        }

        @Override
        public void setSelectedPath(String string) {
            // Keeps the raw path in currentPath and as the label's tooltip, then shows the visual
            // form from getMacPathAsVisualString.
            if (string != null && !string.trim().equals("")) {
                this.currentPath = string;
                this.aliasField.setToolTipText2(string);
                string = ZGUtil.getMacPathAsVisualString(string, false);
                // Unless the folder is the Dock one or the visual string already begins with the
                // "on" prefix text, the "inside" prefix text and a space are put in front of the
                // label.
                if (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolder().getId() != 1111 && !string.startsWith(IAResourceBundle.getValue("InstallDirActionPanel.macOnStr"))) {
                    string = IAResourceBundle.getValue("InstallDirActionPanel.macInsideStr") + " " + string;
                }
                this.aliasField.setText(string);
            }
            this.setPathEnabled(true);
        }

        /**
         * Empty on Mac; layoutComponents still calls it, inside a try block.
         */
        public void setComponentIDs() {
        }

        /**
         * Empty on Mac, so the tooltip setting has no effect on this panel.
         */
        public void showToolTips(boolean show) {
        }

    }

    /**
     * Unix-style link panel, used for every platform other than Mac OS X and non-pure Windows. It
     * adds a Home radio, shows Home and Other only when the action allows them, and always shows
     * None.
     */
    private class UnixLinkPanel
    extends GenericShortcutPanel {
        private CustomRadioButton homeCheckBox;

        private UnixLinkPanel() {
            super();
        }

        @Override
        public void buildComponents() {
            super.buildComponents();
            MnemonicString mnemonicString = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.UnixUI.homeCb"));
            // Home goes through MnemonicString like the other captions, so it gets a mnemonic as
            // well as orientation handling.
            this.homeCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString.toString()));
            this.homeCheckBox.setSelected(false);
            this.homeCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.homeCheckBox.setForeground(ThemeColors.getTextColor());
            this.buttonGroup.addButton(this.homeCheckBox);
            this.homeCheckBox.setMnemonic(mnemonicString.getMnemonicChar());
        }

        @Override
        public void layoutComponents() {
            super.layoutComponents();
            // Both branches place Home, Other and None at rows 1 to 3 and differ only in the
            // constraint values passed to add.
            if (ShortcutLocActionPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                if (ShortcutLocActionPanel.this.shortcutAction.getHomeLinux()) {
                    this.add((Component)this.homeCheckBox, 0, 1, 0, 1, 0, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getOtherLinux()) {
                    this.add(this.pathPanel, 0, 2, 0, 1, 2, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
                }
                this.add((Component)this.noneCheckBox, 0, 3, 0, 1, 0, new Insets(10, 10, 0, 0), 18, 1.0, 1.0);
            } else {
                if (ShortcutLocActionPanel.this.shortcutAction.getHomeLinux()) {
                    this.add((Component)this.homeCheckBox, 0, 1, 0, 1, 0, new Insets(10, 10, 0, 0), 13, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getOtherLinux()) {
                    this.add(this.pathPanel, 0, 2, 0, 1, 2, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
                }
                this.add((Component)this.noneCheckBox, 0, 3, 0, 1, 0, new Insets(10, 10, 0, 0), 12, 1.0, 1.0);
            }
            // The whole panel takes the preferred orientation, and then pathPanel's component at
            // index 1, the path field, is forced to left to right whatever that orientation is.
            ShortcutLocActionPanel.this.bidiUtil.applyComponentOrientation(this);
            ShortcutLocActionPanel.this.bidiUtil.applyComponentOrientation(this.pathPanel.getComponent(1), ComponentOrientation.LEFT_TO_RIGHT);
            // A failure while setting IDs or tooltips is logged and does not stop layout.
            try {
                this.setComponentIDs();
            }
            catch (Exception exception) {
                DebugLog.logInfo("Failed to setComponentIDs()");
            }
            try {
                this.showToolTips(ToolTipSettings.isShowToolTips());
            }
            catch (Exception exception) {
                DebugLog.logInfo("Failed to showToolTips()");
            }
        }

        @Override
        public void addListeners() {
            super.addListeners();
            // Home is the only radio this subpanel adds to the base listeners.
            this.homeCheckBox.addItemListener(this);
        }

        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            // Base handling covers Other, None and Desktop; here only a selected Home stores
            // homeFolder with an empty subpath.
            super.itemStateChanged(itemEvent);
            Component component = (Component)itemEvent.getSource();
            if (component == this.homeCheckBox && this.homeCheckBox.isSelected()) {
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(homeFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            }
        }

        @Override
        public void setControlsEnabled(boolean enabled) {
            // Home is disabled with the shared controls while the browse dialog is open.
            super.setControlsEnabled(enabled);
            this.homeCheckBox.setEnabled(enabled);
        }

        @Override
        public void initPanel() {
            // The path starts disabled, and updateSelection then selects a radio from the stored
            // folder.
            this.setPathEnabled(false);
            this.updateSelection();
        }

        @Override
        public void updateSelection() {
            // Tries to map a plain path onto the Home, Desktop or None folder, in that order of
            // preference.
            int[] folderIds = new int[]{994, 16, 993};
            this.resetMagicFolder(folderIds);
            if (ShortcutLocActionPanel.getShortcutsFolder().usesMagicFolder()) {
                if (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolderPath() == null) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
                }
                String magicFolderPath = ShortcutLocActionPanel.getShortcutsFolder().getMagicFolderPath();
                String path = ShortcutLocActionPanel.getShortcutsFolder().getPath();
                switch (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolder().getId()) {
                    case 993: {
                        this.noneCheckBox.setSelected(true);
                        this.setPathEnabled(false);
                        break;
                    }
                    case 994: {
                        // Unlike the Mac version, Home and Desktop are chosen only when Other
                        // isn't already selected; otherwise the stored path is shown as Other, so
                        // a resync keeps a chosen Other path.
                        if (magicFolderPath.equals("") && !this.otherCheckBox.isSelected()) {
                            this.homeCheckBox.setSelected(true);
                            return;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    case 16: {
                        if (magicFolderPath.equals("") && !this.otherCheckBox.isSelected()) {
                            this.desktopCheckBox.setSelected(true);
                            return;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    default: {
                        this.setSelectedPath(path);
                    }
                }
            } else {
                // A plain path that couldn't be mapped is shown as an Other path.
                this.setSelectedPath(ShortcutLocActionPanel.getShortcutsFolder().getPath());
            }
        }

        /**
         * Tags each built widget with a fixed ID string. showToolTips(true) reuses these IDs as
         * tooltip text, so it must run after this method, as layoutComponents does. The null
         * checks let it run before every widget exists.
         */
        public void setComponentIDs() {
            if (this.promptLabel != null) {
                this.promptLabel.setHelpText("LBL_1");
            }
            if (this.homeCheckBox != null) {
                ((CustomRadioButton)this.homeCheckBox).setLabel2("RDOBTN_1");
            }
            if (this.otherCheckBox != null) {
                ((CustomRadioButton)this.otherCheckBox).setLabel2("RDOBTN_2");
            }
            if (this.pathField != null) {
                ((DesignerTextField)this.pathField).setTag("TXTFLD_2");
            }
            if (this.browseButton != null) {
                ((InstallerButton)this.browseButton).setExtraValue("BTN_1");
            }
            if (this.noneCheckBox != null) {
                ((CustomRadioButton)this.noneCheckBox).setLabel2("RDOBTN_3");
            }
        }

        /**
         * true copies each ID set by setComponentIDs into the matching tooltip; false clears every
         * tooltip to null.
         */
        public void showToolTips(boolean show) {
            if (show) {
                if (this.promptLabel != null) {
                    this.promptLabel.setToolTipText2(this.promptLabel.getHelpText());
                }
                if (this.homeCheckBox != null) {
                    ((CustomRadioButton)this.homeCheckBox).setToolTipText(((CustomRadioButton)this.homeCheckBox).getLabel2());
                }
                if (this.otherCheckBox != null) {
                    ((CustomRadioButton)this.otherCheckBox).setToolTipText(((CustomRadioButton)this.otherCheckBox).getLabel2());
                }
                if (this.pathField != null) {
                    ((DesignerTextField)this.pathField).setToolTipText(((DesignerTextField)this.pathField).getTag());
                }
                if (this.browseButton != null) {
                    ((InstallerButton)this.browseButton).setToolTipText(((InstallerButton)this.browseButton).getExtraValue());
                }
                if (this.noneCheckBox != null) {
                    ((CustomRadioButton)this.noneCheckBox).setToolTipText(((CustomRadioButton)this.noneCheckBox).getLabel2());
                }
            } else {
                if (this.promptLabel != null) {
                    this.promptLabel.setToolTipText2(null);
                }
                if (this.homeCheckBox != null) {
                    ((CustomRadioButton)this.homeCheckBox).setToolTipText(null);
                }
                if (this.otherCheckBox != null) {
                    ((CustomRadioButton)this.otherCheckBox).setToolTipText(null);
                }
                if (this.pathField != null) {
                    ((DesignerTextField)this.pathField).setToolTipText(null);
                }
                if (this.browseButton != null) {
                    ((InstallerButton)this.browseButton).setToolTipText(null);
                }
                if (this.noneCheckBox != null) {
                    ((CustomRadioButton)this.noneCheckBox).setToolTipText(null);
                }
            }
        }

    }

    /**
     * Windows variant with New group (with a name field), Start menu, Desktop, Quick Launch, Other
     * and None radios, plus an all-users check box that switches each choice between per-user and
     * shared folders. The program group radio and list are built, but this layout doesn't place
     * them.
     */
    private class WinShortcutPanel
    extends GenericShortcutPanel {
        private CustomRadioButton newGroupCheckBox;
        private CustomRadioButton programGroupCheckBox;
        private CustomRadioButton startMenuCheckBox;
        private CustomRadioButton quickLaunchCheckBox;
        private ThemedCheckBox allUsersCheckBox;
        private ListBoxImpl programGroupList;
        private TextActionSource groupNameField;
        /**
         * Starts at -1; setProgramGroupState uses commonProgramsFolder when the list's selected
         * index is greater, for example index 0 > -1.
         */
        private int lastSelectedIndex = -1;
        /**
         * The last all-users choice, restored when the user returns to Start menu, Desktop or New
         * group after a radio that cleared the box. updateSelection refreshes it from the check
         * box at its end.
         */
        private boolean allUsersSelected = false;

        private WinShortcutPanel() {
            super();
        }

        @Override
        public void buildComponents() {
            super.buildComponents();
            MnemonicString mnemonicString = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.WinUI.newGroupCb"));
            this.newGroupCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString.toString()));
            this.newGroupCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.newGroupCheckBox.setForeground(ThemeColors.getTextColor());
            this.newGroupCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.newGroupCheckBox);
            // Holds the new group's name; initPanel fills it with the substituted product name,
            // and selectProgramGroup can replace it.
            this.groupNameField = ComponentFactory.createTextInput();
            this.groupNameField.setFont(InstallerTheme.getDefaultFont());
            ((JTextComponent) this.groupNameField).setForeground(ThemeColors.getTextColor());
            MnemonicString mnemonicString2 = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.WinUI.progGroupCb"));
            this.programGroupCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString2.toString()));
            this.programGroupCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.programGroupCheckBox.setForeground(ThemeColors.getTextColor());
            this.programGroupCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.programGroupCheckBox);
            this.programGroupList = ComponentFactory.createListBox();
            this.programGroupList.setFont(InstallerTheme.getDefaultFont());
            this.programGroupList.setForeground(ThemeColors.getTextColor());
            MnemonicString mnemonicString3 = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.WinUI.startMenuCb"));
            this.startMenuCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString3.toString()));
            this.startMenuCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.startMenuCheckBox.setForeground(ThemeColors.getTextColor());
            this.startMenuCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.startMenuCheckBox);
            MnemonicString mnemonicString4 = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.WinUI.quickLaunchBarCb"));
            this.quickLaunchCheckBox = ComponentFactory.createRadioButton(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString4.toString()));
            this.quickLaunchCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.quickLaunchCheckBox.setForeground(ThemeColors.getTextColor());
            this.quickLaunchCheckBox.setSelected(false);
            this.buttonGroup.addButton(this.quickLaunchCheckBox);
            MnemonicString mnemonicString5 = new MnemonicString(IAResourceBundle.getValue("ShortcutLocActionPanel.WinUI.allUsersCb"));
            this.allUsersCheckBox = (ThemedCheckBox) ComponentFactory.createTextField(ShortcutLocActionPanel.this.bidiUtil.applyTextOrientation(mnemonicString5.toString()));
            this.allUsersCheckBox.setFont(InstallerTheme.getDefaultFont());
            this.allUsersCheckBox.setForeground(ThemeColors.getTextColor());
            // Added to extraButtons so provideBidiButtons includes the check box even though it is
            // not in the radio group.
            this.extraButtons.add(this.allUsersCheckBox);
            this.newGroupCheckBox.setMnemonic(mnemonicString.getMnemonicChar());
            this.programGroupCheckBox.setMnemonic(mnemonicString2.getMnemonicChar());
            this.startMenuCheckBox.setMnemonic(mnemonicString3.getMnemonicChar());
            this.quickLaunchCheckBox.setMnemonic(mnemonicString4.getMnemonicChar());
            this.allUsersCheckBox.setMnemonic(mnemonicString5.getMnemonicChar());
        }

        @Override
        public void layoutComponents() {
            super.layoutComponents();
            // row counts up from 1 by pre-increment, so options the action turns off leave no gap
            // after the group row. Example: with the group and Desktop only, Desktop lands at row
            // 2, None at 3 and all-users at 4. The group row always uses row 1, so Start menu
            // lands at 2 even when the group row is hidden.
            int row = 1;
            if (ShortcutLocActionPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                if (ShortcutLocActionPanel.this.shortcutAction.getProgramGroupWin()) {
                    this.add((Component)this.newGroupCheckBox, 0, row, 1, 1, 0, new Insets(7, 10, 0, 0), 17, 0.0, 0.0);
                    this.add((Component)this.groupNameField, 1, row, 0, 1, 2, new Insets(7, 0, 0, 0), 17, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getStartMenuWin()) {
                    this.add((Component)this.startMenuCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 17, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getDesktopWin()) {
                    this.add((Component)this.desktopCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 17, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getQuickLaunchWin()) {
                    this.add((Component)this.quickLaunchCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 17, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getOtherWin()) {
                    this.add(this.pathPanel, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 17, 1.0, 0.0);
                }
                this.add((Component)this.noneCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 18, 1.0, 0.0);
                this.add((Component)this.allUsersCheckBox, 0, ++row, 0, 1, 2, new Insets(10, 10, 0, 0), 16, 1.0, 1.0);
            } else {
                // In right-to-left mode the New group radio and the name field go into their own
                // container, placed as one cell at row 1.
                ZGGridBagContainer container = new ZGGridBagContainer();
                if (ShortcutLocActionPanel.this.shortcutAction.getProgramGroupWin()) {
                    container.add((Component)this.newGroupCheckBox, 0, row, 1, 1, 0, new Insets(7, 10, 0, 0), 13, 0.0, 0.0);
                    container.add((Component)this.groupNameField, 1, row, 0, 1, 2, new Insets(7, 0, 0, 0), 13, 1.0, 0.0);
                    this.add((Component)container, 0, row, 0, 1, 2, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getStartMenuWin()) {
                    this.add((Component)this.startMenuCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 13, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getDesktopWin()) {
                    this.add((Component)this.desktopCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 13, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getQuickLaunchWin()) {
                    this.add((Component)this.quickLaunchCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 13, 1.0, 0.0);
                }
                if (ShortcutLocActionPanel.this.shortcutAction.getOtherWin()) {
                    this.add(this.pathPanel, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 13, 1.0, 0.0);
                }
                this.add((Component)this.noneCheckBox, 0, ++row, 0, 1, 2, new Insets(7, 10, 0, 0), 12, 1.0, 0.0);
                this.add((Component)this.allUsersCheckBox, 0, ++row, 0, 1, 2, new Insets(10, 10, 0, 0), 14, 1.0, 1.0);
            }
            // As on Unix, the panel takes the preferred orientation, and the path field at index 1
            // of pathPanel is forced to left to right.
            ShortcutLocActionPanel.this.bidiUtil.applyComponentOrientation(this);
            ShortcutLocActionPanel.this.bidiUtil.applyComponentOrientation(this.pathPanel.getComponent(1), ComponentOrientation.LEFT_TO_RIGHT);
            // A failure while setting IDs or tooltips is logged and does not stop layout.
            try {
                this.setComponentIDs();
            }
            catch (Exception exception) {
                DebugLog.logInfo("Failed to setComponentIDs()");
            }
            try {
                this.showToolTips(ToolTipSettings.isShowToolTips());
            }
            catch (Exception exception) {
                DebugLog.logInfo("Failed to showToolTips()");
            }
        }

        @Override
        public void addListeners() {
            super.addListeners();
            // The group name field reports edits to textActionPerformed, just as the path field
            // does.
            this.groupNameField.setDocumentFilter(this);
            this.newGroupCheckBox.addItemListener(this);
            this.startMenuCheckBox.addItemListener(this);
            this.quickLaunchCheckBox.addItemListener(this);
            this.allUsersCheckBox.addItemListener(this);
        }

        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            // Ignored at design time and while the panel isn't showing, so selections made while
            // it is hidden don't change the stored folder through this method.
            if (Beans.isDesignTime()) {
                return;
            }
            if (!this.isShowing()) {
                return;
            }
            super.itemStateChanged(itemEvent);
            Component component = (Component)itemEvent.getSource();
            // After base handling the group field and list are disabled, and then the source
            // decides the folder and the all-users box. allUsers is read before any branch can
            // change allUsersSelected.
            this.setNewGroupState(false, false);
            this.setProgramGroupState(false);
            boolean allUsers = this.allUsersSelected;
            // Start menu restores the remembered all-users choice and picks the shared or per-user
            // start menu folder with an empty subpath.
            if (component == this.startMenuCheckBox && this.startMenuCheckBox.isSelected()) {
                this.allUsersCheckBox.setEnabled(true);
                this.allUsersCheckBox.setSelected(this.allUsersSelected);
                if (allUsers) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(allUsersStartMenuFolder);
                } else {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(startMenuFolder);
                }
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            } else if (component == this.quickLaunchCheckBox && this.quickLaunchCheckBox.isSelected()) {
                this.allUsersCheckBox.setEnabled(false);
                this.allUsersCheckBox.setSelected(false);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(quickLaunchFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
            } else if (component == this.programGroupCheckBox && this.programGroupCheckBox.isSelected()) {
                this.allUsersCheckBox.setEnabled(false);
                this.setProgramGroupState(true);
            } else if (component == this.newGroupCheckBox && this.newGroupCheckBox.isSelected()) {
                this.allUsersCheckBox.setEnabled(true);
                this.allUsersCheckBox.setSelected(this.allUsersSelected);
                this.setNewGroupState(true, allUsers);
            } else if (component == this.programGroupList) {
                this.allUsersCheckBox.setEnabled(false);
                this.setProgramGroupState(true);
            } else if (component == this.allUsersCheckBox) {
                boolean selected = this.allUsersCheckBox.isSelected();
                this.allUsersSelected = selected;
                if (this.newGroupCheckBox.isSelected()) {
                    this.setNewGroupState(true, selected);
                } else if (this.desktopCheckBox.isSelected()) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(selected ? programGroupFolder : desktopFolder);
                } else if (this.startMenuCheckBox.isSelected()) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(selected ? allUsersStartMenuFolder : startMenuFolder);
                }
            } else if (component == this.desktopCheckBox) {
                this.allUsersCheckBox.setEnabled(true);
                this.allUsersCheckBox.setSelected(this.allUsersSelected);
                if (allUsers) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(programGroupFolder);
                }
            } else if (component == this.otherCheckBox || component == this.noneCheckBox) {
                this.allUsersCheckBox.setEnabled(false);
                this.allUsersCheckBox.setSelected(false);
            }
        }

        @Override
        public void setSelectedPath(String string) {
            super.setSelectedPath(string);
            this.allUsersCheckBox.setEnabled(false);
            this.allUsersCheckBox.setSelected(false);
        }

        @Override
        public void textActionPerformed(TextActionEvent textActionEvent) {
            super.textActionPerformed(textActionEvent);
            Component component = (Component)textActionEvent.getSource();
            if (component == this.groupNameField && this.newGroupCheckBox.isSelected()) {
                String string = this.groupNameField.getText();
                if (this.allUsersCheckBox.isSelected()) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(commonProgramsFolder);
                } else {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(userProgramsFolder);
                }
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath(string);
                this.isValidPath(string);
            }
        }

        @Override
        public void setControlsEnabled(boolean enabled) {
            // Enabling again turns on every Windows radio and the all-users box along with the
            // shared controls.
            super.setControlsEnabled(enabled);
            this.newGroupCheckBox.setEnabled(enabled);
            this.startMenuCheckBox.setEnabled(enabled);
            this.allUsersCheckBox.setEnabled(enabled);
            this.quickLaunchCheckBox.setEnabled(enabled);
        }

        @Override
        public void initPanel() {
            // The group field, list and path start disabled, and the group name defaults to the
            // substituted $PRODUCT_NAME$ value. That name is set before updateSelection, which may
            // overwrite it through selectProgramGroup.
            this.setNewGroupState(false, false);
            this.setProgramGroupState(false);
            this.setPathEnabled(false);
            this.groupNameField.setText(VariableFacade.getInstance().substitute("$PRODUCT_NAME$"));
            this.updateSelection();
        }

        @Override
        public void updateSelection() {
            // Tries to map a plain path onto any of the Windows folders, in this order of
            // preference.
            int[] folderIds = new int[]{2, 23, 11, 22, 16, 26, 25, 993};
            this.resetMagicFolder(folderIds);
            if (ShortcutLocActionPanel.getShortcutsFolder().usesMagicFolder()) {
                if (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolderPath() == null) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath("");
                }
                String magicFolderPath = ShortcutLocActionPanel.getShortcutsFolder().getMagicFolderPath();
                // Variables in the subpath are substituted before the tests below, so a subpath
                // stored with variables is matched by its value.
                magicFolderPath = VariableManager.getInstance().substitute(magicFolderPath);
                String path = ShortcutLocActionPanel.getShortcutsFolder().getPath();
                switch (ShortcutLocActionPanel.getShortcutsFolder().getMagicFolder().getId()) {
                    case 993: {
                        this.noneCheckBox.setSelected(true);
                        this.setPathEnabled(false);
                        this.allUsersCheckBox.setEnabled(false);
                        this.allUsersCheckBox.setSelected(false);
                        break;
                    }
                    case 2: 
                    case 23: {
                        // On WIN32 a subpath with no file separator is treated as a group name and
                        // matched against the list. Example: App is passed to selectProgramGroup
                        // with all-users true when the folder is the common one, while a subpath
                        // containing a separator is shown as an Other path.
                        if (ZGUtil.WIN32 && magicFolderPath.indexOf(ZGUtil.FILE_SEPARATOR) == -1) {
                            this.selectProgramGroup(magicFolderPath, ShortcutLocActionPanel.getShortcutsFolder().getMagicFolder().getId() == 23);
                            break;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    case 26: {
                        if (magicFolderPath.equals("")) {
                            this.quickLaunchCheckBox.setSelected(true);
                            break;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    // Falls through to the Desktop case after ticking all-users, so
                    // programGroupFolder selects the Desktop radio with the box checked.
                    case 25: {
                        this.allUsersCheckBox.setSelected(true);
                    }
                    case 16: {
                        // Desktop is chosen only with an empty subpath; otherwise the full path is
                        // shown as Other.
                        if (magicFolderPath.equals("")) {
                            this.desktopCheckBox.setSelected(true);
                            this.allUsersCheckBox.setEnabled(true);
                            break;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    // Falls through to the Start menu case after ticking all-users, so
                    // allUsersStartMenuFolder selects the Start menu radio with the box checked.
                    case 22: {
                        this.allUsersCheckBox.setSelected(true);
                    }
                    case 11: {
                        if (ZGUtil.WIN32 && magicFolderPath.equals("")) {
                            this.startMenuCheckBox.setSelected(true);
                            this.allUsersCheckBox.setEnabled(true);
                            break;
                        }
                        this.setSelectedPath(path);
                        break;
                    }
                    default: {
                        this.setSelectedPath(path);
                    }
                }
            } else {
                this.setSelectedPath(ShortcutLocActionPanel.getShortcutsFolder().getPath());
            }
            // Captures whatever the branches above did to the check box as the remembered
            // all-users choice.
            this.allUsersSelected = this.allUsersCheckBox.isSelected();
        }

        /**
         * Disabling only greys the name field. Enabling also selects New group, sets the per-user
         * or common programs folder, stores the name as subpath only when non-blank (isValidPath
         * also updates Next), and focuses the field. A blank name leaves the previous subpath in
         * place.
         */
        private void setNewGroupState(boolean enabled, boolean allUsers) {
            ((JTextComponent) this.groupNameField).setEditable(enabled);
            this.groupNameField.setEnabled(enabled);
            ((JTextComponent) this.groupNameField).setBackground(enabled ? ThemeColors.getEnabledBackground() : ThemeColors.getDisabledBackground());
            ((JTextComponent) this.groupNameField).setForeground(enabled ? ThemeColors.getTextColor() : ThemeColors.getDisabledForeground());
            if (enabled) {
                MagicFolder magicFolder = userProgramsFolder;
                if (allUsers) {
                    magicFolder = commonProgramsFolder;
                }
                this.newGroupCheckBox.setSelected(true);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(magicFolder);
                String string = this.groupNameField.getText();
                if (this.isValidPath(string)) {
                    ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath(string);
                }
                this.groupNameField.requestFocus();
            }
        }

        private void setProgramGroupState(boolean enabled) {
            this.programGroupList.setEnabled(enabled);
            // The list background is recoloured only in UI mode 1; in other modes only its enabled
            // state changes.
            if (InstallerState.getUiMode() == 1) {
                this.programGroupList.setBackground(enabled ? ThemeColors.getEnabledBackground() : ThemeColors.getDisabledBackground());
            }
            // Enabling first clears all-users, then checks it again and uses commonProgramsFolder
            // when the selected index is above lastSelectedIndex. The trimmed selected item
            // becomes the subpath.
            if (enabled) {
                this.allUsersCheckBox.setEnabled(false);
                this.allUsersCheckBox.setSelected(false);
                MagicFolder magicFolder = userProgramsFolder;
                if (this.programGroupList.getSelectedIndex() > this.lastSelectedIndex) {
                    this.allUsersCheckBox.setSelected(true);
                    magicFolder = commonProgramsFolder;
                }
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolder(magicFolder);
                ShortcutLocActionPanel.getShortcutsFolder().setMagicFolderPath(((String) this.programGroupList.getSelectedItem()).trim());
                this.programGroupList.requestFocus();
            }
        }

        /**
         * Compares each list item, trimmed and lower-cased, with the lower-cased name; only the
         * items are trimmed. A match selects that list entry, and no match puts the name into the
         * new-group field instead.
         */
        private void selectProgramGroup(String string, boolean allUsers) {
            boolean found = false;
            for (int i = 0; i < this.programGroupList.getItemCount(); ++i) {
                if (!this.programGroupList.getItemAt(i).toString().trim().toLowerCase().equals(string.toLowerCase())) continue;
                // Raises the drop-down to at least i+1 rows; example: a match at index 7 with a
                // maximum of 5 rows sets it to 8.
                this.programGroupList.setMaximumRowCount(Math.max(this.programGroupList.getMaximumRowCount(), i + 1));
                this.programGroupList.setSelectedIndex(i);
                this.setProgramGroupState(true);
                found = true;
                break;
            }
            // No match means a new group: the name goes into the field, and all-users follows
            // whether the stored folder was the common one.
            if (!found) {
                this.groupNameField.setText(string);
                this.allUsersCheckBox.setSelected(allUsers);
                this.allUsersCheckBox.setEnabled(true);
                this.setNewGroupState(true, allUsers);
            } else {
                this.allUsersCheckBox.setEnabled(false);
            }
        }

        /**
         * Same tagging scheme as on Unix, but the all-users check box is tagged through
         * setComponentId and read back through getComponentId.
         */
        public void setComponentIDs() {
            if (this.promptLabel != null) {
                this.promptLabel.setHelpText("LBL_1");
            }
            if (this.newGroupCheckBox != null) {
                ((CustomRadioButton)this.newGroupCheckBox).setLabel2("RDOBTN_1");
            }
            if (this.groupNameField != null) {
                ((DesignerTextField)this.groupNameField).setTag("TXTFLD_1");
            }
            if (this.startMenuCheckBox != null) {
                ((CustomRadioButton)this.startMenuCheckBox).setLabel2("RDOBTN_2");
            }
            if (this.desktopCheckBox != null) {
                ((CustomRadioButton)this.desktopCheckBox).setLabel2("RDOBTN_3");
            }
            if (this.quickLaunchCheckBox != null) {
                ((CustomRadioButton)this.quickLaunchCheckBox).setLabel2("RDOBTN_4");
            }
            if (this.otherCheckBox != null) {
                ((CustomRadioButton)this.otherCheckBox).setLabel2("RDOBTN_5");
            }
            if (this.pathField != null) {
                ((DesignerTextField)this.pathField).setTag("TXTFLD_2");
            }
            if (this.browseButton != null) {
                ((InstallerButton)this.browseButton).setExtraValue("BTN_1");
            }
            if (this.allUsersCheckBox != null) {
                ((ThemedCheckBox)this.allUsersCheckBox).setComponentId("CHKBX_1");
            }
            if (this.noneCheckBox != null) {
                ((CustomRadioButton)this.noneCheckBox).setLabel2("RDOBTN_6");
            }
        }

        /**
         * true copies each ID set by setComponentIDs into the matching tooltip; false clears every
         * tooltip to null.
         */
        public void showToolTips(boolean show) {
            if (show) {
                if (this.promptLabel != null) {
                    this.promptLabel.setToolTipText2(this.promptLabel.getHelpText());
                }
                if (this.newGroupCheckBox != null) {
                    ((CustomRadioButton)this.newGroupCheckBox).setToolTipText(((CustomRadioButton)this.newGroupCheckBox).getLabel2());
                }
                if (this.groupNameField != null) {
                    ((DesignerTextField)this.groupNameField).setToolTipText(((DesignerTextField)this.groupNameField).getTag());
                }
                if (this.startMenuCheckBox != null) {
                    ((CustomRadioButton)this.startMenuCheckBox).setToolTipText(((CustomRadioButton)this.startMenuCheckBox).getLabel2());
                }
                if (this.desktopCheckBox != null) {
                    ((CustomRadioButton)this.desktopCheckBox).setToolTipText(((CustomRadioButton)this.desktopCheckBox).getLabel2());
                }
                if (this.quickLaunchCheckBox != null) {
                    ((CustomRadioButton)this.quickLaunchCheckBox).setToolTipText(((CustomRadioButton)this.quickLaunchCheckBox).getLabel2());
                }
                if (this.otherCheckBox != null) {
                    ((CustomRadioButton)this.otherCheckBox).setToolTipText(((CustomRadioButton)this.otherCheckBox).getLabel2());
                }
                if (this.pathField != null) {
                    ((DesignerTextField)this.pathField).setToolTipText(((DesignerTextField)this.pathField).getTag());
                }
                if (this.browseButton != null) {
                    ((InstallerButton)this.browseButton).setToolTipText(((InstallerButton)this.browseButton).getExtraValue());
                }
                if (this.allUsersCheckBox != null) {
                    ((ThemedCheckBox)this.allUsersCheckBox).setToolTipText(((ThemedCheckBox)this.allUsersCheckBox).getComponentId());
                }
                if (this.noneCheckBox != null) {
                    ((CustomRadioButton)this.noneCheckBox).setToolTipText(((CustomRadioButton)this.noneCheckBox).getLabel2());
                }
            } else {
                if (this.promptLabel != null) {
                    this.promptLabel.setToolTipText2(null);
                }
                if (this.newGroupCheckBox != null) {
                    ((CustomRadioButton)this.newGroupCheckBox).setToolTipText(null);
                }
                if (this.groupNameField != null) {
                    ((DesignerTextField)this.groupNameField).setToolTipText(null);
                }
                if (this.startMenuCheckBox != null) {
                    ((CustomRadioButton)this.startMenuCheckBox).setToolTipText(null);
                }
                if (this.desktopCheckBox != null) {
                    ((CustomRadioButton)this.desktopCheckBox).setToolTipText(null);
                }
                if (this.quickLaunchCheckBox != null) {
                    ((CustomRadioButton)this.quickLaunchCheckBox).setToolTipText(null);
                }
                if (this.otherCheckBox != null) {
                    ((CustomRadioButton)this.otherCheckBox).setToolTipText(null);
                }
                if (this.pathField != null) {
                    ((DesignerTextField)this.pathField).setToolTipText(null);
                }
                if (this.browseButton != null) {
                    ((InstallerButton)this.browseButton).setToolTipText(null);
                }
                if (this.allUsersCheckBox != null) {
                    ((ThemedCheckBox)this.allUsersCheckBox).setToolTipText(null);
                }
                if (this.noneCheckBox != null) {
                    ((CustomRadioButton)this.noneCheckBox).setToolTipText(null);
                }
            }
        }

    }

}
