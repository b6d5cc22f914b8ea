/*
 * Shows one radio button per install set so the user can choose what to install, and records that
 * choice for later steps. preparePanelProxy caches the action's flags and queues the bundles panel
 * after this action. setupUIProxy then rebuilds the radio list through loadInstallSets and
 * buildRadioPanel, or returns false at once when only bundle customization is wanted. A single
 * item listener shared by all buttons keeps chosenSet and the CHOSEN_INSTALL_SET variable in step
 * with the selected button. okToContinueProxy publishes the chosen set and may recompute disk
 * space. The radioButtons, radioItems and installSetList fields are rebuilt together on each load
 * and stay index-aligned.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import unnamed.CustomRadioButton;
import unnamed.ViewportScrollPane;
import unnamed.ComponentFactory;
import unnamed.DebugLog;
import unnamed.WindowUtil;
import unnamed.InstallerState;
import unnamed.ToolTipSettings;
import unnamed.InstallerButtonGroup;
import unnamed.RadioChoiceItem;
import unnamed.ThemeColors;

public class ChooseInstallSetActionPanel extends ZGInstallPanelProxy {
    private CustomRadioButton[] radioButtons = null;
    private RadioChoiceItem[] radioItems = null;
    /**
     * Selectable sets in display order; when customization is offered, the custom set is the last
     * entry.
     */
    private transient Vector installSetList;
    /**
     * Equals the size of installSetList after each load, including the custom set when it is
     * appended.
     */
    private transient int installSetCount;
    private InstallSet chosenSet;
    private InstallSet customInstallSet;
    private CustomizeBundles bundlesPanel;
    private ZGGridBagContainer radioContainer = null;
    public ItemListener itemListener;
    private boolean bundlesOnly = false;
    private boolean customize = false;
    private transient Installer installer;
    private BidiUtil bidiUtil;
    /**
     * The set chosen when this panel last continued. It is compared by name to decide whether disk
     * space must be recomputed.
     */
    private InstallSet previousSet = null;

    public ChooseInstallSetActionPanel(final InstallPanelAction action) {
        super(action);
        // The bundles panel takes this action's image settings, so both panels show the same
        // image.
        this.installer = action.getInstaller();
        this.bundlesPanel = ((ChooseInstallSetAction)action).getBundlesPanel();
        this.bundlesPanel.setImagePath(action.getImagePath());
        this.bundlesPanel.setImageName(action.getImageName());
        this.bundlesPanel.setImageOption(action.getImageOption());
    }

    @Override
    public void preparePanelProxy() {
        this.initialized = true;
        // Maintenance modes 1 and 3 force bundle-only customization on the action before its flags
        // are read below.
        if (InstallerState.getMaintenanceMode() == 1 || InstallerState.getMaintenanceMode() == 3) {
            ((ChooseInstallSetAction)this.action).setBundlesOnly(true);
            ((ChooseInstallSetAction)this.action).setCustomize(true);
        }
        // Queues the bundles panel to run right after this action.
        AAMgr.getInstance().addInstallPieceAfterMe(this.action, this.bundlesPanel);
        this.bundlesOnly = ((ChooseInstallSetAction)this.action).getBundlesOnly();
        this.customize = ((ChooseInstallSetAction)this.action).getCustomize();
        this.customInstallSet = this.action.getInstaller().getCustomInstallSet();
        // Baseline for spotting a change of set in okToContinueProxy.
        this.previousSet = this.action.getInstaller().getChosenInstallSet();
        if (this.bundlesOnly && this.customize) {
            this.bundlesPanel.setEnabled(true);
        }
    }

    @Override
    public boolean setupUIProxy(final CustomCodePanelProxy customCodePanelProxy) {
        this.bundlesPanel.setTitle(((ChooseInstallSetAction)this.action).getBundlesTitle());
        // With both flags set, no radio list is built and false is returned.
        if (this.bundlesOnly && this.customize) {
            return false;
        }
        if (!this.initialized) {
            this.preflightPanelProxy();
        }
        final boolean loadInstallSets = this.loadInstallSets();
        if (!loadInstallSets) {
            // No selectable sets: with customization on, the bundles panel takes over; otherwise
            // the rules-failed dialog is shown.
            if (this.customize) {
                this.bundlesPanel.setEnabled(true);
            }
            else {
                this.installer.showRulesFailedDialog();
            }
        }
        else {
            // The early return rules out both flags being set here, so this always disables the
            // bundles panel, and the return value below reduces to loadInstallSets.
            this.bundlesPanel.setEnabled(this.bundlesOnly && this.customize);
        }
        return (!this.bundlesOnly || !this.customize) && loadInstallSets;
    }

    /**
     * Returns false when no install set other than the custom one is available; in that case
     * chosenSet falls back to the set to install or to the default set.
     */
    private boolean loadInstallSets() {
        boolean b = true;
        // The listener is detached from buttons left by an earlier load, so they no longer update
        // chosenSet.
        if (this.radioButtons != null) {
            for (int i = 0; i < this.radioButtons.length; ++i) {
                if (this.radioButtons[i] != null) {
                    this.radioButtons[i].removeItemListener(this.itemListener);
                    this.radioButtons[i] = null;
                }
            }
        }
        this.panel.removeAll();
        this.installSetList = new Vector();
        final Enumeration installSetsUnfiltered = this.installer.getInstallSetsUnfiltered();
        // Each set's do-not-install rules are removed before the filtered list is read.
        while (installSetsUnfiltered != null && installSetsUnfiltered.hasMoreElements()) {
            this.installer.removeDoNotInstallRules((InstallSet)installSetsUnfiltered.nextElement());
        }
        final Enumeration installSets = this.installer.getInstallSets();
        while (installSets != null && installSets.hasMoreElements()) {
            final InstallSet installSet = (InstallSet)installSets.nextElement();
            // The custom set is left out here and is appended at the end only when customize is
            // on.
            if (installSet != this.customInstallSet) {
                this.installSetList.addElement(installSet);
            }
        }
        InstallSet setToInstall = this.installer.getSetToInstall();
        if (setToInstall == null) {
            setToInstall = this.installer.getDefaultInstallSet();
        }
        final Enumeration elements = this.installSetList.elements();
        while (elements.hasMoreElements()) {
            final InstallSet installSet2 = (InstallSet)elements.nextElement();
            // Sets with the name zg_custominstallsetname are dropped too, on top of the custom set
            // excluded by identity above.
            if (installSet2.getInstallSetName().equals("zg_custominstallsetname")) {
                this.installSetList.removeElement(installSet2);
            }
        }
        this.installSetCount = this.installSetList.size();
        if (this.installSetCount > 0) {
            // Example: two regular sets with customize on give three entries, with the custom set
            // at index 2.
            if (this.customize) {
                this.installSetList.addElement(this.customInstallSet);
                ++this.installSetCount;
            }
            // The preselected set is kept if it is in the list; otherwise the first entry becomes
            // the choice.
            if (this.installSetList.contains(setToInstall)) {
                this.chosenSet = setToInstall;
            }
            else {
                this.chosenSet = (InstallSet)this.installSetList.elementAt(0);
            }
            this.radioButtons = new CustomRadioButton[this.installSetCount];
            this.radioItems = new RadioChoiceItem[this.installSetCount];
            this.itemListener = new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent itemEvent) {
                    final CustomRadioButton item = (CustomRadioButton)itemEvent.getItem();
                    if (item.isSelected()) {
                        // The set is found by matching its visual name against the button's action
                        // command, which is set to the visual name below; if two sets share a
                        // visual name, the first one wins.
                        final Enumeration elements = ChooseInstallSetActionPanel.this.installSetList.elements();
                        InstallSet chosenSet;
                        // advance to the install set whose visual name matches the selected button
                        for (chosenSet = (InstallSet)elements.nextElement(); !chosenSet.getVisualName().equals(item.getActionCommand()); chosenSet = (InstallSet)elements.nextElement()) {}
                        ChooseInstallSetActionPanel.this.chosenSet = chosenSet;
                        VariableManager.getInstance().setVariable("CHOSEN_INSTALL_SET", ChooseInstallSetActionPanel.this.chosenSet.getVisualNameSelf());
                    }
                }
            };
            // In bundles-only mode the arrays stay full of nulls and no radio panel is built;
            // setRadioToolTips skips the nulls.
            if (!this.bundlesOnly) {
                final InstallerButtonGroup group = ComponentFactory.createButtonGroup();
                for (int i = 0; i < this.installSetCount; ++i) {
                    final InstallSet installSet3 = (InstallSet)this.installSetList.elementAt(i);
                    this.radioButtons[i] = ComponentFactory.createRadioButton();
                    this.setRadioProperties(this.radioButtons[i], i, installSet3.getVisualName(), installSet3.getDescription());
                    group.addButton(this.radioButtons[i]);
                    this.radioButtons[i].setActionCommand(installSet3.getVisualName());
                    ImageIcon imageIcon = null;
                    // At design time outside Windows, the image path is variable-substituted and
                    // drawn at 32x32. Otherwise the 32-pixel size is scaled for high-DPI screens
                    // when not at design time.
                    if (Beans.isDesignTime() && !ZGUtil.WIN32) {
                        final String substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(installSet3.getImagePath());
                        imageIcon = new ImageIcon(WindowUtil.loadScaledImage(ZGUtil.makeZipArchivePath(substitutedFilePath, installSet3.getImageName()), 32, 32));
                    }
                    else {
                        int n = 32;
                        if (ZGUtil.hasHighDPISettings() && !Beans.isDesignTime()) {
                            n = ZGUtil.getDPIScaleSize(n);
                        }
                        imageIcon = new ImageIcon(WindowUtil.loadScaledImage(ZGUtil.makeZipArchivePath(installSet3.getImagePath(), installSet3.getImageName()), n, n));
                    }
                    this.radioItems[i] = new RadioChoiceItem(this.radioButtons[i], imageIcon, installSet3.getVisualName(), installSet3.getDescription());
                    // Only the button whose action command equals the chosen set's visual name
                    // starts selected. The listener is attached afterwards, so this initial
                    // selection does not fire it.
                    if (!this.radioButtons[i].getActionCommand().equals(this.chosenSet.getVisualName())) {
                        this.radioButtons[i].setSelected(false);
                    }
                    else {
                        this.radioButtons[i].setSelected(true);
                    }
                    this.radioButtons[i].addItemListener(this.itemListener);
                }
                this.buildRadioPanel();
            }
        }
        else {
            // No selectable sets: the set to install is kept and failure is reported.
            this.chosenSet = setToInstall;
            b = false;
        }
        return b;
    }

    private void buildRadioPanel() {
        final int radioColumnCount = 1;
        final int installSetCount = this.installSetCount;
        if (this.radioContainer != null) {
            this.radioContainer.removeAll();
        }
        // The container reports its preferred and actual widths 20 pixels narrower in
        // left-to-right orientation, reading bidiUtil each time it is asked.
        this.radioContainer = new ZGGridBagContainer() {
            @Override
            public Dimension getPreferredSize() {
                final Dimension preferredSize = super.getPreferredSize();
                if (ChooseInstallSetActionPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                    preferredSize.width -= 20;
                }
                return preferredSize;
            }

            @Override
            public Dimension getSize() {
                final Dimension size = super.getSize();
                if (ChooseInstallSetActionPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                    size.width -= 20;
                }
                return size;
            }
        };
        // A single column with one row per install set, each row holding a RadioChoiceItem.
        this.radioContainer.setLayout(new GridLayout(installSetCount, radioColumnCount));
        for (int i = 0; i < installSetCount; ++i) {
            this.addRadioButton(this.radioContainer, i);
        }
        final ViewportScrollPane scrollPane = ComponentFactory.createScrollPane(5, 1);
        scrollPane.setBackground((ComponentFactory.defaultColor != null) ? ComponentFactory.defaultColor : ThemeColors.getPanelBackground());
        ZGUtil.makePanelTransparent(this.radioContainer);
        ZGUtil.makePanelTransparent((JComponent)scrollPane);
        scrollPane.setViewportView(this.radioContainer);
        scrollPane.setScrollEnabled(false);
        this.panel.add((Component)scrollPane, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        this.bidiUtil = BidiUtilFactory.getInstance();
        this.bidiUtil.applyComponentOrientation(this.radioContainer);
        // A tooltip failure is only logged, so building the panel still finishes.
        try {
            this.setRadioToolTips(ToolTipSettings.isShowToolTips());
        }
        catch (Exception ex) {
            DebugLog.logInfo("Failed to showToolTips()");
        }
    }

    private void addRadioButton(final Container container, final int n) {
        // Adds the composite item (button, icon, name and description) rather than the bare
        // button.
        container.add("Center", this.radioItems[n]);
    }

    @Override
    public boolean okToContinueProxy() {
        final InstallSet chosenSet = this.getChosenSet();
        // Publishes the chosen set's details to installer variables under its short name.
        this.installer.addInstallSetInfoToVariables(chosenSet, chosenSet.getShortName());
        this.installer.resetSizeRead();
        // Choosing the custom set while customize is on enables the bundles panel that follows.
        if (this.customize && chosenSet == this.installer.getCustomInstallSet()) {
            this.bundlesPanel.setEnabled(true);
        }
        // Disk space is recomputed for the installer's chosen set only in maintenance mode 0, only
        // when the set has changed by name since the last continue, and only while the bundles
        // panel is disabled.
        if (InstallerState.getMaintenanceMode() == 0 && this.previousSet != null && !chosenSet.getInstallSetName().equals(this.previousSet.getInstallSetName()) && !this.bundlesPanel.isEnabled()) {
            AAMgr.getInstance().getCheckDiskSpace().setInstallSet(this.installer.getChosenInstallSet());
            CheckDiskSpaceUtil.recomputeDiskSpace(this.installer);
        }
        // Remembering this set means that continuing again without a change skips the
        // recomputation.
        this.previousSet = chosenSet;
        return true;
    }

    @Override
    public boolean okToGoPreviousProxy() {
        return this.okToContinueProxy();
    }

    public InstallSet getChosenSet() {
        return this.chosenSet;
    }

    @Override
    public String getTitleProxy() {
        return ((ChooseInstallSetAction)this.action).getTitle();
    }

    private void setRadioProperties(final CustomRadioButton radioButton, final int n, final String s, final String s2) {
        // Labels each button RDOBTN_ followed by its 1-based index (index 0 becomes RDOBTN_1) and
        // attaches the set's title and description as client properties.
        if (radioButton != null) {
            ((CustomRadioButton)radioButton).setLabel2("RDOBTN_" + (n + 1));
            ((CustomRadioButton)radioButton).putClientProperty("IARDOBTN_TITLE", s);
            ((CustomRadioButton)radioButton).putClientProperty("IARDOBTN_DESCRIPTION", s2);
        }
    }

    private void setRadioToolTips(final boolean b) {
        // true uses each button's RDOBTN_ label as its tooltip, and false clears the tooltips;
        // null slots are skipped.
        if (b) {
            for (int i = 0; i < this.radioButtons.length; ++i) {
                if (this.radioButtons[i] != null) {
                    ((CustomRadioButton)this.radioButtons[i]).setToolTipText(((CustomRadioButton)this.radioButtons[i]).getLabel2());
                }
            }
        }
        else {
            for (int j = 0; j < this.radioButtons.length; ++j) {
                if (this.radioButtons[j] != null) {
                    ((CustomRadioButton)this.radioButtons[j]).setToolTipText(null);
                }
            }
        }
    }
}
