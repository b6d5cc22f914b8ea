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
import unnamed.MirebexSelectionCommitter;
import unnamed.MirebexInstallTreeModel;
import unnamed.MirebexUninstallTreeModel;
import unnamed.MirebexInstalledProduct;
import unnamed.MirebexUiMode;
import unnamed.MirebexSelectionState;
import unnamed.MirebexScrollContainer;
import unnamed.MirebexNodeEvent;
import unnamed.MirebexNodeListener;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;
import unnamed.MirebexComponentFactory;
import unnamed.MirebexBorderSettings;
import unnamed.MirebexScrollView;
import unnamed.MirebexCheckTree;
import unnamed.MirebexCheckTreeModel;
import unnamed.MirebexCheckTreeNode;
import unnamed.MirebexComboBox;
import unnamed.MirebexLabel;
import unnamed.MirebexSwingCheckTree;
import unnamed.MirebexSwingComboBox;
import unnamed.MirebexSwingLabel;
import unnamed.MirebexScrollPane;
import unnamed.MirebexTextArea;
import unnamed.MultiLineLabel;
import unnamed.MirebexNodeCheckBox;

public class CustomizeBundlesPanel extends ZGInstallPanelProxy {
    private static final VariableFacade variableFacade = VariableFacade.getInstance();
    private final String currentInstallSetLabel = variableFacade.substitute(IAResourceBundle.getValue("CustomizeBundlesPanel.currentISLbl"), false);
    private final String description = variableFacade.substitute(IAResourceBundle.getValue("CustomizeBundlesPanel.description"), false);
    private final Installer installer;
    private final Vector installSetList = new Vector();
    private MirebexCheckTree bundleTree;
    private InstallSet customInstallSet;
    private InstallSet selectedInstallSet;
    private MirebexLabel label;
    private MirebexComboBox installSetCombo;
    private MultiLineLabel instructionsText;
    private ZGGridBagContainer gridContainer;
    private MirebexScrollView scrollPane;
    private ZGBundleDescriptionText descriptionText;
    private boolean treeInitialized = false;
    private boolean ignoreComboEvents = false;
    private String currentDescription = null;
    private Vector selectedBundleNames = new Vector();
    private BidiUtil bidiUtil;
    private boolean goingBack = false;
    private static int checkboxCounter = 1;

    public CustomizeBundlesPanel(InstallPanelAction installPanelAction) {
        super(installPanelAction);
        this.installer = this.getAction().getInstaller();
    }

    public void preparePanelProxy() {
        if (Beans.isDesignTime()) {
            this.panel.removeAll();
        }
        if (!this.initialized && this.isPanelEnabled()) {
            this.customInstallSet = this.installer.getCustomInstallSet();
            this.buildComponents();
            this.layoutComponents();
            if (this.installSetCombo != null) {
                this.populateInstallSets();
            }
            this.initialized = true;
        }
    }

    private boolean isPanelEnabled() {
        if (Beans.isDesignTime()) {
            return true;
        }
        return ((CustomizeBundles)this.action).isEnabled();
    }

    private void initTree() {
        if (Beans.isDesignTime()) {
            this.treeInitialized = false;
        }
        if (this.treeInitialized) {
            return;
        }
        ZGUtil.makePanelTransparent((JComponent)this.bundleTree);
        ((MirebexSwingCheckTree)this.bundleTree).getTree().setBackground(this.installer.getInstallFrameConfigurator().getInstallPanelBackgroundColor());
        this.bundleTree.setModel(this.createTreeModel());
        this.addListeners();
        if (this.installSetCombo == null) {
            this.selectedInstallSet = this.installer.getChosenInstallSet();
        } else if (this.installer.getSetToInstall() != null) {
            this.installSetCombo.selectItem(this.installer.getSetToInstall().getVisualName());
            this.onInstallSetComboItem(null);
        }
        if (MirebexUiMode.getInstallMode() == 1) {
            this.installSetCombo.selectItem(this.customInstallSet.getVisualName());
            this.installSetCombo.setEnabled(false);
        }
        this.treeInitialized = true;
    }

    public boolean setupUIProxy(CustomCodePanelProxy customCodePanelProxy) {
        if (Beans.isDesignTime()) {
            this.initialized = false;
        }
        if (!this.isPanelEnabled()) {
            return false;
        }
        if (!this.initialized) {
            this.preflightPanelProxy();
        }
        this.initTree();
        this.bundleTree.getParent().setBounds(30, 35, 215, 150);
        checkboxCounter = 1;
        this.assignCheckboxIds(this.bundleTree.getModel(), this.bundleTree.getModel().getRootNode());
        this.installer.resetSizeRead();
        this.installer.getSize();
        if (this.currentDescription == null) {
            MirebexCheckTreeNode node = this.bundleTree.getModel().getChildNode(this.bundleTree.getModel().getRootNode(), 0);
            if (node != null) {
                this.currentDescription = node.getDescription();
            } else {
                this.currentDescription = "";
            }
        }
        this.descriptionText.setFont(InstallerTheme.getDefaultFont());
        this.descriptionText.setForeground(ThemeColors.getTextColor());
        this.descriptionText.setText(this.currentDescription);
        if (MirebexUiMode.getInstallMode() == 1) {
            Vector vector = MirebexInstalledProduct.getBundles(this.installer);
            for (int n = 0; n < vector.size(); ++n) {
                this.selectedBundleNames.add(((InstallBundle)vector.get(n)).getBundleName());
            }
            this.updateBundleStates();
        } else if (MirebexUiMode.getInstallMode() == 3) {
            this.installSetCombo.setEnabled(false);
            JTree jTree = ((MirebexSwingCheckTree)this.bundleTree).getTree();
            jTree.setBackground(ThemeColors.getEnabledBackground());
            jTree.setEditable(false);
        }
        return true;
    }

    private void buildComponents() {
        if (MirebexUiMode.isInstructionsPanel()) {
            String string = ((CustomizeBundles)this.getAction()).getInstructions();
            this.instructionsText = new MultiLineLabel(string);
            this.instructionsText.setForeground(ThemeColors.getTextColor());
            this.instructionsText.setFont(InstallerTheme.labelFont);
            this.instructionsText.setText(string);
        } else {
            this.gridContainer = new ZGGridBagContainer();
            this.label = MirebexComponentFactory.createStatusLabel(this.currentInstallSetLabel);
            this.label.setForeground(ThemeColors.getTextColor());
            this.label.setFont(InstallerTheme.labelFont);
            this.installSetCombo = MirebexComponentFactory.createListBox();
            this.installSetCombo.setFont(InstallerTheme.getDefaultFont());
            this.label.setLabelTarget(this.installSetCombo);
        }
        if (MirebexUiMode.getScrollStyle() == 1) {
            this.scrollPane = new MirebexScrollContainer(0);
            this.scrollPane.setBackground(ThemeColors.getPanelBackground());
            ((MirebexScrollContainer)this.scrollPane).setContentComponent((Component)this.bundleTree);
            ZGUtil.makePanelTransparent((MirebexScrollPane)this.scrollPane);
        } else {
            this.scrollPane = new MirebexScrollPane(20, 30);
            ((MirebexScrollPane)this.scrollPane).getViewport().setOpaque(false);
            if (this.installer.getInstallFrameConfigurator().getAllowTransparentInstallerFrameUI()) {
                ((MirebexScrollPane)this.scrollPane).getViewport().setBackground(new Color(0, 0, 0, 0));
            } else {
                ((MirebexScrollPane)this.scrollPane).getViewport().setBackground(ThemeColors.getPanelBackground());
            }
            ZGUtil.makePanelTransparent((MirebexScrollPane)this.scrollPane);
        }
        this.bundleTree = MirebexComponentFactory.createProgressComponent();
        ((MirebexSwingCheckTree)this.bundleTree).setCellColor(this.installer.getInstallFrameConfigurator().getInstallPanelBackgroundColor());
        this.bundleTree.setForeground(ThemeColors.getTextColor());
        ((MirebexSwingCheckTree)this.bundleTree).setHighlighted(this.installer.getInstallFrameConfigurator().getAllowTransparentInstallerFrameUI());
        this.bundleTree.setFont(InstallerTheme.getDefaultFont());
        if (MirebexUiMode.getScrollStyle() == 1) {
            ((MirebexScrollContainer)this.scrollPane).setContentComponent((Component)this.bundleTree);
        }
        this.descriptionText = new ZGBundleDescriptionText(InstallerTheme.getDefaultFont());
        this.descriptionText.setFont(InstallerTheme.getDefaultFont());
        this.descriptionText.setEditable(false);
        if (this.installer.getInstallFrameConfigurator() == null || this.installer.getInstallFrameConfigurator().isInnerInstallFrameBorder()) {
            if (!ZGUtil.MACOS && !MirebexBorderSettings.customBorders && !ZGUtil.WIN32) {
                ((JScrollPane)this.scrollPane).setViewportBorder(BorderFactory.createLineBorder(new Color(169, 169, 169)));
            }
        } else {
            ((JScrollPane)this.scrollPane).setBorder(null);
            ((JScrollPane)this.scrollPane).setViewportBorder(null);
        }
        if (this.label != null) {
            this.label.setFont(InstallerTheme.labelFont);
        }
    }

    private void onInstallSetChanged(ItemEvent itemEvent) {
        if (!MirebexUiMode.isInstructionsPanel()) {
            String string = this.installSetCombo.currentText();
            if (itemEvent.getStateChange() != 1) {
                if (string != null && !string.equals(this.customInstallSet.getVisualName())) {
                    this.ignoreComboEvents = true;
                    this.installSetCombo.selectItem(this.customInstallSet.getVisualName());
                    this.ignoreComboEvents = false;
                    this.updateSelectedInstallSet();
                    string = this.installSetCombo.currentText();
                }
                if (string != null && string.equals(this.customInstallSet.getVisualName())) {
                    this.removeDeselectedBundles();
                }
            }
        }
        if (itemEvent.getItem() instanceof MirebexCheckTreeNode) {
            this.currentDescription = ((MirebexCheckTreeNode)itemEvent.getItem()).getDescription();
        }
        this.descriptionText.setText(this.currentDescription);
    }

    private void onInstallSetComboItem(ItemEvent itemEvent) {
        if (!this.ignoreComboEvents) {
            this.updateSelectedInstallSet();
            this.refreshTree();
            this.updateButtonState();
        }
    }

    private MirebexCheckTreeModel createTreeModel() {
        if (MirebexUiMode.isInstructionsPanel() || MirebexUiMode.getInstallMode() == 3) {
            MirebexInstalledProduct product = MirebexInstalledProduct.getInstance();
            UUID productId = Uninstaller.getInstance().getUninstallDescriptorList().getProductID();
            String string = Uninstaller.getInstance().getUninstallDescriptorList().getProductPath();
            boolean bl = ((CustomizeBundles)this.getAction()).getCheckMeansUninstall();
            return new MirebexUninstallTreeModel(product, productId, string, bl);
        }
        MirebexInstallTreeModel installModel = new MirebexInstallTreeModel(this.installer);
        return installModel;
    }

    private void layoutComponents() {
        this.bidiUtil = BidiUtilFactory.getInstance();
        if (this.gridContainer != null) {
            this.gridContainer.add((Component)this.label, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 10, 0.0, 0.0);
            this.gridContainer.add((Component)this.installSetCombo, 1, 0, 0, 1, 2, new Insets(0, 10, 0, 0), 17, 1.0, 0.0);
        }
        ZGUtil.makePanelTransparent((JComponent)this.scrollPane);
        this.scrollPane.add((Component)this.bundleTree);
        double d = ZGUtil.MACOS ? 1.0 : 1.0;
        if (MirebexUiMode.isInstructionsPanel()) {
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
        if (MirebexUiMode.isInstructionsPanel()) {
            this.bidiUtil.applyComponentOrientation(this.instructionsText);
        } else {
            this.bidiUtil.applyComponentOrientation(this.gridContainer);
        }
        this.bidiUtil.applyComponentOrientation(this.descriptionText);
        try {
            this.assignComponentIds();
        }
        catch (Exception e) {
            DebugLog.logInfo("Failed to setComponentIDs()");
        }
        try {
            this.setToolTipsVisible(MirebexUiMode.areToolTipsEnabled());
        }
        catch (Exception e) {
            DebugLog.logInfo("Failed to showToolTips()");
        }
    }

    private void addListeners() {
        this.bundleTree.addItemListener(new ItemListener(){

            public void itemStateChanged(ItemEvent itemEvent) {
                CustomizeBundlesPanel.this.onInstallSetChanged(itemEvent);
            }
        });
        this.bundleTree.getModel().addNodeChangeListener(new MirebexNodeListener(){

            public void nodeChanged(MirebexNodeEvent event) {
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

    private void updateButtonState() {
        boolean bl;
        if (MirebexUiMode.isInstructionsPanel()) {
            bl = ((CustomizeBundles)this.getAction()).getCheckMeansUninstall() ? true : false;
        } else {
            bl = true;
        }
        boolean bl2 = this.containsMatchingNode(this.bundleTree.getModel().getRootNode(), bl);
        if (MirebexUiMode.getScrollStyle() == 2) {
            MirebexCheckTreeNode node = this.bundleTree.getModel().getChildNode(this.bundleTree.getModel().getRootNode(), 0);
            MirebexNodeCheckBox checkBox = (MirebexNodeCheckBox)((MirebexSwingCheckTree)this.bundleTree).createComponent(node);
            checkBox.setForeground(ThemeColors.getTextColor());
            checkBox.setFont(InstallerTheme.getDefaultFont());
            checkBox.setTextColor(ThemeColors.getTextColor());
            if (!bl2) {
                checkBox.setAccessibleLabel(VariableManager.getInstance().substitute(((CustomizeBundles)this.action).getTitle()) + " " + ((CustomizeBundles)this.action).getInstructions() + " " + node.getName() + " " + node.getDescription());
            } else {
                checkBox.setAccessibleLabel(node.getName() + " " + node.getDescription());
            }
        }
        if (AAMgr.getInstance().getAAFrame() != null && AAMgr.getInstance().getAAFrame().getPanelProxy() != null) {
            AAMgr.getInstance().getAAFrame().getPanelProxy().getNextButton().setEnabled(bl2);
        }
    }

    private boolean containsMatchingNode(MirebexCheckTreeNode node, boolean bl) {
        MirebexCheckTreeModel model = this.bundleTree.getModel();
        if (MirebexUiMode.getInstallMode() == 1) {
            if (node != model.getRootNode()) {
                MirebexNodeCheckBox checkBox = (MirebexNodeCheckBox)this.bundleTree.getComponent(node);
                if (checkBox != null && checkBox.isEnabledFlag() && node.getSelectionState().isSelected() == bl && (node.getSelectionState() == MirebexSelectionState.SELECTED || node.getSelectionState() == MirebexSelectionState.PARTIAL)) {
                    return true;
                }
            }
        } else if (node != model.getRootNode() && node.getSelectionState().isSelected() == bl) {
            return true;
        }
        int n = model.getChildNodeCount(node);
        for (int i = 0; i < n; ++i) {
            MirebexCheckTreeNode child = model.getChildNode(node, i);
            if (!this.containsMatchingNode(child, bl)) continue;
            return true;
        }
        return false;
    }

    private void refreshTree() {
        if (this.bundleTree.getModel() instanceof MirebexInstallTreeModel) {
            MirebexInstallTreeModel installModel = (MirebexInstallTreeModel)this.bundleTree.getModel();
            installModel.setInstallSet(this.selectedInstallSet);
        }
        this.bundleTree.repaint();
    }

    public void panelIsDisplayedProxy() {
        this.panel.doLayout();
        this.updateButtonState();
    }

    private void updateSelectedInstallSet() {
        if (this.installSetCombo == null) {
            throw new IllegalStateException("This method should never be called if the install set combo box is not being displayed by this panel.");
        }
        String string = this.installSetCombo.currentText();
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

    private void populateInstallSets() {
        if (this.installSetCombo == null) {
            throw new IllegalStateException("This method should never be called if the install set combo box is not being displayed by this panel.");
        }
        this.installSetCombo.removeAllItems();
        Enumeration enumeration = this.installer.installSets.elements();
        while (enumeration.hasMoreElements()) {
            InstallSet installSet = (InstallSet)enumeration.nextElement();
            this.installer.removeDoNotInstallRules(installSet);
            if (!installSet.checkRules()) continue;
            this.installSetList.addElement(installSet);
            this.installSetCombo.addItem(installSet.getVisualName());
        }
    }

    public void commitFeatureSelection() {
        this.commitFeatureSelection(true);
    }

    public void commitFeatureSelection(boolean bl) {
        if (this.bundleTree == null || this.bundleTree.getModel() == null) {
            return;
        }
        if (this.bundleTree.getModel() instanceof MirebexInstallTreeModel) {
            MirebexSelectionCommitter committer = new MirebexSelectionCommitter((MirebexInstallTreeModel)this.bundleTree.getModel());
            if (bl) {
                committer.applySelectedSet(this.selectedInstallSet);
            } else {
                committer.applySelectedSetQuietly(this.selectedInstallSet);
            }
        } else if (this.bundleTree.getModel() instanceof MirebexUninstallTreeModel) {
            ((MirebexUninstallTreeModel)this.bundleTree.getModel()).commitUninstall(Uninstaller.getInstance());
        } else {
            DebugLog.logError("invalid model: " + this.bundleTree.getModel().getClass().getName());
        }
    }

    private void removeDeselectedBundles() {
        Enumeration enumeration = this.customInstallSet.getInstallBundles();
        while (enumeration.hasMoreElements()) {
            InstallBundle installBundle = (InstallBundle)enumeration.nextElement();
            this.customInstallSet.removeInstallChild(installBundle);
            installBundle.removeInstallParent(this.customInstallSet);
        }
        this.commitFeatureSelection(false);
    }

    public boolean okToContinueProxy() {
        this.action.getInstaller().setUserSelectedInstallSet(this.selectedInstallSet);
        if (!MirebexUiMode.isInstructionsPanel()) {
            String string = this.installSetCombo.currentText();
            if (string != null && string.equals(this.customInstallSet.getVisualName())) {
                this.removeDeselectedBundles();
            }
        }
        this.installer.setSetToInstall(this.selectedInstallSet);
        this.recordInstallSetInfo(this.selectedInstallSet);
        this.installer.resetSizeRead();
        if (!this.goingBack && MirebexUiMode.getInstallMode() == 0) {
            AAMgr.getInstance().getCheckDiskSpace().setInstallSet(this.selectedInstallSet);
            CheckDiskSpaceUtil.recomputeDiskSpace(this.installer);
        }
        this.goingBack = false;
        return true;
    }

    public boolean okToGoPreviousProxy() {
        this.goingBack = true;
        this.okToContinueProxy();
        return true;
    }

    private void recordInstallSetInfo(InstallSet installSet) {
        if (!MirebexUiMode.isInstructionsPanel()) {
            String string = installSet.getInstallSetName().equalsIgnoreCase(IAResourceBundle.getValue("CustomizeBundlesPanel.custom.visualName")) ? "CUSTOMIZED_SET" : installSet.getShortName();
            if (this.getSelectedBundles() != null) {
                this.installer.addInstallSetInfoToVariables(installSet, string, this.getSelectedBundles().elements());
            }
        } else {
            ((MirebexUninstallTreeModel)this.bundleTree.getModel()).recordUninstallInfo();
        }
    }

    public Vector getSelectedBundles() {
        if (this.bundleTree.getModel() instanceof MirebexInstallTreeModel) {
            return ((MirebexInstallTreeModel)this.bundleTree.getModel()).getSelectedBundleVector();
        }
        return null;
    }

    public String getTitleProxy() {
        return VariableManager.getInstance().substitute(((CustomizeBundles)this.action).getTitle());
    }

    public String getAccessibleDescriptionProxy() {
        return ((CustomizeBundles)this.action).getInstructions();
    }

    private void updateBundleStates() {
        MirebexCheckTreeModel model = this.bundleTree.getModel();
        if (model != null) {
            MirebexCheckTreeNode root = model.getRootNode();
            this.updateChildStates(model, root);
        }
    }

    private void updateChildStates(MirebexCheckTreeModel model, MirebexCheckTreeNode node) {
        int n = model.getChildNodeCount(node);
        for (int i = 0; i < n; ++i) {
            MirebexCheckTreeNode child = model.getChildNode(node, i);
            this.updateNodeState(child);
            if (model.isLeaf(child)) continue;
            this.updateChildStates(model, child);
        }
    }

    private void updateNodeState(MirebexCheckTreeNode node) {
        MirebexNodeCheckBox checkBox = (MirebexNodeCheckBox)this.bundleTree.getComponent(node);
        InstallPiece installPiece = ((MirebexInstallTreeModel)this.bundleTree.getModel()).getPiece(node);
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
        if (this.selectedBundleNames.contains(node.getName())) {
            checkBox.setEnabledFlag(false);
            if (node.getSelectionState().isSelected()) {
                this.bundleTree.getModel().toggleSelection(node);
            }
            checkBox.setSelectedValue(MirebexSelectionState.SELECTED);
        } else {
            checkBox.setEnabled(true);
            checkBox.toggle();
            if (!node.getSelectionState().isSelected()) {
                this.bundleTree.getModel().toggleSelection(node);
            }
        }
    }

    private void assignComponentIds() {
        if (MirebexUiMode.isInstructionsPanel()) {
            if (this.instructionsText != null) {
                this.instructionsText.setTag("LBL_1");
            }
        } else {
            if (this.label != null) {
                ((MirebexSwingLabel)this.label).setValue("LBL_1");
            }
            if (this.installSetCombo != null) {
                ((MirebexSwingComboBox)this.installSetCombo).setLabel("CMBBX_1");
            }
        }
    }

    private void setToolTipsVisible(boolean bl) {
        if (bl) {
            if (this.label != null) {
                ((MirebexSwingLabel)this.label).setToolTipText(((MirebexSwingLabel)this.label).getValue());
            }
            if (this.installSetCombo != null) {
                ((MirebexSwingComboBox)this.installSetCombo).setToolTipText(((MirebexSwingComboBox)this.installSetCombo).getLabel());
            }
            if (this.instructionsText != null) {
                this.instructionsText.setToolTipText(this.instructionsText.getTag());
            }
        } else {
            if (this.label != null) {
                ((MirebexSwingLabel)this.label).setToolTipText(null);
            }
            if (this.installSetCombo != null) {
                ((MirebexSwingComboBox)this.installSetCombo).setToolTipText(null);
            }
            if (this.instructionsText != null) {
                this.instructionsText.setToolTipText(null);
            }
        }
    }

    private void assignCheckboxIds(MirebexCheckTreeModel model, MirebexCheckTreeNode node) {
        int n = model.getChildNodeCount(node);
        for (int i = 0; i < n; ++i) {
            MirebexCheckTreeNode child = model.getChildNode(node, i);
            MirebexNodeCheckBox checkBox = (MirebexNodeCheckBox)this.bundleTree.getComponent(child);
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

    private void setNodeToolTip(MirebexNodeCheckBox checkBox) {
        if (MirebexUiMode.areToolTipsEnabled()) {
            checkBox.setToolTipText(checkBox.getCaption());
        }
    }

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

    private class ZGBundleDescriptionText
    extends ZGGridBagContainer {
        private final MirebexTextArea textArea = new MirebexTextArea();
        private final Font font;
        private final int lineHeight;

        public ZGBundleDescriptionText(Font font) {
            this.font = font;
            this.lineHeight = this.getFontMetrics(font).getHeight();
            this.textArea.setFont(InstallerTheme.getTextFont());
            this.textArea.setForeground(ThemeColors.getTextColor());
            CustomizeBundlesPanel.this.bidiUtil = BidiUtilFactory.getInstance();
            if (!CustomizeBundlesPanel.this.bidiUtil.getPreferredOrientation().isLeftToRight()) {
                this.textArea.setAlignmentX(1.0f);
            }
            ZGUtil.makePanelTransparent(this.textArea);
            if (Beans.isDesignTime()) {
                if (CustomizeBundlesPanel.this.installer.getInstallFrameConfigurator() != null && !CustomizeBundlesPanel.this.installer.getInstallFrameConfigurator().isInnerInstallFrameBorder()) {
                    this.textArea.setViewportBorder(null);
                    this.textArea.setBorder(null);
                }
                this.textArea.setOpaque(false);
                this.textArea.setBackground(CustomizeBundlesPanel.this.installer.getInstallFrameConfigurator().getInstallPanelBackgroundColor());
            }
            this.add(this.textArea, 0, 0, 0, 0, 1, new Insets(this.lineHeight + 4, 0, 4, 0), 18, 1.0, 1.0);
            try {
                this.assignLabelId();
            }
            catch (Exception e) {
                DebugLog.logInfo("Failed to setComponentIDs()");
            }
            try {
                this.setTextAreaToolTips(MirebexUiMode.areToolTipsEnabled());
            }
            catch (Exception e) {
                DebugLog.logInfo("Failed to showToolTips()");
            }
        }

        public void setText(String string) {
            ZGUtil.makePanelTransparent(this.textArea);
            this.textArea.setText(CustomizeBundlesPanel.this.bidiUtil.applyTextOrientation(string));
        }

        public void setEditable(boolean bl) {
            this.textArea.setEditableFlags(bl, true);
        }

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

        public void paint(Graphics graphics) {
            graphics.setFont(InstallerTheme.getDefaultFont());
            this.setSize(this.getParent().getSize().width, this.getSize().height);
            super.paint(graphics);
            if (ZGUtil.MACOSX || MirebexUiMode.getBorderStyle() == 2) {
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

        private void assignLabelId() {
            if (this.textArea != null) {
                this.textArea.setUserData("LBL_2");
            }
        }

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
