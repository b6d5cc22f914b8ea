/*
 * Shows an installer step that asks for a serial number, checks it with SerialNumberManager
 * against encoded settings held by the SetSerialNumber action, and publishes the result as
 * installer variables. preparePanelProxy builds the prompt, the optional explanatory text and the
 * input field. setupUIProxy refreshes their text and clears the result variables, and
 * okToContinueProxy validates the entry when the user tries to continue. The custom code panel
 * stored by setupUIProxy is what every variable write goes through, so setupUIProxy must run with
 * a non-null panel before a valid or allowed-blank entry reaches okToContinueProxy. Releasing
 * Enter in the field clicks Next.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.SetSerialNumber;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.installer.util.VariableSnapshotManager;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.util.List;

import unnamed.BidiButtonProvider;
import unnamed.ComponentFactory;
import unnamed.WindowUtil;
import unnamed.DialogFactory;
import unnamed.LabelComponent;
import unnamed.LabelImpl;
import unnamed.DebugLog;
import unnamed.InstallerTheme;
import unnamed.InstallTextPanel;
import unnamed.DesignerTextField;
import unnamed.TextActionSource;
import unnamed.ThemeColors;
import unnamed.ToolTipSettings;
import unnamed.InstallerStringResolver;

public class SerialNumberInstallPanel extends ZGInstallPanelProxy implements KeyListener, BidiButtonProvider {
	private LabelComponent promptLabel;
	private TextActionSource serialNumberField;
	/**
	 * Set in setupUIProxy and used by setBlankInputVariables and setProductVariables; it is never
	 * null-checked there.
	 */
	private CustomCodePanelProxy customCodePanel;
	/**
	 * Stays null unless the action supplies non-blank additional text, so each later use checks
	 * for null first.
	 */
	private InstallTextPanel additionalTextLabel;
	private BidiUtil bidiUtil;
	

	private boolean ready = false; 
	public SerialNumberInstallPanel(InstallPanelAction action) {
		super(action);
		this.bidiUtil = BidiUtilFactory.getInstance();
	}
	
	private void addKeyListeners() {
		serialNumberField.addKeyListener(this);
	}

	/**
	 *	Creates the swing components of the panel.
	 */
	@Override
	public void preparePanelProxy() {
		// At design time the panel is emptied first, so preparing it again does not stack a second
		// set of components.
		if (Beans.isDesignTime()) this.panel.removeAll();
	    // The variable that receives the entered serial number is left out of variable snapshots
	    // and replay recording.
	    VariableSnapshotManager.getInstance().excludeAdditionalVariable(((SetSerialNumber)getAction()).getSerialNumberEntered());
	    ReplayVariableManager.getInstance().addVariabletoExclusionVector(((SetSerialNumber)getAction()).getSerialNumberEntered());

	    // MnemonicString separates the display text from the mnemonic character, which becomes the
	    // label's shortcut to the field.
	    MnemonicString promptString = new MnemonicString(((SetSerialNumber)getAction()).getPrompt());
		promptLabel = ComponentFactory.createStatusLabel(bidiUtil.applyTextOrientation(promptString.toString(),bidiUtil.getPreferredOrientation()));
		promptLabel.setFont(InstallerTheme.labelFont);
		promptLabel.setForeground(ThemeColors.getTextColor());
		serialNumberField = ComponentFactory.createTextInput();
		promptLabel.setLabelTarget((Component) serialNumberField);
		promptLabel.setDisplayedMnemonic(promptString.getMnemonicChar());

			String st=((SetSerialNumber)getAction()).getAdditionalText();
			// Text that is null, empty or only whitespace creates no text panel, leaving grid row
			// 0 empty.
			if(st!=null && !st.trim().equals(""))
		{
		additionalTextLabel = new InstallTextPanel(getFrameConfigurator(),InstallerTheme.getTextFont());
		additionalTextLabel.setEditable(false);
		additionalTextLabel.setForeground(ThemeColors.getTextColor());
		additionalTextLabel.setOrientedText(bidiUtil.applyTextOrientation(((SetSerialNumber)getAction()).getAdditionalText()));
		// Rows are 0 for this text, 1 for the prompt and 2 for the field, which has weighty 1 and
		// so takes the spare vertical space.
		this.panel.add(additionalTextLabel,0,0,GridBagConstraints.REMAINDER,1,GridBagConstraints.BOTH,new Insets(0,0,0,0),GridBagConstraints.NORTHWEST,1,0);
		}

		// Left-to-right puts the prompt across the whole row, anchored west. Right-to-left gives
		// it one cell anchored east and also sets the field's orientation.
		if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
			panel.add(WindowUtil.wrapInPanel((Component) promptLabel),0,1,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,0),GridBagConstraints.WEST,1,0);
		} else {
			panel.add(WindowUtil.wrapInPanel((Component) promptLabel),0,1,1,1,GridBagConstraints.HORIZONTAL,new Insets(7,10,0,0),GridBagConstraints.EAST,0,0);
			bidiUtil.applyComponentOrientation((Component)serialNumberField);
		}

		bidiUtil.applyComponentOrientation(additionalTextLabel);
		panel.add((Component)serialNumberField,0,2,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),GridBagConstraints.NORTH,1,1);

		addKeyListeners();

		// Marked initialized before the ID and tooltip steps, so a failure there, which is only
		// logged, does not make setupUIProxy prepare the panel again.
		initialized = true;

		//Set the Component Ids on all the components here
		try {
			setComponentIDs3();
		} catch (Exception ex) {
			DebugLog.logInfo("Failed to setComponentIDs()");
		}
		
		//Show ToolTips on the components here
		try {
			showToolTips5(ToolTipSettings.isShowToolTips());
		} catch (Exception ex) {
			DebugLog.logInfo("Failed to showToolTips()");
		}

	}

	/**
	 *	Updates the ui.
	 *	@param customCodePanel the custom code panel used for variable tracking.
	 */
	 @Override
	 public boolean setupUIProxy(CustomCodePanelProxy customCodePanel) {
		 // At design time the panel is re-prepared on every setup.
		 if (Beans.isDesignTime()) initialized = false;
	 	if (!initialized) preflightPanelProxy();
	 	this.customCodePanel = customCodePanel;

	 	MnemonicString promptString = new MnemonicString(((SetSerialNumber)getAction()).getPrompt());
	 	// The HTML paragraph lets a long prompt wrap inside the label.
	 	String sPrompt = "<html><p>"+bidiUtil.applyTextOrientation(promptString.toString())+"</p></html>";
	 	promptLabel.setText(sPrompt);

	 		if(additionalTextLabel != null)
	 		{
	 		additionalTextLabel.setOrientedText(bidiUtil.applyTextOrientation(((SetSerialNumber)getAction()).getAdditionalText()));
	 		}

		// The serial number, matching-product and Product_0 variables are cleared on each setup,
		// so results from an earlier visit do not survive until the entry is checked again.
		if (customCodePanel != null) {
			this.customCodePanel.setVariable(((SetSerialNumber)getAction()).getSerialNumberEntered(), null);
			this.customCodePanel.setVariable(((SetSerialNumber)getAction()).getMatchingProduct(), null);
			this.customCodePanel.setVariable("Product_0", null);
		}
		return true;
	}

	private void showErrorDialog(String errorMessage){
		iStandardDialog dlg = DialogFactory.createDialogInFrame
			(
				WindowUtil.getParentFrame((Component)panel),
				getValue("SerialNumberInstallPanel.errDialog.title"),
				getValue("SerialNumberInstallPanel.errDialog.label"),
				errorMessage
			);
		dlg.setDefaultButtonLabel(getValue("SerialNumberInstallPanel.okStr"));
		dlg.setVisible(true);
	}

	@Override
	public boolean okToContinueProxy(){
		//length of String in TextField is zero
		if (serialNumberField.getText().length()==0) {
			if (((SetSerialNumber)getAction()).getAllowBlankInput()) {
				setBlankInputVariables();
				return true;
			}else {
				showErrorDialog(getValue("SerialNumberInstallPanel.sNoToContinueStr"));
				serialNumberField.requestFocus();
				return false;
			}
		}

		SerialNumberManager snManager = new SerialNumberManager();

		boolean[] products = new boolean[0];
		try {
		int seed;
		// The seed string is decoded under a fixed starting seed. Its decoded number then becomes
		// the seed for decoding the remaining settings.
		snManager.setSeed(0x000A5F9A);
		SetSerialNumber set = (SetSerialNumber)getAction();
		seed = Integer.parseInt(snManager.decodeStaticString((String)InstallerStringResolver.resolve(set.getSeedStr(),set.getInstaller()), 3,8));
		snManager.setSeed(seed);

		String serialNumberString = serialNumberField.getText().trim();
		boolean prefix = (((SetSerialNumber)getAction()).getPrefix())?true:false;
		int noOfProducts = Integer.parseInt(snManager.decodeMessage((String)InstallerStringResolver.resolve(set.getNoOfProductsStr(),set.getInstaller()), 10));
		String validityPrefix = snManager.decodeStaticString((String)InstallerStringResolver.resolve(set.getStaticStringStr(),set.getInstaller()), 5,15);
		int noOfDigits = Integer.parseInt(snManager.decodeMessage((String)InstallerStringResolver.resolve(set.getNoOfDigitsStr(),set.getInstaller()), 5));
		// The seed is set back to the decoded value just before validation.
		snManager.setSeed(seed);
	
		// The expected length is the digit count plus the prefix length, for example 10 digits and
		// a 4-character prefix give 14.
		products = snManager.validateSerialNumber(serialNumberString, noOfProducts, prefix, validityPrefix,noOfDigits + validityPrefix.length());
		} catch (NumberFormatException e) {
			// settings that can't be read check no number: it is not valid
		}
	
		// The entry is accepted when at least one product flag is true.
		boolean allProductsInvalid = true;
		for (int i = 0; i < products.length; i++){
			if (products[i]) {
				allProductsInvalid = false;
			}
		}


		if (!allProductsInvalid) {
			setProductVariables(products);
			return true;
		}else { 
			showErrorDialog(getValue("SerialNumberInstallPanel.errDialog.narrative"));
			serialNumberField.requestFocus();
			return false;
		}
	}

	private void setBlankInputVariables() {
		// A blank entry is recorded as an empty serial number, matching product "0" and Product_0
		// set to true.
		customCodePanel.setVariable(((SetSerialNumber)getAction()).getSerialNumberEntered(), new String ());
		customCodePanel.setVariable(((SetSerialNumber)getAction()).getMatchingProduct(), "0");
		customCodePanel.setVariable("Product_0", new Boolean(true));
	}

	/**
	 * For example, products {true,false,true} sets Product_1 true, Product_2 false and Product_3
	 * true, and builds "1,3," as the product list.
	 */
	private void setProductVariables(boolean products[]) {
		StringBuffer productIntegers = new StringBuffer();
		Boolean defaultValue;
		StringBuffer memberVariable;
		for (int i = 0; i < products.length; i++) {
			memberVariable = new StringBuffer("Product_");
			if (products[i]) { //product 'i' is true

				productIntegers.append(i + 1);
				productIntegers.append(",");
			}
			memberVariable.append(i + 1);
			defaultValue = new Boolean(products[i]);
			customCodePanel.setVariable(memberVariable.toString(), defaultValue);
		}
		// Only called when some entry is true, so the buffer holds at least "1," and dropping the
		// trailing comma leaves "1,3" in the example.
		char[] cProductIntegers = new char[productIntegers.length() - 1]; //Last character is extraneous
		productIntegers.getChars(0, productIntegers.length() - 1, cProductIntegers, 0);
		// The stored serial number is the untrimmed field text in upper case, while validation
		// used the trimmed text.
		customCodePanel.setVariable(((SetSerialNumber)getAction()).getSerialNumberEntered(), serialNumberField.getText().toUpperCase());
		customCodePanel.setVariable(((SetSerialNumber)getAction()).getMatchingProduct(), new String (cProductIntegers));
	}

	@Override
	public void keyTyped(KeyEvent e){
	}

	@Override
	public void keyPressed(KeyEvent e){
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Releasing Enter in the field acts like pressing Next, which leads to the same continue
		// check.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			AAMgr.getInstance().clickNextButton();
		}
	}

	/**
	 *	Requests focus for the serial number field when the panel is shown.
	 */
	@Override
	public void panelIsDisplayedProxy() {
		// Focus goes to the field each time the step is shown, so the user can type at once.
		serialNumberField.requestFocus();
	  	if(additionalTextLabel != null){
			 additionalTextLabel.repaint();
		}
	}

	/**
	 *	Returns the step title of the panel.
	 */
	@Override
	public String getTitleProxy() {
		return ((SetSerialNumber)getAction()).getTitle();
	}

	/**
	 *	Returns the description to be read by accessibility agents.
	 */
	@Override
	public String getAccessibleDescriptionProxy() {
		return ((SetSerialNumber)getAction()).getAdditionalText();
	}

	/**
	 * Only the prompt label is handed over for bidirectional button handling.
	 */
	@Override
	public void provideBidiButtons(List buttonList) {
	    buttonList.add(promptLabel);
	}
	
	/** Method which sets the ComponentIDs on components in this panel
	 */	
	private void setComponentIDs3() {
		// Each component gets a fixed identifier. The casts rely on the factories returning
		// LabelImpl and DesignerTextField, and a failed cast ends up in the caller's catch.
		if (additionalTextLabel != null) {
			additionalTextLabel.setText("LBL_1");
        	}
		if (promptLabel != null) {
			((LabelImpl)promptLabel).setComponentId("LBL_2");
        	}
		if (serialNumberField != null) {
			((DesignerTextField)serialNumberField).setTag("TXTFLD_1");
        	}
    }

	/** Method which Shows/Hides ToolTips on all components in this panel
 	 */
	public void showToolTips5(boolean showToolTips) {
		// When tooltips are on, they show the prompt's component ID, the field's tag and the
		// additional text panel's current text. When off, all three are cleared to null.
		if (showToolTips) {
			if (additionalTextLabel != null) {
				additionalTextLabel.setToolTipText(additionalTextLabel.getText());
			}
			if (promptLabel != null) {
				((LabelImpl)promptLabel).setToolTipText(((LabelImpl)promptLabel).getComponentId());
			}
			if (serialNumberField != null) {
				((DesignerTextField)serialNumberField).setToolTipText(((DesignerTextField)serialNumberField).getTag());
			}
		} else {
			if (additionalTextLabel != null) {
				additionalTextLabel.setToolTipText(null);
			}
			if (promptLabel != null) {
				((LabelImpl)promptLabel).setToolTipText(null);
			}
			if (serialNumberField != null) {
				((DesignerTextField)serialNumberField).setToolTipText(null);
			}
		}
        	
	}
	
}
