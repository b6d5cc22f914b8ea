/*
 * Builds frames that preview one install panel inside the installer's frame, styled from an
 * optional InstallFrameConfigurator, and shows such a frame in a modal designer dialog. Both
 * create methods take the same path: they push configurator values into the static
 * InstallFrameStyle and InstallFrameFactory state, set up or create a panel, and place it in a
 * sized grid container. They then create the frame, make it modal, wire its navigation buttons to
 * close it, and apply colors, title, image and the panel list. applyFrameStyling styles the
 * navigator buttons and walks the panel tree through restyleComponents and resetComponentStyle.
 * Because the style values are static, a call with a null configurator keeps the colors and styles
 * of the previous call and only resets the frame size to 600 by 400.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTextArea;

import unnamed.InstallFramePreviewPanel;
import unnamed.ThemeColors;
import unnamed.InstallFrameStyle;
import unnamed.InstallFrameFactory;
import unnamed.WindowUtil;
import unnamed.ImageLoader;
import unnamed.InstallerFrame;
import unnamed.ViewportScrollPane;
import unnamed.DesignerDialog;
import unnamed.InstallerButton;
import unnamed.ThemedCheckBox;
import unnamed.SeparatorComboBox;
import unnamed.LabelImpl;
import unnamed.SelectionList;
import unnamed.WizardButtonPanel;
import unnamed.DesignerTextField;
import unnamed.PaddedPanel;
import unnamed.ScrollingTextArea;
import unnamed.CustomRadioButton;
import unnamed.DesignerI18nAccess;
import unnamed.InstallerControlImpl;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 * Static-only helper; all state it shares between calls lives in the static fields below.
 */
public class InstallPanelsDialog
{
    // Only used to read GridBagConstraints constants
    private static final GridBagConstraints emptyConstraints = null;
    /**
     * The most recently opened preview dialog; each showPanelDialog call replaces it.
     */
    private static DesignerDialog installDialog;
    /**
     * Set true just before the dialog is shown and set back to false only in the window-closing
     * handler registered in showPanelDialog.
     */
    public static boolean dialogShowing = false;
    /**
     * When true, applyFrameStyling also styles the Finish button and turns on the navigator's
     * progress display.
     */
    public static boolean extraButtonsEnabled = false;
    /**
     * Resolved from the resource bundle once, when the class loads.
     */
    public static final String unsavedThemeMessage = IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.unsavedTheme");
    /**
     * A plain HashMap shared by all callers; this class only creates it.
     */
    public static Map<String, IAThemeConfigurationType> themeConfigurations = new HashMap<String, IAThemeConfigurationType>();
    
    /**
     * Returns a fully assembled frame but does not show it. currentIndex selects the highlighted
     * entry of panelLabels and only matters when panelLabels is non-null. imagePath goes through
     * ZGPathManager substitution before the image is loaded.
     */
    public static InstallerFrame createInstallFrame(final Installer installer, final Component component, final String title, final InstallFrameConfigurator installFrameConfigurator, InstallPanel installPanel, final String imagePath, final Vector panelLabels, final int currentIndex, final String frameId, final Object userData) {
        // Fallback size used only when no configurator is given.
        int install_FRAME_DEFAULT_WIDTH = 600;
        int install_FRAME_DEFAULT_HEIGHT = 400;
        if (installFrameConfigurator != null) {
            // Writes static state that the factory and style use for every frame, so it must run
            // before createTextBlockWithId below.
            InstallFrameFactory.defaultColor = installFrameConfigurator.getInstallPanelBackgroundColor();
            install_FRAME_DEFAULT_WIDTH = installFrameConfigurator.getInstallFrameWidth();
            install_FRAME_DEFAULT_HEIGHT = installFrameConfigurator.getInstallFrameHeight();
            InstallFrameStyle.applyConfigurator(installFrameConfigurator);
        }
        // Decoration resizing is requested only when a configurator exists and asks for it.
        InstallFrameStyle.setFrameSize(new Dimension(install_FRAME_DEFAULT_WIDTH, install_FRAME_DEFAULT_HEIGHT), installFrameConfigurator != null && installFrameConfigurator.getResizePanelDecorations());
        Component component2 = null;
        if (installPanel != null) {
            // A supplied panel gets setupUI with a new proxy bound to this installer, giving it
            // resource, variable, localization and control access; the boolean result is ignored.
            installPanel.setupUI(new CustomCodePanelProxy(installer, new ResourceAccessImpl(), new VariableAccessImpl(), new DesignerI18nAccess(), new InstallerControlImpl(installer)));
        }
        else {
            // Without a panel, an empty InstallPanel is built whose only behavior is returning the
            // frame title, so the title logic below still shows that title.
            installPanel = new InstallPanel() {
                public boolean setupUI(final CustomCodePanelProxy customCodePanelProxy) {
                    return true;
                }
                
                public String getTitle() {
                    return title;
                }
            };
        }
        installPanel.setFont(InstallFrameStyle.panelFont);
        // Preferred size is read from InstallFrameStyle on each layout, not fixed at construction.
        final ZGGridBagContainer zgGridBagContainer = new ZGGridBagContainer() {
            public Dimension getPreferredSize() {
                return new Dimension(InstallFrameStyle.panelWidth, InstallFrameStyle.panelHeight);
            }
        };
        // At design time, a panel that ZGUtil identifies as custom code is added through its
        // scroll component; otherwise the panel itself fills the single grid cell.
        if (Beans.isDesignTime() && ZGUtil.isCustomCodePanel((Component)installPanel)) {
            // The GridBagConstraints fields are static, so reading them through the null reference
            // resolves to the class constants and throws no NullPointerException.
            zgGridBagContainer.add(ZGUtil.getScrollComponent((Component)installPanel), 0, 0, InstallPanelsDialog.emptyConstraints.REMAINDER, InstallPanelsDialog.emptyConstraints.REMAINDER, InstallPanelsDialog.emptyConstraints.BOTH, new Insets(0, 0, 0, 0), InstallPanelsDialog.emptyConstraints.CENTER, 1.0, 1.0);
        }
        else {
            zgGridBagContainer.add((Component)installPanel, 0, 0, InstallPanelsDialog.emptyConstraints.REMAINDER, InstallPanelsDialog.emptyConstraints.REMAINDER, InstallPanelsDialog.emptyConstraints.BOTH, new Insets(0, 0, 0, 0), InstallPanelsDialog.emptyConstraints.CENTER, 1.0, 1.0);
        }
        final InstallerFrame installFrame = InstallFrameFactory.createTextBlockWithId(title, installFrameConfigurator, frameId);
        // Only pre-action and post-action customizers contribute an action dialog; for any other
        // customizer o2 stays null.
        final TaskCustomizer find = TaskCustomizer.find(component);
        Object o2 = null;
        if (find instanceof TPreActions) {
            o2 = ((TPreActions)find).actionsContainer.getActionDialog();
        }
        else if (find instanceof TPostActions) {
            o2 = ((TPostActions)find).actionsContainer.getActionDialog();
        }
        installFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent windowEvent) {
            }
            
            public void windowDeactivated(final WindowEvent windowEvent) {
            }
        });
        // When ZGUtil.isRedhat() holds and the version string contains the character 7 (for
        // example "7.4", but also "17"), the frame is made modal with no owner windows. In every
        // other case it is made modal over the component's parent frame and the action dialog,
        // which may be null.
        if (ZGUtil.isRedhat()) {
            if (ZGUtil.getRedhatVersion().contains("7")) {
                WindowUtil.setModal((Frame)installFrame, true);
            }
            else {
                WindowUtil.setModalOver((Frame)installFrame, true, new Window[] { WindowUtil.getParentFrame(component), (Window)o2 });
            }
        }
        else {
            WindowUtil.setModalOver((Frame)installFrame, true, new Window[] { WindowUtil.getParentFrame(component), (Window)o2 });
        }
        // A single listener is shared by Primary, Back and Next, so any navigation click hides and
        // disposes the frame rather than moving between panels.
        final ActionListener actionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                installFrame.setVisible(false);
                installFrame.dispose();
            }
        };
        installFrame.getNavigator().getPrimaryButton().addActionListener(actionListener);
        installFrame.getNavigator().getBackButton().addActionListener(actionListener);
        installFrame.getNavigator().getNextButton().addActionListener(actionListener);
        installFrame.setIconImage(ImageLoader.loadImage("com/zerog/ia/installer/images/installIcon.gif"));
        // The panel background follows the configurator when one is present, while the frame
        // always takes the theme background.
        installPanel.setBackground((installFrameConfigurator != null) ? installFrameConfigurator.getInstallPanelBackgroundColor() : ThemeColors.getPanelBackground());
        installFrame.setBackground(ThemeColors.getPanelBackground());
        // Runs after setupUI, so the component tree it restyles already holds the components the
        // panel created.
        applyFrameStyling(installPanel, installFrame, installFrameConfigurator);
        // A null title hides the title area instead of showing an empty one.
        if (installPanel.getTitle() != null) {
            installFrame.setPanelTitle(installPanel.getTitle());
        }
        else {
            installFrame.setTitleVisible(false);
        }
        // The image is scaled to the current InstallFrameStyle image size; a null path clears any
        // image.
        if (imagePath != null) {
            installFrame.setPanelImage(WindowUtil.loadScaledImage(ZGPathManager.getInstance().getSubstitutedFilePath(imagePath), InstallFrameStyle.imageWidth, InstallFrameStyle.imageHeight));
        }
        else {
            installFrame.setPanelImage(null);
        }
        // Labels are rewritten into entries in the same order, so currentIndex refers to the same
        // position in both.
        if (panelLabels != null) {
            final Vector entries = new Vector<String>(panelLabels.size());
            for (int i = 0; i < panelLabels.size(); ++i) {
                final String label = (String)panelLabels.elementAt(i);
                String convertFromEscapedUnicode = label;
                // Replace the shortcut placeholder with the platform's term for a shortcut
                final int index = convertFromEscapedUnicode.indexOf("$SHORTCUT_NAME$");
                // Only the first placeholder is replaced. Example: "Create $SHORTCUT_NAME$"
                // becomes "Create Shortcut" when ZGUtil.WIN32 is set, "Create Alias" on MACOS or
                // MACOSX, and "Create Link" otherwise.
                if (index != -1) {
                    String prefix = convertFromEscapedUnicode.substring(0, index);
                    if (ZGUtil.WIN32) {
                        prefix += "Shortcut";
                    }
                    else if (ZGUtil.MACOS || ZGUtil.MACOSX) {
                        prefix += "Alias";
                    }
                    else {
                        prefix += "Link";
                    }
                    // The suffix starts at index plus the 15-character placeholder length. label
                    // is still unchanged at this point, so the indices match.
                    convertFromEscapedUnicode = prefix + label.substring(index + "$SHORTCUT_NAME$".length());
                }
                // Escaped Unicode is decoded only after substitution, so a placeholder that is
                // itself written with escapes is not matched.
                entries.addElement(com.zerog.common.java.lang.StringUtil.convertFromEscapedUnicode(convertFromEscapedUnicode));
            }
            // The list is loaded with no selection and refreshed, and then currentIndex is
            // selected on the rebuilt list.
            installFrame.setPanelList(installFrame, entries, -1);
            installFrame.refreshPanelList();
            installFrame.selectPanel(installFrame, currentIndex);
        }
        if (zgGridBagContainer != null) {
            installFrame.setPanelContainer(zgGridBagContainer);
        }
        // Marks the panel's layout as stale so it is laid out again in its new container.
        installPanel.invalidate();
        return installFrame;
    }
    
    /**
     * Configures the navigator buttons from the configurator and then restyles the panel's
     * component tree. The navigator must be a WizardButtonPanel and its buttons InstallerButtons,
     * or the casts throw ClassCastException.
     */
    public static void applyFrameStyling(final InstallPanel installPanel, final InstallerFrame installFrame, final InstallFrameConfigurator installFrameConfigurator) {
        final WizardButtonPanel buttonPanel = (WizardButtonPanel)installFrame.getNavigator();
        ((InstallerButton)buttonPanel.getPrimaryButton()).setRuntimeConfig(true, installFrameConfigurator);
        ((InstallerButton)buttonPanel.getBackButton()).setRuntimeConfig(true, installFrameConfigurator);
        ((InstallerButton)buttonPanel.getNextButton()).setRuntimeConfig(true, installFrameConfigurator);
        ((InstallerButton)buttonPanel.getPrimaryButton()).setForeground(InstallFrameStyle.textColor);
        ((InstallerButton)buttonPanel.getBackButton()).setForeground(InstallFrameStyle.textColor);
        ((InstallerButton)buttonPanel.getNextButton()).setForeground(InstallFrameStyle.textColor);
        // Otherwise the Finish button keeps its defaults.
        if (InstallPanelsDialog.extraButtonsEnabled) {
            ((InstallerButton)buttonPanel.getFinishButton()).setRuntimeConfig(true, installFrameConfigurator);
            ((InstallerButton)buttonPanel.getFinishButton()).setForeground(InstallFrameStyle.textColor);
            installFrame.getNavigator().setProgressVisible(true);
        }
        if (installPanel != null && installPanel instanceof Container) {
            // Only a direct subclass of InstallPanel gets resetComponentStyle on its components.
            // Deeper subclasses keep their fonts and colors and receive only the type-specific
            // changes.
            final Class superclass = installPanel.getClass().getSuperclass();
            boolean isCustomCodePanel = false;
            if (superclass != null && superclass == InstallPanel.class) {
                isCustomCodePanel = true;
            }
            restyleComponents((Container)installPanel, installFrameConfigurator, isCustomCodePanel);
        }
    }
    
    /**
     * Depth-first walk over the children. Because the checks form an else-if chain, a scroll-type
     * component is stripped of its borders when the configurator has no inner border, and is
     * otherwise recursed into like any container. The configurator must be non-null whenever the
     * tree holds a ScrollingTextArea, ViewportScrollPane or SelectionList.
     */
    private static void restyleComponents(final Container container, final InstallFrameConfigurator installFrameConfigurator, final boolean resetStyles) {
        final Component[] components = container.getComponents();
        for (int i = 0; i < components.length; ++i) {
            final Component component = components[i];
            // The reset runs before the type-specific changes, so it applies even to components
            // that are then stripped or recursed into.
            if (resetStyles) {
                resetComponentStyle(component);
            }
            if (component instanceof InstallerButton) {
                ((InstallerButton)component).setRuntimeConfig(true, installFrameConfigurator);
            }
            else if (component instanceof ScrollingTextArea && !installFrameConfigurator.isInnerInstallFrameBorder()) {
                ((ScrollingTextArea)component).setBorder(null);
                ((ScrollingTextArea)component).setViewportBorder(null);
                ((ScrollingTextArea)component).setBackground(installFrameConfigurator.getInstallPanelBackgroundColor());
            }
            else if (component instanceof ViewportScrollPane && !installFrameConfigurator.isInnerInstallFrameBorder()) {
                ((ViewportScrollPane)component).setBorder(null);
                ((ViewportScrollPane)component).setViewportBorder(null);
            }
            else if (component instanceof SelectionList && !installFrameConfigurator.isInnerInstallFrameBorder()) {
                ((SelectionList)component).setBorder(null);
                ((SelectionList)component).setViewportBorder(null);
            }
            else if (component instanceof Container) {
                // Nested containers keep the same resetStyles flag as their parent.
                restyleComponents((Container)component, installFrameConfigurator, resetStyles);
            }
        }
    }
    
    /**
     * Builds the frame the same way as createInstallFrame, except that no window listener is
     * added, a design-time custom code panel is added without its scroll component, and
     * hideButtons can hide the whole navigator.
     */
    public static InstallerFrame createInstallFrameHidingButtons(final Installer installer, final Component component, final String title, final InstallFrameConfigurator installFrameConfigurator, InstallPanel installPanel, final String imagePath, final Vector panelLabels, final int currentIndex, final boolean hideButtons, final String frameId, final Object userData) {
        int install_FRAME_DEFAULT_WIDTH = 600;
        int install_FRAME_DEFAULT_HEIGHT = 400;
        if (installFrameConfigurator != null) {
            InstallFrameFactory.defaultColor = installFrameConfigurator.getInstallPanelBackgroundColor();
            install_FRAME_DEFAULT_WIDTH = installFrameConfigurator.getInstallFrameWidth();
            install_FRAME_DEFAULT_HEIGHT = installFrameConfigurator.getInstallFrameHeight();
            InstallFrameStyle.applyConfigurator(installFrameConfigurator);
        }
        InstallFrameStyle.setFrameSize(new Dimension(install_FRAME_DEFAULT_WIDTH, install_FRAME_DEFAULT_HEIGHT), installFrameConfigurator != null && installFrameConfigurator.getResizePanelDecorations());
        Component component2 = null;
        if (installPanel != null) {
            installPanel.setupUI(new CustomCodePanelProxy(installer, new ResourceAccessImpl(), new VariableAccessImpl(), new DesignerI18nAccess(), new InstallerControlImpl(installer)));
        }
        else {
            installPanel = new InstallPanel() {
                public boolean setupUI(final CustomCodePanelProxy customCodePanelProxy) {
                    return true;
                }
                
                public String getTitle() {
                    return title;
                }
            };
        }
        installPanel.setFont(InstallFrameStyle.panelFont);
        final ZGGridBagContainer zgGridBagContainer = new ZGGridBagContainer() {
            public Dimension getPreferredSize() {
                return new Dimension(InstallFrameStyle.panelWidth, InstallFrameStyle.panelHeight);
            }
        };
        // Always adds the panel itself, even at design time.
        zgGridBagContainer.add((Component)installPanel, 0, 0, InstallPanelsDialog.emptyConstraints.REMAINDER, InstallPanelsDialog.emptyConstraints.REMAINDER, InstallPanelsDialog.emptyConstraints.BOTH, new Insets(0, 0, 0, 0), InstallPanelsDialog.emptyConstraints.CENTER, 1.0, 1.0);
        final InstallerFrame installFrame = InstallFrameFactory.createTextBlockWithId(title, installFrameConfigurator, frameId);
        final TaskCustomizer find = TaskCustomizer.find(component);
        Object o2 = null;
        if (find instanceof TPreActions) {
            o2 = ((TPreActions)find).actionsContainer.getActionDialog();
        }
        else if (find instanceof TPostActions) {
            o2 = ((TPostActions)find).actionsContainer.getActionDialog();
        }
        if (ZGUtil.isRedhat()) {
            if (ZGUtil.getRedhatVersion().contains("7")) {
                WindowUtil.setModal((Frame)installFrame, true);
            }
            else {
                WindowUtil.setModalOver((Frame)installFrame, true, new Window[] { WindowUtil.getParentFrame(component), (Window)o2 });
            }
        }
        else {
            WindowUtil.setModalOver((Frame)installFrame, true, new Window[] { WindowUtil.getParentFrame(component), (Window)o2 });
        }
        final ActionListener actionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                installFrame.setVisible(false);
                installFrame.dispose();
            }
        };
        installFrame.getNavigator().getPrimaryButton().addActionListener(actionListener);
        installFrame.getNavigator().getBackButton().addActionListener(actionListener);
        installFrame.getNavigator().getNextButton().addActionListener(actionListener);
        installFrame.setIconImage(ImageLoader.loadImage("com/zerog/ia/installer/images/installIcon.gif"));
        installPanel.setBackground((installFrameConfigurator != null) ? installFrameConfigurator.getInstallPanelBackgroundColor() : ThemeColors.getPanelBackground());
        installFrame.setBackground(ThemeColors.getPanelBackground());
        applyFrameStyling(installPanel, installFrame, installFrameConfigurator);
        if (installPanel.getTitle() != null) {
            installFrame.setPanelTitle(installPanel.getTitle());
        }
        else {
            installFrame.setTitleVisible(false);
        }
        if (imagePath != null) {
            installFrame.setPanelImage(WindowUtil.loadScaledImage(ZGPathManager.getInstance().getSubstitutedFilePath(imagePath), InstallFrameStyle.imageWidth, InstallFrameStyle.imageHeight));
        }
        else {
            installFrame.setPanelImage(null);
        }
        if (panelLabels != null) {
            final Vector entries = new Vector<String>(panelLabels.size());
            for (int i = 0; i < panelLabels.size(); ++i) {
                final String label = (String)panelLabels.elementAt(i);
                String convertFromEscapedUnicode = label;
                // Replace the shortcut placeholder with the platform's term for a shortcut
                final int index = convertFromEscapedUnicode.indexOf("$SHORTCUT_NAME$");
                if (index != -1) {
                    String prefix = convertFromEscapedUnicode.substring(0, index);
                    if (ZGUtil.WIN32) {
                        prefix += "Shortcut";
                    }
                    else if (ZGUtil.MACOS || ZGUtil.MACOSX) {
                        prefix += "Alias";
                    }
                    else {
                        prefix += "Link";
                    }
                    convertFromEscapedUnicode = prefix + label.substring(index + "$SHORTCUT_NAME$".length());
                }
                entries.addElement(com.zerog.common.java.lang.StringUtil.convertFromEscapedUnicode(convertFromEscapedUnicode));
            }
            installFrame.setPanelList(installFrame, entries, -1);
            installFrame.refreshPanelList();
            installFrame.selectPanel(installFrame, currentIndex);
        }
        if (zgGridBagContainer != null) {
            installFrame.setPanelContainer(zgGridBagContainer);
        }
        // Hiding comes last, after the buttons are styled and wired, so their listeners stay
        // attached while the navigator is not visible.
        if (hideButtons) {
            installFrame.getNavigator().setVisible(false);
        }
        installPanel.invalidate();
        return installFrame;
    }
    
    /**
     * Opens a modal, resizable dialog over the component's parent frame, with the frame inside a
     * padded preview panel. Because the dialog is modal, show() blocks the caller until it closes.
     */
    public static void showPanelDialog(final InstallerFrame installFrame, final String title, final Component component, final Installer installer) {
        (InstallPanelsDialog.installDialog = new DesignerDialog(WindowUtil.getParentFrame(component), title, true)).setResizable(true);
        InstallPanelsDialog.installDialog.addWindowListener(new WindowAdapter() {
            // Closing through the window control disposes the dialog and clears dialogShowing.
            public void windowClosing(final WindowEvent windowEvent) {
                InstallPanelsDialog.installDialog.dispose();
                InstallPanelsDialog.dialogShowing = false;
            }
        });
        final InstallFramePreviewPanel previewPanel = new InstallFramePreviewPanel(installFrame, installer, InstallPanelsDialog.installDialog);
        final PaddedPanel paddedPanel = new PaddedPanel(20, 30);
        paddedPanel.add(previewPanel);
        InstallPanelsDialog.installDialog.getContentPane().add(paddedPanel);
        // Fixed starting size in pixels; the user can resize it afterwards because setResizable is
        // true.
        InstallPanelsDialog.installDialog.setSize(new Dimension(1230, 640));
        // 2 is WindowConstants.DISPOSE_ON_CLOSE.
        InstallPanelsDialog.installDialog.setDefaultCloseOperation(2);
        // The flag is set before show() because show() does not return until the modal dialog
        // closes.
        InstallPanelsDialog.dialogShowing = true;
        InstallPanelsDialog.installDialog.show();
    }
    
    /**
     * Compares the component with a newly built instance of the same class and treats a font or
     * foreground still equal to that default as unset, replacing it with the InstallFrameStyle
     * value. For SelectionList and ScrollingTextArea, the inner JList or JTextArea is compared
     * with a plain Swing one, yet the new values go onto the outer component. Any other type is
     * left unchanged.
     */
    public static void resetComponentStyle(final Component component) {
        Object styledComponent = null;
        Object defaultComponent = null;
        if (component instanceof LabelImpl) {
            styledComponent = (LabelImpl)component;
            defaultComponent = new LabelImpl();
        }
        else if (component instanceof InstallerButton) {
            styledComponent = (InstallerButton)component;
            defaultComponent = new InstallerButton();
        }
        else if (component instanceof DesignerTextField) {
            styledComponent = (DesignerTextField)component;
            defaultComponent = new DesignerTextField();
        }
        else if (component instanceof ThemedCheckBox) {
            styledComponent = (ThemedCheckBox)component;
            defaultComponent = new ThemedCheckBox();
        }
        else if (component instanceof CustomRadioButton) {
            styledComponent = (CustomRadioButton)component;
            defaultComponent = new CustomRadioButton();
        }
        else if (component instanceof SeparatorComboBox) {
            styledComponent = (SeparatorComboBox)component;
            defaultComponent = new SeparatorComboBox();
        }
        else if (component instanceof SelectionList) {
            styledComponent = ((SelectionList)component).getList();
            defaultComponent = new JList();
        }
        else if (component instanceof ScrollingTextArea) {
            styledComponent = ((ScrollingTextArea)component).getTextArea();
            defaultComponent = new JTextArea();
        }
        // Only replace font and color when the component still uses the defaults
        if (defaultComponent != null && styledComponent != null) {
            // Example: a LabelImpl that still has the font a new LabelImpl gets receives
            // panelFont, while one given its own font keeps it.
            if (((Component)defaultComponent).getFont() != null && ((Component)defaultComponent).getFont().equals(((Component)styledComponent).getFont())) {
                component.setFont(InstallFrameStyle.panelFont);
            }
            // Foreground is never replaced on SeparatorComboBox or CustomRadioButton, though their
            // font can be.
            if (((Component)defaultComponent).getForeground() != null && ((Component)defaultComponent).getForeground().equals(((Component)styledComponent).getForeground()) && !(component instanceof SeparatorComboBox) && !(component instanceof CustomRadioButton)) {
                component.setForeground(InstallFrameStyle.textColor);
            }
        }
    }
}
