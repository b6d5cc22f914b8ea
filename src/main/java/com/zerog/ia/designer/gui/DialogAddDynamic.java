/*
 * Shows a non-modal picker of installer piece classes that a designer can add to a project,
 * grouped into tabs for install, uninstall, general, panel, console, OS/400, plug-in and host
 * entries. The constructor snapshots the caller's piece classes. repopulate then sorts them by
 * calling each class's static canBe... methods through reflection, drops classes whose server or
 * database host is missing or that the project already holds, and refreshes every list while
 * keeping its selection. Add, double-click and Close all pass through acceptSelection, which
 * records the chosen class name and fires an action event; listeners read getAccepted and
 * getDynamic, and the dialog then repopulates. Size and position live in static fields shared by
 * all instances and are stored in the designer preferences, whose plug-in path changes also
 * trigger repopulate.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.util.NoMoreActionsPiece;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseDBConnectionAction;
import com.zerog.ia.installer.actions.ChooseDBConnectionActionConsole;
import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.actions.ExecuteUninstallAction;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.RebootAction;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.actions.TomcatDeploymentOptionsAction;
import com.zerog.ia.installer.actions.TomcatDeploymentOptionsActionConsole;
import com.zerog.ia.installer.actions.WebsphereDeploymentOptionsAction;
import com.zerog.ia.installer.actions.WebsphereDeploymentOptionsActionConsole;
import com.zerog.ia.installer.hosts.DBHost;
import com.zerog.ia.installer.hosts.InstallHost;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.iseries.OS400Action;
import com.zerog.ia.installer.uninstall.UninstallHost;
import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.ia.installer.util.ObservablePreferenceChange;
import com.zerog.ia.installer.util.PlugIn;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.EditionFlags;
import unnamed.LocationUtil;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.DesignerButton;
import unnamed.ThemedTabbedPane;

/**
 * Serves as its own listener: ActionListener for the two buttons, MouseListener for double-clicks
 * on every list, WindowListener for geometry and closing, and Observer for preference changes.
 */
public class DialogAddDynamic extends DesignerDialog implements ActionListener, MouseListener, WindowListener, Observer {
   private static final GridBagConstraints noConstraints = null;
   private JList os400List;
   private JList installList;
   private JList uninstallList;
   private JList panelList;
   private JList consoleList;
   private JList generalList;
   private JList pluginList;
   private JList hostList;
   public Vector installActions;
   public Vector uninstallActions;
   public Vector panelActions;
   public Vector consoleActions;
   /**
    * Unfiltered snapshot of the constructor's piece classes; categorizeActions rebuilds the
    * filtered pieces vector from it on every pass, so it must keep every class.
    */
   public Vector allPieces;
   public Vector generalActions;
   public Vector hostClasses;
   public Vector plugInTypes;
   public Vector os400Actions;
   private DesignerButton addButton;
   private DesignerButton closeButton;
   public JScrollPane os400Scroll;
   public JScrollPane installScroll;
   public JScrollPane uninstallScroll;
   public JScrollPane consoleScroll;
   public JScrollPane panelScroll;
   public JScrollPane generalScroll;
   public JScrollPane pluginScroll;
   public JScrollPane hostScroll;
   private ThemedTabbedPane tabs;
   private GridBagPanel contentPanel;
   /**
    * Result of the most recent acceptSelection; dynamicName and selectedClass keep their previous
    * values when a later call is not accepted, so listeners should check accepted first.
    */
   public boolean accepted = false;
   public String dynamicName;
   public Class selectedClass;
   /**
    * Set only when an entry on the plug-in tab is accepted, and never cleared afterwards.
    */
   private PlugIn lastPlugIn = null;
   /**
    * AWTEventMulticaster chain built by addActionListener; null while no listener is registered.
    */
   public transient ActionListener actionListeners;
   /**
    * Each title is padded with one space on each side; acceptSelection identifies the current tab
    * by comparing its title with these strings, so every tab must be added with exactly the same
    * constant.
    */
   private static final String actionsTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.actions") + " ";
   private static final String generalTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.general") + " ";
   private static final String os400Title = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.os400Actions") + " ";
   private static final String installTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.install") + " ";
   private static final String uninstallTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.uninstall") + " ";
   private static final String panelsTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.panels") + " ";
   private static final String consolesTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.consoles") + " ";
   private static final String plugInsTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.plugins") + " ";
   private static final String hostsTitle = " " + IAResourceBundle.getValue("Designer.Customizer.DialogAddDynamic.hosts") + " ";
   /**
    * Used both as the first-run size and as the minimum that saveSizeAndLocation will store.
    */
   private static Dimension defaultSize = new Dimension(325, 575);
   /**
    * Static, so every instance shares one geometry; setSizeAndLocation fills these lazily from
    * preferences and saveSizeAndLocation updates them.
    */
   private static Dimension windowSize = null;
   private static Point windowLocation = null;
   /**
    * The caller's vector itself, not a copy; categorizeActions empties it and refills it with the
    * classes the current host accepts.
    */
   private Vector pieces;
   private static Preferences preferences;
   /**
    * These values equal the stage numbers that pruneActionClass switches on.
    */
   public static final int PREINSTALL = 0;
   public static final int INSTALL = 1;
   public static final int POSTINSTALL = 2;
   private Installer installer = null;
   /**
    * Passed to the plug-in type in acceptSelection so it returns the class that matches this mode.
    */
   private boolean rollbackMode = false;
   /**
    * Set through setHost; when non-null, categorizeActions keeps only the classes this host
    * accepts, and when null it keeps them all.
    */
   private InstallHost host;
   private PlugInDetector plugInDetector;
   private AvailabilityType availabilityType;
   private GridBagPanel pluginPanel;
   private UninstallHost uninstallHost;

   /**
    * Steps run in a fixed order: geometry first, then copyAllPieces so the category vectors exist
    * before the tabs are built from them. A tab is created only for a category that is non-empty
    * now, and repopulate refreshes only lists that already exist, so a category empty at
    * construction never gets a tab. The plug-in list is the exception: it is always built, so
    * repopulate can add or remove its tab as plug-ins come and go.
    */
   public DialogAddDynamic(Frame frame, String title, Vector pieces, InstallPiece piece, Installer installer, AvailabilityType availabilityType, PlugInDetector plugInDetector, boolean rollbackMode) {
      // false makes the dialog non-modal, so the caller keeps running and learns about choices
      // through action events rather than after a blocking show.
      super(frame, title, false);
      this.rollbackMode = rollbackMode;
      this.enableDialogDefaults(true);
      this.installer = installer;
      this.pieces = pieces;
      this.plugInDetector = plugInDetector;
      this.availabilityType = availabilityType;
      this.setSizeAndLocation(frame);
      this.setForeground(Color.black);
      this.addWindowListener(this);
      this.copyAllPieces();
      int spacing = 10;
      this.tabs = new ThemedTabbedPane();
      JScrollPane scroll;
      GridBagPanel tabPanel;
      if (this.installActions != null && this.installActions.size() != 0) {
         this.installList = new JList(this.installActions);
         this.setDesignerFont(this.installList);
         this.installList.setCellRenderer(new DialogCellRenderer());
         // Mode 0 is single selection, which acceptSelection relies on when it reads one selected
         // index; policy 31 never shows a horizontal scroll bar and policy 20 shows the vertical
         // one only when needed.
         this.installList.setSelectionMode(0);
         this.installList.addMouseListener(this);
         this.installList.setVisibleRowCount(16);
         this.installScroll = new JScrollPane(this.installList);
         this.installScroll.setHorizontalScrollBarPolicy(31);
         this.installScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         scroll = this.installScroll;
         tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
         this.tabs.add(installTitle, tabPanel);
      }

      if (this.uninstallActions != null && this.uninstallActions.size() != 0) {
         this.uninstallList = new JList(this.uninstallActions);
         this.setDesignerFont(this.uninstallList);
         this.uninstallList.setCellRenderer(new DialogCellRenderer());
         this.uninstallList.setSelectionMode(0);
         this.uninstallList.addMouseListener(this);
         this.uninstallList.setVisibleRowCount(16);
         this.uninstallScroll = new JScrollPane(this.uninstallList);
         this.uninstallScroll.setHorizontalScrollBarPolicy(31);
         this.uninstallScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         scroll = this.uninstallScroll;
         tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
         this.tabs.add(uninstallTitle, tabPanel);
      }

      if (this.generalActions != null && this.generalActions.size() != 0) {
         this.generalList = new JList(this.generalActions);
         this.setDesignerFont(this.generalList);
         this.generalList.setCellRenderer(new DialogCellRenderer());
         this.generalList.setSelectionMode(0);
         this.generalList.addMouseListener(this);
         this.generalList.setVisibleRowCount(16);
         this.generalScroll = new JScrollPane(this.generalList);
         this.generalScroll.setHorizontalScrollBarPolicy(31);
         this.generalScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         scroll = this.generalScroll;
         tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
         this.tabs.add(generalTitle, tabPanel);
      }

      if (this.panelActions != null && this.panelActions.size() != 0) {
         this.panelList = new JList(this.panelActions);
         this.setDesignerFont(this.panelList);
         this.panelList.setCellRenderer(new DialogCellRenderer());
         this.panelList.setSelectionMode(0);
         this.panelList.addMouseListener(this);
         this.panelList.setVisibleRowCount(16);
         this.panelScroll = new JScrollPane(this.panelList);
         this.panelScroll.setHorizontalScrollBarPolicy(31);
         this.panelScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         scroll = this.panelScroll;
         tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
         this.tabs.add(panelsTitle, tabPanel);
      }

      if (this.consoleActions != null && this.consoleActions.size() != 0) {
         this.consoleList = new JList(this.consoleActions);
         this.setDesignerFont(this.consoleList);
         this.consoleList.setCellRenderer(new DialogCellRenderer());
         this.consoleList.setSelectionMode(0);
         this.consoleList.addMouseListener(this);
         this.consoleList.setVisibleRowCount(16);
         this.consoleScroll = new JScrollPane(this.consoleList);
         this.consoleScroll.setHorizontalScrollBarPolicy(31);
         this.consoleScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         scroll = this.consoleScroll;
         tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
         this.tabs.add(consolesTitle, tabPanel);
      }

      if (this.os400Actions != null && this.os400Actions.size() != 0) {
         this.os400List = new JList(this.os400Actions);
         this.setDesignerFont(this.os400List);
         this.os400List.setCellRenderer(new DialogCellRenderer());
         this.os400List.setSelectionMode(0);
         this.os400List.addMouseListener(this);
         this.os400List.setVisibleRowCount(16);
         this.os400Scroll = new JScrollPane(this.os400List);
         this.os400Scroll.setHorizontalScrollBarPolicy(31);
         this.os400Scroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         scroll = this.os400Scroll;
         tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
         this.tabs.add(os400Title, tabPanel);
      }

      // This list gets its own renderer because its elements are PlugIn objects rather than Class
      // objects.
      this.pluginList = new JList(this.plugInTypes);
      this.setDesignerFont(this.pluginList);
      this.pluginList.setCellRenderer(new PlugInCellRenderer());
      this.pluginList.setSelectionMode(0);
      this.pluginList.addMouseListener(this);
      this.pluginList.setVisibleRowCount(16);
      this.pluginScroll = new JScrollPane(this.pluginList);
      this.pluginScroll.setHorizontalScrollBarPolicy(31);
      this.pluginScroll.setVerticalScrollBarPolicy(20);
      this.pluginPanel = new GridBagPanel();
      tabPanel = this.pluginPanel;
      scroll = this.pluginScroll;
      tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
      // The panel is built even when no plug-ins are found, so repopulate can attach it later
      // without rebuilding the list.
      if (this.plugInTypes.size() != 0) {
         this.tabs.add(plugInsTitle, this.pluginPanel);
      }

      if (this.hostClasses != null && this.hostClasses.size() != 0) {
         this.hostList = new JList(this.plugInTypes);
         this.setDesignerFont(this.hostList);
         this.hostList.setCellRenderer(new DialogCellRenderer());
         this.hostList.setSelectionMode(0);
         this.hostList.addMouseListener(this);
         this.hostList.setVisibleRowCount(16);
         this.hostScroll = new JScrollPane(this.hostList);
         this.hostScroll.setHorizontalScrollBarPolicy(31);
         this.hostScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         scroll = this.hostScroll;
         tabPanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0, 1.0);
         this.tabs.add(hostsTitle, tabPanel);
      }

      this.closeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.close"));
      this.closeButton.addActionListener(this);
      this.addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.add"));
      this.addButton.addActionListener(this);
      this.contentPanel = new GridBagPanel();
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
      buttonPanel.add(this.closeButton);
      buttonPanel.add(this.addButton);
      GridBagPanel content = this.contentPanel;
      ThemedTabbedPane tabPane = this.tabs;
      content.add(tabPane, 0, 1, 1, 3, 1, new Insets(5, 5, 0, 5), 10, 1.0, 1.0);
      this.contentPanel.add(buttonPanel, 0, 4, 1, 1, 0, new Insets(5, 0, 5, 5), 13, 0.0, 0.0);
      this.setContentPane(this.contentPanel);
      // Operation 1 is HIDE_ON_CLOSE, so the window system only hides the dialog; windowClosing
      // still saves geometry, reports a non-accepted choice and disposes it.
      this.setDefaultCloseOperation(1);
      // Running repopulate here makes the first display already free of classes for missing hosts
      // and of required actions the project holds, and registers the dialog as a preference
      // observer.
      this.repopulate();
   }

   /**
    * Reacts only to changes from the monitored preferences object whose name is the plug-in
    * resource path key, so other preference changes, such as the geometry keys, never cause a
    * rebuild.
    */
   public void update(Observable observable, Object change) {
      if (Preferences.getPreferences().isMonitoredObservable(observable) && change != null && change instanceof ObservablePreferenceChange) {
         ObservablePreferenceChange preferenceChange = (ObservablePreferenceChange)change;
         String name = preferenceChange.getName();
         if (name != null && name.equals("designer.resource.paths.plugin")) {
            this.repopulate();
         }
      }

   }

   /**
    * Copies element by element into a new vector, so that categorizeActions can later empty pieces
    * without losing this snapshot; it then runs the first categorization so the constructor can
    * decide which tabs to build.
    */
   private void copyAllPieces() {
      this.allPieces = new Vector(this.pieces.size());

      for(int i = 0; i < this.pieces.size(); ++i) {
         this.allPieces.addElement(this.pieces.elementAt(i));
      }

      this.categorizeActions();
   }

   public void repopulate() {
      // Unregistering first and registering again at the end leaves a single registration however
      // often this runs, and a change reported during the refresh cannot re-enter this method.
      Preferences.getPreferences().deleteObserver(this);
      // Order matters: categorizeActions replaces every vector, so the host and required-action
      // pruning must run after it each time, or removed classes would come back.
      this.categorizeActions();
      this.removeUnavailableHosts();
      this.ensureRequiredActions();
      Object previous = null;
      // An empty category shows the NoMoreActionsPiece class as a one-row placeholder, which
      // acceptSelection refuses to accept.
      Vector emptyList = new Vector();
      emptyList.addElement(NoMoreActionsPiece.class);
      if (this.installList != null) {
         // When the project does not have rollback enabled, TriggerRollbackAction is hidden; it is
         // matched by its fully qualified name, ignoring case, and only the first match is
         // removed.
         if (!this.installer.isRollbackEnabledProject()) {
            Enumeration actions = this.installActions.elements();

            while(actions.hasMoreElements()) {
               Class actionClass = (Class)actions.nextElement();
               if (actionClass.getName().equalsIgnoreCase("com.zerog.ia.installer.actions.TriggerRollbackAction")) {
                  this.installActions.remove(actionClass);
                  break;
               }
            }
         }

         // The selection is read before setListData, which installs a new model and clears the
         // selection, and is restored afterwards; setSelectedValue also scrolls to it, and a value
         // no longer present leaves nothing selected.
         Object selected = this.installList.getSelectedValue();
         if (this.installActions.size() != 0) {
            this.installList.setListData(this.installActions);
         } else {
            this.installList.setListData(emptyList);
         }

         this.installScroll.setViewportView(this.installList);
         this.installList.setSelectedValue(selected, true);
      }

      if (this.uninstallList != null) {
         Object selected = this.uninstallList.getSelectedValue();
         if (this.uninstallActions.size() != 0) {
            this.uninstallList.setListData(this.uninstallActions);
         } else {
            this.uninstallList.setListData(emptyList);
         }

         this.uninstallScroll.setViewportView(this.uninstallList);
         this.uninstallList.setSelectedValue(selected, true);
      }

      if (this.os400List != null) {
         Object selected = this.os400List.getSelectedValue();
         if (this.os400Actions.size() != 0) {
            this.os400List.setListData(this.os400Actions);
         } else {
            this.os400List.setListData(emptyList);
         }

         this.os400Scroll.setViewportView(this.os400List);
         this.os400List.setSelectedValue(selected, true);
      }

      if (this.panelList != null) {
         Object selected = this.panelList.getSelectedValue();
         if (this.panelActions.size() != 0) {
            this.panelList.setListData(this.panelActions);
         } else {
            this.panelList.setListData(emptyList);
         }

         this.panelScroll.setViewportView(this.panelList);
         this.panelList.setSelectedValue(selected, true);
      }

      if (this.consoleList != null) {
         Object selected = this.consoleList.getSelectedValue();
         if (this.consoleActions.size() != 0) {
            this.consoleList.setListData(this.consoleActions);
         } else {
            this.consoleList.setListData(emptyList);
         }

         this.consoleScroll.setViewportView(this.consoleList);
         this.consoleList.setSelectedValue(selected, true);
      }

      if (this.generalList != null) {
         Object selected = this.generalList.getSelectedValue();
         if (this.generalActions.size() != 0) {
            this.generalList.setListData(this.generalActions);
         } else {
            this.generalList.setListData(emptyList);
         }

         this.generalScroll.setViewportView(this.generalList);
         this.generalList.setSelectedValue(selected, true);
      }

      if (this.pluginList != null) {
         // The plug-in tab follows the detector's current count: two plug-ins found earlier and
         // none now removes the tab, while the reverse adds it back. Unlike the other lists this
         // one shows no placeholder, and the old selection is restored only if that plug-in is
         // still present.
         int plugInCount = this.plugInTypes.size();
         if (plugInCount != 0) {
            if (this.tabs.indexOfComponent(this.pluginPanel) < 0) {
               this.tabs.add(plugInsTitle, this.pluginPanel);
            }
         } else if (plugInCount == 0 && this.tabs.indexOfComponent(this.pluginPanel) >= 0) {
            this.tabs.remove(this.pluginPanel);
         }

         Object selected = this.pluginList.getSelectedValue();
         this.pluginList.setListData(this.plugInTypes);
         this.pluginScroll.setViewportView(this.pluginList);
         if (this.plugInTypes.contains(selected)) {
            this.pluginList.setSelectedValue(selected, true);
         }
      }

      if (this.hostList != null) {
         Object selected = this.hostList.getSelectedValue();
         if (this.hostClasses.size() != 0) {
            this.hostList.setListData(this.hostClasses);
         } else {
            this.hostList.setListData(emptyList);
         }

         this.hostScroll.setViewportView(this.hostList);
         this.hostList.setSelectedValue(selected, true);
      }

      Preferences.getPreferences().addObserver(this);
   }

   /**
    * Scans the project's visual children for JEE hosts whose server type is "tomcat" or
    * "websphere" and for any DBHost, then removes the deployment-options or database-connection
    * panel and console classes of each kind that is absent. For example, a project with only a
    * Tomcat host keeps the Tomcat entries but loses the WebSphere and database ones. With no
    * installer nothing is removed.
    */
   private void removeUnavailableHosts() {
      if (this.installer != null) {
         boolean hasTomcat = false;
         boolean hasWebsphere = false;
         boolean hasDatabase = false;
         Enumeration children = this.installer.getVisualChildren();

         while(children.hasMoreElements()) {
            InstallPiece child = (InstallPiece)children.nextElement();
            if (child instanceof JEEHost) {
               JEEHost jeeHost = (JEEHost)child;
               if (jeeHost.getServerType().equals("tomcat")) {
                  hasTomcat = true;
               } else if (jeeHost.getServerType().equals("websphere")) {
                  hasWebsphere = true;
               }
            } else if (child instanceof DBHost) {
               hasDatabase = true;
            }
         }

         if (!hasTomcat) {
            this.panelActions.remove(TomcatDeploymentOptionsAction.class);
            this.consoleActions.remove(TomcatDeploymentOptionsActionConsole.class);
         }

         if (!hasWebsphere) {
            this.panelActions.remove(WebsphereDeploymentOptionsAction.class);
            this.consoleActions.remove(WebsphereDeploymentOptionsActionConsole.class);
         }

         if (!hasDatabase) {
            this.panelActions.remove(ChooseDBConnectionAction.class);
            this.consoleActions.remove(ChooseDBConnectionActionConsole.class);
         }
      }

   }

   // Sorts the displayable piece classes into the tab lists via their static canBe... methods.
   private void categorizeActions() {
      // Every vector is replaced rather than cleared, so a JList built on an earlier vector shows
      // the old data until repopulate passes the new vector to setListData.
      this.panelActions = new Vector();
      this.installActions = new Vector();
      this.os400Actions = new Vector();
      this.consoleActions = new Vector();
      this.generalActions = new Vector();
      this.hostClasses = new Vector();
      this.uninstallActions = new Vector();
      // Plug-in types are detected afresh on each pass, so a change to the plug-in resource paths
      // shows up at the next repopulate.
      this.plugInTypes = this.plugInDetector.detect(this.availabilityType);
      this.pieces.removeAllElements();

      for(int i = 0; i < this.allPieces.size(); ++i) {
         // With no host set every class is kept; otherwise only the classes for which
         // host.canHostClass returns true.
         if (this.host == null || this.host.canHostClass((Class)this.allPieces.elementAt(i))) {
            this.pieces.addElement(this.allPieces.elementAt(i));
         }
      }

      Enumeration pieceClasses = this.pieces.elements();
      Class[] parameterTypes = new Class[]{InstallPiece.class};

      while(pieceClasses.hasMoreElements()) {
         Class pieceClass = (Class)pieceClasses.nextElement();
         Method canBeDisplayed;

         try {
            // canBeDisplayed is looked up as a public no-argument method and later invoked with a
            // null target, so it must be static; a class without it is logged and left out of
            // every list.
            canBeDisplayed = pieceClass.getMethod("canBeDisplayed");
         } catch (Exception e) {
            canBeDisplayed = null;
            System.err.println(pieceClass + " does not implement canBeDisplayed");
         }

         try {
            if (canBeDisplayed != null && Boolean.TRUE.equals(canBeDisplayed.invoke((Object)null))) {
               // Branches are tried in order: panel actions, then console actions, then install
               // hosts, then general or install actions, and finally the uninstall list for
               // UninstallHost and ExecuteUninstallAction subclasses. In each branch except the
               // host and uninstall ones, an OS400Action subclass goes to the OS/400 list instead.
               if (InstallPanelAction.class.isAssignableFrom(pieceClass)) {
                  if (OS400Action.class.isAssignableFrom(pieceClass)) {
                     this.os400Actions.addElement(pieceClass);
                  } else {
                     if (this.panelActions == null) {
                        this.panelActions = new Vector();
                     }

                     this.panelActions.addElement(pieceClass);
                  }
               } else if (InstallConsoleAction.class.isAssignableFrom(pieceClass)) {
                  if (OS400Action.class.isAssignableFrom(pieceClass)) {
                     this.os400Actions.addElement(pieceClass);
                  } else {
                     if (this.consoleActions == null) {
                        this.consoleActions = new Vector();
                     }

                     this.consoleActions.addElement(pieceClass);
                  }
               } else if (InstallHost.class.isAssignableFrom(pieceClass)) {
                  if (this.hostClasses == null) {
                     this.hostClasses = new Vector();
                  }

                  this.hostClasses.addElement(pieceClass);
               } else if (!UninstallHost.class.isAssignableFrom(pieceClass) && !ExecuteUninstallAction.class.isAssignableFrom(pieceClass)) {
                  Method canBePreUninstall = null;
                  Method canBePostUninstall = null;
                  Method canBePre;
                  Method canBePost;
                  // All four methods must exist; if one is missing the catch clears the pre and
                  // post checks, though an uninstall method found before the failure stays set and
                  // is still consulted.
                  try {
                     canBePre = pieceClass.getMethod("canBePreAction");
                     canBePost = pieceClass.getMethod("canBePostAction");
                     canBePreUninstall = pieceClass.getMethod("canBePreUninstallAction");
                     canBePostUninstall = pieceClass.getMethod("canBePostUninstallAction");
                  } catch (Exception e) {
                     canBePre = null;
                     canBePost = null;
                     System.err.println(pieceClass + " does not implement canBePreAction() or canBePostAction()");
                  }

                  // A class counts as general if it can run before or after install, before or
                  // after uninstall, or is one of the special classes; anything else is an
                  // install-only action. For example, a class whose canBePreAction returns true
                  // and canBePostAction returns false lands in general.
                  if (canBePre != null && canBePost != null && (Boolean.TRUE.equals(canBePre.invoke((Object)null)) || Boolean.TRUE.equals(canBePost.invoke((Object)null)))
                        || canBePreUninstall != null && Boolean.TRUE.equals(canBePreUninstall.invoke((Object)null))
                        || canBePostUninstall != null && Boolean.TRUE.equals(canBePostUninstall.invoke((Object)null))
                        || this.isSpecialAction(pieceClass)) {
                     if (OS400Action.class.isAssignableFrom(pieceClass)) {
                        this.os400Actions.addElement(pieceClass);
                     } else {
                        if (this.generalActions == null) {
                           this.generalActions = new Vector();
                        }

                        this.generalActions.addElement(pieceClass);
                     }
                  } else {
                     if (OS400Action.class.isAssignableFrom(pieceClass)) {
                        this.os400Actions.addElement(pieceClass);
                     } else {
                        if (this.installActions == null) {
                           this.installActions = new Vector();
                        }

                        this.installActions.addElement(pieceClass);
                     }
                  }
               } else {
                  if (this.uninstallActions == null) {
                     this.uninstallActions = new Vector();
                  }

                  this.uninstallActions.addElement(pieceClass);
               }
            }
         } catch (Exception e) {
            // A failure while invoking any of these methods is printed and that class is skipped,
            // but the loop goes on with the next class.
            System.err.println(e);
            e.printStackTrace();
         }
      }
   }

   /**
    * Removes from the lists the classes the project already contains at the given stage: the
    * uninstaller install action always, and the reboot, make-executable and standard panel actions
    * only when EditionFlags does not report the matching bit.
    */
   private void ensureRequiredActions() {
      this.pruneActionClass(this.installActions, InstallUninstaller.class, 1);
      if (!EditionFlags.hasFlags(EditionFlags.flagBit22)) {
         this.pruneActionClass(this.installActions, RebootAction.class, 2);
      }

      if (!EditionFlags.hasFlags(EditionFlags.flagBit12)) {
         this.pruneActionClass(this.installActions, MakeExecutable.class, 1);
      }

      if (!EditionFlags.hasFlags(EditionFlags.flagBit27)) {
         this.pruneActionClass(this.panelActions, IntroAction.class, 0);
         this.pruneActionClass(this.panelActions, ShortcutLocAction.class, 0);
         this.pruneActionClass(this.panelActions, InstallDirAction.class, 0);
         this.pruneActionClass(this.panelActions, InstallSummary.class, 0);
         this.pruneActionClass(this.panelActions, ChooseJavaVMAction.class, 0);
         this.pruneActionClass(this.panelActions, ImportantNoteAction.class, 0);
         // ImportantNoteAction is checked against both the pre-install and the post-install lists,
         // so its presence in either stage removes it from the panel list.
         this.pruneActionClass(this.panelActions, ImportantNoteAction.class, 2);
         this.pruneActionClass(this.panelActions, InstallFinishAction.class, 2);
         this.pruneActionClass(this.panelActions, InstallCompleteAction.class, 2);
      }

   }

   private boolean isSpecialAction(Class actionClass) {
      return actionClass.equals(SpeedRegistry.class) || actionClass.equals(InstallNTService.class);
   }

   // Removes actionClass from classes if the project already has it at the given stage (0 pre, 1 install, 2 post).
   private void pruneActionClass(Vector classes, Class actionClass, int stage) {
      // Stage 1 asks the installer for its children of actionClass rather than reading a stage
      // list. Matching uses the exact runtime class, so an instance of a subclass does not prune
      // actionClass. An unknown stage, a null installer or a null list leaves the list unchanged.
      // Example: a ShortcutLocAction already in the pre-install list removes ShortcutLocAction
      // from panelActions.
      Enumeration existing = null;
      if (this.installer != null && classes != null) {
         switch (stage) {
            case 0:
               existing = this.installer.getPreInstallActions().elements();
               break;
            case 1:
               existing = this.installer.getChildrenOfType(actionClass);
               break;
            case 2:
               existing = this.installer.getPostInstallActions().elements();
               break;
            default:
               return;
         }

         while(existing != null && existing.hasMoreElements()) {
            Object action = existing.nextElement();
            if (actionClass.equals(action.getClass())) {
               for(int i = 0; i < classes.size(); ++i) {
                  Class candidate = (Class)classes.elementAt(i);
                  if (candidate.equals(actionClass)) {
                     classes.removeElementAt(i);
                  }
               }
            }
         }

      }
   }

   /**
    * The first instance reads the stored geometry or falls back to the defaults and places the
    * dialog 10 pixels to the right of the frame. Example: frame at (100, 50), 800 wide, on a
    * 1280x1024 screen gives x = 910, capped at 1280 - 325 - 10 = 945, so x stays 910, and y =
    * min(50, 1024 - 575 - 35) = 50 on Windows.
    */
   public void setSizeAndLocation(Frame frame) {
      if (windowSize == null) {
         int width = preferences.getIntegerProperty("designer.dialog.action.size.width", defaultSize.width);
         int height = preferences.getIntegerProperty("designer.dialog.action.size.height", defaultSize.height);
         windowSize = new Dimension(width, height);
      }

      if (windowLocation == null) {
         Point frameLocation = frame.getLocation();
         Dimension frameSize = frame.getSize();
         int x = preferences.getIntegerProperty("designer.dialog.action.location.x", frameLocation.x + frameSize.width + 10);
         int y = preferences.getIntegerProperty("designer.dialog.action.location.y", frameLocation.y);
         // Windows reserves a larger bottom margin than other platforms when the dialog is kept
         // above the bottom edge of the screen.
         int bottomMargin = ZGUtil.WIN32 ? 35 : 10;
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         x = Math.min(x, screenSize.width - windowSize.width - 10);
         y = Math.min(y, screenSize.height - windowSize.height - bottomMargin);
         // A negative coordinate, which happens when the window is larger than the screen, is
         // replaced by 20 so the dialog's top-left corner stays visible.
         x = x < 0 ? 20 : x;
         y = y < 0 ? 20 : y;
         windowLocation = LocationUtil.fitOnScreen(this, x, y);
      }

      this.setLocation(windowLocation);
      this.setSize(windowSize);
   }

   public synchronized void addActionListener(ActionListener listener) {
      // Synchronized so listener changes from different threads do not lose entries in the
      // multicaster chain; AWTEventMulticaster accepts a null chain.
      this.actionListeners = AWTEventMulticaster.add(this.actionListeners, listener);
   }

   public synchronized void removeActionListener(ActionListener listener) {
      this.actionListeners = AWTEventMulticaster.remove(this.actionListeners, listener);
   }

   /**
    * Event id 1001 is ActionEvent.ACTION_PERFORMED, and the source is this dialog, so listeners
    * can call getAccepted, getDynamic and getLastSelectedPlugIn on it. Repopulating afterwards
    * makes the lists reflect the project after the listeners have handled the event, for example
    * dropping a required action that was just added.
    */
   public void fireActionEvent() {
      if (this.actionListeners != null) {
         this.actionListeners.actionPerformed(new ActionEvent(this, 1001, ""));
      } else {
         System.err.println("Listeners == null");
         System.err.flush();
      }

      this.repopulate();
   }

   private void acceptSelection(boolean accept) {
      JList list = null;
      Vector classes = null;
      // The current tab's title decides which list and which class vector the selected index
      // refers to.
      if (this.tabs.getSelectedIndex() < 0) {
         // a phase with nothing to offer shows no tab: nothing is chosen
      } else if (!this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(installTitle) && !this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(actionsTitle)) {
         if (!this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(uninstallTitle) && !this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(actionsTitle)) {
            if (this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(os400Title)) {
               list = this.os400List;
               classes = this.os400Actions;
            } else if (this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(panelsTitle)) {
               list = this.panelList;
               classes = this.panelActions;
            } else if (this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(consolesTitle)) {
               list = this.consoleList;
               classes = this.consoleActions;
            } else if (this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(generalTitle)) {
               list = this.generalList;
               classes = this.generalActions;
            } else if (this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(plugInsTitle)) {
               list = this.pluginList;
               classes = this.plugInTypes;
            } else if (this.tabs.getTitleAt(this.tabs.getSelectedIndex()).equals(hostsTitle)) {
               list = this.hostList;
               classes = this.hostClasses;
            }
         } else {
            list = this.uninstallList;
            classes = this.uninstallActions;
         }
      } else {
         list = this.installList;
         classes = this.installActions;
      }

      // Accepted only when accept is true, the tab maps to a list, an entry is selected and that
      // entry is not the NoMoreActionsPiece placeholder; for example, pressing Add on an empty
      // category yields false.
      this.accepted = accept && list != null && list.getSelectedIndex() >= 0 && !list.getSelectedValue().equals(NoMoreActionsPiece.class);
      if (this.accepted) {
         if (list == this.pluginList) {
            int selectedIndex = list.getSelectedIndex();
            this.lastPlugIn = (PlugIn)this.pluginList.getModel().getElementAt(selectedIndex);
            // A plug-in entry is not itself a class; its type supplies the class to add, chosen by
            // rollbackMode.
            this.selectedClass = this.lastPlugIn.getType().getAppropriateClass(this.rollbackMode);
            this.dynamicName = this.selectedClass.getName();
         } else {
            int selectedIndex = list.getSelectedIndex();
            if (selectedIndex >= 0) {
               // The list's data came from this same vector in repopulate, so the selected index,
               // for example 2 on the panel tab, picks panelActions.elementAt(2).
               this.selectedClass = (Class)classes.elementAt(selectedIndex);
               this.dynamicName = this.selectedClass.getName();
            } else {
               this.accepted = false;
            }
         }
      }

      // Fired whether or not the choice was accepted, so listeners also see closes and rejected
      // adds.
      this.fireActionEvent();
   }

   public void actionPerformed(ActionEvent event) {
      // Add leaves the dialog open so several pieces can be added in turn; Close saves geometry,
      // reports a non-accepted result, then hides and disposes the dialog.
      Component source = (Component)event.getSource();
      if (source == this.addButton) {
         this.acceptSelection(true);
      } else if (source == this.closeButton) {
         this.saveSizeAndLocation();
         this.acceptSelection(false);
         if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            this.closeButton.setBackground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR);
            this.closeButton.setForeground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_TEXT_COLOR);
         }

         this.setVisible(false);
         this.dispose();
      }

   }

   /**
    * Closes without firing an action event, unlike the Close button and the window close box.
    */
   public void dismiss() {
      this.saveSizeAndLocation();
      super.setVisible(false);
      this.dispose();
   }

   public void mouseClicked(MouseEvent event) {
      // Only a click count of exactly two acts as Add; single clicks just change the selection.
      if (event.getClickCount() == 2) {
         this.acceptSelection(true);
      }

   }

   public void mouseEntered(MouseEvent event) {
   }

   public void mouseExited(MouseEvent event) {
   }

   public void mousePressed(MouseEvent event) {
   }

   public void mouseReleased(MouseEvent event) {
   }

   /**
    * Reapplies the shared static geometry, so this dialog takes on a size or position saved by
    * another instance, and re-lays out its contents.
    */
   public void windowActivated(WindowEvent event) {
      this.setSize(windowSize);
      this.setLocation(windowLocation);
      this.invalidate();
      this.validate();
   }

   /**
    * Saving each time the dialog loses focus keeps the shared geometry and the stored preferences
    * current.
    */
   public void windowDeactivated(WindowEvent event) {
      this.saveSizeAndLocation();
   }

   /**
    * Behaves like the Close button: geometry is saved, a non-accepted choice is reported, and the
    * dialog is disposed.
    */
   public void windowClosing(WindowEvent event) {
      this.saveSizeAndLocation();
      this.acceptSelection(false);
      this.dispose();
   }

   public void windowClosed(WindowEvent event) {
   }

   public void windowDeiconified(WindowEvent event) {
   }

   public void windowIconified(WindowEvent event) {
   }

   public void windowOpened(WindowEvent event) {
   }

   /**
    * Size is never stored below the default: a dialog shrunk to 300x700 is saved as 325x700. The
    * shared Dimension is changed in place, so it must already exist, which setSizeAndLocation
    * ensures; the location is converted by LocationUtil before storing, and writeProperties then
    * persists all four values.
    */
   public void saveSizeAndLocation() {
      windowSize.width = Math.max(this.getSize().width, defaultSize.width);
      windowSize.height = Math.max(this.getSize().height, defaultSize.height);
      preferences.setIntegerProperty("designer.dialog.action.size.width", windowSize.width);
      preferences.setIntegerProperty("designer.dialog.action.size.height", windowSize.height);
      windowLocation = LocationUtil.toStoredLocation(this, this.getLocation());
      preferences.setIntegerProperty("designer.dialog.action.location.x", windowLocation.x);
      preferences.setIntegerProperty("designer.dialog.action.location.y", windowLocation.y);
      preferences.writeProperties();
   }

   public boolean getAccepted() {
      return this.accepted;
   }

   public String getDynamic() {
      return this.dynamicName;
   }

   public PlugIn getLastSelectedPlugIn() {
      return this.lastPlugIn;
   }

   public void setHost(InstallHost host) {
      // Takes effect at the next repopulate, when categorizeActions filters the piece classes by
      // this host.
      this.host = host;
   }

   public void setHost(UninstallHost uninstallHost) {
      this.uninstallHost = uninstallHost;
   }

   public void setDesignerFont(JList list) {
      // The font changes only under the black designer theme; a null list is ignored.
      if (DesignerColorPalette.DESIGNER_THEME_BLACK && list != null) {
         list.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      }

   }

   static {
      // Runs when the class is initialized, before any constructor, so setSizeAndLocation and
      // saveSizeAndLocation can rely on preferences being set.
      preferences = Preferences.getPreferences();
   }
}
