/*
 * Builds an installer panel that asks whether archives should be deployed to one named server and,
 * if so, collects its host, port and optional security settings. The constructor and
 * preparePanelProxy find the JEEHost whose server name matches the action's; that host's
 * localDeploy and saveArchive flags decide which layout layoutMainPanel builds. Each field edit,
 * radio change and checkbox toggle is written straight into installer variables named by the
 * WebsphereDeploymentOptionsAction, and setupUIProxy reads those same variables back to restore
 * the panel. After each change updateNavigationState re-runs validation to enable or disable Next,
 * and okToContinueProxy validates again and tries a live connection when deploy is selected. The
 * widgets are created only in buildPanel, so preparePanelProxy has to run before setupUIProxy
 * touches them.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.WebsphereDeploymentOptionsAction;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.jee.DeployJEEArchiveAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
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
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import unnamed.WebsphereConnectionTester;
import unnamed.WebsphereConnectionSettings;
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
import unnamed.GridBagPanel;
import unnamed.LabelComponent;
import unnamed.TextLabel;
import unnamed.InstallerButton;
import unnamed.CheckableItem;
import unnamed.LabelImpl;
import unnamed.SecurePasswordField;
import unnamed.CustomRadioButton;
import unnamed.DesignerTextField;
import unnamed.ThemedCheckBox;
import unnamed.DebugLog;

/**
 * The initialized flag and the panel container used throughout are inherited from
 * ZGInstallPanelProxy, not declared here.
 */
public class WebsphereDeploymentOptionsPanel extends ZGInstallPanelProxy {
    private TextLabel instructionLabel;
    private TextLabel promptLabel;
    private CustomRadioButton deployRadio;
    private CustomRadioButton noDeployRadio;
    private ItemListener optionListener;
    private ComponentGroup optionGroup;
    /**
     * Makes buildPanel create the widgets and listeners only once; at design time it is forced
     * back to false so the designer always rebuilds.
     */
    private boolean uiBuilt = false;
    /**
     * Last known enabled state of the navigator's Next button, written by updateNavigationState,
     * the radio listener and both okTo...Proxy methods.
     */
    public boolean nextEnabled = true;
    private LabelComponent deployHintLabel;
    private LabelComponent noDeployHintLabel;
  private InstallerButton browseButton; // button
  private GridBagPanel detailsPanel; // panel
  /**
   * One listener serves both the browse and the test-connection buttons and tells them apart by
   * event source.
   */
  private ActionListener browseListener; 
  /**
   * Installed as the document filter of all six text and password fields, so each edit is copied
   * into its installer variable at once.
   */
  private TextActionListener textFieldListener; // Text Field Event Listener
  
  private LabelComponent hostLabel; // Label
  private TextActionSource hostField; // Text Field

  private LabelComponent portLabel; // Label
  private TextActionSource portField; // Text Field

  private LabelComponent userLabel; //label
  private TextActionSource userField; //text field

  private LabelComponent passwordLabel; //label
  private TextActionSource passwordField; //password field
    
  private InstallerButton testConnectionButton; // button
  /**
   * Its checked state mirrors the security variable ("YES" or "NO") and enables or disables the
   * credential and truststore inputs.
   */
  private CheckableItem sslCheckBox; // Check Box

  private LabelComponent keyLabel;
  private TextActionSource truststorePathField; // Text Field

  private LabelComponent keyPasswordLabel;
  private TextActionSource truststorePasswordField; // Password Field

  /**
   * Scroll container created in preparePanelProxy; mainPanel becomes its viewport view.
   */
  private GridLayoutImpl contentPanel;
  private GridBagPanel mainPanel;

  /**
   * Set from the action in the constructor, but getJeeHosts may replace it with a merge module's
   * installer before hosts are searched.
   */
  private Installer installer;
  
  private BidiUtil bidiUtil;
  private WebsphereDeploymentOptionsAction optionsAction;
  /**
   * Both flags stay false unless preparePanelProxy finds a matching host; together they choose the
   * layout and the validation rule.
   */
  private boolean localDeploy = false;
  private boolean saveArchive = false;
  /**
   * Shared by every instance; all reads and writes of installer variables in this class go through
   * it.
   */
  private static VariableFacade variables = VariableFacade.getInstance();
  private JEEHost jeeHost;
  /**
   * Only created when a matching host exists, so it stays null otherwise.
   */
  private Vector archiveActions;
  /**
   * Server name taken from the action; used to match hosts by exact, case-sensitive equality and
   * appended to the instruction text.
   */
  private String serverName;
  
  
  /**
   * Each MnemonicString below is built from a resource bundle value and provides both the shown
   * text (toString) and the mnemonic character used for the widgets.
   */
  public MnemonicString deployOptionText=new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentAction.panel.websphereDeployOption"));
  public MnemonicString noDeployOptionText=new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentAction.panel.websphereDontDeployOption"));
  public MnemonicString hostnameText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.remote.hostname"));
  public MnemonicString portText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.remote.port"));
  public MnemonicString usernameText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.remote.username"));
  public MnemonicString passwordText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.remote.password"));
  public MnemonicString sslEnabledText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentAction.panel.remote.sslEnabled"));
  public MnemonicString sslKeyText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.remote.sslkey"));
  public MnemonicString sslPasswordText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.remote.sslpass"));
  public MnemonicString testConnectionText = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.remote.testconn"));
      
   
  /**
   * The order matters: optionsAction has to be cast before serverName can be read, and serverName
   * has to be set before loadArchiveActions matches hosts against it.
   */
  public WebsphereDeploymentOptionsPanel(InstallPanelAction action) {
    super(action);
    installer= action.getInstaller();
    bidiUtil = BidiUtilFactory.getInstance();
    optionsAction=(WebsphereDeploymentOptionsAction)getAction();
    serverName = optionsAction.getAssociatedServerName();
    loadArchiveActions();
  }
   
      
  /**
   * Restores the radio choice and field values from installer variables each time the panel is set
   * up, or picks a default choice when none is stored yet; always returns true.
   */
  public boolean setupUIProxy(CustomCodePanelProxy proxy) {
    // At design time the panel is treated as uninitialized so it is prepared again on every call.
    if (Beans.isDesignTime()) {
      initialized = false;
    }

    if (!initialized) {
      preflightPanelProxy();
    }
    // The choice is resolved through variable substitution; "1" means deploy and "2" means don't
    // deploy, and any other non-empty value leaves the radios unchanged.
    String choice=variables.substitute(optionsAction.getDeploymentOptionChoice());
    if(choice!=null&&!choice.equals("")){
      // Example: if substitution yields "1", deploy is selected and all six fields are refilled
      // from their substituted variables, so values typed earlier reappear after navigating back.
      if(choice.equals(String.valueOf(1))){
        deployRadio.setSelected(true);
        // Runs before the fields are filled so the security checkbox and the enabled state of the
        // credential fields match the stored YES/NO value.
        refreshSecurityState();
        hostField.setText(variables.substitute(optionsAction.getWasHostName()));
        portField.setText(variables.substitute(optionsAction.getWasSOAPPort()));
        userField.setText(variables.substitute(optionsAction.getWasUsername()));
        passwordField.setText(variables.substitute(optionsAction.getWasPassword()));
        truststorePathField.setText(variables.substitute(optionsAction.getTruststorePath()));
        truststorePasswordField.setText(variables.substitute(optionsAction.getTruststorePassword()));
      }else if(choice.equals(String.valueOf(2))){
        noDeployRadio.setSelected(true);
      }
    }else{
    	//we'll use deploy by default if possible
      if(localDeploy){
          // Selecting the checkbox here, with listeners already attached, also runs the checkbox
          // listener, which enables the security fields; the variable is still set explicitly
          // afterwards.
          variables.setVariable(optionsAction.getDeploymentOptionChoice(),new Integer(1));
          sslCheckBox.setSelected(true);
          variables.setVariable(optionsAction.getIsSecurityEnabled(),"YES");
      }else if(saveArchive){
      	// With save-archive only, the server details are hidden and choice 2 is stored so later
      	// steps see "don't deploy".
      	detailsPanel.setVisible(false);
    	variables.setVariable(optionsAction.getDeploymentOptionChoice(),new Integer(2));
      }
    }
    return true;
  }

  /**
   * Treats security as on unless the variable reads "NO" in any case: null, "" or "YES" turn it
   * on, "no" turns it off.
   */
  private void refreshSecurityState() {
      String securityEnabled = variables.substitute(optionsAction.getIsSecurityEnabled());
      boolean enabled = (securityEnabled == null || !securityEnabled.equalsIgnoreCase("NO"));
      sslCheckBox.setSelected(enabled);
      setSecurityFieldsEnabled(enabled);
  }
  
  
 /**
  * Reads the host flags, builds the widget tree once through buildPanel, wraps it in the scroll
  * container and marks the panel initialized.
  */
 public void preparePanelProxy(){
  	if (Beans.isDesignTime())
  		panel.removeAll();
  	// The flags must be known before buildPanel, because layoutMainPanel and isConfigurationValid
  	// branch on them; if no host matches, both stay false.
  	final JEEHost host = findHost(getJeeHosts(), serverName);
  	if (host != null) {
  		localDeploy = host.getLocalRemoteWebsphereDeploy();
  		saveArchive = host.getSaveArchiveWebsphere();
  	}
    contentPanel=ComponentFactory.createGridLayoutSized(5,1);
    Color backgroundColor;
    // A factory-wide default color, when set, takes priority over the theme background.
    if(ComponentFactory.defaultColor != null) {
      backgroundColor = ComponentFactory.defaultColor; 
    } else {
      backgroundColor = ThemeColors.getPanelBackground();
    }
    contentPanel.setBackground(backgroundColor);
    ZGUtil.makePanelTransparent((JComponent)contentPanel);    
    ZGUtil.makePanelTransparent((JComponent)panel);
        
    contentPanel.setScrollEnabled(false);
    // buildPanel creates mainPanel, so it has to run before mainPanel is set as the viewport view
    // below; contentPanel must exist first because the save-archive layout changes its scroll
    // policy.
    buildPanel();

        
    contentPanel.setViewportView((Component)mainPanel);
        
    panel.add((Component) contentPanel, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1f, 1f);

    panel.repaint();
    // Marks the panel as prepared so setupUIProxy does not prepare it again.
    initialized = true;
  }
   
   /**
    * Re-evaluates the Next button each time the panel is shown, since variables may have changed
    * on other panels.
    */
   public void panelIsDisplayedProxy() {
     updateNavigationState();
   } 

  /**
   * Creates widgets, lays them out and, outside design time, attaches listeners, all guarded by
   * uiBuilt so repeated calls do nothing.
   */
  public void buildPanel() {
    if (Beans.isDesignTime())
      uiBuilt = false;
    
    if (!uiBuilt) {
      createUI();
      layoutMainPanel();
      // Listeners are attached after layout, so the deploy radio selection made in layoutMainPanel
      // does not fire the radio listener and does not write the choice variable.
      if (!Beans.isDesignTime())
        attachItemListeners();
      uiBuilt = true;
    }
  }
  
  /**
   * Creates the labels and radio buttons, then the server detail inputs via createFields; the two
   * password variable names are also registered here.
   */
  public void createUI() {
    if(action==null)
      action=getAction();
    // The WAS password and truststore password variable names are added to the exclusion lists of
    // both the snapshot and the replay managers.
    VariableSnapshotManager.getInstance().excludeAdditionalVariable(optionsAction.getWasPassword());
    ReplayVariableManager.getInstance().addVariabletoExclusionVector(optionsAction.getWasPassword());
    VariableSnapshotManager.getInstance().excludeAdditionalVariable(optionsAction.getTruststorePassword());
    ReplayVariableManager.getInstance().addVariabletoExclusionVector(optionsAction.getTruststorePassword());
            
    // The configured server name is appended after a space, so an empty serverName leaves a
    // trailing space.
    String instructions = IAResourceBundle.getValue("WebsphereDeploymentAction.panel.instruction")+ " " + serverName;
    instructionLabel = new TextLabel(bidiUtil.applyTextOrientation(instructions));
    instructionLabel.setForeground(ThemeColors.getTextColor());
    promptLabel = new TextLabel(bidiUtil.applyTextOrientation(optionsAction.getPrompt()));
        
    bidiUtil.applyComponentOrientation(instructionLabel);
    bidiUtil.applyComponentOrientation(promptLabel);

    instructionLabel.setFont(InstallerTheme.labelFont);
    promptLabel.setFont(InstallerTheme.labelFont);
    promptLabel.setForeground(ThemeColors.getTextColor());
    deployRadio=ComponentFactory.createRadioButton(bidiUtil.applyTextOrientation(deployOptionText.toString()));
    deployRadio.setMnemonic(deployOptionText.getMnemonicChar());
    deployRadio.setFont(InstallerTheme.getDefaultFont());
    deployRadio.setForeground(ThemeColors.getTextColor());
    noDeployRadio=ComponentFactory.createRadioButton(bidiUtil.applyTextOrientation(noDeployOptionText.toString()));
    noDeployRadio.setFont(InstallerTheme.getDefaultFont());
    noDeployRadio.setForeground(ThemeColors.getTextColor());
    
	int frameSize = installer.getInstallFrameConfigurator().getInstallFrameWidth();
	
	if(frameSize <= 600){
		int adjustment = 60;
		if(ZGUtil.MACOS || ZGUtil.MACOSX)
			adjustment = 70;
		else if(ZGUtil.WIN32 || ZGUtil.isWin64() || ZGUtil.isWinX64())
			adjustment = 90;
		else
			adjustment = 70;
	}

    ((CustomRadioButton)noDeployRadio).setText(bidiUtil.applyTextOrientation(noDeployOptionText.toString()));
    noDeployRadio.setMnemonic(noDeployOptionText.getMnemonicChar());
    optionGroup = ComponentFactory.createPlainPanel();
    optionGroup.addButton(deployRadio);
    optionGroup.addButton(noDeployRadio);
    
    createFields();
  }
  
  /**
   * Places the labels and, depending on the host flags, either hint labels or radio buttons and
   * the detail form into mainPanel, then assigns component IDs and tooltips.
   */
  private void layoutMainPanel() {   
    // Must run first because it creates detailsPanel, which the branches below add to mainPanel.
    layoutRemotePanel();
        
        mainPanel=(GridBagPanel)ComponentFactory.createGridBagPanel();

        Color backgroundColor;
        if(getFrameConfigurator() != null) {
            backgroundColor = getFrameConfigurator().getInstallPanelBackgroundColor(); 
        } else {
            backgroundColor = ThemeColors.getPanelBackground();
        }
        mainPanel.setBackground(backgroundColor); 
        ZGUtil.makePanelTransparent((JComponent)mainPanel);
        
    // In right-to-left orientation the labels are anchored EAST with left insets; otherwise they
    // are anchored WEST.
    if(!BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()){                
            mainPanel.add(instructionLabel,0, 0, 1, 1, 0, new Insets(7, 10, 0, 0), GridBagConstraints.EAST, 0.0d, 0d);

    }else {
            mainPanel.add(instructionLabel,0, 0, 0, 1, 2, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1f, 0f);
    }
    if(!BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()){                
            mainPanel.add(promptLabel,0, 1, 1, 1, 0, new Insets(7, 10, 0, 0), GridBagConstraints.EAST, 0.0d, 0d);

    }else {
            mainPanel.add(promptLabel,0, 1, 0, 1, 2, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1f, 0f);
    }
    
    // Local deploy only: no radios are shown, just a hint and the detail form, and the deploy
    // radio is still selected internally so okToContinueProxy treats it as a deploy. When neither
    // flag is set, none of the three branches runs and only the two labels are shown.
    if (this.localDeploy && !saveArchive) {
    	this.instructionLabel.setText("");
    	deployHintLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle.getValue("WebsphereDeploymentOptionsConsoleUI.panel.websphereDeployOption")), 2);
    	deployHintLabel.setFont(InstallerTheme.getDefaultFont());
    	deployHintLabel.setForeground(ThemeColors.getTextColor());
    	mainPanel.add((Component) deployHintLabel, 0, 2, 0, 1, 2, new Insets(10,5,0,0), GridBagConstraints.WEST, 1f, 0f);
    	mainPanel.add((Component) detailsPanel, 0, 3, 0, 1, 2, new Insets(5,20,0,0), GridBagConstraints.WEST, 1f, 0f);
    	this.deployRadio.setSelected(true);
    }
    else if (this.saveArchive && !localDeploy) {
    	// Save-archive only: just a hint label, with no form and no radios, and the outer scroll
    	// container may scroll horizontally to fit the hint.
    	this.instructionLabel.setText("");
    	((GridLayoutImpl)contentPanel).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	noDeployHintLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(IAResourceBundle.getValue("WebsphereDeploymentOptionsConsoleUI.panel.websphereDontDeployOption")), 2);
    	mainPanel.add((Component) noDeployHintLabel, 0, 2, 0, 1, 2, new Insets(10,5,0,0), GridBagConstraints.NORTHWEST, 1f, 1f);
    }
    else if (localDeploy && saveArchive) {
    	// Both flags set: the user chooses between the two radios, with the detail form placed
    	// between them and deploy preselected.
    	mainPanel.add((Component) deployRadio, 0, 2, 0, 1, 2, new Insets(10,0,0,0), GridBagConstraints.WEST, 1f, 0f);
    	mainPanel.add((Component) detailsPanel, 0, 3, 0, 1, 2, new Insets(5,20,0,10), GridBagConstraints.WEST, 1f, 0f);
    	mainPanel.add((Component) noDeployRadio, 0, 4, 0, 1, 2, new Insets(5,0,0,0), GridBagConstraints.NORTHWEST, 1f, 1f);
    	this.deployRadio.setSelected(true);
    }
    
    bidiUtil.applyComponentOrientation((Component) mainPanel);
    bidiUtil.applyComponentOrientation((Component) panel);
        //Sets component names and IDs
    try {
      // IDs must be assigned before applyToolTips, which uses those same IDs as tooltip text; each
      // step is wrapped so a failure is only logged and does not stop layout.
      assignComponentIds();
    } catch (Exception e) {
      DebugLog.logInfo("Failed to setComponentIDs()");
    }
    try {
      applyToolTips(InstallerState.isShowToolTips());
    } catch (Exception e) {
      DebugLog.logInfo("Failed to showToolTips()");
    }
    
  }
  /**
   * Enables or disables every navigator button together with the deploy radio and host field; the
   * browse handler calls it with true after the file dialog closes.
   */
  public void setControlsEnabled(boolean enabled){
      AAMgr.getInstance().enableAllNavigatorButtons(enabled);
      deployRadio.setEnabled(enabled);
      hostField.setEnabled(enabled);
  }
  /**
   * Creates the labels, the six inputs, the SSL checkbox and the two buttons, and links each label
   * to its input with a mnemonic.
   */
  private void createFields() {
      hostLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(hostnameText.toString()), 2);
      hostLabel.setFont(InstallerTheme.getDefaultFont());
      hostLabel.setForeground(ThemeColors.getTextColor());
      portLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(portText.toString()), 2);
      portLabel.setFont(InstallerTheme.getDefaultFont());
      portLabel.setForeground(ThemeColors.getTextColor());
      userLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(usernameText.toString()), 2);
      userLabel.setFont(InstallerTheme.getDefaultFont());
      userLabel.setForeground(ThemeColors.getTextColor());
      passwordLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(passwordText.toString()), 2);
      passwordLabel.setFont(InstallerTheme.getDefaultFont());
      passwordLabel.setForeground(ThemeColors.getTextColor());
      sslCheckBox = ComponentFactory.createTextField(bidiUtil.applyTextOrientation(sslEnabledText.toString()));
      sslCheckBox.setFont(InstallerTheme.getDefaultFont());
      sslCheckBox.setForeground(ThemeColors.getTextColor());
      sslCheckBox.setMnemonic(sslEnabledText.getMnemonicChar());
      sslCheckBox.setEnabled(true);
      keyLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(sslKeyText.toString()), 2);
      keyLabel.setFont(InstallerTheme.getDefaultFont());
      keyLabel.setForeground(ThemeColors.getTextColor());
      keyPasswordLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(sslPasswordText.toString()), 2);
      keyPasswordLabel.setFont(InstallerTheme.getDefaultFont());
      keyPasswordLabel.setForeground(ThemeColors.getTextColor());


      hostField = ComponentFactory.createTextInput();
      hostField.setFont(InstallerTheme.getDefaultFont());
      portField = ComponentFactory.createTextInput();
      // The port field accepts digits only, which is what lets testConnection parse it with
      // Integer.parseInt once it is known to be non-blank.
      portField.setFont(InstallerTheme.getDefaultFont());
      ((DesignerTextField)portField).setDigitsOnly(true);
      userField = ComponentFactory.createTextInput();
      userField.setFont(InstallerTheme.getDefaultFont());
      passwordField = ComponentFactory.createPasswordInput();
      // The truststore path gets 7 columns instead of 10 because it shares its row with the browse
      // button.
      truststorePathField = ComponentFactory.createTextInput();
      truststorePathField.setFont(InstallerTheme.getDefaultFont());
      truststorePasswordField = ComponentFactory.createPasswordInput();

      ((DesignerTextField)hostField).setColumns(10);
      ((DesignerTextField)portField).setColumns(10);
      ((DesignerTextField)userField).setColumns(10);
      ((SecurePasswordField)passwordField).setColumns(10);
      ((DesignerTextField)truststorePathField).setColumns(7);
      ((SecurePasswordField)truststorePasswordField).setColumns(10);
      
      // The test-connection button is created through createLabel but is used as an
      // InstallerButton with an action listener.
      testConnectionButton = ComponentFactory.createLabel(bidiUtil.applyTextOrientation(testConnectionText.toString()));
      testConnectionButton.setFont(InstallerTheme.getDefaultFont());
      testConnectionButton.setForeground(ThemeColors.getTextColor());
      testConnectionButton.setMnemonic(testConnectionText.getMnemonicChar());
      // Each label is linked to its input so the displayed mnemonic moves focus to that input.
      hostLabel.setLabelTarget((Component)hostField);
      hostLabel.setDisplayedMnemonic(hostnameText.getMnemonicChar());
      portLabel.setLabelTarget((Component)portField);
      portLabel.setDisplayedMnemonic(portText.getMnemonicChar());
      userLabel.setLabelTarget((Component)userField);
      userLabel.setDisplayedMnemonic(usernameText.getMnemonicChar());
      passwordLabel.setLabelTarget((Component)passwordField);
      passwordLabel.setDisplayedMnemonic(passwordText.getMnemonicChar());
      keyLabel.setLabelTarget((Component)truststorePathField);
      keyLabel.setDisplayedMnemonic(sslKeyText.getMnemonicChar());
      keyPasswordLabel.setLabelTarget((Component)truststorePasswordField);
      keyPasswordLabel.setDisplayedMnemonic(sslPasswordText.getMnemonicChar());
	  // The browse button text comes from its own resource key and is not one of the public
	  // MnemonicString fields.
	  MnemonicString mnemonicString=new MnemonicString(IAResourceBundle.getValue("ChooseFile.chooseStr.websphere"));
      browseButton = ComponentFactory.createLabel(bidiUtil.applyTextOrientation(mnemonicString.toString()));
      browseButton.setFont(InstallerTheme.getDefaultFont());
      browseButton.setForeground(ThemeColors.getTextColor());
      browseButton.setMnemonic(mnemonicString.getMnemonicChar());
    }
  
  /**
   * Lays out the detail form in rows: host, port, SSL checkbox, user, password, truststore path
   * with browse, truststore password and the test button.
   */
  private void layoutRemotePanel() {
      Color otherPanelBackground;
      if(getFrameConfigurator() != null) {
          otherPanelBackground = getFrameConfigurator().getInstallPanelBackgroundColor();
      } else {
          otherPanelBackground = ThemeColors.getPanelBackground();
      }
      detailsPanel = (GridBagPanel)ComponentFactory.createGridBagPanel();
      detailsPanel.setBackground(otherPanelBackground); 
      ZGUtil.makePanelTransparent((JComponent)detailsPanel);

      detailsPanel.add((Component) hostLabel, 0, 0, 1, 1, 0, new Insets(5, 0, 0, 10), GridBagConstraints.WEST, 0, 0);
      detailsPanel.add((Component) hostField, 1, 0, 0, 1, 2, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1f, 0);
      detailsPanel.add((Component) portLabel, 0, 1, 1, 1, 0, new Insets(5, 0, 0, 10), GridBagConstraints.WEST, 0, 0);
      detailsPanel.add((Component) portField, 1, 1, 0, 1, 2, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1f, 0);
      // The SSL checkbox spans both columns and is anchored EAST for right-to-left orientation,
      // WEST otherwise.
      if(!bidiUtil.getPreferredOrientation().isLeftToRight()){                
          detailsPanel.add((Component) sslCheckBox, 0, 2, 2, 1, 0, new Insets(5, 0, 0, 0), GridBagConstraints.EAST, 0, 0);

      }else {
          detailsPanel.add((Component) sslCheckBox, 0, 2, 2, 1, 0, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
      }
      detailsPanel.add((Component) userLabel, 0, 3, 1, 1, 0, new Insets(5, 0, 0, 10), GridBagConstraints.WEST, 0, 0);
      detailsPanel.add((Component) userField, 1, 3, 0, 1, 2, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1f, 0);
      detailsPanel.add((Component) passwordLabel, 0, 4, 1, 1, 0, new Insets(5, 0, 0, 10), GridBagConstraints.WEST, 0, 0);
      detailsPanel.add((Component) passwordField, 1, 4, 0, 1, 2, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1f, 0);
      detailsPanel.add((Component) keyLabel, 0, 5, 1, 1, 0, new Insets(5, 0, 0, 10), GridBagConstraints.WEST, 0, 0);
      // The path field ends with no right inset so the browse button in column 2 sits directly
      // after it.
      detailsPanel.add((Component) truststorePathField, 1, 5, -1, 1, 2, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1f, 0);
      detailsPanel.add((Component) browseButton, 2, 5, 1, 1, 0, new Insets(5, 10, 0, 20), GridBagConstraints.EAST, 0, 0);
      
      detailsPanel.add((Component) keyPasswordLabel, 0, 6, 1, 1, 0, new Insets(5, 0, 0, 10), GridBagConstraints.WEST, 0, 0);
      detailsPanel.add((Component) truststorePasswordField, 1, 6, 0, 1, 2, new Insets(5, 0, 0, 20), GridBagConstraints.WEST, 1f, 0);
      int x = 20; // UNIX
      // Windows uses an 18-pixel right inset for the test button instead of 20, which keeps it
      // lined up with the inputs above.
      if(ZGUtil.WIN32 || ZGUtil.isWin64() || ZGUtil.isWinX64()) {
          x = 18;
      }      
      if(!bidiUtil.getPreferredOrientation().isLeftToRight()){                
          detailsPanel.add((Component) testConnectionButton, 1, 7, 0, 1, 0, new Insets(5, 0, 0, x), GridBagConstraints.WEST, 1f, 0);

      }else {
          detailsPanel.add((Component) testConnectionButton, 1, 7, 0, 1, 0, new Insets(5, 0, 0, x), GridBagConstraints.EAST, 1f, 0);
      }
      bidiUtil.applyComponentOrientation((Component) detailsPanel);

  }

  /**
   * Wires the buttons, the text fields and the SSL checkbox; called once from attachItemListeners.
   */
  private void attachActionListeners() {
  	browseListener = new ActionListener() {
  		public void actionPerformed(ActionEvent e) {
  			Component source = (Component) e.getSource();
  			// The two source checks are separate ifs, not else-if, so each event is compared with
  			// both buttons.
  			if(source == testConnectionButton) {
  				if(!checkConnection())
  					showErrorDialog(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.alertDialog.label.error"), IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.alertDialog.label.connection.error"));
  				else
  					showSuccessDialog(IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.alertDialog.label.success"), IAResourceBundle.getValue("WebsphereDeploymentOptionsPanel.alertDialog.label.connection.success"));
  			} if(source == browseButton)
			chooseTruststore(source);
  		}
  		
  		// Short-circuits, so no network lookup is attempted while any required field is blank.
  		private boolean checkConnection(){
  			return (validateFields() && testConnection());
  		}
  		
  		// Shows a file chooser filtered to .jks and .p12 files and copies the chosen absolute path
  		// into the truststore field and its variable.
  		private void chooseTruststore(Component source){
			String truststorePath = null;
	          JFileChooser chooser = new JFileChooser();
	          chooser.setDialogTitle(IAResourceBundle.getValue("ChooseFile.stepTitle"));
	          FileNameExtensionFilter filter1 = new FileNameExtensionFilter("SSLTruststore Files (*.jks, *.p12)", "jks", "p12");
	          chooser.setFileFilter(filter1);
	          int dialogResult = chooser.showOpenDialog(source);
	          // On cancel truststorePath stays null, and setTruststorePath ignores null, so the
	          // current path is kept.
	          if(dialogResult==JFileChooser.APPROVE_OPTION){
	          	truststorePath = chooser.getSelectedFile().getAbsolutePath();
	          	if(ZGUtil.MACOS || ZGUtil.MACOSX){
	          		truststorePathField.setText(truststorePath);
	          	}
	          	else {
              		truststorePathField.setText(truststorePath);
				}
	          }
	          // Runs whatever the dialog result, so navigator buttons, the deploy radio and the
	          // host field end up enabled after every browse.
	          setControlsEnabled(true);
	          setTruststorePath(truststorePath);
	          updateNavigationState();
		}
  	   
  	};
  	testConnectionButton.addActionListener(browseListener);
  	browseButton.addActionListener(browseListener);
  	
  	// Maps the source field to its variable; every value is trimmed except the WAS password, which
  	// is stored exactly as typed.
  	textFieldListener = new TextActionListener() {
  		public void textActionPerformed(TextActionEvent e) {
  			Component source = (Component) e.getSource();
  			if(source == hostField) {
  	    		variables.setVariable(optionsAction.getWasHostName(), hostField.getText().trim()); 
  			} else if(source == portField) {
  	    		variables.setVariable(optionsAction.getWasSOAPPort(), portField.getText().trim()); 
  			} else if(source == userField) {
  	    		variables.setVariable(optionsAction.getWasUsername(), userField.getText().trim());
  			} else if(source == passwordField) {
  				variables.setVariable(optionsAction.getWasPassword(), passwordField.getText());
  			} else if(source == truststorePathField) {
  				variables.setVariable(optionsAction.getTruststorePath(), truststorePathField.getText().trim());
  			} else if(source == truststorePasswordField){
  				variables.setVariable(optionsAction.getTruststorePassword(), truststorePasswordField.getText().trim());
  			}
  	    	// Runs after every edit so the Next button follows the field contents as the user
  	    	// types.
  	    	updateNavigationState();
  	    }
  	};
  	
  	// These fields use the listener as their document filter, so it is called for text changes
  	// rather than only on Enter.
  	hostField.setDocumentFilter(textFieldListener);
  	portField.setDocumentFilter(textFieldListener);
  	userField.setDocumentFilter(textFieldListener);
  	passwordField.setDocumentFilter(textFieldListener);
  	truststorePathField.setDocumentFilter(textFieldListener);
  	truststorePasswordField.setDocumentFilter(textFieldListener);
  	
  	// Keeps the security variable, the enabled state of the credential fields and the Next button
  	// in step with the checkbox.
  	sslCheckBox.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent paramItemEvent) {
			boolean enabled = sslCheckBox.isSelected();
			if(enabled)
				variables.setVariable(optionsAction.getIsSecurityEnabled(),"YES");
			else
				variables.setVariable(optionsAction.getIsSecurityEnabled(),"NO");
			setSecurityFieldsEnabled(enabled);
			updateNavigationState();
		}  		
  	});
  }
  
  /**
   * Blank or null paths are ignored; otherwise the field is set and the trimmed text stored in the
   * truststore path variable.
   */
  public void setTruststorePath(String truststorePath){
	    if(truststorePath!=null && !truststorePath.trim().equals("")) {
	    	truststorePathField.setText(truststorePath);
	    	variables.setVariable(optionsAction.getTruststorePath(), truststorePathField.getText().trim()); 
	    }
  }

  /**
   * Validation result drives the Next button directly; the button is looked up through AAMgr on
   * every call.
   */
  private void updateNavigationState() {
	  nextEnabled = isConfigurationValid(false);
      AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(nextEnabled);
  }
  
  /**
   * Writes choice 1 or 2 when a radio changes and shows or hides the detail form; also attaches
   * the button, text and checkbox listeners.
   */
  private void attachItemListeners(){
  	optionListener=new ItemListener() {
  		public void itemStateChanged(ItemEvent e) {
  			CustomRadioButton boxPressed=(CustomRadioButton)e.getItem();
  			// The listener is called for both selection and deselection, so switching radios runs
  			// it for each radio and the last event sets the final state.
  			if(boxPressed== deployRadio) {
  				detailsPanel.setVisible(true);
  				variables.setVariable(optionsAction.getDeploymentOptionChoice(),new Integer(1));
  	    	}
  	    	else if(boxPressed == noDeployRadio) {
  				detailsPanel.setVisible(false);
  	    		variables.setVariable(optionsAction.getDeploymentOptionChoice(),new Integer(2)); 
  	    	}
  				// Same logic as updateNavigationState, done inline.
  				nextEnabled = isConfigurationValid(false);
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(nextEnabled);

  		  	}
  	};
  	deployRadio.addItemListener(optionListener);
  	noDeployRadio.addItemListener(optionListener);

  	attachActionListeners();

  }

  /**
   * With deploy selected, blank required fields block navigation, and valid fields lead to a live
   * connection test; otherwise it returns true.
   */
  public boolean okToContinueProxy() {
    nextEnabled= AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().isEnabled();
    int error = 0;
    // In local-deploy-only mode the deploy radio is selected internally even though it is hidden,
    // so this branch applies there too.
    if(deployRadio.isSelected()) {
    	if(validateFields()) {
        	if(testConnection()) {
        		return true;
        	}
        	else {
        		// After the failure notice's display call returns, the method goes on to the final
        		// return true.
        		new ConnectionFailureNotice().display(true);
        	}
    	}
    	else {
    		return false;
    	}
    }
    return true;
  }
  
  /**
   * Local deploy only requires valid fields; save-archive only is always valid; in every other
   * case fields are checked only when deploy is selected. Example: both flags set with "don't
   * deploy" chosen gives true even with an empty host.
   */
  private boolean isConfigurationValid(boolean validate) {
	  boolean isValid= true;
	  if(localDeploy && !saveArchive) {
		  isValid = validateFields();
	  }else if(saveArchive && !localDeploy) {
		  isValid = true;
	  }
	  else if(deployRadio.isSelected()) {
		  isValid = validateFields();
	  }
	  return isValid;
  }


  /**
   * Same call as showErrorDialog except for the final dialog type argument; the title comes from
   * the action.
   */
  private void showSuccessDialog(final String title, final String message){
  	DialogFactory.createStandardDialog(WindowUtil.getParentFrame((Component) panel), optionsAction.getTitle(), title,  message, 2).setVisible(true);
  }
  private void showErrorDialog(final String title, final String message){
  	DialogFactory.createStandardDialog(WindowUtil.getParentFrame((Component) panel), optionsAction.getTitle(), title,  message, 1).setVisible(true);
  }
  



  /**
   * Records the current Next button state and always allows going back.
   */
  public boolean okToGoPreviousProxy() {
    nextEnabled= AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().isEnabled();
    return true;
  }

  public String getTitleProxy() {
    return ((WebsphereDeploymentOptionsAction)action).getTitle();
  }
  
 /**
  * Collects every JEEHost among the visual children of the installer that owns this action, which
  * for merge modules is the module's own installer.
  */
 private List<JEEHost> getJeeHosts() {
    	InstallPiece visParent = optionsAction.getVisualParent();
    
    // Direct case: the action's grandparent is the merge module, so that module's installer is
    // searched.
    if(visParent!=null && visParent.getVisualParent()!=null && visParent.getVisualParent() instanceof BuildTimeMergeModule){ // means it is a merge module and here you got the parent which is an instance of Merge Module
    		BuildTimeMergeModule mergeModule = ((BuildTimeMergeModule)optionsAction.getVisualParent().getVisualParent());
    		installer=mergeModule.getInstallerMeta().getInstaller();
    	} else if(visParent!=null && visParent.getVisualParent() instanceof ActionGroup) { // traverse up the parent tree to see if it is enclosed inside  a merge module
    		// Walks up through nested action groups until a non-group or a merge module is
    		// reached; if no merge module is found, the installer field keeps its current value.
    		while(visParent instanceof ActionGroup) {
				visParent= visParent.getVisualParent();
				if(visParent instanceof BuildTimeMergeModule)
					break;
    		}
			if(visParent!=null && visParent instanceof BuildTimeMergeModule) {
				installer = ((BuildTimeMergeModule) visParent).getInstallerMeta().getInstaller();
			}
			
 	} else {
		installer = optionsAction.getInstaller();
    	}
        
        // A null children vector just yields an empty host list.
        Vector allHosts = installer.getAllVisualChildren();
        List<JEEHost> jeeHosts = new ArrayList<JEEHost>();
        
        if(allHosts != null) {
	        for(Object object : allHosts) {
	        	if(object instanceof JEEHost) {
	        		
	        		jeeHosts.add((JEEHost)object);
	        	}
	        }
        }
        // get the hosts inside the merge module
        InstallPiece action = this.action.getVisualParent();
        // This local installer shadows the field, so the field set above is not changed here.
        if(action instanceof BuildTimeMergeModule) {
        	final BuildTimeMergeModule module = (BuildTimeMergeModule)action;
        	
        	final Installer installer = module.getInstallerMeta().getInstaller();
        	for(Object object : installer.getAllVisualChildren()) {
	        	if(object instanceof JEEHost) {	        		
	        		jeeHosts.add((JEEHost)object);
	        	}
	        }
        }
        return jeeHosts;
    }
    
    /**
     * Returns the first host whose server name equals serverName, or null when none matches or the
     * list is empty.
     */
    private JEEHost findHost(List<JEEHost> jeeHosts, String serverName) {
        JEEHost selectedHost = null;
        for(JEEHost host : jeeHosts) {
            if(host.getServerName().equals(serverName)) {
                selectedHost = host;
                break;
            }
        }
        return selectedHost;
    }

    /**
     * Stores the matching host and gathers its DeployJEEArchiveAction children; unlike findHost
     * the loop does not break, so with duplicate server names the last match wins.
     */
    private void loadArchiveActions() {
		for (Object obj : getJeeHosts()) {
			if(((JEEHost)obj).getServerName().equals(serverName))
				jeeHost = ((JEEHost)obj);
		}
    	
		if (jeeHost!=null) {
			archiveActions = new Vector();
			Vector children = jeeHost.getVisualChildrenVector();
	    	
			if (children!=null) {
			for(Object obj : children) {
				if (obj instanceof DeployJEEArchiveAction)
				archiveActions.add(((DeployJEEArchiveAction)obj));
			}
	    	}
		}
	}
    
    /**
     * Whitespace-only text counts as blank, the same as null or empty.
     */
    private boolean isBlank(String field) {
		if (field == null || field.trim().isEmpty()) {
			return true;
		}
		return false;
	}
    
    /**
     * Host and port are always required; when the SSL checkbox is checked, user, password,
     * truststore path and truststore password are required too. Example: host "srv", port "8880",
     * SSL checked, empty password gives false.
     */
    private boolean validateFields() {
    	boolean valid = true;
    	String host = hostField.getText().trim();
    	String port = portField.getText().trim();
    	if(isBlank(host) || isBlank(port)) {
    		valid = false;
    	}
    	else if(sslCheckBox.isSelected()) {
    		String user = userField.getText().trim();
    		String pass = passwordField.getText().trim();
    		// Take the trusted path from 'truststorePathField','truststorePasswordField'
    		String truststorePath =truststorePathField.getText().trim();
    		String truststorePass =truststorePasswordField.getText().trim();
    		// Because the inputs are trimmed first, a password of only spaces counts as blank
    		// here, even though the listener stores the WAS password untrimmed.
    		if(isBlank(user) || isBlank(pass) || isBlank(truststorePath) || isBlank(truststorePass)){
    			valid = false;
    		}
    	}
    	return valid;
    }
    
    /**
     * Resolves the host name, probes it, then hands the settings to WebsphereConnectionTester and
     * returns its result; lookup and I/O failures print to stderr and return false.
     */
    private boolean testConnection() {
    	int status = 0;
    	String hostname = hostField.getText().trim();
    	InetAddress address = null;
    	try {
			address = InetAddress.getByName(hostname);
		}catch (UnknownHostException e) {
			System.err.println("Error in determining IP address of host or in checking validity of IP address. " +e.getMessage());
			return false;
		}
		try {
			// Only an IOException from this 5000 ms probe ends the test here; the connection
			// tester decides the final result.
			address.isReachable(5000);
		} catch (IOException e) {
			System.err.println("Error in connecting to the host. " +e.getMessage());
			return false;
		}
		WebsphereConnectionTester connector = new WebsphereConnectionTester();
		WebsphereConnectionSettings credentails = new WebsphereConnectionSettings();
		credentails.setHost(hostField.getText().trim());
		// Callers run validateFields first, so the port is non-blank digits; a digit string beyond
		// int range would still throw NumberFormatException.
		credentails.setPort(Integer.parseInt(portField.getText().trim()));
		
		// Credentials and truststore settings are passed only when security is checked; the
		// truststore values go through untrimmed here.
		if(sslCheckBox.isSelected()){
			credentails.setSecurityEnabled(true);
			credentails.setUsername(userField.getText().trim());
			credentails.setPassword(passwordField.getText());
			credentails.setTruststorePath(truststorePathField.getText());
			credentails.setTruststorePassword(truststorePasswordField.getText());
		}
		connector.setConnectionSettings(credentails);
		return connector.testConnection();
    }
    
    /**
     * Toggles only the user, password and truststore inputs plus the browse button; host, port and
     * the test button stay as they are.
     */
    private void setSecurityFieldsEnabled(boolean state){
    	userField.setEnabled(state);
    	passwordField.setEnabled(state);
    	truststorePathField.setEnabled(state);
    	truststorePasswordField.setEnabled(state);
    	browseButton.setEnabled(state);
    }
    
    /**
     * Assigns fixed identifiers to each widget, skipping any that has not been created yet;
     * applyToolTips reads these same values back.
     */
    private void assignComponentIds() {
        if (instructionLabel != null) {
        instructionLabel.setHelpText("LBL_1");
        }
        if (promptLabel != null) {
        promptLabel.setHelpText("LBL_2");
        }
        if (deployRadio != null) {
        ((CustomRadioButton)deployRadio).setLabel2("RDOBTN_1");
        }
        if (hostLabel != null) {
        ((LabelImpl)hostLabel).setComponentId("LBL_3");
        }
        if (hostField != null) {
        ((DesignerTextField)hostField).setTag("TXTFLD_1");
        }
        if (portLabel != null) {
        ((LabelImpl)portLabel).setComponentId("LBL_4");
        }
        if (portField != null) {
        ((DesignerTextField)portField).setTag("TXTFLD_2");
        }
        if (sslCheckBox != null) {
        ((ThemedCheckBox)sslCheckBox).setItemLabel("CHKBX_1");
        }
        if (userLabel != null) {
        ((LabelImpl)userLabel).setComponentId("LBL_5");
        }
        if (userField != null) {
        ((DesignerTextField)userField).setTag("TXTFLD_3");
        }
        if (passwordLabel != null) {
        ((LabelImpl)passwordLabel).setComponentId("LBL_6");
        }
        if (passwordField != null) {
        ((SecurePasswordField)passwordField).setDisplayText("PWDTXT_1");
        }
        if (keyLabel != null) {
        ((LabelImpl)keyLabel).setComponentId("LBL_7");
        }
        if (truststorePathField != null) {
        ((DesignerTextField)truststorePathField).setTag("TXTFLD_4");
        }
        if (browseButton != null) {
        ((InstallerButton)browseButton).setExtraValue("BTN_1");
        }
        if (keyPasswordLabel != null) {
        ((LabelImpl)keyPasswordLabel).setComponentId("LBL_8");
        }
        if (truststorePasswordField != null) {
        ((SecurePasswordField)truststorePasswordField).setDisplayText("PWDTXT_2");
        }
        if (testConnectionButton != null) {
        ((InstallerButton)testConnectionButton).setExtraValue("BTN_2");
        }
        if (noDeployRadio != null) {
        ((CustomRadioButton)noDeployRadio).setLabel2("RDOBTN_2");
        }
    }

	/**
	 * When enabled, each widget's tooltip is the identifier set by assignComponentIds; when
	 * disabled, every tooltip is cleared to null, and null widgets are skipped either way.
	 */
	private void applyToolTips(boolean enabled) {
        if (enabled) {
            if (instructionLabel != null) {
            instructionLabel.setToolTipText2(instructionLabel.getHelpText());
            }
            if (promptLabel != null) {
            promptLabel.setToolTipText2(promptLabel.getHelpText());
            }
            if (deployRadio != null) {
            ((CustomRadioButton)deployRadio).setToolTipText(((CustomRadioButton)deployRadio).getLabel2());
            }
            if (hostLabel != null) {
            ((LabelImpl)hostLabel).setToolTipText(((LabelImpl)hostLabel).getComponentId());
            }
            if (hostField != null) {
            ((DesignerTextField)hostField).setToolTipText(((DesignerTextField)hostField).getTag());
            }
            if (portLabel != null) {
            ((LabelImpl)portLabel).setToolTipText(((LabelImpl)portLabel).getComponentId());
            }
            if (portField != null) {
            ((DesignerTextField)portField).setToolTipText(((DesignerTextField)portField).getTag());
            }
            if (sslCheckBox != null) {
            ((ThemedCheckBox)sslCheckBox).setToolTipText(((ThemedCheckBox)sslCheckBox).getItemLabel());
            }
            if (userLabel != null) {
            ((LabelImpl)userLabel).setToolTipText(((LabelImpl)userLabel).getComponentId());
            }
            if (userField != null) {
            ((DesignerTextField)userField).setToolTipText(((DesignerTextField)userField).getTag());
            }
            if (passwordLabel != null) {
            ((LabelImpl)passwordLabel).setToolTipText(((LabelImpl)passwordLabel).getComponentId());
            }
            if (passwordField != null) {
            ((SecurePasswordField)passwordField).setToolTipText(((SecurePasswordField)passwordField).getDisplayText());
            }
            if (keyLabel != null) {
            ((LabelImpl)keyLabel).setToolTipText(((LabelImpl)keyLabel).getComponentId());
            }
            if (truststorePathField != null) {
            ((DesignerTextField)truststorePathField).setToolTipText(((DesignerTextField)truststorePathField).getTag());
            }
            if (browseButton != null) {
            ((InstallerButton)browseButton).setToolTipText(((InstallerButton)browseButton).getExtraValue());
            }
            if (keyPasswordLabel != null) {
            ((LabelImpl)keyPasswordLabel).setToolTipText(((LabelImpl)keyPasswordLabel).getComponentId());
            }
            if (truststorePasswordField != null) {
            ((SecurePasswordField)truststorePasswordField).setToolTipText(((SecurePasswordField)truststorePasswordField).getDisplayText());
            }
            if (testConnectionButton != null) {
            ((InstallerButton)testConnectionButton).setToolTipText(((InstallerButton)testConnectionButton).getExtraValue());
            }
            if (noDeployRadio != null) {
            ((CustomRadioButton)noDeployRadio).setToolTipText(((CustomRadioButton)noDeployRadio).getLabel2());
            }
        } else {
            if (instructionLabel != null) {
            instructionLabel.setToolTipText2(null);
            }
            if (promptLabel != null) {
            promptLabel.setToolTipText2(null);
            }
            if (deployRadio != null) {
            ((CustomRadioButton)deployRadio).setToolTipText(null);
            }
            if (hostLabel != null) {
            ((LabelImpl)hostLabel).setToolTipText(null);
            }
            if (hostField != null) {
            ((DesignerTextField)hostField).setToolTipText(null);
            }
            if (portLabel != null) {
            ((LabelImpl)portLabel).setToolTipText(null);
            }
            if (portField != null) {
            ((DesignerTextField)portField).setToolTipText(null);
            }
            if (sslCheckBox != null) {
            ((ThemedCheckBox)sslCheckBox).setToolTipText(null);
            }
            if (userLabel != null) {
            ((LabelImpl)userLabel).setToolTipText(null);
            }
            if (userField != null) {
            ((DesignerTextField)userField).setToolTipText(null);
            }
            if (passwordLabel != null) {
            ((LabelImpl)passwordLabel).setToolTipText(null);
            }
            if (passwordField != null) {
            ((SecurePasswordField)passwordField).setToolTipText(null);
            }
            if (keyLabel != null) {
            ((LabelImpl)keyLabel).setToolTipText(null);
            }
            if (truststorePathField != null) {
            ((DesignerTextField)truststorePathField).setToolTipText(null);
            }
            if (browseButton != null) {
            ((InstallerButton)browseButton).setToolTipText(null);
            }
            if (keyPasswordLabel != null) {
            ((LabelImpl)keyPasswordLabel).setToolTipText(null);
            }
            if (truststorePasswordField != null) {
            ((SecurePasswordField)truststorePasswordField).setToolTipText(null);
            }
            if (testConnectionButton != null) {
            ((InstallerButton)testConnectionButton).setToolTipText(null);
            }
            if (noDeployRadio != null) {
            ((CustomRadioButton)noDeployRadio).setToolTipText(null);
            }
        }
    }
}
