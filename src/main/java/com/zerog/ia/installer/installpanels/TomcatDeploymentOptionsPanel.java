/*
 * Shows an installer panel where the user picks how archives go to the Tomcat server named by the
 * action: into a local directory, to a remote server, or not deployed. The constructor finds the
 * matching JEEHost. preparePanelProxy reads which options that host allows and builds the widgets
 * once. setupUIProxy then restores the stored choice from installer variables, or writes a default
 * choice number: 1 local, 2 remote, 3 don't deploy. Listeners copy each edit into variables named
 * by the action and re-enable Next as fields fill in. okToContinueProxy runs the strict path
 * checks, or the remote checks that end with a manager query through ServerinfoTask.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.TomcatDeploymentOptionsAction;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.jee.DeployJEEArchiveAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallerUtil;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableSnapshotManager;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.catalina.ant.ServerinfoTask;

import unnamed.ConnectionFailureNotice;
import unnamed.InstallerState;
import unnamed.DialogFactory;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;
import unnamed.ComponentFactory;
import unnamed.WindowUtil;
import unnamed.GridLayoutImpl;
import unnamed.TextActionSource;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.ComponentGroup;
import unnamed.CheckableItem;
import unnamed.GridBagPanel;
import unnamed.LabelComponent;
import unnamed.MultiLineLabel;
import unnamed.InstallerButton;
import unnamed.ThemedCheckBox;
import unnamed.LabelImpl;
import unnamed.SecurePasswordField;
import unnamed.CustomRadioButton;
import unnamed.DesignerTextField;
import unnamed.DebugLog;
import unnamed.FolderDialog;

/**
 * Widgets, host-derived enable flags and the action whose getters name every installer variable
 * read or written here. The four flags stay false until preparePanelProxy finds the host, and
 * layout, defaults and validation all branch on them.
 */
public class TomcatDeploymentOptionsPanel extends ZGInstallPanelProxy
{
   /**
    * Holds the bundle instruction followed by the server name; it is blanked when the host allows
    * exactly one option.
    */
   private MultiLineLabel instructionLabel;

   /**
    * Shows the action's prompt text, placed on row 1 of the main panel.
    */
   private MultiLineLabel promptLabel;

   /**
    * All four join deployChoiceGroup. The shared listener maps local to choice 1, remote to 2 and
    * don't-deploy to 3, and leaves the choice variable alone for the amazon radio.
    */
   private CustomRadioButton localDeployRadio, remoteDeployRadio, amazonDeployRadio, dontDeployRadio;

   /**
    * One listener instance shared by all four radios; it decides what to do from the event's item.
    */
   private ItemListener deployChoiceListener;

   private ComponentGroup deployChoiceGroup;

   /**
    * Plain labels that stand in for a radio when the host enables exactly one option, since there
    * is then nothing to choose.
    */
   private LabelComponent localOptionLabel, remoteOptionLabel, dontDeployOptionLabel;

   private LabelComponent serverPathLabel;
   
   /**
    * Each edit stores the trimmed text in the action's Tomcat server path variable, and
    * validateServerPath reads this field directly.
    */
   private TextActionSource serverPathField;
  
   /**
    * Opens a folder chooser on a separate thread; see startDirectoryChooser.
    */
   private InstallerButton browseButton;

   /**
    * Holds the server path row; it is shown while local deployment is chosen.
    */
   private GridBagPanel  localPanel;
   
   /**
    * Assigned first in addServerPathListeners and again in addRemoteListeners, so afterwards it
    * refers to the remote one; each button keeps the listener it was given.
    */
   private ActionListener actionListener;
   
   /**
    * Reassigned the same way as actionListener; the server path field keeps its own listener and
    * the four remote fields share the later one.
    */
   private TextActionListener  textListener;

   private LabelComponent hostLabel;
   
   /**
    * The trimmed host text is stored in the host name variable; it also feeds InetAddress lookup
    * and the manager URL.
    */
   private TextActionSource hostField;

   private LabelComponent portLabel;
   
   /**
    * Only checked for being non-blank before it is joined into the manager URL.
    */
   private TextActionSource portField;

   private LabelComponent usernameLabel;
   
   private TextActionSource usernameField;

   private LabelComponent passwordLabel;
   
   /**
    * Built by createPasswordInput; its variable is listed for exclusion in createUI.
    */
   private TextActionSource passwordField;
   
   /**
    * Runs validateRemoteFields and then isHostReachable, and reports the result in a dialog.
    */
   private InstallerButton testConnectionButton;
   
   /**
    * Grid of host, port, username, password, SSL check box and test button; it is shown while
    * remote deployment is chosen.
    */
   private GridBagPanel remotePanel;
   
   /**
    * Its state is kept in the SSL status variable as "YES" or "NO" and picks https over http in
    * pingTomcatServer.
    */
   private CheckableItem sslCheckBox;

   /**
    * Five-by-one grid with scrolling turned off; mainPanel becomes its viewport view.
    */
   private GridLayoutImpl outerPanel;

   private GridBagPanel mainPanel;

   /**
    * Makes buildUI a one-time step outside design time, because buildUI also adds listeners and a
    * second pass would add them again.
    */
   private boolean uiBuilt = false;

   /**
    * Mirrors the Next button; updateOkState and the choice listener set both together.
    */
   public boolean okToProceed = true;

   /**
    * Starts as the action's installer. collectHosts may replace it with a merge module's
    * installer, and createUI reads the frame width from it.
    */
   private Installer installer;

   private BidiUtil bidiUtil;

   /**
    * The same object as the panel action, cast once; every variable name, the prompt and the title
    * come from it.
    */
   private TomcatDeploymentOptionsAction deployAction;
   
   /**
    * Copied from the host in preparePanelProxy; the eight combinations of local, remote and
    * don't-deploy pick the layout, the default choice and which fields validation checks.
    */
   private boolean localDeployEnabled = false;
   
   private boolean remoteDeployEnabled = false;
   
   private boolean amazonDeployEnabled = false;  
   
   private boolean doNotDeployEnabled = false;
   
   /**
    * Shared by all instances; substitute resolves stored values and setVariable writes them back.
    */
   private static VariableFacade variableFacade = VariableFacade.getInstance();

   /**
    * Set by loadSelectedHost to the last host whose server name equals serverName; it stays null
    * when none matches.
    */
   private JEEHost selectedHost;

   /**
    * Collects the DeployJEEArchiveAction children of selectedHost; it stays null when no host
    * matched.
    */
   private Vector deployArchives;

   /**
    * Read from the action in the constructor; it matches hosts by server name and is appended to
    * the instruction text.
    */
   private String serverName;

   /**
    * Each MnemonicString supplies both the visible text through toString and the key through
    * getMnemonicChar, so a bundle value sets both.
    */
   public MnemonicString localDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.localTomcatDeployOption"));

   public MnemonicString remoteDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.remoteTomcatDeployOption"));

   public MnemonicString amazonDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.amazonEC2TomcatDeployOption"));

   public MnemonicString dontDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.tomcatDontDeployOption"));
   
   /**
    * Label texts for the local and remote rows; their mnemonics are shown on the labels and move
    * focus to the target fields.
    */
   public MnemonicString serverPathText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.local.serverPath"));

   public MnemonicString hostText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.hostname"));

   public MnemonicString portText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.port"));

   public MnemonicString usernameText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.username"));

   public MnemonicString passwordText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.password"));
   
   public MnemonicString sslText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.remote.sslEnabled"));
   
   public MnemonicString authenticateText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.authenticate"));
  
   /**
    * The action must be a TomcatDeploymentOptionsAction, or the cast below throws
    * ClassCastException.
    */
   public TomcatDeploymentOptionsPanel(InstallPanelAction action)
   {
      super(action);
      installer = action.getInstaller();
      this.bidiUtil = BidiUtilFactory.getInstance();
      deployAction = (TomcatDeploymentOptionsAction)getAction();
      // Must be set before loadSelectedHost, which compares each host's server name with it.
      serverName = deployAction.getAssociatedServerName();
      // collectHosts may reassign the installer field here, so installer can differ from the value
      // set on the line above.
      loadSelectedHost();
   }

   /**
    * Ensure any presets are set prior to displaying the panel
    */
   public boolean setupUIProxy(CustomCodePanelProxy codePanel)
   {
      // In a designer the panel is always treated as uninitialised, so preflight runs again and
      // the layout is rebuilt each time.
      if (Beans.isDesignTime())
      {
         initialized = false;
      }
      // Builds the widgets when needed; the code below dereferences radios, fields and panels and
      // relies on them existing.
      if (!initialized)
      {
         preflightPanelProxy();
      }
      // Normalises the SSL variable and syncs the check box before any choice is restored.
      updateSslStatus();
      // The stored choice is substituted first, so a variable reference resolves to "1", "2" or
      // "3". Any other non-empty text matches no branch here and leaves the radios as
      // layoutMainPanel set them.
      String value = variableFacade.substitute(deployAction.getDeploymentOptionChoice());
      // Stored value "2" selects the remote radio and fills host, port, username and password from
      // their substituted variables. Visibility of the two sub-panels then follows from the choice
      // listener, if it fires.
      if (value != null && !value.equals("")) {
          if ("1".equals(value)) {
              localDeployRadio.setSelected(true);
              serverPathField.setText(variableFacade.substitute(deployAction.getTomcatServerPath()));
          } else if ("2".equals(value)) {
              remoteDeployRadio.setSelected(true);
              remoteDeployRadio.setForeground(ThemeColors.getTextColor());
              hostField.setText(variableFacade.substitute(deployAction.getTomcatHostName()));
              portField.setText(variableFacade.substitute(deployAction.getTomcatPort()));
              usernameField.setText(variableFacade.substitute(deployAction.getTomcatUsername()));
              passwordField.setText(variableFacade.substitute(deployAction.getTomcatPassword()));
          } else if ("3".equals(value)) {
              dontDeployRadio.setSelected(true);
              dontDeployRadio.setFont(InstallerTheme.getDefaultFont());
          }
      } else if (localDeployEnabled && !remoteDeployEnabled && !doNotDeployEnabled){
          localPanel.setVisible(true);
          remotePanel.setVisible(false);
          variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(1));
      } else if (!localDeployEnabled && remoteDeployEnabled && !doNotDeployEnabled){
          localPanel.setVisible(false);
          remotePanel.setVisible(true);
          variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(2));
      } else if (amazonDeployRadio.isSelected()) {
          localPanel.setVisible(false);
          remotePanel.setVisible(false);
      } else if (!localDeployEnabled && !remoteDeployEnabled && doNotDeployEnabled){
          localPanel.setVisible(false);
          remotePanel.setVisible(false);
          // Only don't-deploy is enabled: no fields apply, and choice 3 is stored at once.
          variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(3));
      } else if (localDeployEnabled && remoteDeployEnabled && !doNotDeployEnabled){
          localPanel.setVisible(true);
          remotePanel.setVisible(false);
          variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(1));
      } else if (localDeployEnabled && !remoteDeployEnabled && doNotDeployEnabled){
          localPanel.setVisible(true);
          remotePanel.setVisible(false);
          variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(1));
      } else if (!localDeployEnabled && remoteDeployEnabled && doNotDeployEnabled){
          localPanel.setVisible(false);
          remotePanel.setVisible(true);
          variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(2));
      } else if (localDeployEnabled && remoteDeployEnabled && doNotDeployEnabled){
          localPanel.setVisible(true);
          remotePanel.setVisible(false);
          variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(1));
      }         
      
      // Always reports success; this method never blocks display of the panel.
      return true;
   }

   /**
    * Any stored value other than a case-insensitive "YES", including null, becomes "NO". For
    * example, "yes" ticks the box and is rewritten as "YES", while "true" clears it and becomes
    * "NO".
    */
   private void updateSslStatus() {
       String sslStatus = variableFacade.substitute(deployAction.getTomcatSSLConnectionStatus());
       boolean isSSLChecked = (sslStatus != null && sslStatus.equalsIgnoreCase("YES"));
       sslCheckBox.setSelected(isSSLChecked);
       variableFacade.setVariable(deployAction.getTomcatSSLConnectionStatus(), isSSLChecked ? "YES" : "NO");
   }

   /**
    * Reads the enable flags, then builds the UI. The flags must be read first because
    * layoutMainPanel decides rows from them.
    */
   public void preparePanelProxy()
   {
        // Searches the installer's visual children, plus a merge module's when the action sits
        // directly in one; when no host matches, all flags stay false.
        List<JEEHost> hosts = collectHosts();
        JEEHost jeeHost = findHostByName(hosts, serverName);
        if (jeeHost != null) {
            this.localDeployEnabled = jeeHost.getLocalTomcatDeploy();
            this.remoteDeployEnabled = jeeHost.getRemoteTomcatDeploy();
            this.amazonDeployEnabled = jeeHost.getAmazonEC2TomcatDeploy();
            this.doNotDeployEnabled = jeeHost.getTomcatDoNotDeploy();
        }

      // A one-column grid of five rows wraps the main panel; scrolling is disabled here, though
      // the don't-deploy-only layout later sets a horizontal scroll bar policy.
      outerPanel = ComponentFactory.createGridLayoutSized(5, 1);
      // A factory-wide default colour takes precedence over the theme's panel background.
      Color background = ComponentFactory.defaultColor != null ? ComponentFactory.defaultColor : ThemeColors.getPanelBackground();
      outerPanel.setBackground(background);
      ZGUtil.makePanelTransparent((JComponent)outerPanel);
      ZGUtil.makePanelTransparent((JComponent)panel);
      outerPanel.setScrollEnabled(false);
      buildUI();
      // mainPanel exists only after buildUI, so it can be set as the viewport only at this point.
      outerPanel.setViewportView((Component)mainPanel);
      // In a designer the panel is emptied so repeated preparation does not stack copies of
      // outerPanel.
      if (Beans.isDesignTime())
      {
         panel.removeAll();
      }
      // Occupies every remaining cell with weight 1 on both axes, so the panel fills the whole
      // area.
      panel.add((Component)outerPanel, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
         GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
      panel.repaint();
      // Stops setupUIProxy from running preflight again outside design time.
      initialized = true;
   }

   public void panelIsDisplayedProxy()
   {
      // Recomputes Next each time the panel appears, so the button reflects values restored in
      // setupUIProxy.
      updateOkState();
   }

   /**
    * Create, then lay out, then listen: layout places the created widgets, and listeners are added
    * only after the layout's preselection.
    */
   public void buildUI()
   {
      if (Beans.isDesignTime())
      {
         uiBuilt = false;
      }
      if (!uiBuilt)
      {
         createUI();
         layoutMainPanel();
         // Designer previews get no listeners, so selections there change no variables.
         if (!Beans.isDesignTime())
         {
            addDeployChoiceListeners();
         }
         uiBuilt = true;
      }
   }

   /**
    * Creates every widget but places none; createServerPathRow and createRemoteFields build the
    * sub-panel contents that layoutMainPanel later places.
    */
   public void createUI()
   {
      // Falls back to the proxy's action when the field is still null.
      if (action == null)
      {
         action = getAction();
      }
      // The password variable name is added to the snapshot manager's exclusions and to the replay
      // manager's exclusion vector.
      VariableSnapshotManager.getInstance().excludeAdditionalVariable(deployAction.getTomcatPassword());
      ReplayVariableManager.getInstance().addVariabletoExclusionVector(deployAction.getTomcatPassword());
      // Example: bundle text "Deploy to" with server "srv1" gives "Deploy to srv1".
      String instructionStr = IAResourceBundle.getValue("TomcatDeploymentAction.panel.instruction") + " " + serverName;
      String promptStr = deployAction.getPrompt();
      instructionLabel = new MultiLineLabel(bidiUtil.applyTextOrientation(instructionStr));
      promptLabel = new MultiLineLabel(bidiUtil.applyTextOrientation(promptStr));
      bidiUtil.applyComponentOrientation(instructionLabel);
      bidiUtil.applyComponentOrientation(promptLabel);
      instructionLabel.setFont(InstallerTheme.getTextFont());
      promptLabel.setFont(InstallerTheme.getTextFont());
      promptLabel.setForeground(ThemeColors.getTextColor());
      instructionLabel.setForeground(ThemeColors.getTextColor());
      // Each radio follows the same pattern: orient the MnemonicString text, create the button,
      // then set its mnemonic, default font and theme text colour.
      String localDeployRadioText = bidiUtil.applyTextOrientation(localDeployLabel.toString());
      localDeployRadio = ComponentFactory.createRadioButton(localDeployRadioText);
      localDeployRadio.setMnemonic(localDeployLabel.getMnemonicChar());
      localDeployRadio.setFont(InstallerTheme.getDefaultFont());
      localDeployRadio.setForeground(ThemeColors.getTextColor());
      String remoteDeployRadioText = bidiUtil.applyTextOrientation(remoteDeployLabel.toString());
      remoteDeployRadio = ComponentFactory.createRadioButton(remoteDeployRadioText);
      remoteDeployRadio.setFont(InstallerTheme.getDefaultFont());
      remoteDeployRadio.setForeground(ThemeColors.getTextColor());
      remoteDeployRadio.setMnemonic(remoteDeployLabel.getMnemonicChar());
      String amazonDeployRadioText = bidiUtil.applyTextOrientation(amazonDeployLabel.toString());
      amazonDeployRadio = ComponentFactory.createRadioButton(amazonDeployRadioText);
      amazonDeployRadio.setFont(InstallerTheme.getDefaultFont());
      amazonDeployRadio.setForeground(ThemeColors.getTextColor());
      amazonDeployRadio.setMnemonic(amazonDeployLabel.getMnemonicChar());
      String dontDeployRadioText = bidiUtil.applyTextOrientation("Save the war will work work");
      dontDeployRadio = ComponentFactory.createRadioButton(dontDeployRadioText);
      dontDeployRadio.setFont(InstallerTheme.getDefaultFont());
      dontDeployRadio.setForeground(ThemeColors.getTextColor());
      // The install frame width picks wrapping for the don't-deploy text.
      int frameWidth = installer.getInstallFrameConfigurator().getInstallFrameWidth();
      dontDeployRadio.setMnemonic(dontDeployLabel.getMnemonicChar());
      
      // Narrow frames (600 px or less) wrap the don't-deploy label. Width is 70 on macOS, 90 on
      // any Windows variant and 70 elsewhere, so the initial 60 is always replaced. Example: 600
      // px on 64-bit Windows gives 90.
      if (frameWidth <= 600)
      {
        int wrapwidth = 60;
        if (ZGUtil.MACOS || ZGUtil.MACOSX)
            wrapwidth = 70;
        else if (ZGUtil.WIN32 || ZGUtil.isWin64() || ZGUtil.isWinX64())
            wrapwidth = 90;
        else wrapwidth = 70;
        ((CustomRadioButton)dontDeployRadio).setWrapWidth(wrapwidth);
      }
      
      ((CustomRadioButton)dontDeployRadio).setText(bidiUtil.applyTextOrientation(dontDeployLabel.toString()));      
      // Mnemonic, font and colour are applied again after the text is set.
      dontDeployRadio.setMnemonic(dontDeployLabel.getMnemonicChar());
      dontDeployRadio.setFont(InstallerTheme.getDefaultFont());
      dontDeployRadio.setForeground(ThemeColors.getTextColor());
      

      // All four radios are placed in one group.
      deployChoiceGroup = ComponentFactory.createPlainPanel();
      deployChoiceGroup.addButton(localDeployRadio);
      deployChoiceGroup.addButton(remoteDeployRadio);
      deployChoiceGroup.addButton(amazonDeployRadio);
      deployChoiceGroup.addButton(dontDeployRadio);            

      // Only creates labels, fields and buttons; the panels holding them are made in
      // layoutMainPanel.
      createServerPathRow();
      createRemoteFields();
   }

   /**
    * The sub-panels are built first because the branches below add localPanel and remotePanel as
    * rows of mainPanel.
    */
   private void layoutMainPanel()
   {
       createLocalPanel();
       createRemotePanel();
      
      mainPanel = (GridBagPanel)ComponentFactory.createGridBagPanel();
      Color bgColor;
      // Uses the frame configurator's panel colour when one exists, otherwise the theme's panel
      // background.
      if (getFrameConfigurator() != null)
         bgColor = getFrameConfigurator().getInstallPanelBackgroundColor();
      else
         bgColor = ThemeColors.getPanelBackground();
      mainPanel.setBackground(bgColor);
      ZGUtil.makePanelTransparent((JComponent)mainPanel);

      // Right-to-left: the label takes one cell, does not stretch and is anchored east.
      // Left-to-right: it spans the row, fills horizontally and is anchored west.
      if (!BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight())
      {
        mainPanel.add(instructionLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(7, 10, 0, 0),
            GridBagConstraints.EAST, 0.0f, 0.0f);
      }
      else
      {
        mainPanel.add(instructionLabel, 0, 0, GridBagConstraints.REMAINDER, 1,
            GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
      }

      // The prompt follows the same orientation rule as the instruction, with a larger top inset
      // in the left-to-right case.
      if (!BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight())
      {
        mainPanel.add(promptLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(7, 10, 0, 0),
            GridBagConstraints.EAST, 0.0f, 0.0f);
      }
      else
      {
        mainPanel.add(promptLabel, 0, 1, GridBagConstraints.REMAINDER, 1,
            GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
      }

      // Arrange the radio buttons and their option panels; which combination is shown
      // depends on the deployment options enabled for the host
      if (localDeployEnabled && !remoteDeployEnabled && !doNotDeployEnabled){
          // A single local option shows a plain label in row 2 and the local panel indented 20 px
          // in row 3; the instruction is emptied.
          instructionLabel.setText("");
          this.localOptionLabel =
                  ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle
                          .getValue("TomcatDeploymentOptionsConsoleUI.panel.localTomcatDeployOption")), SwingConstants.LEFT);
          localOptionLabel.setFont(InstallerTheme.getDefaultFont());
          localOptionLabel.setForeground(ThemeColors.getTextColor());
          mainPanel.add((Component)localOptionLabel, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)localPanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
      } else if (remoteDeployEnabled && !localDeployEnabled && !doNotDeployEnabled) {
          // A single remote option mirrors the local-only case, with the remote fields in row 3.
          instructionLabel.setText("");
          this.remoteOptionLabel =
                  ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle
                          .getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption")), SwingConstants.LEFT);
          remoteOptionLabel.setFont(InstallerTheme.getDefaultFont());
          remoteOptionLabel.setForeground(ThemeColors.getTextColor());
          mainPanel.add((Component)remoteOptionLabel, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remotePanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
      } else if (doNotDeployEnabled && !remoteDeployEnabled && !localDeployEnabled) {
          // Don't-deploy only: no fields follow. The label gets vertical weight 1 and a northwest
          // anchor so it takes the leftover height and stays at the top.
          instructionLabel.setText("");
          ((GridLayoutImpl)outerPanel).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          this.dontDeployOptionLabel =
                  ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle
                          .getValue("TomcatDeploymentOptionsConsoleUI.panel.tomcatDontDeployOption")), SwingConstants.LEFT);
          dontDeployOptionLabel.setFont(InstallerTheme.getDefaultFont());
          dontDeployOptionLabel.setForeground(ThemeColors.getTextColor());
          mainPanel.add((Component)dontDeployOptionLabel, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
      } else if (localDeployEnabled && remoteDeployEnabled && !doNotDeployEnabled){
          // Rows run 2 local radio, 3 local panel (indented 20 px), 4 remote radio, 5 remote
          // panel.
          mainPanel.add((Component)localDeployRadio, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)localPanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remoteDeployRadio, 0, 4, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remotePanel, 0, 5, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          // Preselects local, matching the default written in setupUIProxy.
          localDeployRadio.setSelected(true);
      } else if (localDeployEnabled && !remoteDeployEnabled && doNotDeployEnabled){
          mainPanel.add((Component)localDeployRadio, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)localPanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          // The last row gets vertical weight 1 and a northwest anchor, which pushes the rows
          // above it to the top.
          mainPanel.add((Component)dontDeployRadio, 0, 4, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
          localDeployRadio.setSelected(true);
      } else if (!localDeployEnabled && remoteDeployEnabled && doNotDeployEnabled){
          mainPanel.add((Component)remoteDeployRadio, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remotePanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)dontDeployRadio, 0, 4, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
          // Without local, remote is the preselected choice.
          remoteDeployRadio.setSelected(true);                  
      } else if (localDeployEnabled && remoteDeployEnabled && doNotDeployEnabled){
          mainPanel.add((Component)localDeployRadio, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)localPanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);                  
          mainPanel.add((Component)remoteDeployRadio, 0, 4, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remotePanel, 0, 5, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);                  
          // With all three options, don't-deploy sits in row 6 and takes the spare height.
          mainPanel.add((Component)dontDeployRadio, 0, 6, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
          localDeployRadio.setSelected(true);
      }   

      // Orientation is applied after all adds so it reaches every child. When no branch above
      // matched, such as all flags false, only the instruction and prompt are placed.
      bidiUtil.applyComponentOrientation((Component)mainPanel);
      bidiUtil.applyComponentOrientation((Component)panel);
      // ID and tooltip setup failures are only logged, so layout still completes; tooltips use the
      // IDs set just before.
      try
      {
         setComponentIDs7();
      }
      catch (Exception ex)
      {
         DebugLog.logInfo("Failed to setComponentIDs()");
      }
      try
      {
         setToolTips(InstallerState.isShowToolTips());
      }
      catch (Exception ex)
      {
         DebugLog.logInfo("Failed to showToolTips()");
      }
   }
   
   /**
    * Right-to-left labels are right-aligned, others left-aligned; the rest of the setup is the
    * same for both.
    */
   private void createServerPathRow() {
      if (!bidiUtil.getPreferredOrientation().isLeftToRight())
      {
         serverPathLabel =
            ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(serverPathText.toString()),
               SwingConstants.RIGHT);
         serverPathLabel.setForeground(ThemeColors.getTextColor());

      }
      else
      {
         serverPathLabel =
            ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(serverPathText.toString()),
               SwingConstants.LEFT);
         serverPathLabel.setForeground(ThemeColors.getTextColor());
      }

      // The field is 20 columns wide; the label mnemonic moves focus to it through setLabelTarget.
      serverPathField = ComponentFactory.createTextInput();
      serverPathField.setFont(InstallerTheme.getDefaultFont());
      ((DesignerTextField)serverPathField).setColumns(20);
      serverPathLabel.setDisplayedMnemonic(serverPathText.getMnemonicChar());
      serverPathLabel.setLabelTarget((Component)serverPathField);
      serverPathLabel.setFont(InstallerTheme.getDefaultFont());
      serverPathLabel.setForeground(ThemeColors.getTextColor());
      MnemonicString chooseStr = new MnemonicString(IAResourceBundle.getValue("ChooseFile.chooseStr"));
      // The "choose" button text and mnemonic come from the shared ChooseFile bundle key.
      browseButton = ComponentFactory.createLabel(bidiUtil.applyTextOrientation(chooseStr.toString()));
      browseButton.setMnemonic(chooseStr.getMnemonicChar());
      browseButton.setForeground(ThemeColors.getTextColor());
      browseButton.setFont(InstallerTheme.getDefaultFont());
      
   }
   
   /**
    * Row 0 holds the label, its width 0 equal to GridBagConstraints.REMAINDER, so it spans the
    * row. Row 1 holds the field across two columns and the browse button in column 2 without
    * stretching.
    */
   private void createLocalPanel() {
     Color bgColor;
     
     if (getFrameConfigurator() != null)
       bgColor = getFrameConfigurator().getInstallPanelBackgroundColor();
     else
        bgColor = ThemeColors.getPanelBackground();
      localPanel = (GridBagPanel)ComponentFactory.createGridBagPanel();
      localPanel.setBackground(bgColor);
      localPanel.setForeground(ThemeColors.getTextColor());
      localPanel.setFont(InstallerTheme.getDefaultFont());
      ZGUtil.makePanelTransparent((JComponent)localPanel);   
      
      localPanel.add((Component)serverPathLabel, 0, 0, 0, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 0.0f);
          
      localPanel.add((Component)serverPathField, 0, 1, 2, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 0.0f);
      
      localPanel.add((Component)browseButton, 2, 1, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 0.0f, 0.0f);
      
      // Applies orientation to the panel so right-to-left locales mirror the row.
      bidiUtil.applyComponentOrientation((Component)localPanel); 
   }
   
   /**
    * Browse opens the chooser. Each edit of the path field refreshes Next and stores the trimmed
    * text; computeOkState reads the field itself, so the order of those two calls does not change
    * the result.
    */
   private void addServerPathListeners() {
        actionListener = new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
        	  if ((Component)e.getSource() == browseButton)
        	  {
                   startDirectoryChooser();
        	  }
           }
        };
        browseButton.addActionListener(actionListener);
      
        textListener = new TextActionListener()
        {
           public void textActionPerformed(TextActionEvent event)
           {
              if ((Component)event.getSource() == serverPathField)
              {
                 updateOkState();
                 variableFacade.setVariable(deployAction.getTomcatServerPath(), serverPathField.getText().trim());
              }
           }
        };
        // Attaches textListener to the path field so each text edit calls it.
        serverPathField.setDocumentFilter(textListener);

   }
   
   /**
    * The dialog runs on its own thread, so the caller returns at once while the thread waits in
    * chooseDirectory.
    */
   private void startDirectoryChooser()
   {

      Thread thread = new Thread()
      {
         public void run()
         {
        	 FolderDialog dchooser = new FolderDialog(WindowUtil.getParentFrame((Component) getPanel()));
            // Navigator buttons and the local controls stay disabled until the dialog returns,
            // then are re-enabled.
            setControlsEnabled(false);
            // Browsing implies local deployment, so the local radio is selected.
            localDeployRadio.setSelected(true);
            String current = serverPathField.getText();
            // The dialog starts in the current path when it is non-blank, otherwise in the user's
            // home directory.
            if (current != null && !current.trim().equals(""))
               dchooser.setStartingDirectory(serverPathField.getText());
            else
               dchooser.setStartingDirectory(System.getProperty("user.home")); // default

            String file = dchooser.chooseDirectory();
            setControlsEnabled(true);
            // A null or blank result, such as a cancelled dialog, leaves the existing path and
            // variable unchanged.
            setServerPath(file);
            updateOkState();
         }
      };
      // Any exception from setPriority is ignored and the thread still starts.
      try
      {
         thread.setPriority(Thread.MAX_PRIORITY);
      }
      catch (Exception e1)
      {
      }
      thread.start();
   }

   /**
    * Covers the navigator buttons and the local-path controls only; the remote fields keep their
    * state.
    */
   public void setControlsEnabled(boolean enabled)
   {
      AAMgr.getInstance().enableAllNavigatorButtons(enabled);
      localDeployRadio.setEnabled(enabled);
      serverPathField.setEnabled(enabled);
      browseButton.setEnabled(enabled);
   }
   
   /**
    * Null or blank input is ignored. Otherwise the field text is set and its trimmed value stored,
    * so "/opt/tomcat " is saved as "/opt/tomcat".
    */
   public void setServerPath(String file)
   {
      if (file != null && !file.trim().equals(""))
      {
         serverPathField.setText(file);
         variableFacade.setVariable(deployAction.getTomcatServerPath(), serverPathField.getText().trim());
      }
   }


   /**
    * Label alignment follows text orientation as in createServerPathRow. Host, username and port
    * use text inputs, password uses createPasswordInput, and all four are 10 columns wide.
    */
   private void createRemoteFields()
   {
      if (!bidiUtil.getPreferredOrientation().isLeftToRight())
      {
         hostLabel =
            ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(hostText.toString()), SwingConstants.RIGHT);
         portLabel =
                 ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(portText.toString()), SwingConstants.RIGHT);
         usernameLabel =
                 ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(usernameText.toString()), SwingConstants.RIGHT);
         passwordLabel =
                 ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(passwordText.toString()), SwingConstants.RIGHT);
      }
      else
      {
         hostLabel =
            ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(hostText.toString()),
               SwingConstants.LEFT);
         portLabel =
                 ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(portText.toString()),
                    SwingConstants.LEFT);
         usernameLabel =
                 ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(usernameText.toString()),
                    SwingConstants.LEFT);
         passwordLabel =
                 ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(passwordText.toString()),
                    SwingConstants.LEFT);
      }
      // The SSL box takes its text and mnemonic from sslText and starts enabled; its state is
      // loaded later by updateSslStatus.
      sslCheckBox = ComponentFactory.createTextField(bidiUtil.applyTextOrientation(sslText.toString()));
      sslCheckBox.setMnemonic(sslText.getMnemonicChar());
      sslCheckBox.setEnabled(true);
      sslCheckBox.setForeground(ThemeColors.getTextColor());
      sslCheckBox.setFont(InstallerTheme.getDefaultFont());
      
      hostField = ComponentFactory.createTextInput();
      hostField.setFont(InstallerTheme.getDefaultFont());
      portField = ComponentFactory.createTextInput();
      portField.setFont(InstallerTheme.getDefaultFont());
      usernameField = ComponentFactory.createTextInput();
      usernameField.setFont(InstallerTheme.getDefaultFont());
      passwordField = ComponentFactory.createPasswordInput();
      ((DesignerTextField)hostField).setColumns(10);
      ((DesignerTextField)portField).setColumns(10);
      ((DesignerTextField)usernameField).setColumns(10);
      ((SecurePasswordField)passwordField).setColumns(10);
      
      // The test-connection button takes its text from authenticateText.
      testConnectionButton = ComponentFactory.createLabel(bidiUtil.applyTextOrientation(authenticateText.toString()));
      testConnectionButton.setForeground(ThemeColors.getTextColor());
      testConnectionButton.setFont(InstallerTheme.getDefaultFont());
      testConnectionButton.setMnemonic(authenticateText.getMnemonicChar());
            
      // Each label targets its field and shows its mnemonic, so the label key focuses the field.
      hostLabel.setLabelTarget((Component)hostField);
      hostLabel.setDisplayedMnemonic(hostText.getMnemonicChar());
      hostLabel.setForeground(ThemeColors.getTextColor());
      hostLabel.setFont(InstallerTheme.getDefaultFont());
      portLabel.setLabelTarget((Component)portField);
      portLabel.setDisplayedMnemonic(portText.getMnemonicChar());
      portLabel.setForeground(ThemeColors.getTextColor());
      portLabel.setFont(InstallerTheme.getDefaultFont());
      usernameLabel.setLabelTarget((Component)usernameField);
      usernameLabel.setDisplayedMnemonic(usernameText.getMnemonicChar());
      usernameLabel.setForeground(ThemeColors.getTextColor());
      usernameLabel.setFont(InstallerTheme.getDefaultFont());
      passwordLabel.setLabelTarget((Component)passwordField);
      passwordLabel.setDisplayedMnemonic(passwordText.getMnemonicChar());
      passwordLabel.setForeground(ThemeColors.getTextColor());
      passwordLabel.setFont(InstallerTheme.getDefaultFont());
   }
   
   /**
    * Rows 0 to 3 pair a fixed label in column 0 with a field in column 1 spanning the rest, with a
    * 20 px right inset. Row 4 holds the SSL box and row 5 the test button.
    */
   private void createRemotePanel() {
      Color bgColor;
     
     if (getFrameConfigurator() != null)
       bgColor = getFrameConfigurator().getInstallPanelBackgroundColor();
     else
        bgColor = ThemeColors.getPanelBackground();
      
      remotePanel = (GridBagPanel)ComponentFactory.createGridBagPanel();
      remotePanel.setBackground(bgColor);
      ZGUtil.makePanelTransparent((JComponent)remotePanel);       
      remotePanel.add((Component)hostLabel, 0, 0, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0f, 0.0f);
      remotePanel.add((Component)hostField, 1, 0, GridBagConstraints.REMAINDER, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1.0f, 0.0f);
      remotePanel.add((Component)portLabel, 0, 1, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0f, 0.0f);
      remotePanel.add((Component)portField, 1, 1, GridBagConstraints.REMAINDER, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1.0f, 0.0f);
      remotePanel.add((Component)usernameLabel, 0, 2, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0f, 0.0f);
      remotePanel.add((Component)usernameField, 1, 2, GridBagConstraints.REMAINDER, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1.0f, 0.0f);
      remotePanel.add((Component)passwordLabel, 0, 3, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0f, 0.0f);
      remotePanel.add((Component)passwordField, 1, 3, GridBagConstraints.REMAINDER, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1.0f, 0.0f);
      remotePanel.add((Component)sslCheckBox, 0, 4, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0f, 0.0f);  
      // The button's right inset is 18 px on any Windows variant and 20 px elsewhere.
      int rightSpace;
      if (ZGUtil.WIN32 || ZGUtil.isWin64() || ZGUtil.isWinX64())
          rightSpace = 18;
      else 
          rightSpace = 20;
      // The button's anchor depends on orientation: west for right-to-left, east for
      // left-to-right.
      if(!bidiUtil.getPreferredOrientation().isLeftToRight())
      {
      remotePanel.add((Component)testConnectionButton, 1, 5, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, rightSpace), GridBagConstraints.WEST, 1.0f, 0.0f);
      }
      else
      {
       remotePanel.add((Component)testConnectionButton, 1, 5, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, rightSpace), GridBagConstraints.EAST, 1.0f, 0.0f);   
      }
      
      bidiUtil.applyComponentOrientation((Component)remotePanel);
            
   }
   
   /**
    * The test button reports success or failure in a dialog; the four remote fields share one text
    * listener that stores their values.
    */
   private void addRemoteListeners() {
        actionListener = new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              // The warning and info dialogs differ only in the last type argument, 1 or 2, passed
              // to createStandardDialog.
              if ((Component)e.getSource() == testConnectionButton)
              {
                 if(!testConnection()) {
                     showWarning(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.label.error"),
                             IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.label.connection.error"));
                 } else {
                   showInfo(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.label.success"),
                           IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.label.connection.success"));
                 }
              }
           }
           
           // Short-circuits, so a blank field gives failure without any network lookup.
           private boolean testConnection() {
               if (validateRemoteFields() && isHostReachable()){
                   return true;
               }             
               return false;
           }
        };
        testConnectionButton.addActionListener(actionListener);
      
        textListener = new TextActionListener()
        {
           public void textActionPerformed(TextActionEvent event)
           {   
              // Host, port and username are stored trimmed. The password is stored as typed, and
              // validateRemoteFields and pingTomcatServer use its trimmed form.
              Component eventSource = (Component)event.getSource();
              
              if (eventSource == hostField)
              {
                  variableFacade.setVariable(deployAction.getTomcatHostName(), hostField.getText().trim());
              }
              else if (eventSource == portField)
              {
                  variableFacade.setVariable(deployAction.getTomcatPort(), portField.getText().trim());
              }
              else if (eventSource == usernameField)
              {         
                   variableFacade.setVariable(deployAction.getTomcatUsername(), usernameField.getText().trim());
              }
              else if (eventSource == passwordField)
              {    
                  variableFacade.setVariable(deployAction.getTomcatPassword(), passwordField.getText());
              }
              else if (eventSource == sslCheckBox)
              {    
                  variableFacade.setVariable(deployAction.getTomcatSSLConnectionStatus(), Boolean.valueOf(sslCheckBox.isSelected()));
              }
              // Runs after every edit, so Next turns on as soon as all required remote fields are
              // non-blank.
              updateOkState();
           }
        };
        // The SSL box is not attached here; its state is handled by the item listener in
        // addDeployChoiceListeners.
        hostField.setDocumentFilter(textListener);
        portField.setDocumentFilter(textListener);
        usernameField.setDocumentFilter(textListener);
        passwordField.setDocumentFilter(textListener);
   }
   
    /**
     * Uses the non-strict check, so typing never opens an error dialog. It needs AAMgr's frame and
     * navigator to exist.
     */
    private void updateOkState()
    {
       okToProceed = computeOkState(false);
       AAMgr.getInstance().getAAFrame().getNavigator()
             .getNextButton().setEnabled(okToProceed);
    }
   
    /**
     * The handler does not look at whether the item was selected or deselected; it acts on which
     * button sent the event. All four radios share it.
     */
    private void addDeployChoiceListeners() {
        deployChoiceListener = new ItemListener()
        {
           public void itemStateChanged(ItemEvent e)
           {
              CustomRadioButton b = (CustomRadioButton)e.getItem();
              if (b == localDeployRadio)
              {
                 localPanel.setVisible(true);
                 remotePanel.setVisible(false);
                 // Choice numbers match setupUIProxy: 1 local, 2 remote, 3 don't deploy.
                 variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(1));
              }
              else if (b == remoteDeployRadio)
              {
                 localPanel.setVisible(false);
                 remotePanel.setVisible(true);
                 variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(2));
              }
              else if (b == amazonDeployRadio)
              {
                 localPanel.setVisible(false);
                 remotePanel.setVisible(false);
              }
              else if (b == dontDeployRadio)
              {
                  localPanel.setVisible(false);
                  remotePanel.setVisible(false);
                  variableFacade.setVariable(deployAction.getDeploymentOptionChoice(), new Integer(3));
              }

              // Same effect as updateOkState: recomputes the non-strict state and applies it to
              // Next.
              okToProceed = computeOkState(false);
              AAMgr.getInstance().getAAFrame().getNavigator()
                    .getNextButton().setEnabled(okToProceed);
           }
        };
        localDeployRadio.addItemListener(deployChoiceListener);
        remoteDeployRadio.addItemListener(deployChoiceListener);
        amazonDeployRadio.addItemListener(deployChoiceListener);
        dontDeployRadio.addItemListener(deployChoiceListener);
        
        // DESELECTED stores "NO" and any other change stores "YES", the same strings
        // updateSslStatus writes.
        sslCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    variableFacade.setVariable(deployAction.getTomcatSSLConnectionStatus(), "NO");
                }
                else {
                    variableFacade.setVariable(deployAction.getTomcatSSLConnectionStatus(), "YES");
                }
            }
        });
        
       // Server path listeners are added before remote ones; each reassigns the shared listener
       // fields.
       addServerPathListeners();
       addRemoteListeners();
    }

   /**
    * Runs on Next and applies the strict checks. Path errors show a dialog and keep the user on
    * the panel; blank remote fields block without a dialog.
    */
   public boolean okToContinueProxy()
   {
      okToProceed = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton()
      .isEnabled();
       boolean success = false;
       
       // The local check also runs when local is the only option, because no radio is placed then
       // to be selected.
       if (localDeployRadio.isSelected() || (localDeployEnabled && !remoteDeployEnabled && !doNotDeployEnabled))
       {
          if (!validateServerPath(true))
          {           
              return false;
          }
          return true;
       }
       else if (remoteDeployRadio.isSelected() || (!localDeployEnabled && remoteDeployEnabled && !doNotDeployEnabled))
       {
          // With remote chosen, or remote as the only option, all four fields must be non-blank
          // before any network check.
          if (!validateRemoteFields())
          {              
              return false;
          }
          else {
              // A reachable server passes. Otherwise ConnectionFailureNotice is displayed, and the
              // method still returns true, so the panel is left either way.
              success = isHostReachable();
              if (success) {
                  return true;
              }
              else {   
                  ConnectionFailureNotice dialog = new ConnectionFailureNotice();                      
                  dialog.display(true);                                        
                  return true;
              }                
          }               
       }
       // Don't-deploy, amazon, or no selection needs no checks.
       return true;
   }
   
   /**
    * Flag-only cases come first because single-option layouts have no radios. Otherwise the
    * selected radio decides, and with no selection the result is true. Example: local and remote
    * enabled, remote selected, port blank gives false, so Next is disabled.
    */
   private boolean computeOkState(boolean strict)
   {
      boolean okay = true;
      
      if(localDeployEnabled && !remoteDeployEnabled && !doNotDeployEnabled) 
      {
          okay = validateServerPath(strict);
      } else if(!localDeployEnabled && remoteDeployEnabled && !doNotDeployEnabled) {
          okay = validateRemoteFields();
      } else if(!localDeployEnabled && !remoteDeployEnabled && doNotDeployEnabled) {
          okay = true;
      } else if (localDeployRadio.isSelected()) {
          okay = validateServerPath(strict);
      } else if (remoteDeployRadio.isSelected()) {
          okay = validateRemoteFields();    
      }
      
      return okay;
   }
   
    /**
     * Blank text fails silently, even in strict mode. Strict mode then checks, in order,
     * FileUtil.isAbsolute, InstallerUtil.isValidTomcatHome and FileUtil.isValidPath; the first
     * failure shows its own message and returns false. Example: "tomcat" fails the first check and
     * shows the relative-path text.
     */
    private boolean validateServerPath(boolean strict) {
        String path = serverPathField.getText();
        if (isBlank(path))
            return false;
        else if (strict)
        {
            if (!FileUtil.isAbsolute(path))
            {
                String str = IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.relativePath");
                showPathError(str);
                return false;
            }
            if (!InstallerUtil.isValidTomcatHome(path))
            {
                String str = IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.text");
                showPathError(str);
                return false;
            }
            else if (!FileUtil.isValidPath(path))
            {
                String str = IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.invalidPath");
                showPathError(str);
                return false;
            }

        }
        return true;
    }
    
    /**
     * Opens a dialog titled with the action title, using the bundle's error label as heading and
     * str as the message.
     */
    private void showPathError(String str) {
        iStandardDialog dialog = DialogFactory.createDialogInFrame(WindowUtil.getParentFrame((Component)panel),
                deployAction.getTitle(),IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.label.error"),str);
        dialog.setVisible(true);
    }
    
    /**
     * Uses the action's title as window title; title and info become heading and message.
     */
    private void showInfo(String title, String info) {
        iStandardDialog dialog = DialogFactory.createStandardDialog(WindowUtil.getParentFrame((Component)panel),
                deployAction.getTitle(),title,info,2);
        dialog.setVisible(true);        
    }
    
    private void showWarning(String title, String info) {
        iStandardDialog dialog = DialogFactory.createStandardDialog(WindowUtil.getParentFrame((Component)panel),
                deployAction.getTitle(),title,info,1);
        dialog.setVisible(true);        
    }

   /**
    * Going back is always allowed; this only records the Next button state in okToProceed.
    */
   public boolean okToGoPreviousProxy()
   {
      okToProceed = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton()
            .isEnabled();
      return true;
   }
   
   /**
    * Same text as the action title used by the dialogs.
    */
   public String getTitleProxy()
   {       
       return ((TomcatDeploymentOptionsAction)action).getTitle();
   }
   
    /**
     * Picks which installer to search. If the parent's parent is a BuildTimeMergeModule, that
     * module's installer is used. If it is an ActionGroup, the code climbs while the current node
     * is an ActionGroup and uses a module found there. Otherwise the action's installer is used.
     */
    private List<JEEHost> collectHosts() {
        InstallPiece parent = deployAction.getVisualParent();
        if (parent != null && parent.getVisualParent() !=null &&
        	parent.getVisualParent() instanceof BuildTimeMergeModule) {
            installer = ((BuildTimeMergeModule)deployAction.getVisualParent().getVisualParent()).getInstallerMeta().getInstaller();
        } else if (parent != null && parent.getVisualParent() instanceof ActionGroup) {
            while(parent instanceof ActionGroup) {
                parent = parent.getVisualParent();
                if (parent instanceof BuildTimeMergeModule) break;
            }
            // When the climb ends somewhere other than a merge module, the installer field keeps
            // its current value.
            if (parent != null && parent instanceof BuildTimeMergeModule)
                installer = ((BuildTimeMergeModule)parent).getInstallerMeta().getInstaller();
        } else {
            installer = deployAction.getInstaller();
        }    
        // Only direct instances of JEEHost are kept; all other visual children are skipped.
        Vector objectVector = installer.getAllVisualChildren();
        List<JEEHost> hosts = new ArrayList<JEEHost>();
        Object component;
        if (objectVector != null) {
            for (Iterator iterator = objectVector.iterator(); iterator.hasNext();) {
                component = iterator.next();
                if (component instanceof JEEHost) {
                    hosts.add((JEEHost) component);
                }
            }
        }
        // When the action sits directly in a merge module, that module's installer's hosts are
        // also added, after those found above.
        if (action.getVisualParent() instanceof BuildTimeMergeModule) {
            BuildTimeMergeModule btmm = (BuildTimeMergeModule) action.getVisualParent();
            for (Iterator iterator = btmm.getInstallerMeta().getInstaller().getAllVisualChildren().iterator(); iterator.hasNext();) {
                component = iterator.next();
                if (component instanceof JEEHost) {
                    hosts.add((JEEHost) component);
                }
            }
        }
        return hosts;
    }

    /**
     * Returns the first host whose server name equals displayName, or null when the list is empty
     * or none matches.
     */
    private JEEHost findHostByName(List<JEEHost> hosts, String displayName) {
        JEEHost h, selectedHost = null;
        for (Iterator<JEEHost> iterator = hosts.iterator(); iterator.hasNext();) {
            h = iterator.next();
            if (h.getServerName().equals(displayName)) {
                selectedHost = h;
                break;
            }
        }
        return selectedHost;
    }
    
    /**
     * Unlike findHostByName this loop does not stop early, so when names repeat the last match is
     * kept.
     */
    private void loadSelectedHost() {
        Object component;
        for (Iterator iterator = (collectHosts()).iterator(); iterator.hasNext(); ) {
            component = iterator.next();
            if ( ((JEEHost)component).getServerName().equals(serverName)) {                
                selectedHost = (JEEHost) component;
            }
        }
        // Only DeployJEEArchiveAction children of the chosen host are collected; a host without
        // children gives an empty vector.
        if (selectedHost != null) {
            deployArchives = new Vector();
            Object o;
            Vector vchildren = selectedHost.getVisualChildrenVector(); 
            if (vchildren != null) {
                for (Iterator iterator = vchildren.iterator(); iterator.hasNext(); ) {
                    o = iterator.next();
                    if (o instanceof DeployJEEArchiveAction) {
                        deployArchives.add((DeployJEEArchiveAction)o);
                    }
                }
            }
            
        }        
    }
    
    /**
     * Null, empty and whitespace-only strings all count as blank, so "  " is blank.
     */
    private boolean isBlank(String val) {
        if (val == null || val.trim().isEmpty()) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Only emptiness is checked after trimming; a port such as "abc" passes and is used as given
     * in the manager URL.
     */
    private boolean validateRemoteFields() {
        boolean success = true;
        String host = hostField.getText().trim();
        String port = portField.getText().trim();
        String username = usernameField.getText().trim();
        String pwd = passwordField.getText().trim();                
        if (isBlank(host) || isBlank(port) || isBlank(username) || isBlank(pwd)) {
            success = false;
        }                
        return success;
    }
    
    /**
     * Resolves the host, probes it with a 5000 ms timeout, then returns the manager check's
     * result. A lookup failure or an I/O error from the probe returns false before any manager
     * request.
     */
    private boolean isHostReachable() {
      int timeOut = 5000;
      boolean status = false;
      String host = hostField.getText().trim();
      InetAddress inetAddress = null;
      try {
          inetAddress = InetAddress.getByName(host);
      } catch ( UnknownHostException uhe ) {
          System.err.println("Error in determining IP address of host or in checking validity of IP address. " + uhe.getMessage());
          return false;
      }
      try {
          status = inetAddress.isReachable(timeOut);
          } catch ( IOException ioe ) {
              System.err.println("Error in connecting to the host. " + ioe.getMessage());
              return false;
      }
      //ping using credentials
      return pingTomcatServer(hostField.getText().trim(), 
                              portField.getText().trim(),
                              usernameField.getText().trim(),
                              passwordField.getText().trim()
                              );
    }
    
    private boolean pingTomcatServer(final String host, String port, String username, String pw)  {
        boolean valid = false;
        String scheme = "http://";
        if (sslCheckBox.isSelected()) {
            scheme = "https://";
        }
        String manager_url = scheme + host + ":" + port +"/manager/text";          
        ServerinfoTask task = new ServerinfoTask();
        task.setUrl(manager_url);
        task.setUsername(username);        
        task.setPassword(pw);
        BufferedReader br = null;
        File tmp_inf_path = null;
        try {
            // The server info output goes to a temporary file that is read back below.
            tmp_inf_path = File.createTempFile("tomcat_server_info", ".txt");
            if(!tmp_inf_path.exists()) {
                tmp_inf_path.createNewFile();
            }
            task.setOutput(tmp_inf_path);
            // Any failure from the Ant task, the file creation or the read lands in the catch and
            // gives false.
            task.execute();
            br = new BufferedReader(new FileReader(tmp_inf_path));  
            String inf;
            if ((inf=br.readLine())!=null) {
                if (inf.startsWith("OK")) {
                    valid = true;
                }
            }            
        } catch (Exception ex) {
            valid = false;
        } finally {            
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
        // The temp file is deleted only after the reader is closed in the finally block.
        if (tmp_inf_path != null && tmp_inf_path.exists()) {
            tmp_inf_path.delete();
        }
        return valid;
    }
    
   /**
    * Stores a fixed ID on each created widget, using whichever setter its type offers. The null
    * checks let this run whatever widgets exist; setToolTips reads these IDs back.
    */
   private void setComponentIDs7()
   {
      if (instructionLabel != null)
         instructionLabel.setTag("LBL_1");
      if (promptLabel != null)
         promptLabel.setTag("LBL_2");
      if (localDeployRadio != null)
         ((CustomRadioButton)localDeployRadio).setLabel2("RDOBTN_1");
      if (serverPathLabel != null)
         ((LabelImpl)serverPathLabel).setComponentId("LBL_3");
      if (serverPathField != null)
         ((DesignerTextField)serverPathField).setTag("TXTFLD_1");
      if (browseButton != null)
         ((InstallerButton)browseButton).setExtraValue("BTN_1");
      if (remoteDeployRadio != null)
         ((CustomRadioButton)remoteDeployRadio).setLabel2("RDOBTN_2");
      if (hostLabel != null)
         ((LabelImpl)hostLabel).setComponentId("LBL_4");
      if (hostField != null)
          ((DesignerTextField)hostField).setTag("TXTFLD_2");
      if (portLabel != null)
         ((LabelImpl)portLabel).setComponentId("LBL_5");
      if (portField != null)
          ((DesignerTextField)portField).setTag("TXTFLD_3");
      if (usernameLabel != null)
         ((LabelImpl)usernameLabel).setComponentId("LBL_6");
      if (usernameField != null)
          ((DesignerTextField)usernameField).setTag("TXTFLD_4");
      if (passwordLabel != null)
         ((LabelImpl)passwordLabel).setComponentId("LBL_7");
      if (passwordField != null)
          ((SecurePasswordField)passwordField).setDisplayText("PWDTXT_1");
      if (sslCheckBox != null)
         ((ThemedCheckBox)sslCheckBox).setItemLabel("CHKBX_1");
      if (testConnectionButton != null)
         ((InstallerButton)testConnectionButton).setExtraValue("BTN_2");
      if (dontDeployRadio != null)
         ((CustomRadioButton)dontDeployRadio).setLabel2("RDOBTN_3");
   }

    /**
     * With mode true each widget's tooltip shows the ID set by setComponentIDs7; otherwise every
     * tooltip is cleared. It must run after the IDs are set, as layoutMainPanel does.
     */
    private void setToolTips(boolean mode)
    {
       if (mode)
       {
          if (instructionLabel != null)
             instructionLabel.setToolTipText(instructionLabel.getTag());
          if (promptLabel != null)
             promptLabel.setToolTipText(promptLabel.getTag());
          if (localDeployRadio != null)
             ((CustomRadioButton)localDeployRadio).setToolTipText(((CustomRadioButton)localDeployRadio)
                   .getLabel2());
          if (serverPathLabel != null)
             ((LabelImpl)serverPathLabel).setToolTipText(((LabelImpl)serverPathLabel).getComponentId());
          if (serverPathField != null)
             ((DesignerTextField)serverPathField).setToolTipText(((DesignerTextField)serverPathField)
                   .getTag());
          if (browseButton != null)
             ((InstallerButton)browseButton).setToolTipText(((InstallerButton)browseButton).getExtraValue());
          if (remoteDeployRadio != null)
             ((CustomRadioButton)remoteDeployRadio).setToolTipText(((CustomRadioButton)remoteDeployRadio)
                   .getLabel2());
          if (hostLabel != null)
             ((LabelImpl)hostLabel).setToolTipText(((LabelImpl)hostLabel).getComponentId());
          if (hostField != null)
             ((DesignerTextField)hostField).setToolTipText(((DesignerTextField)hostField)
                   .getTag());             
          if (portLabel != null)
              ((LabelImpl)portLabel).setToolTipText(((LabelImpl)portLabel).getComponentId());
          if (portField != null)
              ((DesignerTextField)portField).setToolTipText(((DesignerTextField)portField)
                       .getTag());                 
          if (usernameLabel != null)
              ((LabelImpl)usernameLabel).setToolTipText(((LabelImpl)usernameLabel).getComponentId());
          if (usernameField != null)
              ((DesignerTextField)usernameField).setToolTipText(((DesignerTextField)usernameField)
                       .getTag());     
          if (passwordLabel != null)
              ((LabelImpl)passwordLabel).setToolTipText(((LabelImpl)passwordLabel).getComponentId());
          if (passwordField != null)
              ((SecurePasswordField)passwordField).setToolTipText(((SecurePasswordField)passwordField)
                       .getDisplayText());
          if (sslCheckBox != null)
              ((ThemedCheckBox)sslCheckBox).setToolTipText(((ThemedCheckBox)sslCheckBox)
                       .getItemLabel());
          if (testConnectionButton != null)
              ((InstallerButton)testConnectionButton).setToolTipText(((InstallerButton)testConnectionButton).getExtraValue());
          if (dontDeployRadio != null)
              ((CustomRadioButton)dontDeployRadio).setToolTipText(((CustomRadioButton)dontDeployRadio)
                       .getLabel2());
       }
       else
       {
          if (instructionLabel != null)
             instructionLabel.setToolTipText(null);
          if (promptLabel != null)
             promptLabel.setToolTipText(null);
          if (localDeployRadio != null)
             ((CustomRadioButton)localDeployRadio).setToolTipText(null);
          if (serverPathLabel != null)
             ((LabelImpl)serverPathLabel).setToolTipText(null);
          if (serverPathField != null)
             ((DesignerTextField)serverPathField).setToolTipText(null);
          if (browseButton != null)
             ((InstallerButton)browseButton).setToolTipText(null);
          if (remoteDeployRadio != null)
             ((CustomRadioButton)remoteDeployRadio).setToolTipText(null);
          if (hostLabel != null)
             ((LabelImpl)hostLabel).setToolTipText(null);
          if (hostField != null)
              ((DesignerTextField)hostField).setToolTipText(null);
          if (portLabel != null)
              ((LabelImpl)portLabel).setToolTipText(null);
          if (portField != null)
              ((DesignerTextField)portField).setToolTipText(null);
          if (usernameLabel != null)
              ((LabelImpl)usernameLabel).setToolTipText(null);
          if (usernameField != null)
              ((DesignerTextField)usernameField).setToolTipText(null);
          if (passwordLabel != null)
              ((LabelImpl)passwordLabel).setToolTipText(null);
          if (passwordField != null)
              ((SecurePasswordField)passwordField).setToolTipText(null);
          if (sslCheckBox != null)
              ((ThemedCheckBox)sslCheckBox).setToolTipText(null);
          if (testConnectionButton != null)
              ((InstallerButton)testConnectionButton).setToolTipText(null);
          if (dontDeployRadio != null)
              ((CustomRadioButton)dontDeployRadio).setToolTipText(null);
       }
    }

}
