/*
 * Builds the designer's lifecycle view: a strip of tab buttons (pre-install, files, post-install,
 * pre-uninstall, uninstall, post-uninstall) beside a card panel holding one task customizer per
 * tab. createUI makes each customizer with its own button. initLayout then registers each
 * customizer as a card named by its button's label and wires one shared listener that cleans up
 * every customizer, sets up the chosen one, records a tab number in
 * RRunningModeChk.selectedTabInDesigner and shows its card. currentTabLabel tracks the shown card
 * so getCurrentCustomizer and selectTaskByName stay in step with the layout. The other methods
 * pass installers, setup calls and tab refreshes on to the customizers.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.customizers.RRunningModeChk;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPostUninstaller;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.customizers.TPreUninstaller;
import com.zerog.ia.designer.customizers.TUninstaller;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.tree.TreePath;

import unnamed.BasePanel;
import unnamed.EditionFlags;
import unnamed.GridBagPanel;
import unnamed.PieceTreeModel;
import unnamed.PaddedCardLayout;
import unnamed.ButtonImages;
import unnamed.TabButtonPanel;
import unnamed.TaskButtonGroup;

/**
 * Being a TaskCustomizer itself, the lifecycle view is hosted like any other task, while it hosts
 * six child customizers; tab switching is driven by the listener built in initLayout and by
 * selectTaskByName.
 */
public class TLifeCycle extends TaskCustomizer implements ActionListener, ComponentListener {
    private BasePanel buttonPanel;
    /**
     * Card container whose cards are keyed by each tab button's label, so the label string is the
     * link between a button, its card and currentTabLabel.
     */
    private BasePanel cardPanel;
    private PaddedCardLayout cardLayout;
    private TPreActions preActionsCustomizer;
    private TActions actionsCustomizer;
    private TPostActions postActionsCustomizer;
    private TPreUninstaller preUninstallerCustomizer;
    private TUninstaller uninstallerCustomizer;
    private TPostUninstaller postUninstallerCustomizer;
    /**
     * Label of the card last shown; set to the pre-install label in createUI and updated on every
     * tab switch, and compared against button labels by getCurrentCustomizer.
     */
    private String currentTabLabel = null;

    /**
     * Builds no components; createUI must run before any other method here, because every
     * customizer field stays null until then.
     */
    public TLifeCycle(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    @Override
    public void createUI() {
        Color designerColorFour = DesignerColorPalette.getDesignerColorFour();
        Color designerColorOne = DesignerColorPalette.getDesignerColorOne();
        // designerColorTwo is not declared in this class, so it comes from the superclass.
        setBackground(designerColorTwo);
        ZGTaskButton tabButton = null;
        this.cardPanel = new BasePanel();
        this.cardLayout = new PaddedCardLayout();
        this.cardPanel.setLayout(this.cardLayout);
        Border border = null;
        border = BorderFactory.createEmptyBorder();
        this.cardPanel.setBorder(border);
        this.cardPanel.setBackground(designerColorOne);
        this.buttonPanel = new TabButtonPanel();
        this.buttonPanel.setBorder(border);
        // A single image set built from five PNG paths under getImagePath() is shared by all six
        // tab buttons.
        ButtonImages styleSet = new ButtonImages(this.getImagePath() + "tabOverMid.png", this.getImagePath() + "tabDownMid.png", this.getImagePath() + "tabUpMid.png", this.getImagePath() + "tabDownMid.png", this.getImagePath() + "tabOverMid.png");
        // All six buttons are created with this same group instance.
        TaskButtonGroup taskButtons = new TaskButtonGroup();
        tabButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.preinstall"), styleSet, taskButtons);
        tabButton.setActiveBackgroundColor(designerColorFour);
        tabButton.setInactiveBackgroundColor(designerColorOne);
        this.preActionsCustomizer = new TPreActions(tabButton, this.designerHost);
        // Each child builds its own components here, before initLayout adds it as a card.
        this.preActionsCustomizer.createUI();
        this.preActionsCustomizer.setBackground(designerColorFour);
        // The pre-install tab starts selected and its label seeds currentTabLabel, so
        // getCurrentCustomizer returns the pre-install customizer before any tab is clicked.
        this.preActionsCustomizer.getTaskBttn().setState(true);
        this.currentTabLabel = this.preActionsCustomizer.getTaskBttn().getLabel();
        tabButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.files"), styleSet, taskButtons);
        tabButton.setActiveBackgroundColor(designerColorFour);
        tabButton.setInactiveBackgroundColor(designerColorOne);
        this.actionsCustomizer = new TActions(tabButton, this.designerHost);
        this.actionsCustomizer.createUI();
        this.actionsCustomizer.setBackground(designerColorFour);
        tabButton.addActionListener(this);
        tabButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.postInstall"), styleSet, taskButtons);
        tabButton.setActiveBackgroundColor(designerColorFour);
        tabButton.setInactiveBackgroundColor(designerColorOne);
        this.postActionsCustomizer = new TPostActions(tabButton, this.designerHost);
        this.postActionsCustomizer.createUI();
        this.postActionsCustomizer.setBackground(designerColorFour);
        tabButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.preuninstall"), styleSet, taskButtons);
        tabButton.setActiveBackgroundColor(designerColorFour);
        tabButton.setInactiveBackgroundColor(designerColorOne);
        this.preUninstallerCustomizer = new TPreUninstaller(tabButton, this.designerHost);
        this.preUninstallerCustomizer.createUI();
        this.preUninstallerCustomizer.setBackground(designerColorFour);
        tabButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.uninstall"), styleSet, taskButtons);
        tabButton.setActiveBackgroundColor(designerColorFour);
        tabButton.setInactiveBackgroundColor(designerColorOne);
        this.uninstallerCustomizer = new TUninstaller(tabButton, this.designerHost);
        this.uninstallerCustomizer.createUI();
        tabButton.addActionListener(this);
        this.uninstallerCustomizer.setBackground(designerColorFour);
        tabButton = new ZGTaskButton(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.postuninstall"), styleSet, taskButtons);
        tabButton.setActiveBackgroundColor(designerColorFour);
        tabButton.setInactiveBackgroundColor(designerColorOne);
        this.postUninstallerCustomizer = new TPostUninstaller(tabButton, this.designerHost);
        this.postUninstallerCustomizer.createUI();
        this.postUninstallerCustomizer.setBackground(designerColorFour);
        // Must come last: initLayout dereferences all six customizer fields.
        this.initLayout();
    }

    public void initLayout() {
        ActionListener action = new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent a) {
                // Every customizer is cleaned up first, including the one that stays visible if
                // its own tab is clicked again, and only then is the chosen one set up.
                TLifeCycle.this.cleanUpAll();
                Object object = a.getSource();
                if (object == TLifeCycle.this.preActionsCustomizer.getTaskBttn()) {
                    RRunningModeChk.selectedTabInDesigner = 1;
                    TLifeCycle.this.preActionsCustomizer.setup();
                } else if (object == TLifeCycle.this.actionsCustomizer.getTaskBttn()) {
                    RRunningModeChk.selectedTabInDesigner = 2;
                    TLifeCycle.this.actionsCustomizer.setup();
                } else if (object == TLifeCycle.this.preUninstallerCustomizer.getTaskBttn()) {
                    RRunningModeChk.selectedTabInDesigner = 4;
                    TLifeCycle.this.preUninstallerCustomizer.setup();
                } else if (object == TLifeCycle.this.uninstallerCustomizer.getTaskBttn()) {
                    RRunningModeChk.selectedTabInDesigner = 5;
                    TLifeCycle.this.uninstallerCustomizer.setup();
                } else if (object == TLifeCycle.this.postActionsCustomizer.getTaskBttn()) {
                    RRunningModeChk.selectedTabInDesigner = 3;
                    TLifeCycle.this.postActionsCustomizer.setup();
                } else if (object == TLifeCycle.this.postUninstallerCustomizer.getTaskBttn()) {
                    RRunningModeChk.selectedTabInDesigner = 6;
                    TLifeCycle.this.postUninstallerCustomizer.setup();
                }
                // Cards are registered under button labels, so this switch only lands on the right
                // card when a button's action command equals its label.
                TLifeCycle.this.cardLayout.show(TLifeCycle.this.cardPanel, a.getActionCommand());
                TLifeCycle.this.designerHost.disableEditMenu();
                // Stored after the card is shown, keeping getCurrentCustomizer in step with what
                // is on screen.
                TLifeCycle.this.currentTabLabel = a.getActionCommand();
            }
        };
        // For each tab the card is added, the shared listener attached and the button appended, so
        // the order of these blocks fixes the order of the buttons in the strip.
        this.cardPanel.add(this.preActionsCustomizer.getTaskBttn().getLabel(), this.preActionsCustomizer);
        this.preActionsCustomizer.getTaskBttn().addActionListener(action);
        this.buttonPanel.add(this.preActionsCustomizer.getTaskBttn());
        this.cardPanel.add(this.actionsCustomizer.getTaskBttn().getLabel(), this.actionsCustomizer);
        this.actionsCustomizer.getTaskBttn().addActionListener(action);
        this.buttonPanel.add(this.actionsCustomizer.getTaskBttn());
        this.cardPanel.add(this.postActionsCustomizer.getTaskBttn().getLabel(), this.postActionsCustomizer);
        this.postActionsCustomizer.getTaskBttn().addActionListener(action);
        this.buttonPanel.add(this.postActionsCustomizer.getTaskBttn());
        this.cardPanel.add(this.preUninstallerCustomizer.getTaskBttn().getLabel(), this.preUninstallerCustomizer);
        this.preUninstallerCustomizer.getTaskBttn().addActionListener(action);
        this.buttonPanel.add(this.preUninstallerCustomizer.getTaskBttn());
        // When EditionFlags.isEdition(20) is false the uninstall customizer still exists and still
        // receives cleanUp, setup and setObject calls, but it gets no card and no button, so users
        // cannot reach it.
        if (EditionFlags.isEdition(20)) {
            this.cardPanel.add(this.uninstallerCustomizer.getTaskBttn().getLabel(), this.uninstallerCustomizer);
            this.uninstallerCustomizer.getTaskBttn().addActionListener(action);
            this.buttonPanel.add(this.uninstallerCustomizer.getTaskBttn());
        }
        this.cardPanel.add(this.postUninstallerCustomizer.getTaskBttn().getLabel(), this.postUninstallerCustomizer);
        this.postUninstallerCustomizer.getTaskBttn().addActionListener(action);
        this.buttonPanel.add(this.postUninstallerCustomizer.getTaskBttn());
        GridBagPanel tabWrapper = new GridBagPanel();
        tabWrapper.setBorder(BorderFactory.createEmptyBorder());
        tabWrapper.setLayout(new GridBagLayout());
        JLabel tabEdge = new JLabel("");
        // gap becomes the top inset of both the tab column and the card panel: 0 under the black
        // theme, otherwise 2.
        int gap = 2;
        // add arguments: gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            gap = 0;
            tabWrapper.add(this.buttonPanel, 0, 0, 1, 1, 2, new Insets(gap, 2, 0, 2), 11, 0.0, 0.0);
            // The empty label sits under the buttons with weighty 1.0, so it takes the spare
            // height and keeps the buttons at the top of their column.
            tabWrapper.add(tabEdge, 0, 1, 1, 1, 3, new Insets(2, 2, 0, 2), 10, 0.0, 1.0);
            if (DesignerUtil.getDesignerThemeBlackLogo() != null) {
                // The logo is placed in the same cell (0, 1) as the empty label and is added only
                // when DesignerUtil supplies one.
                tabWrapper.add(DesignerUtil.getDesignerThemeBlackLogo(), 0, 1, 1, 1, 0, new Insets(2, 0, 10, 2), 15, 0.0, 0.0);
            }
        } else {
            tabWrapper.add(this.buttonPanel, 0, 0, 1, 1, 2, new Insets(2, 2, 0, 2), 11, 0.0, 0.0);
            tabWrapper.add(tabEdge, 0, 1, 1, 1, 3, new Insets(2, 2, 0, 2), 15, 0.0, 1.0);
        }
        tabWrapper.setBackground(DesignerColorPalette.getDesignerColorOne());
        // The tab column goes at gridx 0 with weightx 0.0, so it keeps its preferred width.
        this.add(tabWrapper, 0, 0, 1, 1, 3, new Insets(gap, 0, 8, 0), 11, 0.0, 1.0);
        // The card panel sits at gridx 1, spans two rows and has weightx and weighty 1.0, so it
        // receives all extra space when the view is resized.
        this.add(this.cardPanel, 1, 0, 1, 2, 1, new Insets(gap, 0, 8, 8), 10, 1.0, 1.0);
        this.setBackground(DesignerColorPalette.getDesignerColorOne());
        this.revalidate();
        this.repaint();
    }

    @Override
    public void setup() {
        this.revalidate();
        this.repaint();
    }

    /**
     * Calls cleanUp on all six customizers whether or not they are shown; the tab listener and
     * selectTaskByName both call this before switching.
     */
    public void cleanUpAll() {
        this.preActionsCustomizer.cleanUp();
        this.actionsCustomizer.cleanUp();
        this.postActionsCustomizer.cleanUp();
        this.preUninstallerCustomizer.cleanUp();
        this.uninstallerCustomizer.cleanUp();
        this.postUninstallerCustomizer.cleanUp();
    }

    /**
     * Matches currentTabLabel against each button label in tab order and returns the first match,
     * so if two labels were equal the earlier tab would win; returns null when no label matches.
     */
    public TaskCustomizer getCurrentCustomizer() {
        if (this.currentTabLabel.equals(this.preActionsCustomizer.getTaskBttn().getLabel())) {
            return this.preActionsCustomizer;
        }
        if (this.currentTabLabel.equals(this.actionsCustomizer.getTaskBttn().getLabel())) {
            return this.actionsCustomizer;
        }
        if (this.currentTabLabel.equals(this.postActionsCustomizer.getTaskBttn().getLabel())) {
            return this.postActionsCustomizer;
        }
        if (this.currentTabLabel.equals(this.preUninstallerCustomizer.getTaskBttn().getLabel())) {
            return this.preUninstallerCustomizer;
        }
        if (this.currentTabLabel.equals(this.uninstallerCustomizer.getTaskBttn().getLabel())) {
            return this.uninstallerCustomizer;
        }
        if (this.currentTabLabel.equals(this.postUninstallerCustomizer.getTaskBttn().getLabel())) {
            return this.postUninstallerCustomizer;
        }
        return null;
    }

    /**
     * Hands the same installer to all six customizers, unlike setInstallerForPreTasks, which
     * reaches only three of them.
     */
    public void setInstallerForAll(Installer installer) {
        this.preActionsCustomizer.setObject(installer);
        this.actionsCustomizer.setObject(installer);
        this.postActionsCustomizer.setObject(installer);
        this.preUninstallerCustomizer.setObject(installer);
        this.uninstallerCustomizer.setObject(installer);
        this.postUninstallerCustomizer.setObject(installer);
    }

    /**
     * Runs the full setup on the files customizer first, then on the other five in tab order.
     */
    public void setupAllTasksFully() {
        this.actionsCustomizer.setupTaskFully();
        this.preActionsCustomizer.setupTaskFully();
        this.postActionsCustomizer.setupTaskFully();
        this.preUninstallerCustomizer.setupTaskFully();
        this.uninstallerCustomizer.setupTaskFully();
        this.postUninstallerCustomizer.setupTaskFully();
    }

    /**
     * Full setup on the files customizer alone; the other five are left untouched.
     */
    public void setupFilesTaskFully() {
        this.actionsCustomizer.setupTaskFully();
    }

    /**
     * Same order as setupAllTasksFully, but with each customizer's regular setup.
     */
    public void setupAllTasks() {
        this.actionsCustomizer.setup();
        this.preActionsCustomizer.setup();
        this.postActionsCustomizer.setup();
        this.preUninstallerCustomizer.setup();
        this.uninstallerCustomizer.setup();
        this.postUninstallerCustomizer.setup();
    }

    /**
     * Rebuilds the files customizer's inner tabs from two parallel arrays whose entries must line
     * up: title i labels component i.
     */
    public void refreshFilesTabs() {
        String[] sarray = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules")};
        Component[] componentArray = new Component[]{this.actionsCustomizer.propertiesPanel, this.actionsCustomizer.rulesPanel};
        // With EditionFlags.isEdition(20) true the tags panel is added as a third tab, giving
        // properties, rules, tags.
        if (EditionFlags.isEdition(20)) {
            sarray = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules"), IAResourceBundle.getValue("Designer.Customizer.BuildConfiguration.BuildView.TagTab.title")};
            componentArray = new Component[]{this.actionsCustomizer.propertiesPanel, this.actionsCustomizer.rulesPanel, this.actionsCustomizer.tagsPanel};
        }
        // Color three and color two are passed on to refreshTabs, after which the panel is
        // revalidated, its UI updated and repainted so the new tabs appear.
        this.actionsCustomizer.tabP.refreshTabs(sarray, componentArray, DesignerColorPalette.getDesignerColorThree(), DesignerColorPalette.getDesignerColorTwo());
        this.actionsCustomizer.tabP.validate();
        this.actionsCustomizer.tabP.updateUI();
        this.actionsCustomizer.tabP.repaint();
    }

    /**
     * Same as refreshFilesTabs but with the rollback container always last: three tabs normally,
     * four (properties, rules, tags, rollback) when EditionFlags.isEdition(20) is true.
     */
    public void refreshFilesTabsWithRollback() {
        String[] sarray = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules"), IAResourceBundle.getValue("Designer.Customizer.rollback")};
        Component[] componentArray = new Component[]{this.actionsCustomizer.propertiesPanel, this.actionsCustomizer.rulesPanel, this.actionsCustomizer.rollbackContainer};
        if (EditionFlags.isEdition(20)) {
            sarray = new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules"), IAResourceBundle.getValue("Designer.Customizer.BuildConfiguration.BuildView.TagTab.title"), IAResourceBundle.getValue("Designer.Customizer.rollback")};
            componentArray = new Component[]{this.actionsCustomizer.propertiesPanel, this.actionsCustomizer.rulesPanel, this.actionsCustomizer.tagsPanel, this.actionsCustomizer.rollbackContainer};
        }
        this.actionsCustomizer.tabP.refreshTabs(sarray, componentArray, DesignerColorPalette.getDesignerColorThree(), DesignerColorPalette.getDesignerColorTwo());
        this.actionsCustomizer.tabP.validate();
        this.actionsCustomizer.tabP.updateUI();
        this.actionsCustomizer.tabP.repaint();
    }

    /**
     * The rollback container belongs to the files customizer; this only forwards the request.
     */
    public RollbackContainer getRollbackContainer() {
        return this.actionsCustomizer.getRollbackContainer();
    }

    /**
     * Sets the installer only on the pre-install, files and pre-uninstall customizers;
     * post-install, uninstall and post-uninstall keep whatever they had.
     */
    public void setInstallerForPreTasks(Installer installer) {
        this.preActionsCustomizer.setObject(installer);
        this.actionsCustomizer.setObject(installer);
        this.preUninstallerCustomizer.setObject(installer);
    }

    /**
     * Fully sets up only the pre-install and pre-uninstall customizers; the files customizer,
     * though given an installer by setInstallerForPreTasks, is not set up here.
     */
    public void setupPreTasksFully() {
        this.preActionsCustomizer.setupTaskFully();
        this.preUninstallerCustomizer.setupTaskFully();
    }

    @Override
    public void paintComponent(Graphics g) {
        Color c = this.getBackground();
        super.paintComponent(g);
        if ((ZGUtil.MACOSX || ZGUtil.MACOS) && DesignerColorPalette.isSystemAdaptiveColorScheme()) {
            c.darker().darker();
            if (ZGUtil.MACOSX) {
                c = c;
            } else {
                c.brighter();
            }
        } else {
            c.darker();
            c.brighter();
        }
    }

    @Override
    public void actionPerformed(ActionEvent a) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Switches to a tab by a case-insensitive name and selects target in that tab's tree; for
     * example "post install" matches "Post Install", sets tab number 3, sets up the post-install
     * customizer, expands target's ancestors and selects it.
     */
    public void selectTaskByName(String taskType, Object target) {
        this.cleanUpAll();
        // Default for names that match no branch: nothing is set up or selected, but the
        // pre-install card is still shown and its label stored below.
        ZGTaskButton btn = this.preActionsCustomizer.getTaskBttn();
        if (taskType.equalsIgnoreCase("Pre Install")) {
            btn = this.preActionsCustomizer.getTaskBttn();
            RRunningModeChk.selectedTabInDesigner = 1;
            this.preActionsCustomizer.setup();
            btn.setState(true);
            this.expandParentPaths(this.preActionsCustomizer, target);
            this.preActionsCustomizer.getTree().selectObject(target);
        } else if (taskType.equalsIgnoreCase("Pre Uninstall")) {
            btn = this.preUninstallerCustomizer.getTaskBttn();
            RRunningModeChk.selectedTabInDesigner = 4;
            this.preUninstallerCustomizer.setup();
            btn.setState(true);
            this.expandParentPaths(this.preUninstallerCustomizer, target);
            this.preUninstallerCustomizer.getTree().selectObject(target);
        } else if (taskType.equalsIgnoreCase("Post Install")) {
            btn = this.postActionsCustomizer.getTaskBttn();
            RRunningModeChk.selectedTabInDesigner = 3;
            this.postActionsCustomizer.setup();
            btn.setState(true);
            this.expandParentPaths(this.postActionsCustomizer, target);
            this.postActionsCustomizer.getTree().selectObject(target);
        } else if (taskType.equalsIgnoreCase("Post Uninstall")) {
            btn = this.postUninstallerCustomizer.getTaskBttn();
            RRunningModeChk.selectedTabInDesigner = 6;
            this.postUninstallerCustomizer.setup();
            btn.setState(true);
            this.expandParentPaths(this.postUninstallerCustomizer, target);
            this.postUninstallerCustomizer.getTree().selectObject(target);
        } else if (taskType.equalsIgnoreCase("Uninstall")) {
            btn = this.uninstallerCustomizer.getTaskBttn();
            RRunningModeChk.selectedTabInDesigner = 5;
            this.uninstallerCustomizer.setup();
            btn.setState(true);
            this.expandParentPaths(this.uninstallerCustomizer, target);
            this.uninstallerCustomizer.getTree().selectObject(target);
        } else if (taskType.equalsIgnoreCase("Install")) {
            btn = this.actionsCustomizer.getTaskBttn();
            RRunningModeChk.selectedTabInDesigner = 2;
            this.actionsCustomizer.setup();
            btn.setState(true);
            this.expandParentPaths(this.actionsCustomizer, target);
            this.actionsCustomizer.getTree().selectObject(target);
        }
        // As in the tab listener, the button label doubles as the card name, so the shown card and
        // currentTabLabel always name the same tab.
        String command = btn.getLabel();
        this.cardLayout.show(this.cardPanel, command);
        this.designerHost.disableEditMenu();
        this.currentTabLabel = command;
        this.repaint();
        this.revalidate();
    }

    /**
     * Expands every ancestor of obj in the customizer's tree so the node can be shown and
     * selected; a node directly under the root has only the root as its ancestor.
     */
    public void expandParentPaths(InstallTreeCustomizer tree, Object obj) {
        TreePath temp;
        PieceTreeModel model = (PieceTreeModel)tree.getTree().getModel();
        TreePath treePath = model.getTreePath(obj);
        ArrayList<TreePath> parents = new ArrayList<TreePath>();
        // Walks upward from the immediate parent to the root; for a path root, A, B, obj the list
        // becomes [root/A/B, root/A, root].
        TreePath parentPath = treePath.getParentPath();
        while (parentPath != null) {
            temp = parentPath;
            parents.add(temp);
            parentPath = parentPath.getParentPath();
        }
        // Ancestors are expanded in list order, nearest parent first and the root last.
        for (int i = 0; i < parents.size(); ++i) {
            tree.getTree().expandPath(parents.get(i));
        }
    }
}
