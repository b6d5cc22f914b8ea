/*
 * Runs an installer panel where the user picks bundles in a check-box tree and sees a description
 * strip under it. On install runs the header is a label plus an install-set combo; on uninstall
 * runs it is an instructions label. preparePanelProxy builds and lays out the components once, and
 * setupUIProxy then fits the tree model and listeners, numbers the check boxes and shows a
 * description. Tree and combo events keep selectedInstallSet, customInstallSet and the Next button
 * in step. okToContinueProxy, which okToGoPreviousProxy also calls, hands the choice to the
 * installer, records variables and may recompute disk space.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.registry.UUID;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import unnamed.DebugLog;
import unnamed.FeatureCommitter;
import unnamed.InstallFeaturesTreeModel;
import unnamed.UninstallFeaturesTreeModel;
import unnamed.InstallRegistry;
import unnamed.InstallerState;
import unnamed.CheckState;
import unnamed.ViewportScrollPane;
import unnamed.NodeChangeEvent;
import unnamed.NodeChangeListener;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;
import unnamed.ComponentFactory;
import unnamed.SwingSupport;
import unnamed.ToolTipSettings;
import unnamed.CheckBoxTreeView;
import unnamed.CheckBoxTreeModel;
import unnamed.CheckBoxTreeNode;
import unnamed.ListBoxImpl;
import unnamed.LabelImpl;
import unnamed.CheckBoxTree;
import unnamed.ScrollingTextArea;
import unnamed.MultiLineLabel;
import unnamed.TriStateCheckBox;

/**
 * Subclass of the panel proxy; this.panel, this.action and this.initialized are inherited and are
 * not declared here.
 */
public class CustomizeBundlesPanel extends ZGInstallPanelProxy {
    private static final VariableFacade variableFacade = VariableFacade.getInstance();
    /**
     * Both strings are resolved once per instance, with variable substitution; description is the
     * heading that ZGBundleDescriptionText.paint draws above the text area.
     */
    private final String currentInstallSetLabel = variableFacade.substitute(IAResourceBundle.getValue("CustomizeBundlesPanel.currentISLbl"), false);
    private final String description = variableFacade.substitute(IAResourceBundle.getValue("CustomizeBundlesPanel.description"), false);
    private final Installer installer;
    /**
     * Only populateInstallSets fills this, in step with the combo items, so a combo index maps
     * straight to an InstallSet in updateSelectedInstallSet.
     */
    private final Vector installSetList = new Vector();
    private CheckBoxTree bundleTree;
    private InstallSet customInstallSet;
    private InstallSet selectedInstallSet;
    private LabelImpl label;
    private ListBoxImpl installSetCombo;
    private MultiLineLabel instructionsText;
    private ZGGridBagContainer gridContainer;
    private ViewportScrollPane scrollPane;
    private ZGBundleDescriptionText descriptionText;
    /**
     * Keeps initTree from installing the model and listeners more than once, except at design
     * time, where the flag is cleared on each call.
     */
    private boolean treeInitialized = false;
    /**
     * Set while the panel changes the combo selection itself, so onInstallSetComboItem skips its
     * update, refresh and button work for that change.
     */
    private boolean ignoreComboEvents = false;
    /**
     * Null until the first setupUIProxy, which sets it to the first top-level node's description
     * or ""; tree events then replace it.
     */
    private String currentDescription = null;
    /**
     * Filled only in maintenance mode 1 from the install registry; updateNodeState matches node
     * text against these names to lock a node checked.
     */
    private Vector selectedBundleNames = new Vector();
    private BidiUtil bidiUtil;
    /**
     * Set by okToGoPreviousProxy so the shared okToContinueProxy skips the disk-space recompute;
     * okToContinueProxy clears it again.
     */
    private boolean goingBack = false;
    /**
     * Static, so it is shared by all instances; setupUIProxy resets it to 1 before
     * assignCheckboxIds numbers the boxes from CHKBX_1.
     */
    private static int checkboxCounter = 1;

    public CustomizeBundlesPanel(InstallPanelAction installPanelAction) {
        super(installPanelAction);
        this.installer = this.getAction().getInstaller();
    }

    /**
     * Builds only once and only when the action is enabled; buildComponents must come before
     * layoutComponents, which adds the fields it creates. The combo is filled only on install
     * runs, where it exists.
     */
    public void preparePanelProxy() {
        // At design time the panel is emptied; setupUIProxy also clears initialized there, so a
        // later preflight can build the components again.
        if (Beans.isDesignTime()) {
            this.panel.removeAll();
        }
        if (!this.initialized && this.isPanelEnabled()) {
            // Fetched before building because later steps compare combo text with this set's
            // visual name.
            this.customInstallSet = this.installer.getCustomInstallSet();
            this.buildComponents();
            this.layoutComponents();
            if (this.installSetCombo != null) {
                this.populateInstallSets();
            }
            this.initialized = true;
        }
    }

    /**
     * At design time the panel counts as enabled without asking the action.
     */
    private boolean isPanelEnabled() {
        if (Beans.isDesignTime()) {
            return true;
        }
        return ((CustomizeBundles)this.action).isEnabled();
    }

    /**
     * Fits the tree with its model and listeners and picks the starting install set. It runs once
     * unless at design time, where treeInitialized is reset on every call.
     */
    private void initTree() {
        if (Beans.isDesignTime()) {
            this.treeInitialized = false;
        }
        if (this.treeInitialized) {
            return;
        }
        ZGUtil.makePanelTransparent((JComponent)this.bundleTree);
        ((CheckBoxTree)this.bundleTree).getTree().setBackground(this.installer.getInstallFrameConfigurator().getInstallPanelBackgroundColor());
        // The model must be set before addListeners, which attaches its node listener to whatever
        // model the tree holds at that moment.
        this.bundleTree.setModel(this.createTreeModel());
        this.addListeners();
        // Without a combo (uninstall runs) the installer's chosen set is used as is. Otherwise the
        // combo is moved to the set to install, if one exists, and onInstallSetComboItem is called
        // directly to sync selectedInstallSet, the tree and the Next button. The null event is
        // acceptable because that handler never reads it.
        if (this.installSetCombo == null) {
            this.selectedInstallSet = this.installer.getChosenInstallSet();
        } else if (this.installer.getSetToInstall() != null) {
            this.installSetCombo.setSelectedItem(this.installer.getSetToInstall().getVisualName());
            this.onInstallSetComboItem(null);
        } else {
            this.onInstallSetComboItem(null);
        }
        // In maintenance mode 1 the combo is fixed on the custom set and disabled.
        if (InstallerState.getMaintenanceMode() == 1) {
            this.installSetCombo.setSelectedItem(this.customInstallSet.getVisualName());
            this.installSetCombo.setEnabled(false);
        }
        this.treeInitialized = true;
    }

    /**
     * Returns false when the action is disabled; otherwise it prepares the tree, ids, size and
     * description, and returns true.
     */
    public boolean setupUIProxy(CustomCodePanelProxy customCodePanelProxy) {
        if (Beans.isDesignTime()) {
            this.initialized = false;
        }
        if (!this.isPanelEnabled()) {
            return false;
        }
        if (!this.initialized) {
            // When the components are not yet built, the inherited preflight hook runs first.
            this.preflightPanelProxy();
        }
        this.initTree();
        this.bundleTree.getParent().setBounds(30, 35, 215, 150);
        // Resetting before numbering makes the ids start at CHKBX_1 every time the panel is shown,
        // rather than continuing from the last count.
        checkboxCounter = 1;
        this.assignCheckboxIds(this.bundleTree.getModel(), this.bundleTree.getModel().getRootNode());
        // The size-read state is reset before getSize; the returned value is discarded, so the
        // call is made only for its effect inside the installer.
        this.installer.resetSizeRead();
        this.installer.getSize();
        // Only the first time: the description starts as the first top-level node's, or "" for an
        // empty tree. Later calls keep the description of the last tree event.
        if (this.currentDescription == null) {
            CheckBoxTreeNode node = this.bundleTree.getModel().getChildNode(this.bundleTree.getModel().getRootNode(), 0);
            if (node != null) {
                this.currentDescription = node.getDescription();
            } else {
                this.currentDescription = "";
            }
        }
        this.descriptionText.setFont(InstallerTheme.getDefaultFont());
        this.descriptionText.setForeground(ThemeColors.getTextColor());
        this.descriptionText.setText(this.currentDescription);
        // In maintenance mode 1 the names of the registry's bundles are collected, and
        // updateBundleStates locks the matching nodes. In mode 3 the tree, which createTreeModel
        // made an uninstall model, becomes read-only and the combo is disabled.
        if (InstallerState.getMaintenanceMode() == 1) {
            Vector vector = InstallRegistry.getBundles(this.installer);
            for (int n = 0; n < vector.size(); ++n) {
                this.selectedBundleNames.add(((InstallBundle)vector.get(n)).getBundleName());
            }
            this.updateBundleStates();
        } else if (InstallerState.getMaintenanceMode() == 3) {
            this.installSetCombo.setEnabled(false);
            JTree jTree = ((CheckBoxTree)this.bundleTree).getTree();
            jTree.setBackground(ThemeColors.getEnabledBackground());
            jTree.setEditable(false);
        }
        return true;
    }

    /**
     * Uninstall runs build only instructionsText; install runs build only gridContainer, label and
     * installSetCombo. Later code tells which set exists by null checks.
     */
    private void buildComponents() {
        if (InstallerState.isUninstall()) {
            String string = ((CustomizeBundles)this.getAction()).getInstructions();
            this.instructionsText = new MultiLineLabel(string);
            this.instructionsText.setForeground(ThemeColors.getTextColor());
            this.instructionsText.setFont(InstallerTheme.labelFont);
            this.instructionsText.setText(string);
        } else {
            this.gridContainer = new ZGGridBagContainer();
            this.label = (LabelImpl) ComponentFactory.createStatusLabel(this.currentInstallSetLabel);
            this.label.setForeground(ThemeColors.getTextColor());
            this.label.setFont(InstallerTheme.labelFont);
            this.installSetCombo = ComponentFactory.createListBox();
            this.installSetCombo.setFont(InstallerTheme.getDefaultFont());
            this.label.setLabelFor(this.installSetCombo);
        }
        if (InstallerState.getUiMode() == 1) {
            this.scrollPane = new ViewportScrollPane(20, 30);
            this.scrollPane.setBackground(ThemeColors.getPanelBackground());
            ((ViewportScrollPane)this.scrollPane).setViewportView((Component)this.bundleTree);
            ZGUtil.makePanelTransparent((ViewportScrollPane)this.scrollPane);
        } else {
            // Outside UI mode 1 the viewport is non-opaque. Its background is fully transparent
            // (alpha 0) when transparent frame UI is allowed, else the panel background colour.
            this.scrollPane = new ViewportScrollPane(20, 30);
            ((ViewportScrollPane)this.scrollPane).getViewport().setOpaque(false);
            if (this.installer.getInstallFrameConfigurator().getAllowTransparentInstallerFrameUI()) {
                ((ViewportScrollPane)this.scrollPane).getViewport().setBackground(new Color(0, 0, 0, 0));
            } else {
                ((ViewportScrollPane)this.scrollPane).getViewport().setBackground(ThemeColors.getPanelBackground());
            }
            ZGUtil.makePanelTransparent((ViewportScrollPane)this.scrollPane);
        }
        // The tree is created after the scroll pane; only in UI mode 1 is it set as the viewport
        // view here, and layoutComponents also adds it to the scroll pane.
        this.bundleTree = new CheckBoxTree();
        ((CheckBoxTree)this.bundleTree).setCellColor(this.installer.getInstallFrameConfigurator().getInstallPanelBackgroundColor());
        this.bundleTree.setForeground(ThemeColors.getTextColor());
        ((CheckBoxTree)this.bundleTree).setHighlighted(this.installer.getInstallFrameConfigurator().getAllowTransparentInstallerFrameUI());
        this.bundleTree.setFont(InstallerTheme.getDefaultFont());
        if (InstallerState.getUiMode() == 1) {
            ((ViewportScrollPane)this.scrollPane).setViewportView((Component)this.bundleTree);
        }
        this.descriptionText = new ZGBundleDescriptionText(InstallerTheme.getDefaultFont());
        this.descriptionText.setFont(InstallerTheme.getDefaultFont());
        this.descriptionText.setEditable(false);
        // With no configurator or an inner frame border, a gray line border is drawn round the
        // viewport, but only when not on macOS or Windows and not under the native look and feel.
        // Otherwise both borders are removed.
        if (this.installer.getInstallFrameConfigurator() == null || this.installer.getInstallFrameConfigurator().isInnerInstallFrameBorder()) {
            if (!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32) {
                ((JScrollPane)this.scrollPane).setViewportBorder(BorderFactory.createLineBorder(new Color(169, 169, 169)));
            }
        } else {
            ((JScrollPane)this.scrollPane).setBorder(null);
            ((JScrollPane)this.scrollPane).setViewportBorder(null);
        }
        // Re-applies the label font after the tree is built; the label exists only on install
        // runs.
        if (this.label != null) {
            this.label.setFont(InstallerTheme.labelFont);
        }
    }

    /**
     * Handles tree item events. On install runs, an event whose state change is not
     * ItemEvent.SELECTED turns the choice into the custom set. If the combo shows another set, it
     * is switched to the custom set while combo events are suppressed, and selectedInstallSet is
     * then updated explicitly. With the custom set shown, removeDeselectedBundles commits the tree
     * into it. For example, with set A showing, such an event leaves the combo on the custom set,
     * with selectedInstallSet pointing to customInstallSet.
     */
    private void onInstallSetChanged(ItemEvent itemEvent) {
        if (!InstallerState.isUninstall()) {
            String string = (String) this.installSetCombo.getSelectedItem();
            if (itemEvent.getStateChange() != 1) {
                if (string != null && !string.equals(this.customInstallSet.getVisualName())) {
                    this.ignoreComboEvents = true;
                    this.installSetCombo.setSelectedItem(this.customInstallSet.getVisualName());
                    this.ignoreComboEvents = false;
                    this.updateSelectedInstallSet();
                    string = (String) this.installSetCombo.getSelectedItem();
                }
                if (string != null && string.equals(this.customInstallSet.getVisualName())) {
                    this.removeDeselectedBundles();
                }
            }
        }
        // The description is reset for every event, selections included; a non-node item leaves
        // the previous text in place.
        if (itemEvent.getItem() instanceof CheckBoxTreeNode) {
            this.currentDescription = ((CheckBoxTreeNode)itemEvent.getItem()).getDescription();
        }
        this.descriptionText.setText(this.currentDescription);
    }

    /**
     * Order matters: selectedInstallSet is updated first, because refreshTree passes it to the
     * model, and the button state is read from the refreshed tree last.
     */
    private void onInstallSetComboItem(ItemEvent itemEvent) {
        if (!this.ignoreComboEvents) {
            this.updateSelectedInstallSet();
            this.refreshTree();
            this.updateButtonState();
        }
    }

    /**
     * Uninstall runs and maintenance mode 3 get an uninstall model built from the registry, the
     * product id and path from the uninstaller's descriptor list, and the action's
     * checkMeansUninstall flag. Every other case gets an install model over the installer.
     */
    private CheckBoxTreeModel createTreeModel() {
        if (InstallerState.isUninstall() || InstallerState.getMaintenanceMode() == 3) {
            InstallRegistry product = InstallRegistry.getInstance();
            UUID productId = Uninstaller.getInstance().getUninstallDescriptorList().getProductID();
            String string = Uninstaller.getInstance().getUninstallDescriptorList().getProductPath();
            boolean bl = ((CustomizeBundles)this.getAction()).getCheckMeansUninstall();
            return new UninstallFeaturesTreeModel(product, productId, string, bl);
        }
        InstallFeaturesTreeModel installModel = new InstallFeaturesTreeModel(this.installer);
        return installModel;
    }

    /**
     * Adds the header (instructions label on uninstall runs, label-and-combo container otherwise),
     * then the tree's scroll pane, then the description strip. It also applies the preferred
     * component orientation to each.
     */
    private void layoutComponents() {
        this.bidiUtil = BidiUtilFactory.getInstance();
        if (this.gridContainer != null) {
            this.gridContainer.add((Component)this.label, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 10, 0.0, 0.0);
            this.gridContainer.add((Component)this.installSetCombo, 1, 0, 0, 1, 2, new Insets(0, 10, 0, 0), 17, 1.0, 0.0);
        }
        ZGUtil.makePanelTransparent((JComponent)this.scrollPane);
        this.scrollPane.add((Component)this.bundleTree);
        double d = ZGUtil.MACOS ? 1.0 : 1.0;
        if (InstallerState.isUninstall()) {
            // A right-to-left preferred orientation adds the instructions label with a different
            // placement constant than left-to-right.
            if (this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                this.panel.add(this.instructionsText, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
            } else {
                this.panel.add(this.instructionsText, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
            }
        } else {
            this.panel.add(this.gridContainer, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        }
        this.panel.add((Component)this.scrollPane, 0, 1, 1, 1, 1, new Insets(10, 0, 0, 0), 10, d, 1.0);
        this.panel.add(this.descriptionText, 0, 2, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 0.0);
        this.bidiUtil.applyComponentOrientation((Component)this.scrollPane);
        if (InstallerState.isUninstall()) {
            this.bidiUtil.applyComponentOrientation(this.instructionsText);
        } else {
            this.bidiUtil.applyComponentOrientation(this.gridContainer);
        }
        this.bidiUtil.applyComponentOrientation(this.descriptionText);
        // Failures while setting ids or tooltips are only logged at info level, so layout still
        // finishes.
        try {
            this.assignComponentIds();
        }
        catch (Exception e) {
            DebugLog.logInfo("Failed to setComponentIDs()");
        }
        try {
            this.setToolTipsVisible(ToolTipSettings.isShowToolTips());
        }
        catch (Exception e) {
            DebugLog.logInfo("Failed to showToolTips()");
        }
    }

    /**
     * Tree item events go to onInstallSetChanged, model node changes refresh the Next button, and
     * combo item events go to onInstallSetComboItem. The combo listener is added only on install
     * runs.
     */
    private void addListeners() {
        this.bundleTree.addItemListener(new ItemListener(){

            public void itemStateChanged(ItemEvent itemEvent) {
                CustomizeBundlesPanel.this.onInstallSetChanged(itemEvent);
            }
        });
        this.bundleTree.getModel().addModelListener(new NodeChangeListener(){

            public void nodeChanged(NodeChangeEvent event) {
                CustomizeBundlesPanel.this.updateButtonState();
            }
        });
        if (this.installSetCombo != null) {
            this.installSetCombo.addItemListener(new ItemListener(){

                public void itemStateChanged(ItemEvent itemEvent) {
                    CustomizeBundlesPanel.this.onInstallSetComboItem(itemEvent);
                }
            });
        }
    }

    /**
     * Works out the selection state that counts as a real choice: on uninstall runs it is the
     * checkMeansUninstall flag, else true. Next is enabled only when some non-root node has that
     * state. For example, an uninstall with checkMeansUninstall false looks for any unchecked
     * node.
     */
    private void updateButtonState() {
        boolean bl;
        if (InstallerState.isUninstall()) {
            bl = ((CustomizeBundles)this.getAction()).getCheckMeansUninstall() ? true : false;
        } else {
            bl = true;
        }
        boolean bl2 = this.containsMatchingNode(this.bundleTree.getModel().getRootNode(), bl);
        // In UI mode 2 a check box for the first top-level node gets an accessible label. When
        // nothing matches, the panel title and instructions are put before the node text and
        // description.
        if (InstallerState.getUiMode() == 2) {
            CheckBoxTreeNode node = this.bundleTree.getModel().getChildNode(this.bundleTree.getModel().getRootNode(), 0);
            TriStateCheckBox checkBox = (TriStateCheckBox)((CheckBoxTree)this.bundleTree).createComponent(node);
            checkBox.setForeground(ThemeColors.getTextColor());
            checkBox.setFont(InstallerTheme.getDefaultFont());
            checkBox.setTextColor(ThemeColors.getTextColor());
            if (!bl2) {
                checkBox.setAccessibleLabel(VariableManager.getInstance().substitute(((CustomizeBundles)this.action).getTitle()) + " " + ((CustomizeBundles)this.action).getInstructions() + " " + node.getText() + " " + node.getDescription());
            } else {
                checkBox.setAccessibleLabel(node.getText() + " " + node.getDescription());
            }
        }
        // The Next button is touched only when the frame and its navigator both exist.
        if (AAMgr.getInstance().getAAFrame() != null && AAMgr.getInstance().getAAFrame().getNavigator() != null) {
            AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(bl2);
        }
    }

    /**
     * Depth-first search; the root never matches itself, but its children are searched. In
     * maintenance mode 1 a node also needs an enabled check box and a CHECKED or PARTIAL state.
     * Nodes that updateNodeState disabled therefore never count, and Next stays off until an
     * unlocked node is checked.
     */
    private boolean containsMatchingNode(CheckBoxTreeNode node, boolean bl) {
        CheckBoxTreeModel model = this.bundleTree.getModel();
        if (InstallerState.getMaintenanceMode() == 1) {
            if (node != model.getRootNode()) {
                TriStateCheckBox checkBox = (TriStateCheckBox)this.bundleTree.getComponent(node);
                if (checkBox != null && checkBox.isEnabledFlag() && node.getSelectedValue().isSelected() == bl && (node.getSelectedValue() == CheckState.CHECKED || node.getSelectedValue() == CheckState.PARTIAL)) {
                    return true;
                }
            }
        } else if (node != model.getRootNode() && node.getSelectedValue().isSelected() == bl) {
            return true;
        }
        int n = model.getChildNodeCount(node);
        for (int i = 0; i < n; ++i) {
            CheckBoxTreeNode child = model.getChildNode(node, i);
            if (!this.containsMatchingNode(child, bl)) continue;
            return true;
        }
        return false;
    }

    /**
     * Only an install model is told the selected set; an uninstall model is just repainted.
     */
    private void refreshTree() {
        if (this.bundleTree.getModel() instanceof InstallFeaturesTreeModel) {
            InstallFeaturesTreeModel installModel = (InstallFeaturesTreeModel)this.bundleTree.getModel();
            installModel.setInstallSet(this.selectedInstallSet);
        }
        this.bundleTree.repaint();
    }

    /**
     * Lays out first, then sets Next from the current tree each time the panel is shown.
     */
    public void panelIsDisplayedProxy() {
        this.panel.doLayout();
        this.updateButtonState();
    }

    /**
     * Requires the combo. Showing the custom set's visual name selects customInstallSet itself.
     * Otherwise the combo index picks from installSetList, and no selection (-1) falls back to
     * index 0. For example, with items [A, B] and index -1 the result is A.
     */
    private void updateSelectedInstallSet() {
        if (this.installSetCombo == null) {
            throw new IllegalStateException("This method should never be called if the install set combo box is not being displayed by this panel.");
        }
        String string = (String) this.installSetCombo.getSelectedItem();
        if (string != null && string.equals(this.customInstallSet.getVisualName())) {
            this.selectedInstallSet = this.customInstallSet;
        } else {
            int n = this.installSetCombo.getSelectedIndex();
            if (n < 0) {
                n = 0;
            }
            this.selectedInstallSet = (InstallSet)this.installSetList.elementAt(n);
        }
    }

    /**
     * Each set from the unfiltered list has its do-not-install rules removed before checkRules.
     * Sets that fail are skipped in both installSetList and the combo, so their indexes stay
     * equal.
     */
    private void populateInstallSets() {
        if (this.installSetCombo == null) {
            throw new IllegalStateException("This method should never be called if the install set combo box is not being displayed by this panel.");
        }
        this.installSetCombo.removeAllItems();
        Enumeration enumeration = this.installer.getInstallSetsUnfiltered();
        while (enumeration.hasMoreElements()) {
            InstallSet installSet = (InstallSet)enumeration.nextElement();
            this.installer.removeDoNotInstallRules(installSet);
            if (!installSet.checkRules()) continue;
            this.installSetList.addElement(installSet);
            this.installSetCombo.addItem(installSet.getVisualName());
        }
    }

    /**
     * Commits with rules applied.
     */
    public void commitFeatureSelection() {
        this.commitFeatureSelection(true);
    }

    /**
     * Does nothing before a tree and model exist. An install model commits through
     * FeatureCommitter into selectedInstallSet, with or without rules as bl says. An uninstall
     * model commits to the uninstaller, and any other model is only logged.
     */
    public void commitFeatureSelection(boolean bl) {
        if (this.bundleTree == null || this.bundleTree.getModel() == null) {
            return;
        }
        if (this.bundleTree.getModel() instanceof InstallFeaturesTreeModel) {
            FeatureCommitter committer = new FeatureCommitter((InstallFeaturesTreeModel)this.bundleTree.getModel());
            if (bl) {
                committer.commitSelection(this.selectedInstallSet);
            } else {
                committer.commitSelectionWithoutRules(this.selectedInstallSet);
            }
        } else if (this.bundleTree.getModel() instanceof UninstallFeaturesTreeModel) {
            ((UninstallFeaturesTreeModel)this.bundleTree.getModel()).commitUninstall(Uninstaller.getInstance());
        } else {
            DebugLog.logError("invalid model: " + this.bundleTree.getModel().getClass().getName());
        }
    }

    /**
     * Detaches every bundle from the custom set on both sides of the link. It then commits the
     * tree selection without rules, so the custom set takes its bundles from the checked nodes.
     */
    private void removeDeselectedBundles() {
        Enumeration enumeration = this.customInstallSet.getInstallBundles();
        while (enumeration.hasMoreElements()) {
            InstallBundle installBundle = (InstallBundle)enumeration.nextElement();
            this.customInstallSet.removeInstallChild(installBundle);
            installBundle.removeInstallParent(this.customInstallSet);
        }
        this.commitFeatureSelection(false);
    }

    /**
     * Runs for both Next and Back and always returns true. The selection is stored, and on install
     * runs the custom set is rebuilt from the tree when it is showing. Set-to-install, variables
     * and size state are then updated. Disk space is recomputed only when moving forward in
     * maintenance mode 0.
     */
    public boolean okToContinueProxy() {
        this.action.getInstaller().setUserSelectedInstallSet(this.selectedInstallSet);
        if (!InstallerState.isUninstall()) {
            String string = (String) this.installSetCombo.getSelectedItem();
            if (string != null && string.equals(this.customInstallSet.getVisualName())) {
                this.removeDeselectedBundles();
            }
        }
        this.installer.setSetToInstall(this.selectedInstallSet);
        this.recordInstallSetInfo(this.selectedInstallSet);
        this.installer.resetSizeRead();
        if (!this.goingBack && InstallerState.getMaintenanceMode() == 0) {
            AAMgr.getInstance().getCheckDiskSpace().setInstallSet(this.selectedInstallSet);
            CheckDiskSpaceUtil.recomputeDiskSpace(this.installer);
        }
        // Cleared so that a later Next, after a Back, recomputes disk space again.
        this.goingBack = false;
        return true;
    }

    /**
     * Commits the same state as Next so the choice survives going back; goingBack only skips the
     * disk-space step.
     */
    public boolean okToGoPreviousProxy() {
        this.goingBack = true;
        this.okToContinueProxy();
        return true;
    }

    /**
     * On install runs the variable name is CUSTOMIZED_SET when the set's name equals the localized
     * custom visual name, ignoring case. Otherwise the set's short name is used, and the selected
     * bundles go with it. Uninstall runs record through the uninstall model instead.
     */
    private void recordInstallSetInfo(InstallSet installSet) {
        if (!InstallerState.isUninstall()) {
            String string = installSet.getInstallSetName().equalsIgnoreCase(IAResourceBundle.getValue("CustomizeBundlesPanel.custom.visualName")) ? "CUSTOMIZED_SET" : installSet.getShortName();
            if (this.getSelectedBundles() != null) {
                this.installer.addInstallSetInfoToVariables(installSet, string, this.getSelectedBundles().elements());
            }
        } else {
            ((UninstallFeaturesTreeModel)this.bundleTree.getModel()).recordUninstallInfo();
        }
    }

    /**
     * Returns null for any model that is not an install model, so callers must check before use.
     */
    public Vector getSelectedBundles() {
        if (this.bundleTree.getModel() instanceof InstallFeaturesTreeModel) {
            return ((InstallFeaturesTreeModel)this.bundleTree.getModel()).getSelectedBundles();
        }
        return null;
    }

    /**
     * The title gets variable substitution; the accessible description returns the instructions
     * without it.
     */
    public String getTitleProxy() {
        return VariableManager.getInstance().substitute(((CustomizeBundles)this.action).getTitle());
    }

    public String getAccessibleDescriptionProxy() {
        return ((CustomizeBundles)this.action).getInstructions();
    }

    /**
     * Used only in maintenance mode 1; it walks every node below the root in pre-order through
     * updateChildStates.
     */
    private void updateBundleStates() {
        CheckBoxTreeModel model = this.bundleTree.getModel();
        if (model != null) {
            CheckBoxTreeNode root = model.getRootNode();
            this.updateChildStates(model, root);
        }
    }

    private void updateChildStates(CheckBoxTreeModel model, CheckBoxTreeNode node) {
        int n = model.getChildNodeCount(node);
        for (int i = 0; i < n; ++i) {
            CheckBoxTreeNode child = model.getChildNode(node, i);
            this.updateNodeState(child);
            if (model.isLeaf(child)) continue;
            this.updateChildStates(model, child);
        }
    }

    /**
     * Casts the model to an install model. A bundle from a project other than the installer's
     * default project is disabled and left as is unless a child InstallComponent has install
     * children with true rules. Nodes whose text is in selectedBundleNames are disabled and set
     * CHECKED; the rest are enabled and the node is made selected.
     */
    private void updateNodeState(CheckBoxTreeNode node) {
        TriStateCheckBox checkBox = (TriStateCheckBox)this.bundleTree.getComponent(node);
        InstallPiece installPiece = ((InstallFeaturesTreeModel)this.bundleTree.getModel()).getPiece(node);
        if (installPiece instanceof InstallBundle && installPiece.getProject() != installPiece.getInstaller().getDefaultProject()) {
            boolean bl = false;
            Vector vector = installPiece.getAllInstallChildren();
            for (int i = 0; i < vector.size(); ++i) {
                if (!(vector.get(i) instanceof InstallComponent) || !((InstallComponent)vector.get(i)).hasInstallChildrenWithTrueRules()) continue;
                bl = true;
                break;
            }
            if (!bl) {
                checkBox.setEnabledFlag(false);
                return;
            }
        }
        if (this.selectedBundleNames.contains(node.getText())) {
            checkBox.setEnabledFlag(false);
            if (node.getSelectedValue().isSelected()) {
                this.bundleTree.getModel().toggleNode(node);
            }
            checkBox.setSelectedValue(CheckState.CHECKED);
        } else {
            checkBox.setEnabled(true);
            checkBox.toggle();
            if (!node.getSelectedValue().isSelected()) {
                this.bundleTree.getModel().toggleNode(node);
            }
        }
    }

    /**
     * Uninstall runs tag the instructions label LBL_1; install runs give the label LBL_1 and the
     * combo CMBBX_1, and setToolTipsVisible reads these back.
     */
    private void assignComponentIds() {
        if (InstallerState.isUninstall()) {
            if (this.instructionsText != null) {
                this.instructionsText.setTag("LBL_1");
            }
        } else {
            if (this.label != null) {
                this.label.setComponentId("LBL_1");
            }
            if (this.installSetCombo != null) {
                this.installSetCombo.setComponentId("CMBBX_1");
            }
        }
    }

    /**
     * When tooltips are on, each existing header component shows its id as its tooltip; otherwise
     * every tooltip is cleared.
     */
    private void setToolTipsVisible(boolean bl) {
        if (bl) {
            if (this.label != null) {
                this.label.setToolTipText(this.label.getComponentId());
            }
            if (this.installSetCombo != null) {
                this.installSetCombo.setToolTipText(this.installSetCombo.getComponentId());
            }
            if (this.instructionsText != null) {
                this.instructionsText.setToolTipText(this.instructionsText.getTag());
            }
        } else {
            if (this.label != null) {
                this.label.setToolTipText(null);
            }
            if (this.installSetCombo != null) {
                this.installSetCombo.setToolTipText(null);
            }
            if (this.instructionsText != null) {
                this.instructionsText.setToolTipText(null);
            }
        }
    }

    /**
     * Numbers boxes in pre-order, each parent before its children. For example, A with children A1
     * and A2, then B, gives A=CHKBX_1, A1=2, A2=3, B=4. A node without a check box is skipped
     * together with all its descendants.
     */
    private void assignCheckboxIds(CheckBoxTreeModel model, CheckBoxTreeNode node) {
        int n = model.getChildNodeCount(node);
        for (int i = 0; i < n; ++i) {
            CheckBoxTreeNode child = model.getChildNode(node, i);
            TriStateCheckBox checkBox = (TriStateCheckBox)this.bundleTree.getComponent(child);
            if (checkBox == null) continue;
            if (model.isLeaf(child)) {
                checkBox.setCaption("CHKBX_" + checkboxCounter++);
                this.setNodeToolTip(checkBox);
                continue;
            }
            checkBox.setCaption("CHKBX_" + checkboxCounter++);
            this.setNodeToolTip(checkBox);
            this.assignCheckboxIds(model, child);
        }
    }

    /**
     * Sets the tooltip only when tooltips are on; it never clears one.
     */
    private void setNodeToolTip(TriStateCheckBox checkBox) {
        if (ToolTipSettings.isShowToolTips()) {
            checkBox.setToolTipText(checkBox.getCaption());
        }
    }

    /**
     * This and the next three helpers all return the same panel's frame configurator; paint uses
     * them for its null test and background colour lookup.
     */
    public static InstallFrameConfigurator configuratorForBackground(CustomizeBundlesPanel customizeBundlesPanel) {
        return customizeBundlesPanel.getFrameConfigurator();
    }

    public static InstallFrameConfigurator configuratorForForeground(CustomizeBundlesPanel customizeBundlesPanel) {
        return customizeBundlesPanel.getFrameConfigurator();
    }

    public static InstallFrameConfigurator configuratorForBorder(CustomizeBundlesPanel customizeBundlesPanel) {
        return customizeBundlesPanel.getFrameConfigurator();
    }

    public static InstallFrameConfigurator configuratorForPaint(CustomizeBundlesPanel customizeBundlesPanel) {
        return customizeBundlesPanel.getFrameConfigurator();
    }

    /**
     * Description strip: a scrolling text area below a heading that paint draws by hand. Every
     * size query reports a fixed height of descriptionHeight + 10, keeping the superclass width.
     */
    private class ZGBundleDescriptionText
    extends ZGGridBagContainer {
        private final ScrollingTextArea textArea = new ScrollingTextArea();
        private final Font font;
        private final int lineHeight;

        public ZGBundleDescriptionText(Font font) {
            this.font = font;
            // Line height comes from the font passed in; it sets the top inset and the heading's
            // baseline.
            this.lineHeight = this.getFontMetrics(font).getHeight();
            this.textArea.setFont(InstallerTheme.getTextFont());
            this.textArea.setForeground(ThemeColors.getTextColor());
            // Sets the outer bidiUtil here because this constructor runs in buildComponents,
            // before layoutComponents assigns it, and setText and paint rely on it.
            CustomizeBundlesPanel.this.bidiUtil = BidiUtilFactory.getInstance();
            if (!CustomizeBundlesPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                this.textArea.setAlignmentX(1.0f);
            }
            ZGUtil.makePanelTransparent(this.textArea);
            // Only at design time are the borders removed (when there is no inner frame border)
            // and the background taken from the configurator.
            if (Beans.isDesignTime()) {
                if (CustomizeBundlesPanel.this.installer.getInstallFrameConfigurator() != null && !CustomizeBundlesPanel.this.installer.getInstallFrameConfigurator().isInnerInstallFrameBorder()) {
                    this.textArea.setViewportBorder(null);
                    this.textArea.setBorder(null);
                }
                this.textArea.setOpaque(false);
                this.textArea.setBackground(CustomizeBundlesPanel.this.installer.getInstallFrameConfigurator().getInstallPanelBackgroundColor());
            }
            // The top inset of lineHeight + 4 leaves room for the heading. For example, a 15-pixel
            // line height puts the text area 19 pixels down, below a heading baseline at 15.
            this.add(this.textArea, 0, 0, 0, 0, 1, new Insets(this.lineHeight + 4, 0, 4, 0), 18, 1.0, 1.0);
            try {
                this.assignLabelId();
            }
            catch (Exception e) {
                DebugLog.logInfo("Failed to setComponentIDs()");
            }
            try {
                this.setTextAreaToolTips(ToolTipSettings.isShowToolTips());
            }
            catch (Exception e) {
                DebugLog.logInfo("Failed to showToolTips()");
            }
        }

        /**
         * Text goes through the bidi helper's text orientation before display.
         */
        public void setText(String string) {
            ZGUtil.makePanelTransparent(this.textArea);
            this.textArea.setText(CustomizeBundlesPanel.this.bidiUtil.applyTextOrientation(string));
        }

        public void setEditable(boolean bl) {
            this.textArea.setEditableFlags(bl, true);
        }

        /**
         * This and the other three size methods keep the superclass width but fix the height, so
         * layout can never stretch or shrink the strip vertically.
         */
        public Dimension getSize() {
            Dimension dimension = super.getSize();
            return new Dimension(dimension.width, InstallerTheme.descriptionHeight + 10);
        }

        public Dimension getMaximumSize() {
            Dimension dimension = super.getMaximumSize();
            return new Dimension(dimension.width, InstallerTheme.descriptionHeight + 10);
        }

        public Dimension getMinimumSize() {
            Dimension dimension = super.getMinimumSize();
            return new Dimension(dimension.width, InstallerTheme.descriptionHeight + 10);
        }

        public Dimension getPreferredSize() {
            Dimension dimension = super.getPreferredSize();
            return new Dimension(dimension.width, InstallerTheme.descriptionHeight + 10);
        }

        /**
         * Each paint first widens the strip to its parent's width, then paints the children, then
         * draws the heading in the text colour. On macOS X and Windows n is 2, shifting the
         * heading right by 2 and up by 2. Right-to-left puts it at width minus string width; for
         * example, 300 - 120 gives x 180, or 182 when n is 2.
         */
        public void paint(Graphics graphics) {
            graphics.setFont(InstallerTheme.getDefaultFont());
            this.setSize(this.getParent().getSize().width, this.getSize().height);
            super.paint(graphics);
            if (ZGUtil.MACOSX || InstallerState.getUiMode() == 2) {
                Color color = CustomizeBundlesPanel.configuratorForBackground(CustomizeBundlesPanel.this) != null ? CustomizeBundlesPanel.configuratorForForeground(CustomizeBundlesPanel.this).getInstallPanelBackgroundColor() : ThemeColors.getPanelBackground();
                graphics.setColor(ThemeColors.getPanelBackground().darker().darker());
                graphics.setColor(color);
            } else {
                Color shadow = ThemeColors.getPanelBackground().darker();
                ThemeColors.getPanelBackground().brighter();
                Color color = CustomizeBundlesPanel.configuratorForBorder(CustomizeBundlesPanel.this) != null ? CustomizeBundlesPanel.configuratorForPaint(CustomizeBundlesPanel.this).getInstallPanelBackgroundColor() : ThemeColors.getPanelBackground();
                graphics.setColor(shadow);
            }
            graphics.setColor(ThemeColors.getTextColor());
            int n = 0;
            if (ZGUtil.MACOSX || ZGUtil.WIN32) {
                n = 2;
            }
            if (!CustomizeBundlesPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                graphics.drawString(CustomizeBundlesPanel.this.description, this.getSize().width - graphics.getFontMetrics().stringWidth(CustomizeBundlesPanel.this.description) + n, this.lineHeight - n);
            } else {
                graphics.drawString(CustomizeBundlesPanel.this.description, n, this.lineHeight - n);
            }
        }

        /**
         * The text area's id LBL_2 is kept as user data, and setTextAreaToolTips shows it as the
         * tooltip when tooltips are on.
         */
        private void assignLabelId() {
            if (this.textArea != null) {
                this.textArea.setUserData("LBL_2");
            }
        }

        /**
         * Tooltips on show the stored id; off clears the text area's tooltip.
         */
        private void setTextAreaToolTips(boolean bl) {
            if (bl) {
                if (this.textArea != null) {
                    this.textArea.setToolTipText(this.textArea.getUserData());
                }
            } else if (this.textArea != null) {
                this.textArea.setToolTipText(null);
            }
        }
    }

}
