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
import unnamed.ToolTipSettings;
import unnamed.AlertDialog;
import unnamed.PanelColors;
import unnamed.TextStyle;
import unnamed.ComponentFactory;
import unnamed.FrameUtil;
import unnamed.ScrollablePanel;
import unnamed.TextInput;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.PushButton;
import unnamed.RadioButtonGroup;
import unnamed.CheckBox;
import unnamed.GridBagPanel;
import unnamed.RadioButton;
import unnamed.TextLabel;
import unnamed.MultiLineLabel;
import unnamed.PushButtonImpl;
import unnamed.CheckBoxImpl;
import unnamed.TextLabelImpl;
import unnamed.PasswordInputImpl;
import unnamed.RadioButtonImpl;
import unnamed.ScrollablePanelImpl;
import unnamed.TextInputImpl;
import unnamed.InstallLog;
import unnamed.DirectoryChooser;

public class TomcatDeploymentOptionsPanel extends ZGInstallPanelProxy
{
   private MultiLineLabel instructionLabel;

   private MultiLineLabel promptLabel;

   private RadioButton localDeployRadio, remoteDeployRadio, amazonDeployRadio, dontDeployRadio;

   private ItemListener deployChoiceListener;

   private RadioButtonGroup deployChoiceGroup;

   private TextLabel localOptionLabel, remoteOptionLabel, dontDeployOptionLabel;

   private TextLabel serverPathLabel;
   
   private TextInput serverPathField;
  
   private PushButton browseButton;

   private GridBagPanel  localPanel;
   
   private ActionListener actionListener;
   
   private TextActionListener  textListener;

   private TextLabel hostLabel;
   
   private TextInput hostField;

   private TextLabel portLabel;
   
   private TextInput portField;

   private TextLabel usernameLabel;
   
   private TextInput usernameField;

   private TextLabel passwordLabel;
   
   private TextInput passwordField;
   
   private PushButton testConnectionButton;
   
   private GridBagPanel remotePanel;
   
   private CheckBox sslCheckBox;

   private ScrollablePanel outerPanel;

   private GridBagPanel mainPanel;

   private boolean uiBuilt = false;

   public boolean okToProceed = true;

   private Installer installer;

   private BidiUtil bidiUtil;

   private TomcatDeploymentOptionsAction deployAction;
   
   private boolean localDeployEnabled = false;
   
   private boolean remoteDeployEnabled = false;
   
   private boolean amazonDeployEnabled = false;  
   
   private boolean doNotDeployEnabled = false;
   
   private static VariableFacade variableFacade = VariableFacade.getInstance();

   private JEEHost selectedHost;

   private Vector deployArchives;

   private String serverName;

   public MnemonicString localDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.localTomcatDeployOption"));

   public MnemonicString remoteDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.remoteTomcatDeployOption"));

   public MnemonicString amazonDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.amazonEC2TomcatDeployOption"));

   public MnemonicString dontDeployLabel =
      new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.tomcatDontDeployOption"));
   
   public MnemonicString serverPathText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.local.serverPath"));

   public MnemonicString hostText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.hostname"));

   public MnemonicString portText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.port"));

   public MnemonicString usernameText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.username"));

   public MnemonicString passwordText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.password"));
   
   public MnemonicString sslText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.remote.sslEnabled"));
   
   public MnemonicString authenticateText = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.remote.authenticate"));
  
   public TomcatDeploymentOptionsPanel(InstallPanelAction action)
   {
      super(action);
      installer = action.getInstaller();
      this.bidiUtil = BidiUtilFactory.getInstance();
      deployAction = (TomcatDeploymentOptionsAction)getAction();
      serverName = deployAction.getAssociatedServerName();
      loadSelectedHost();
   }

   /**
    * Ensure any presets are set prior to displaying the panel
    */
   public boolean setupUIProxy(CustomCodePanelProxy codePanel)
   {
      if (Beans.isDesignTime())
      {
         initialized = false;
      }
      if (!initialized)
      {
         preflightPanelProxy();
      }
      updateSslStatus();
      String value = variableFacade.substitute(deployAction.getDeploymentOptionChoice());
      if (value != null && !value.equals("")) {
          if ("1".equals(value)) {
              localDeployRadio.setSelected(true);
              serverPathField.setText(variableFacade.substitute(deployAction.getTomcatServerPath()));
          } else if ("2".equals(value)) {
              remoteDeployRadio.setSelected(true);
              remoteDeployRadio.setForeground(TextStyle.getTextColor());
              hostField.setText(variableFacade.substitute(deployAction.getTomcatHostName()));
              portField.setText(variableFacade.substitute(deployAction.getTomcatPort()));
              usernameField.setText(variableFacade.substitute(deployAction.getTomcatUsername()));
              passwordField.setText(variableFacade.substitute(deployAction.getTomcatPassword()));
          } else if ("3".equals(value)) {
              dontDeployRadio.setSelected(true);
              dontDeployRadio.setFont(TextStyle.getPlainFont());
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
      
      return true;
   }

   private void updateSslStatus() {
       String sslStatus = variableFacade.substitute(deployAction.getTomcatSSLConnectionStatus());
       boolean isSSLChecked = (sslStatus != null && sslStatus.equalsIgnoreCase("YES"));
       sslCheckBox.setSelected(isSSLChecked);
       variableFacade.setVariable(deployAction.getTomcatSSLConnectionStatus(), Boolean.valueOf(isSSLChecked));
   }

   public void preparePanelProxy()
   {
        List<JEEHost> hosts = collectHosts();
        JEEHost jeeHost = findHostByName(hosts, serverName);
        if (jeeHost != null) {
            this.localDeployEnabled = jeeHost.getLocalTomcatDeploy();
            this.remoteDeployEnabled = jeeHost.getRemoteTomcatDeploy();
            this.amazonDeployEnabled = jeeHost.getAmazonEC2TomcatDeploy();
            this.doNotDeployEnabled = jeeHost.getTomcatDoNotDeploy();
        }

      outerPanel = ComponentFactory.createGridLayoutSized(5, 1);
      Color background = ComponentFactory.defaultColor != null ? ComponentFactory.defaultColor : PanelColors.getDefaultBackground();
      outerPanel.setBackground(background);
      ZGUtil.makePanelTransparent((JComponent)outerPanel);
      ZGUtil.makePanelTransparent((JComponent)panel);
      outerPanel.setScrollEnabled(false);
      buildUI();
      outerPanel.add((Component)mainPanel);
      if (Beans.isDesignTime())
      {
         panel.removeAll();
      }
      panel.add((Component)outerPanel, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
         GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
      panel.repaint();
      initialized = true;
   }

   public void panelIsDisplayedProxy()
   {
      updateOkState();
   }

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
         if (!Beans.isDesignTime())
         {
            addDeployChoiceListeners();
         }
         uiBuilt = true;
      }
   }

   public void createUI()
   {
      if (action == null)
      {
         action = getAction();
      }
      VariableSnapshotManager.getInstance().excludeAdditionalVariable(deployAction.getTomcatPassword());
      ReplayVariableManager.getInstance().addVariabletoExclusionVector(deployAction.getTomcatPassword());
      String instructionStr = IAResourceBundle.getValue("TomcatDeploymentAction.panel.instruction") + " " + serverName;
      String promptStr = deployAction.getPrompt();
      instructionLabel = new MultiLineLabel(bidiUtil.applyTextOrientation(instructionStr));
      promptLabel = new MultiLineLabel(bidiUtil.applyTextOrientation(promptStr));
      bidiUtil.applyComponentOrientation(instructionLabel);
      bidiUtil.applyComponentOrientation(promptLabel);
      instructionLabel.setFont(TextStyle.getFont(TextStyle.INSTRUCTION_STYLE));
      promptLabel.setFont(TextStyle.getFont(TextStyle.INSTRUCTION_STYLE));
      promptLabel.setForeground(TextStyle.getTextColor());
      instructionLabel.setForeground(TextStyle.getTextColor());
      String localDeployRadioText = bidiUtil.applyTextOrientation(localDeployLabel.toString());
      localDeployRadio = ComponentFactory.createButton(localDeployRadioText);
      localDeployRadio.setMnemonic(localDeployLabel.getMnemonicChar());
      localDeployRadio.setFont(TextStyle.getPlainFont());
      localDeployRadio.setForeground(TextStyle.getTextColor());
      String remoteDeployRadioText = bidiUtil.applyTextOrientation(remoteDeployLabel.toString());
      remoteDeployRadio = ComponentFactory.createButton(remoteDeployRadioText);
      remoteDeployRadio.setFont(TextStyle.getPlainFont());
      remoteDeployRadio.setForeground(TextStyle.getTextColor());
      remoteDeployRadio.setMnemonic(remoteDeployLabel.getMnemonicChar());
      String amazonDeployRadioText = bidiUtil.applyTextOrientation(amazonDeployLabel.toString());
      amazonDeployRadio = ComponentFactory.createButton(amazonDeployRadioText);
      amazonDeployRadio.setFont(TextStyle.getPlainFont());
      amazonDeployRadio.setForeground(TextStyle.getTextColor());
      amazonDeployRadio.setMnemonic(amazonDeployLabel.getMnemonicChar());
      String dontDeployRadioText = bidiUtil.applyTextOrientation("Save the war will work work");
      dontDeployRadio = ComponentFactory.createButton(dontDeployRadioText);
      dontDeployRadio.setFont(TextStyle.getPlainFont());
      dontDeployRadio.setForeground(TextStyle.getTextColor());
      int frameWidth = installer.getInstallFrameConfigurator().getInstallFrameWidth();
      dontDeployRadio.setMnemonic(dontDeployLabel.getMnemonicChar());
      
      if (frameWidth <= 600)
      {
        int wrapwidth = 60;
        if (ZGUtil.MACOS || ZGUtil.MACOSX)
            wrapwidth = 70;
        else if (ZGUtil.WIN32 || ZGUtil.isWin64() || ZGUtil.isWinX64())
            wrapwidth = 90;
        else wrapwidth = 70;
        ((RadioButtonImpl)dontDeployRadio).setWrapWidth(wrapwidth);
      }
      
      ((RadioButtonImpl)dontDeployRadio).setText(bidiUtil.applyTextOrientation(dontDeployLabel.toString()));      
      dontDeployRadio.setMnemonic(dontDeployLabel.getMnemonicChar());
      dontDeployRadio.setFont(TextStyle.getPlainFont());
      dontDeployRadio.setForeground(TextStyle.getTextColor());
      

      deployChoiceGroup = ComponentFactory.createPlainPanel();
      deployChoiceGroup.addRadioButton(localDeployRadio);
      deployChoiceGroup.addRadioButton(remoteDeployRadio);
      deployChoiceGroup.addRadioButton(amazonDeployRadio);
      deployChoiceGroup.addRadioButton(dontDeployRadio);            

      createServerPathRow();
      createRemoteFields();
   }

   private void layoutMainPanel()
   {
       createLocalPanel();
       createRemotePanel();
      
      mainPanel = ComponentFactory.createGridBagPanel();
      Color bgColor;
      if (getFrameConfigurator() != null)
         bgColor = getFrameConfigurator().getInstallPanelBackgroundColor();
      else
         bgColor = PanelColors.getDefaultBackground();
      mainPanel.setBackground(bgColor);
      ZGUtil.makePanelTransparent((JComponent)mainPanel);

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
          instructionLabel.setText("");
          this.localOptionLabel =
                  ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle
                          .getValue("TomcatDeploymentOptionsConsoleUI.panel.localTomcatDeployOption")), SwingConstants.LEFT);
          localOptionLabel.setFont(TextStyle.getPlainFont());
          localOptionLabel.setForeground(TextStyle.getTextColor());
          mainPanel.add((Component)localOptionLabel, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)localPanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
      } else if (remoteDeployEnabled && !localDeployEnabled && !doNotDeployEnabled) {
          instructionLabel.setText("");
          this.remoteOptionLabel =
                  ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle
                          .getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption")), SwingConstants.LEFT);
          remoteOptionLabel.setFont(TextStyle.getPlainFont());
          remoteOptionLabel.setForeground(TextStyle.getTextColor());
          mainPanel.add((Component)remoteOptionLabel, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remotePanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
      } else if (doNotDeployEnabled && !remoteDeployEnabled && !localDeployEnabled) {
          instructionLabel.setText("");
          ((ScrollablePanelImpl)outerPanel).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          this.dontDeployOptionLabel =
                  ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle
                          .getValue("TomcatDeploymentOptionsConsoleUI.panel.tomcatDontDeployOption")), SwingConstants.LEFT);
          dontDeployOptionLabel.setFont(TextStyle.getPlainFont());
          dontDeployOptionLabel.setForeground(TextStyle.getTextColor());
          mainPanel.add((Component)dontDeployOptionLabel, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
      } else if (localDeployEnabled && remoteDeployEnabled && !doNotDeployEnabled){
          mainPanel.add((Component)localDeployRadio, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)localPanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remoteDeployRadio, 0, 4, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)remotePanel, 0, 5, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          localDeployRadio.setSelected(true);
      } else if (localDeployEnabled && !remoteDeployEnabled && doNotDeployEnabled){
          mainPanel.add((Component)localDeployRadio, 0, 2, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
          mainPanel.add((Component)localPanel, 0, 3, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), GridBagConstraints.WEST, 1.0f, 0.0f);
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
          mainPanel.add((Component)dontDeployRadio, 0, 6, GridBagConstraints.REMAINDER, 1,
                  GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 1.0f);
          localDeployRadio.setSelected(true);
      }   

      bidiUtil.applyComponentOrientation((Component)mainPanel);
      bidiUtil.applyComponentOrientation((Component)panel);
      try
      {
         setComponentIDs7();
      }
      catch (Exception ex)
      {
         InstallLog.logInfo("Failed to setComponentIDs()");
      }
      try
      {
         setToolTips(ToolTipSettings.isToolTipsEnabled());
      }
      catch (Exception ex)
      {
         InstallLog.logInfo("Failed to showToolTips()");
      }
   }
   
   private void createServerPathRow() {
      if (!bidiUtil.getPreferredOrientation().isLeftToRight())
      {
         serverPathLabel =
            ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(serverPathText.toString()),
               SwingConstants.RIGHT);
         serverPathLabel.setForeground(TextStyle.getTextColor());

      }
      else
      {
         serverPathLabel =
            ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(serverPathText.toString()),
               SwingConstants.LEFT);
         serverPathLabel.setForeground(TextStyle.getTextColor());
      }

      serverPathField = ComponentFactory.createTextInput();
      serverPathField.setFont(TextStyle.getPlainFont());
      ((TextInputImpl)serverPathField).setColumns(20);
      serverPathLabel.setDisplayedMnemonic(serverPathText.getMnemonicChar());
      serverPathLabel.setLabelTarget(serverPathField);
      serverPathLabel.setFont(TextStyle.getPlainFont());
      serverPathLabel.setForeground(TextStyle.getTextColor());
      MnemonicString chooseStr = new MnemonicString(IAResourceBundle.getValue("ChooseFile.chooseStr"));
      browseButton = ComponentFactory.createLabel(bidiUtil.applyTextOrientation(chooseStr.toString()));
      browseButton.setMnemonic(chooseStr.getMnemonicChar());
      browseButton.setForeground(TextStyle.getTextColor());
      browseButton.setFont(TextStyle.getPlainFont());
      
   }
   
   private void createLocalPanel() {
     Color bgColor;
     
     if (getFrameConfigurator() != null)
       bgColor = getFrameConfigurator().getInstallPanelBackgroundColor();
     else
        bgColor = PanelColors.getDefaultBackground();
      localPanel = ComponentFactory.createGridBagPanel();
      localPanel.setBackground(bgColor);
      localPanel.setForeground(TextStyle.getTextColor());
      localPanel.setFont(TextStyle.getPlainFont());
      ZGUtil.makePanelTransparent((JComponent)localPanel);   
      
      localPanel.add((Component)serverPathLabel, 0, 0, 0, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 0.0f);
          
      localPanel.add((Component)serverPathField, 0, 1, 2, 1,
              GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0f, 0.0f);
      
      localPanel.add((Component)browseButton, 2, 1, 1, 1,
              GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.NORTHWEST, 0.0f, 0.0f);
      
      bidiUtil.applyComponentOrientation((Component)localPanel); 
   }
   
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
        serverPathField.setDocumentFilter(textListener);

   }
   
   private void startDirectoryChooser()
   {

      Thread thread = new Thread()
      {
         public void run()
         {
        	 DirectoryChooser dchooser = new DirectoryChooser(FrameUtil.getParentFrame((Component) getPanel()));
            setControlsEnabled(false);
            localDeployRadio.setSelected(true);
            String current = serverPathField.getText();
            if (current != null && !current.trim().equals(""))
               dchooser.setStartingDirectory(serverPathField.getText());
            else
               dchooser.setStartingDirectory(System.getProperty("user.home")); // default

            String file = dchooser.chooseDirectory();
            setControlsEnabled(true);
            setServerPath(file);
            updateOkState();
         }
      };
      try
      {
         thread.setPriority(Thread.MAX_PRIORITY);
      }
      catch (Exception e1)
      {
      }
      thread.start();
   }

   public void setControlsEnabled(boolean enabled)
   {
      AAMgr.getInstance().enableAllNavigatorButtons(enabled);
      localDeployRadio.setEnabled(enabled);
      serverPathField.setEnabled(enabled);
      browseButton.setEnabled(enabled);
   }
   
   public void setServerPath(String file)
   {
      if (file != null && !file.trim().equals(""))
      {
         serverPathField.setText(file);
         variableFacade.setVariable(deployAction.getTomcatServerPath(), serverPathField.getText().trim());
      }
   }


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
      sslCheckBox = ComponentFactory.createTextField(bidiUtil.applyTextOrientation(sslText.toString()));
      sslCheckBox.setMnemonic(sslText.getMnemonicChar());
      sslCheckBox.setEnabled(true);
      sslCheckBox.setForeground(TextStyle.getTextColor());
      sslCheckBox.setFont(TextStyle.getPlainFont());
      
      hostField = ComponentFactory.createTextInput();
      hostField.setFont(TextStyle.getPlainFont());
      portField = ComponentFactory.createTextInput();
      portField.setFont(TextStyle.getPlainFont());
      usernameField = ComponentFactory.createTextInput();
      usernameField.setFont(TextStyle.getPlainFont());
      passwordField = ComponentFactory.createPasswordField();
      ((TextInputImpl)hostField).setColumns(10);
      ((TextInputImpl)portField).setColumns(10);
      ((TextInputImpl)usernameField).setColumns(10);
      ((PasswordInputImpl)passwordField).setColumns(10);
      
      testConnectionButton = ComponentFactory.createLabel(bidiUtil.applyTextOrientation(authenticateText.toString()));
      testConnectionButton.setForeground(TextStyle.getTextColor());
      testConnectionButton.setFont(TextStyle.getPlainFont());
      testConnectionButton.setMnemonic(authenticateText.getMnemonicChar());
            
      hostLabel.setLabelTarget(hostField);
      hostLabel.setDisplayedMnemonic(hostText.getMnemonicChar());
      hostLabel.setForeground(TextStyle.getTextColor());
      hostLabel.setFont(TextStyle.getPlainFont());
      portLabel.setLabelTarget(portField);
      portLabel.setDisplayedMnemonic(portText.getMnemonicChar());
      portLabel.setForeground(TextStyle.getTextColor());
      portLabel.setFont(TextStyle.getPlainFont());
      usernameLabel.setLabelTarget(usernameField);
      usernameLabel.setDisplayedMnemonic(usernameText.getMnemonicChar());
      usernameLabel.setForeground(TextStyle.getTextColor());
      usernameLabel.setFont(TextStyle.getPlainFont());
      passwordLabel.setLabelTarget(passwordField);
      passwordLabel.setDisplayedMnemonic(passwordText.getMnemonicChar());
      passwordLabel.setForeground(TextStyle.getTextColor());
      passwordLabel.setFont(TextStyle.getPlainFont());
   }
   
   private void createRemotePanel() {
      Color bgColor;
     
     if (getFrameConfigurator() != null)
       bgColor = getFrameConfigurator().getInstallPanelBackgroundColor();
     else
        bgColor = PanelColors.getDefaultBackground();
      
      remotePanel = ComponentFactory.createGridBagPanel();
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
      int rightSpace;
      if (ZGUtil.WIN32 || ZGUtil.isWin64() || ZGUtil.isWinX64())
          rightSpace = 18;
      else 
          rightSpace = 20;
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
   
   private void addRemoteListeners() {
        actionListener = new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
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
              updateOkState();
           }
        };
        hostField.setDocumentFilter(textListener);
        portField.setDocumentFilter(textListener);
        usernameField.setDocumentFilter(textListener);
        passwordField.setDocumentFilter(textListener);
   }
   
    private void updateOkState()
    {
       okToProceed = computeOkState(false);
       AAMgr.getInstance().getAAFrame().getNavigator()
             .getNextButton().setEnabled(okToProceed);
    }
   
    private void addDeployChoiceListeners() {
        deployChoiceListener = new ItemListener()
        {
           public void itemStateChanged(ItemEvent e)
           {
              RadioButton b = (RadioButton)e.getItem();
              if (b == localDeployRadio)
              {
                 localPanel.setVisible(true);
                 remotePanel.setVisible(false);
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

              okToProceed = computeOkState(false);
              AAMgr.getInstance().getAAFrame().getNavigator()
                    .getNextButton().setEnabled(okToProceed);
           }
        };
        localDeployRadio.addItemListener(deployChoiceListener);
        remoteDeployRadio.addItemListener(deployChoiceListener);
        amazonDeployRadio.addItemListener(deployChoiceListener);
        dontDeployRadio.addItemListener(deployChoiceListener);
        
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
        
       addServerPathListeners();
       addRemoteListeners();
    }

   public boolean okToContinueProxy()
   {
      okToProceed = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton()
      .isEnabled();
       boolean success = false;
       
       if (localDeployRadio.isSelected())
       {
          if (!validateServerPath(true))
          {           
              return false;
          }
          return true;
       }
       else if (remoteDeployRadio.isSelected())
       {
          if (!validateRemoteFields())
          {              
              return false;
          }
          else {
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
       return true;
   }
   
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
            if (!InstallerUtil.isAcceptablePath(path))
            {
                String str = IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.text");
                showPathError(str);
                return false;
            }
            else if (FileUtil.isInvalidPath(path))
            {
                String str = IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.invalidPath");
                showPathError(str);
                return false;
            }

        }
        return true;
    }
    
    private void showPathError(String str) {
        AlertDialog dialog = AlertDialog.createDialogInFrame(FrameUtil.getParentFrame((Component)panel),
                deployAction.getTitle(),IAResourceBundle.getValue("TomcatDeploymentOptionsPanel.alertDialog.label.error"),str);
        dialog.setVisible(true);
    }
    
    private void showInfo(String title, String info) {
        AlertDialog dialog = AlertDialog.createStandardDialog(FrameUtil.getParentFrame((Component)panel),
                deployAction.getTitle(),title,info,2);
        dialog.setVisible(true);        
    }
    
    private void showWarning(String title, String info) {
        AlertDialog dialog = AlertDialog.createStandardDialog(FrameUtil.getParentFrame((Component)panel),
                deployAction.getTitle(),title,info,1);
        dialog.setVisible(true);        
    }

   public boolean okToGoPreviousProxy()
   {
      okToProceed = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton()
            .isEnabled();
      return true;
   }
   
   public String getTitleProxy()
   {       
       return ((TomcatDeploymentOptionsAction)action).getTitle();
   }
   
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
            if (parent != null && parent instanceof BuildTimeMergeModule)
                installer = ((BuildTimeMergeModule)parent).getInstallerMeta().getInstaller();
        } else {
            installer = deployAction.getInstaller();
        }    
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
    
    private void loadSelectedHost() {
        Object component;
        for (Iterator iterator = (collectHosts()).iterator(); iterator.hasNext(); ) {
            component = iterator.next();
            if ( ((JEEHost)component).getServerName().equals(serverName)) {                
                selectedHost = (JEEHost) component;
            }
        }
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
    
    private boolean isBlank(String val) {
        if (val == null || val.trim().isEmpty()) {
            return true;
        }
        return false;
    }
    
    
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
        File tmp_inf_path = new File(System.getProperty("java.io.tmpdir")+File.separator+"tomcat_server_info.txt");
        try {
            if(!tmp_inf_path.exists()) {
                tmp_inf_path.createNewFile();
            }
            task.setOutput(tmp_inf_path);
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
        if (tmp_inf_path.exists()) {
            tmp_inf_path.delete();
        }
        return valid;
    }
    
   private void setComponentIDs7()
   {
      if (instructionLabel != null)
         instructionLabel.setHelpText("LBL_1");
      if (promptLabel != null)
         promptLabel.setHelpText("LBL_2");
      if (localDeployRadio != null)
         ((RadioButtonImpl)localDeployRadio).setLabel2("RDOBTN_1");
      if (serverPathLabel != null)
         ((TextLabelImpl)serverPathLabel).setValue("LBL_3");
      if (serverPathField != null)
         ((TextInputImpl)serverPathField).setTag("TXTFLD_1");
      if (browseButton != null)
         ((PushButtonImpl)browseButton).setExtraValue("BTN_1");
      if (remoteDeployRadio != null)
         ((RadioButtonImpl)remoteDeployRadio).setLabel2("RDOBTN_2");
      if (hostLabel != null)
         ((TextLabelImpl)hostLabel).setValue("LBL_4");
      if (hostField != null)
          ((TextInputImpl)hostField).setTag("TXTFLD_2");
      if (portLabel != null)
         ((TextLabelImpl)portLabel).setValue("LBL_5");
      if (portField != null)
          ((TextInputImpl)portField).setTag("TXTFLD_3");
      if (usernameLabel != null)
         ((TextLabelImpl)usernameLabel).setValue("LBL_6");
      if (usernameField != null)
          ((TextInputImpl)usernameField).setTag("TXTFLD_4");
      if (passwordLabel != null)
         ((TextLabelImpl)passwordLabel).setValue("LBL_7");
      if (passwordField != null)
          ((PasswordInputImpl)passwordField).setDisplayText("PWDTXT_1");
      if (sslCheckBox != null)
         ((CheckBoxImpl)sslCheckBox).setComponentId("CHKBX_1");
      if (testConnectionButton != null)
         ((PushButtonImpl)testConnectionButton).setExtraValue("BTN_2");
      if (dontDeployRadio != null)
         ((RadioButtonImpl)dontDeployRadio).setLabel2("RDOBTN_3");
   }

    private void setToolTips(boolean mode)
    {
       if (mode)
       {
          if (instructionLabel != null)
             instructionLabel.setToolTipText2(instructionLabel.getHelpText());
          if (promptLabel != null)
             promptLabel.setToolTipText2(promptLabel.getHelpText());
          if (localDeployRadio != null)
             ((RadioButtonImpl)localDeployRadio).setToolTipText(((RadioButtonImpl)localDeployRadio)
                   .getLabel2());
          if (serverPathLabel != null)
             ((TextLabelImpl)serverPathLabel).setToolTipText(((TextLabelImpl)serverPathLabel)
                   .getValue());
          if (serverPathField != null)
             ((TextInputImpl)serverPathField).setToolTipText(((TextInputImpl)serverPathField)
                   .getTag());
          if (browseButton != null)
             ((PushButtonImpl)browseButton).setToolTipText(((PushButtonImpl)browseButton).getExtraValue());
          if (remoteDeployRadio != null)
             ((RadioButtonImpl)remoteDeployRadio).setToolTipText(((RadioButtonImpl)remoteDeployRadio)
                   .getLabel2());
          if (hostLabel != null)
             ((TextLabelImpl)hostLabel).setToolTipText(((TextLabelImpl)hostLabel)
                   .getValue());
          if (hostField != null)
             ((TextInputImpl)hostField).setToolTipText(((TextInputImpl)hostField)
                   .getTag());             
          if (portLabel != null)
              ((TextLabelImpl)portLabel).setToolTipText(((TextLabelImpl)portLabel)
                       .getValue());
          if (portField != null)
              ((TextInputImpl)portField).setToolTipText(((TextInputImpl)portField)
                       .getTag());                 
          if (usernameLabel != null)
              ((TextLabelImpl)usernameLabel).setToolTipText(((TextLabelImpl)usernameLabel)
                       .getValue());
          if (usernameField != null)
              ((TextInputImpl)usernameField).setToolTipText(((TextInputImpl)usernameField)
                       .getTag());     
          if (passwordLabel != null)
              ((TextLabelImpl)passwordLabel).setToolTipText(((TextLabelImpl)passwordLabel)
                       .getValue());
          if (passwordField != null)
              ((PasswordInputImpl)passwordField).setToolTipText(((PasswordInputImpl)passwordField)
                       .getDisplayText());
          if (sslCheckBox != null)
              ((CheckBoxImpl)sslCheckBox).setToolTipText(((CheckBoxImpl)sslCheckBox)
                       .getComponentId());
          if (testConnectionButton != null)
              ((PushButtonImpl)testConnectionButton).setToolTipText(((PushButtonImpl)testConnectionButton).getExtraValue());
          if (dontDeployRadio != null)
              ((RadioButtonImpl)dontDeployRadio).setToolTipText(((RadioButtonImpl)dontDeployRadio)
                       .getLabel2());
       }
       else
       {
          if (instructionLabel != null)
             instructionLabel.setToolTipText2(null);
          if (promptLabel != null)
             promptLabel.setToolTipText2(null);
          if (localDeployRadio != null)
             ((RadioButtonImpl)localDeployRadio).setToolTipText(null);
          if (serverPathLabel != null)
             ((TextLabelImpl)serverPathLabel).setToolTipText(null);
          if (serverPathField != null)
             ((TextInputImpl)serverPathField).setToolTipText(null);
          if (browseButton != null)
             ((PushButtonImpl)browseButton).setToolTipText(null);
          if (remoteDeployRadio != null)
             ((RadioButtonImpl)remoteDeployRadio).setToolTipText(null);
          if (hostLabel != null)
             ((TextLabelImpl)hostLabel).setToolTipText(null);
          if (hostField != null)
              ((TextInputImpl)hostField).setToolTipText(null);
          if (portLabel != null)
              ((TextLabelImpl)portLabel).setToolTipText(null);
          if (portField != null)
              ((TextInputImpl)portField).setToolTipText(null);
          if (usernameLabel != null)
              ((TextLabelImpl)usernameLabel).setToolTipText(null);
          if (usernameField != null)
              ((TextInputImpl)usernameField).setToolTipText(null);
          if (passwordLabel != null)
              ((TextLabelImpl)passwordLabel).setToolTipText(null);
          if (passwordField != null)
              ((PasswordInputImpl)passwordField).setToolTipText(null);
          if (sslCheckBox != null)
              ((CheckBoxImpl)sslCheckBox).setToolTipText(null);
          if (testConnectionButton != null)
              ((PushButtonImpl)testConnectionButton).setToolTipText(null);
          if (dontDeployRadio != null)
              ((RadioButtonImpl)dontDeployRadio).setToolTipText(null);
       }
    }

}
