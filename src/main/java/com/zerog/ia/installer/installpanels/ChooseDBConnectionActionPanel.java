/*
 * Builds and runs an installer panel that collects a database server host, port, database name,
 * username and password, and can optionally test the connection. The constructor takes the
 * action's value map. preparePanelProxy builds and lays out the widgets and, outside design time,
 * wires the listeners. setupUIProxy then fills every field by substituting the action's variable
 * strings and records each trimmed result in valueMap under that variable string. Edits update
 * valueMap and push all entries to installer variables through the custom code panel proxy. On
 * Next, or through the optional test button, DatabaseConnectionUtil classifies a status code as
 * success, warning or failure, and that decides which dialogs appear, whether variables are pushed
 * and whether the panel may be left.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.ChooseDBConnectionAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.DatabaseConnectionUtil;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ComponentFactory;
import unnamed.ResourceAccessImpl;
import unnamed.I18NAccessImpl;
import unnamed.VariableAccessImpl;
import unnamed.WindowUtil;
import unnamed.DebugLog;
import unnamed.InstallerControlImpl;
import unnamed.GridLayoutImpl;
import unnamed.FillerComponent;
import unnamed.DialogFactory;
import unnamed.InstallerButton;
import unnamed.LabelImpl;
import unnamed.SecurePasswordField;
import unnamed.DesignerTextField;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.LabelComponent;
import unnamed.TextLabel;
import unnamed.TextActionSource;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;
import unnamed.InstallerState;
import unnamed.InstallerStringResolver;

/**
 * Implements TextActionListener so the five input fields can report edits to textActionPerformed
 * on this panel.
 */
public class ChooseDBConnectionActionPanel extends ZGInstallPanelProxy implements TextActionListener {
   private TextLabel descriptionArea;
   private LabelComponent connectionMessageLabel;
   private LabelComponent serverHostLabel;
   private LabelComponent serverPortLabel;
   private LabelComponent databaseNameLabel;
   private TextActionSource serverHostField;
   private TextActionSource serverPortField;
   private TextActionSource databaseNameField;
   private LabelComponent authenticationLabel;
   private LabelComponent usernameLabel;
   private LabelComponent passwordLabel;
   private TextActionSource usernameField;
   private TextActionSource passwordField;
   /**
    * Maps each variable string from the action (server host, port, database name, username,
    * password) to the trimmed text of its field; pushVariables writes every entry out as an
    * installer variable. The map is the one the action returns from getHashMaps; none is built
    * here.
    */
   private HashMap valueMap = null;
   private ZGGridBagContainer contentPanel;
   private GridLayoutImpl scrollPanel;
   private ChooseDBConnectionAction dbConnectionAction;
   private BidiUtil bidiUtil;
   /**
    * Installer used to resolve the password value. setupUIProxy takes it from the merge module's
    * installer meta when the action sits two levels under a BuildTimeMergeModule, and from the
    * action otherwise.
    */
   private Installer installer;
   private boolean panelReady = false;
   private CustomCodePanelProxy customCodePanel;
   /**
    * True only while the test-button handler triggers Next itself, so okToContinueProxy skips its
    * own connection test during that call.
    */
   private boolean clickingNext = false;
   private InstallerButton testConnectionButton;
   private ActionListener testConnectionListener;
   private final String connectionMessage = IAResourceBundle.getValue("ChooseDBConnectionAction.connectionMessage");
   private final String serverAuthenticationText = IAResourceBundle.getValue("ChooseDBConnectionAction.serverAuthentication");
   /**
    * Each public MnemonicString supplies both a label's text and the mnemonic character set on
    * that label in createComponents.
    */
   public MnemonicString serverHostText = new MnemonicString(IAResourceBundle.getValue("ChooseDBConnectionAction.serverHost"));
   public MnemonicString serverPortText = new MnemonicString(IAResourceBundle.getValue("ChooseDBConnectionAction.serverPort"));
   /**
    * The database-name label is created with databaseNameText; setupUIProxy swaps in sidNameText
    * when the driver type is exactly "Oracle".
    */
   public MnemonicString databaseNameText = new MnemonicString(IAResourceBundle.getValue("ChooseDBConnectionAction.datebaseName"));
   public MnemonicString sidNameText = new MnemonicString(IAResourceBundle.getValue("ChooseDBConnectionAction.sidName"));
   public MnemonicString usernameText = new MnemonicString(IAResourceBundle.getValue("ChooseDBConnectionAction.username"));
   public MnemonicString passwordText = new MnemonicString(IAResourceBundle.getValue("ChooseDBConnectionAction.password"));

   /**
    * The action must be a ChooseDBConnectionAction, or the cast fails. valueMap must be non-null,
    * because setupUIProxy and textActionPerformed write to it without checking.
    */
   public ChooseDBConnectionActionPanel(InstallPanelAction action) {
      super(action);
      this.bidiUtil = BidiUtilFactory.getInstance();
      this.dbConnectionAction = (ChooseDBConnectionAction)action;
      this.valueMap = this.dbConnectionAction.getHashMaps();
   }

   /**
    * Order matters: layoutComponents places the widgets that createComponents built, and
    * addListeners needs both the fields and the test button. At design time the panel is emptied
    * first, so preparing again does not add a second set of widgets, and no listeners are
    * attached.
    */
   @Override
   public void preparePanelProxy() {
      if (Beans.isDesignTime()) {
         this.panel.removeAll();
      }

      this.createComponents();
      this.layoutComponents();
      if (!Beans.isDesignTime()) {
         this.addListeners();
      }

      this.initialized = true;
   }

   /**
    * Runs on every setup and refills labels and fields from the action. It seeds valueMap with
    * each field's trimmed starting text, so pushVariables has all five entries even if the user
    * never edits. At design time it always re-runs preflightPanelProxy, builds its own
    * CustomCodePanelProxy when none is passed, and syncs the test button's visibility with the
    * action. Returns true on every path.
    */
   @Override
   public boolean setupUIProxy(CustomCodePanelProxy proxy) {
      if (Beans.isDesignTime()) {
         this.initialized = false;
      }

      if (!this.initialized) {
         this.preflightPanelProxy();
      }

      this.customCodePanel = proxy;
      if (Beans.isDesignTime()) {
         if (this.customCodePanel == null) {
            this.customCodePanel = new CustomCodePanelProxy(this.dbConnectionAction.getInstaller(), new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(this.dbConnectionAction.getInstaller()));
         }

         if (this.dbConnectionAction.isIncludeTestConnectionButton()) {
            this.testConnectionButton.setVisible(true);
         } else {
            this.testConnectionButton.setVisible(false);
         }
      }

      if (this.descriptionArea != null) {
         this.descriptionArea.setText(this.bidiUtil.applyTextOrientation(((ChooseDBConnectionAction)this.getAction()).getDescription()));
      }

      this.connectionMessageLabel.setText(this.bidiUtil.applyTextOrientation(this.connectionMessage));
      this.serverHostLabel.setText(this.bidiUtil.applyTextOrientation(this.serverHostText.toString()));
      // substitute turns the action's variable string into its current value, while the raw string
      // stays as the valueMap key.
      this.serverHostField.setText(this.customCodePanel.substitute(this.dbConnectionAction.getServerHost()));
      this.valueMap.put(this.dbConnectionAction.getServerHost(), this.serverHostField.getText().trim());
      this.serverPortLabel.setText(this.bidiUtil.applyTextOrientation(this.serverPortText.toString()));
      this.serverPortField.setText(this.customCodePanel.substitute(this.dbConnectionAction.getServerPort()));
      this.valueMap.put(this.dbConnectionAction.getServerPort(), this.serverPortField.getText().trim());
      // For driver type "Oracle" the label uses the SID text; a null or any other driver type
      // keeps the database-name text.
      if (this.dbConnectionAction.getDbDriverType() != null && this.dbConnectionAction.getDbDriverType().equals("Oracle")) {
         this.databaseNameLabel.setText(this.bidiUtil.applyTextOrientation(this.sidNameText.toString()));
      } else {
         this.databaseNameLabel.setText(this.bidiUtil.applyTextOrientation(this.databaseNameText.toString()));
      }

      this.databaseNameField.setText(this.customCodePanel.substitute(this.dbConnectionAction.getDbName()));
      this.valueMap.put(this.dbConnectionAction.getDbName(), this.databaseNameField.getText().trim());
      this.authenticationLabel.setText(this.bidiUtil.applyTextOrientation(this.serverAuthenticationText));
      this.usernameLabel.setText(this.bidiUtil.applyTextOrientation(this.usernameText.toString()));
      this.usernameField.setText(this.customCodePanel.substitute(this.dbConnectionAction.getUsername()));
      this.valueMap.put(this.dbConnectionAction.getUsername(), this.usernameField.getText().trim());
      this.passwordLabel.setText(this.bidiUtil.applyTextOrientation(this.passwordText.toString()));
      String password = this.customCodePanel.substitute(this.dbConnectionAction.getPassword());
      // The password's variable string is registered with the replay manager's exclusion list
      // before any resolution, so this happens whether or not the password is empty.
      ReplayVariableManager.getInstance().addVariabletoExclusionVector(this.dbConnectionAction.getPassword());
      InstallPiece visualParent = this.dbConnectionAction.getVisualParent();
      // inside a merge module the owning installer comes from the module's meta data
      if (visualParent != null && visualParent.getVisualParent() != null && visualParent.getVisualParent() instanceof BuildTimeMergeModule) {
         this.installer = ((BuildTimeMergeModule)this.dbConnectionAction.getVisualParent().getVisualParent()).getInstallerMeta().getInstaller();
      } else {
         this.installer = this.dbConnectionAction.getInstaller();
      }

      // An empty substituted password clears the field and skips the resolver entirely.
      if (!password.isEmpty()) {
         boolean resolved = true;
         String resolvedPassword = null;

         // fall back to the plain value when it cannot be resolved
         try {
            resolvedPassword = (String)InstallerStringResolver.resolve(password, this.installer);
         } catch (NumberFormatException e) {
            resolved = false;
         }

         // An empty resolution also falls back. If the substituted text resolves to an empty
         // string, the field keeps the substituted text rather than going blank.
         if (resolved && !resolvedPassword.isEmpty()) {
            this.passwordField.setText(resolvedPassword);
         } else {
            this.passwordField.setText(password);
         }
      } else {
         this.passwordField.setText("");
      }

      // Like the other entries, the password is stored trimmed, so surrounding spaces never reach
      // the installer variable, although testConnection sends the untrimmed field text.
      this.valueMap.put(this.dbConnectionAction.getPassword(), this.passwordField.getText().trim());
      return true;
   }

   /**
    * Builds every widget but sets no field values; setupUIProxy supplies the text later. Contents
    * sit in contentPanel, which is the viewport of scrollPanel with scrolling turned off. Both
    * backgrounds fall back to the theme panel color when ComponentFactory.defaultColor is null.
    */
   private void createComponents() {
      this.contentPanel = new ZGGridBagContainer();
      Color contentColor = ComponentFactory.defaultColor != null ? ComponentFactory.defaultColor : ThemeColors.getPanelBackground();
      this.contentPanel.setBackground(contentColor);
      this.scrollPanel = ComponentFactory.createGridLayoutSized(5, 2);
      Color scrollColor = ComponentFactory.defaultColor != null ? ComponentFactory.defaultColor : ThemeColors.getPanelBackground();
      this.scrollPanel.setBackground(scrollColor);
      this.scrollPanel.setViewportView((Component)this.contentPanel);
      this.scrollPanel.setScrollEnabled(false);
      String description = ((ChooseDBConnectionAction)this.getAction()).getDescription();
      this.descriptionArea = new TextLabel(this.bidiUtil.applyTextOrientation(description));
      this.bidiUtil.applyComponentOrientation(this.descriptionArea);
      this.descriptionArea.setFont(InstallerTheme.boldFont);
      this.descriptionArea.setForeground(ThemeColors.getTextColor());
      this.connectionMessageLabel = ComponentFactory.createStatusLabel(this.bidiUtil.applyTextOrientation(this.connectionMessage, this.bidiUtil.getPreferredOrientation()));
      this.connectionMessageLabel.setFont(InstallerTheme.boldFont);
      this.connectionMessageLabel.setForeground(ThemeColors.getTextColor());
      this.serverHostLabel = ComponentFactory.createStatusLabel(this.bidiUtil.applyTextOrientation(this.serverHostText.toString(), this.bidiUtil.getPreferredOrientation()));
      this.serverHostLabel.setForeground(ThemeColors.getTextColor());
      this.serverHostLabel.setFont(InstallerTheme.labelFont);
      this.serverHostField = ComponentFactory.createTextInput();
      this.serverHostField.setFont(InstallerTheme.labelFont);
      // Each label is bound to its field with setLabelTarget and shows the mnemonic character from
      // its MnemonicString; the same pattern repeats for every label/field pair below.
      this.serverHostLabel.setLabelTarget((Component)this.serverHostField);
      this.serverHostLabel.setDisplayedMnemonic(this.serverHostText.getMnemonicChar());
      this.serverPortLabel = ComponentFactory.createStatusLabel(this.bidiUtil.applyTextOrientation(this.serverPortText.toString(), this.bidiUtil.getPreferredOrientation()));
      this.serverPortLabel.setFont(InstallerTheme.labelFont);
      this.serverPortLabel.setForeground(ThemeColors.getTextColor());
      this.serverPortField = ComponentFactory.createTextInput();
      this.serverPortField.setFont(InstallerTheme.labelFont);
      this.serverPortLabel.setLabelTarget((Component)this.serverPortField);
      this.serverPortLabel.setDisplayedMnemonic(this.serverPortText.getMnemonicChar());
      this.databaseNameLabel = ComponentFactory.createStatusLabel(this.bidiUtil.applyTextOrientation(this.databaseNameText.toString(), this.bidiUtil.getPreferredOrientation()));
      this.databaseNameLabel.setFont(InstallerTheme.labelFont);
      this.databaseNameLabel.setForeground(ThemeColors.getTextColor());
      this.databaseNameField = ComponentFactory.createTextInput();
      this.databaseNameField.setFont(InstallerTheme.labelFont);
      this.databaseNameLabel.setLabelTarget((Component)this.databaseNameField);
      this.databaseNameLabel.setDisplayedMnemonic(this.databaseNameText.getMnemonicChar());
      this.authenticationLabel = ComponentFactory.createStatusLabel(this.bidiUtil.applyTextOrientation(this.serverAuthenticationText, this.bidiUtil.getPreferredOrientation()));
      this.authenticationLabel.setFont(InstallerTheme.boldFont);
      this.authenticationLabel.setForeground(ThemeColors.getTextColor());
      this.usernameLabel = ComponentFactory.createStatusLabel(this.bidiUtil.applyTextOrientation(this.usernameText.toString(), this.bidiUtil.getPreferredOrientation()));
      this.usernameLabel.setFont(InstallerTheme.labelFont);
      this.usernameLabel.setForeground(ThemeColors.getTextColor());
      this.usernameField = ComponentFactory.createTextInput();
      this.usernameField.setFont(InstallerTheme.labelFont);
      this.usernameLabel.setLabelTarget((Component)this.usernameField);
      this.usernameLabel.setDisplayedMnemonic(this.usernameText.getMnemonicChar());
      this.passwordLabel = ComponentFactory.createStatusLabel(this.bidiUtil.applyTextOrientation(this.passwordText.toString(), this.bidiUtil.getPreferredOrientation()));
      this.passwordLabel.setFont(InstallerTheme.labelFont);
      this.passwordLabel.setForeground(ThemeColors.getTextColor());
      // Password input echoes '*' and, unlike the other fields, gets no font set here.
      this.passwordField = ComponentFactory.createPasswordFieldWithEcho('*');
      this.passwordLabel.setLabelTarget((Component)this.passwordField);
      this.passwordLabel.setDisplayedMnemonic(this.passwordText.getMnemonicChar());
      // The test button takes its caption from a resource key belonging to another panel and
      // starts hidden. It is shown only when the action includes it, and setupUIProxy re-applies
      // this at design time.
      this.testConnectionButton = ComponentFactory.createLabel(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.authenticate"));
      this.testConnectionButton.setFont(InstallerTheme.labelFont);
      this.testConnectionButton.setForeground(ThemeColors.getTextColor());
      this.testConnectionButton.setVisible(false);
      if (this.dbConnectionAction.isIncludeTestConnectionButton()) {
         this.testConnectionButton.setVisible(true);
      }

   }

   /**
    * Places widgets on a grid with labels in column 0 and fields in column 1. Rows 0 and 1 hold
    * the description and the connection heading, rows 2 to 4 host, port and database name, row 5
    * the authentication heading, rows 6 and 7 username and password, row 8 the test button, and
    * row 9 a filler. Description alignment and the test button's anchor argument switch with the
    * preferred orientation, and the whole content panel is then oriented to match.
    */
   private void layoutComponents() {
      boolean leftToRight = this.bidiUtil.getPreferredOrientation().isLeftToRight();
      if (leftToRight) {
         this.descriptionArea.setHAlignment(0);
      } else {
         this.descriptionArea.setHAlignment(2);
      }

      this.contentPanel.add((Component)this.descriptionArea, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
      this.contentPanel.add((Component)this.connectionMessageLabel, 0, 1, 0, 1, 2, new Insets(15, 0, 0, 0), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.serverHostLabel, 0, 2, 1, 1, 2, new Insets(5, 0, 0, 10), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.serverHostField, 1, 2, 0, 1, 2, new Insets(5, 0, 0, 5), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.serverPortLabel, 0, 3, 1, 1, 2, new Insets(5, 0, 0, 10), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.serverPortField, 1, 3, 0, 1, 2, new Insets(5, 0, 0, 5), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.databaseNameLabel, 0, 4, 1, 1, 2, new Insets(5, 0, 0, 10), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.databaseNameField, 1, 4, 0, 1, 2, new Insets(5, 0, 0, 5), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.authenticationLabel, 0, 5, 0, 1, 2, new Insets(15, 0, 0, 0), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.usernameLabel, 0, 6, 1, 1, 2, new Insets(5, 0, 0, 10), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.usernameField, 1, 6, 0, 1, 2, new Insets(5, 0, 0, 5), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.passwordLabel, 0, 7, 1, 1, 2, new Insets(5, 0, 0, 10), 17, 0.0, 0.0);
      this.contentPanel.add((Component)this.passwordField, 1, 7, 0, 1, 2, new Insets(5, 0, 0, 5), 17, 0.0, 0.0);
      if (leftToRight) {
         this.contentPanel.add((Component)this.testConnectionButton, 1, 8, 0, 1, 0, new Insets(5, 0, 0, 5), 13, 0.0, 0.0);
      } else {
         this.contentPanel.add((Component)this.testConnectionButton, 1, 8, 0, 1, 0, new Insets(5, 0, 0, 5), 17, 0.0, 0.0);
      }

      this.contentPanel.add(new FillerComponent(), 1, 9, 0, 1, 2, new Insets(0, 0, 0, 0), 13, 1.0, 1.0);
      this.bidiUtil.applyComponentOrientation((Component)this.contentPanel);
      // Only scrollPanel is added to the panel; contentPanel appears as its viewport.
      this.panel.add((Component)this.scrollPanel, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);

      // setComponentIds must run before showToolTips, which copies those IDs into tooltip text. A
      // failure in either is only logged, so layout still completes.
      try {
         this.setComponentIds();
      } catch (Exception e) {
         DebugLog.logInfo("Failed to setComponentIDs()");
      }

      try {
         this.showToolTips(InstallerState.isShowToolTips());
      } catch (Exception e) {
         DebugLog.logInfo("Failed to showToolTips()");
      }

   }

   /**
    * Registers this panel on all five fields so each edit reaches textActionPerformed, then
    * attaches the test button handler. On success the handler shows status dialog type 2. On a
    * warning it asks the user, and on button 1 it pushes variables and triggers Next. Any other
    * status shows status dialog type 1.
    */
   private void addListeners() {
      this.usernameField.setDocumentFilter(this);
      this.passwordField.setDocumentFilter(this);
      this.databaseNameField.setDocumentFilter(this);
      this.serverHostField.setDocumentFilter(this);
      this.serverPortField.setDocumentFilter(this);
      this.testConnectionListener = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            if ((Component)event.getSource() == ChooseDBConnectionActionPanel.this.testConnectionButton) {
               int status = ChooseDBConnectionActionPanel.this.testConnection();
               if (DatabaseConnectionUtil.isSuccess(status)) {
                  ChooseDBConnectionActionPanel.this.showStatusDialog(DatabaseConnectionUtil.getTestConnectionStatusMessage(status), 2);
               } else if (DatabaseConnectionUtil.isWarn(status)) {
                  if (ChooseDBConnectionActionPanel.this.showWarningDialog(DatabaseConnectionUtil.getTestConnectionStatusMessage(status)) == 1) {
                     ChooseDBConnectionActionPanel.this.pushVariables();
                     // The flag brackets the triggered Next so okToContinueProxy does not run a
                     // second connection test; it is reset right after, so later Next clicks test
                     // again.
                     ChooseDBConnectionActionPanel.this.clickingNext = true;
                     AAMgr.getInstance().clickNextButton();
                     ChooseDBConnectionActionPanel.this.clickingNext = false;
                  }
               } else {
                  ChooseDBConnectionActionPanel.this.showStatusDialog(DatabaseConnectionUtil.getTestConnectionStatusMessage(status), 1);
               }
            }

         }
      };
      this.testConnectionButton.addActionListener(this.testConnectionListener);
   }

   /**
    * Returns 1007 without contacting the database when any field is null or blank after trimming.
    * Otherwise it passes the driver type, the untrimmed field texts and the action's
    * empty-database check flag to DatabaseConnectionUtil and returns that status.
    */
   private int testConnection() {
      int status = 1007;
      this.dbConnectionAction.getInstaller().getInstallHosts();
      if (this.allFieldsFilled()) {
         status = DatabaseConnectionUtil.testDatabaseConnection(this.dbConnectionAction.getDbDriverType(), this.serverHostField.getText(), this.serverPortField.getText(), this.databaseNameField.getText(), this.usernameField.getText(), this.passwordField.getText(), this.dbConnectionAction.isIncludeDatabaseEmptyCheck());
      }

      return status;
   }

   /**
    * Decides whether the installer may leave this panel. The starting verdict is whether all
    * fields are non-empty, with status 1008. When the action asks for a test on Next and the test
    * button is not driving this call, the test result replaces that verdict, and success or
    * warning allows continuing. A refusal shows a type 1 status dialog for the status. A warning
    * still needs button 1 in the warning dialog, or false is returned.
    */
   @Override
   public boolean okToContinueProxy() {
      boolean canContinue = this.updateNextButtonState();
      int status = 1008;
      // Example: test on Next enabled, all fields filled, and a status that is neither success nor
      // warning. canContinue becomes false, the status dialog appears, and false is returned
      // without pushing variables.
      if (this.dbConnectionAction.isPerformTestConnectionOnClickingNext() && !this.clickingNext) {
         status = this.testConnection();
         if (!DatabaseConnectionUtil.isSuccess(status) && !DatabaseConnectionUtil.isWarn(status)) {
            canContinue = false;
         } else {
            canContinue = true;
         }
      }

      if (!canContinue) {
         this.showStatusDialog(DatabaseConnectionUtil.getTestConnectionStatusMessage(status), 1);
      }

      // Variables are pushed only on a warning the user accepted or on a success status; a refusal
      // pushes nothing.
      if (canContinue && DatabaseConnectionUtil.isWarn(status)) {
         if (this.showWarningDialog(DatabaseConnectionUtil.getTestConnectionStatusMessage(status)) != 1) {
            return false;
         }

         this.pushVariables();
      } else if (canContinue && DatabaseConnectionUtil.isSuccess(status)) {
         this.pushVariables();
      }

      return canContinue;
   }

   /**
    * Each time the panel appears, focus goes to the host field and the Next button is enabled or
    * disabled from the current field contents.
    */
   @Override
   public void panelIsDisplayedProxy() {
      this.serverHostField.requestFocus();
      this.updateNextButtonState();
      if (this.descriptionArea != null) {
         this.descriptionArea.repaint();
      }

   }

   @Override
   public String getTitleProxy() {
      return this.dbConnectionAction.getTitle();
   }

   /**
    * Refreshes only the valueMap entry for the field that fired, then pushes every entry, not just
    * the changed one, and re-evaluates the Next button. Events from any other source still cause
    * the push and the button update.
    */
   @Override
   public void textActionPerformed(TextActionEvent event) {
      Component source = (Component)event.getSource();
      if (source == this.serverHostField) {
         this.valueMap.put(this.dbConnectionAction.getServerHost(), this.serverHostField.getText().trim());
      } else if (source == this.serverPortField) {
         this.valueMap.put(this.dbConnectionAction.getServerPort(), this.serverPortField.getText().trim());
      } else if (source == this.databaseNameField) {
         this.valueMap.put(this.dbConnectionAction.getDbName(), this.databaseNameField.getText().trim());
      } else if (source == this.usernameField) {
         this.valueMap.put(this.dbConnectionAction.getUsername(), this.usernameField.getText().trim());
      } else if (source == this.passwordField) {
         this.valueMap.put(this.dbConnectionAction.getPassword(), this.passwordField.getText().trim());
      }

      this.pushVariables();
      this.updateNextButtonState();
   }

   /**
    * Writes each valueMap key as an installer variable name with its stored value through
    * customCodePanel, so setupUIProxy must have run first to set that proxy. An empty map pushes
    * nothing.
    */
   private void pushVariables() {
      for (Map.Entry entry : (Set<Map.Entry>)this.valueMap.entrySet()) {
         this.customCodePanel.setVariable((String)entry.getKey(), (String)entry.getValue());
      }

   }

   /**
    * Compares raw field text with the empty string, so a field holding only spaces counts as
    * filled here, while allFieldsFilled trims it and treats it as blank. It enables or disables
    * the frame's Next button and returns the same verdict for okToContinueProxy.
    */
   private boolean updateNextButtonState() {
      boolean filled;
      if (!this.serverHostField.getText().equals("") && !this.serverPortField.getText().equals("") && !this.databaseNameField.getText().equals("") && !this.usernameField.getText().equals("") && !this.passwordField.getText().equals("")) {
         filled = true;
      } else {
         filled = false;
      }

      AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(filled);
      return filled;
   }

   /**
    * Null and whitespace-only text both count as blank.
    */
   private boolean isBlank(String value) {
      return value == null || value.trim().isEmpty();
   }

   private boolean allFieldsFilled() {
      String host = this.serverHostField.getText();
      String port = this.serverPortField.getText();
      String dbName = this.databaseNameField.getText();
      String username = this.usernameField.getText();
      String password = this.passwordField.getText();
      return !this.isBlank(host) && !this.isBlank(port) && !this.isBlank(dbName) && !this.isBlank(username) && !this.isBlank(password);
   }

   /**
    * Opens a standard dialog over the panel's parent frame, titled with the action title and a
    * fixed status heading. dialogType selects its kind; callers pass 1 on failure paths and 2 on
    * success.
    */
   private void showStatusDialog(String message, int dialogType) {
      iStandardDialog dialog = DialogFactory.createStandardDialog(WindowUtil.getParentFrame((Component)this.panel), this.dbConnectionAction.getTitle(), IAResourceBundle.getValue("ChooseDBConnectionAction.statusDialog.status"), message, dialogType);
      dialog.setVisible(true);
   }

   /**
    * Shows a type 0 dialog with the cancel button visible. It returns 1 only when the last button
    * pressed was 1; any other value yields 0, which callers treat as declining.
    */
   private int showWarningDialog(String message) {
      int result = 0;
      iStandardDialog dialog = DialogFactory.createStandardDialog(WindowUtil.getParentFrame((Component)this.panel), this.dbConnectionAction.getTitle(), IAResourceBundle.getValue("ChooseDBConnectionAction.statusDialog.status"), message, 0);
      dialog.setCancelButtonVisible(true);
      dialog.setVisible(true);
      switch (dialog.getLastButtonPressed()) {
         case 1:
            result = 1;
            break;
         default:
            result = 0;
      }

      return result;
   }

   /**
    * Gives each non-null widget a fixed identifier, stored through whichever setter its concrete
    * class offers (help text, component ID, tag, display text or extra value). The casts require
    * the factory to have built those concrete classes. showToolTips reads the same properties
    * back.
    */
   private void setComponentIds() {
      if (this.descriptionArea != null) {
         this.descriptionArea.setHelpText("LBL_1");
      }

      if (this.connectionMessageLabel != null) {
         ((LabelImpl)this.connectionMessageLabel).setComponentId("LBL_2");
      }

      if (this.serverHostLabel != null) {
         ((LabelImpl)this.serverHostLabel).setComponentId("LBL_3");
      }

      if (this.serverHostField != null) {
         ((DesignerTextField)this.serverHostField).setTag("TXTFLD_1");
      }

      if (this.serverPortLabel != null) {
         ((LabelImpl)this.serverPortLabel).setComponentId("LBL_4");
      }

      if (this.serverPortField != null) {
         ((DesignerTextField)this.serverPortField).setTag("TXTFLD_2");
      }

      if (this.databaseNameLabel != null) {
         ((LabelImpl)this.databaseNameLabel).setComponentId("LBL_5");
      }

      if (this.databaseNameField != null) {
         ((DesignerTextField)this.databaseNameField).setTag("TXTFLD_3");
      }

      if (this.authenticationLabel != null) {
         ((LabelImpl)this.authenticationLabel).setComponentId("LBL_6");
      }

      if (this.usernameLabel != null) {
         ((LabelImpl)this.usernameLabel).setComponentId("LBL_7");
      }

      if (this.usernameField != null) {
         ((DesignerTextField)this.usernameField).setTag("TXTFLD_4");
      }

      if (this.passwordLabel != null) {
         ((LabelImpl)this.passwordLabel).setComponentId("LBL_8");
      }

      if (this.passwordField != null) {
         ((SecurePasswordField)this.passwordField).setDisplayText("PWDTXT_1");
      }

      if (this.testConnectionButton != null) {
         ((InstallerButton)this.testConnectionButton).setExtraValue("BTN_1");
      }

   }

   /**
    * When enabled is true, each widget's tooltip is set to the identifier that setComponentIds
    * stored; when false, every tooltip is cleared to null. The null checks let this run on a
    * partly built panel.
    */
   private void showToolTips(boolean enabled) {
      if (enabled) {
         if (this.descriptionArea != null) {
            this.descriptionArea.setToolTipText2(this.descriptionArea.getHelpText());
         }

         if (this.connectionMessageLabel != null) {
            ((LabelImpl)this.connectionMessageLabel).setToolTipText(((LabelImpl)this.connectionMessageLabel).getComponentId());
         }

         if (this.serverHostLabel != null) {
            ((LabelImpl)this.serverHostLabel).setToolTipText(((LabelImpl)this.serverHostLabel).getComponentId());
         }

         if (this.serverHostField != null) {
            ((DesignerTextField)this.serverHostField).setToolTipText(((DesignerTextField)this.serverHostField).getTag());
         }

         if (this.serverPortLabel != null) {
            ((LabelImpl)this.serverPortLabel).setToolTipText(((LabelImpl)this.serverPortLabel).getComponentId());
         }

         if (this.serverPortField != null) {
            ((DesignerTextField)this.serverPortField).setToolTipText(((DesignerTextField)this.serverPortField).getTag());
         }

         if (this.databaseNameLabel != null) {
            ((LabelImpl)this.databaseNameLabel).setToolTipText(((LabelImpl)this.databaseNameLabel).getComponentId());
         }

         if (this.databaseNameField != null) {
            ((DesignerTextField)this.databaseNameField).setToolTipText(((DesignerTextField)this.databaseNameField).getTag());
         }

         if (this.authenticationLabel != null) {
            ((LabelImpl)this.authenticationLabel).setToolTipText(((LabelImpl)this.authenticationLabel).getComponentId());
         }

         if (this.usernameLabel != null) {
            ((LabelImpl)this.usernameLabel).setToolTipText(((LabelImpl)this.usernameLabel).getComponentId());
         }

         if (this.usernameField != null) {
            ((DesignerTextField)this.usernameField).setToolTipText(((DesignerTextField)this.usernameField).getTag());
         }

         if (this.passwordLabel != null) {
            ((LabelImpl)this.passwordLabel).setToolTipText(((LabelImpl)this.passwordLabel).getComponentId());
         }

         if (this.passwordField != null) {
            ((SecurePasswordField)this.passwordField).setToolTipText(((SecurePasswordField)this.passwordField).getDisplayText());
         }

         if (this.testConnectionButton != null) {
            ((InstallerButton)this.testConnectionButton).setToolTipText(((InstallerButton)this.testConnectionButton).getExtraValue());
         }
      } else {
         if (this.descriptionArea != null) {
            this.descriptionArea.setToolTipText2((String)null);
         }

         if (this.connectionMessageLabel != null) {
            ((LabelImpl)this.connectionMessageLabel).setToolTipText((String)null);
         }

         if (this.serverHostLabel != null) {
            ((LabelImpl)this.serverHostLabel).setToolTipText((String)null);
         }

         if (this.serverHostField != null) {
            ((DesignerTextField)this.serverHostField).setToolTipText((String)null);
         }

         if (this.serverPortLabel != null) {
            ((LabelImpl)this.serverPortLabel).setToolTipText((String)null);
         }

         if (this.serverPortField != null) {
            ((DesignerTextField)this.serverPortField).setToolTipText((String)null);
         }

         if (this.databaseNameLabel != null) {
            ((LabelImpl)this.databaseNameLabel).setToolTipText((String)null);
         }

         if (this.databaseNameField != null) {
            ((DesignerTextField)this.databaseNameField).setToolTipText((String)null);
         }

         if (this.authenticationLabel != null) {
            ((LabelImpl)this.authenticationLabel).setToolTipText((String)null);
         }

         if (this.usernameLabel != null) {
            ((LabelImpl)this.usernameLabel).setToolTipText((String)null);
         }

         if (this.usernameField != null) {
            ((DesignerTextField)this.usernameField).setToolTipText((String)null);
         }

         if (this.passwordLabel != null) {
            ((LabelImpl)this.passwordLabel).setToolTipText((String)null);
         }

         if (this.passwordField != null) {
            ((SecurePasswordField)this.passwordField).setToolTipText((String)null);
         }

         if (this.testConnectionButton != null) {
            ((InstallerButton)this.testConnectionButton).setToolTipText((String)null);
         }
      }

   }
}
