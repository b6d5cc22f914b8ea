package com.zerog.util.vmpackcreation;

import com.mirebex.ia.vapp.wizard.WizardUtils;
import com.mirebex.ia.wizard.framework.WizardMainPanel;
import com.mirebex.ia.wizard.framework.WizardValidationMessage;
import com.zerog.ia.installer.util.InstallerUtil;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import unnamed.DesignerButton;
import unnamed.SeparatorComboBox;
import unnamed.LabelImpl;
import unnamed.DesignerTextField;

public class FirstPageForJVMPack extends WizardMainPanel implements ActionListener
{
	private JVMPackWizard wizard;
	private JPanel jContentPane = null;

	private LabelImpl chooseDirLabel = null;

	private DesignerTextField chooseDirTextField = null;

	private DesignerButton srcBrowseButton = null;

	private DesignerButton destBrowseButton = null;
	
	private LabelImpl nameLabel = null;
	
	private LabelImpl platformLabel = null;
	
	private SeparatorComboBox platformBox = null;
	
	private DesignerTextField nameTextField = null;

	private JFrame parentFrame = null;
	
	private LabelImpl vmLocationLabel = null;
	private DesignerTextField locationField = null;
	private boolean isPlatformSelected = false;
	
	private static final String WINDOWS = "Windows32";
	private static final String WINDOWS64BIT = "Windows64";
	private static final String SOLARIS = "Solaris";
	private static final String AIX = "AIX";
	private static final String HPUX = "HP-UX";
	private static final String LINUX = "Linux";
	private static final String MACOSX = "Mac OS X";

	public FirstPageForJVMPack(JVMPackWizard wizard)
	{
		this.wizard = wizard;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		/* 
		 * Handles the click on the "Browse" button on the central part of the panel
		 */
		if(ae.getSource() == destBrowseButton){
			
			//Create a file chooser
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(System.getProperty("user.home")));
			
			//In response to a button click:
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setAcceptAllFileFilterUsed(false);
			
			int returnVal = fc.showOpenDialog(fc);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				locationField.setText(file.getPath());
			}
		}
		/* 
		 * Handles the click on the "Browse" button on the central part of the panel 
		 */
		else if(ae.getSource() == srcBrowseButton){
			
			//Create a file chooser
			JFileChooser fc = new JFileChooser();
				fc.setCurrentDirectory(new File(System.getProperty("user.home")));
				
				//In response to a button click:
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fc.setAcceptAllFileFilterUsed(false);
				
				int returnVal = fc.showOpenDialog(fc);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					chooseDirTextField.setText(file.getPath());
				}
		}
		
		/*
		 * Updates the developer selected operating system to the data object in wizard
		*/
		else if(ae.getSource() == platformBox){
			isPlatformSelected = true;
			if(platformBox.getSelectedItem().toString().equals(WINDOWS)){
				((JVMPack) wizard.getDataForWizard()).setOperatingSystem(1);
			}
			if(platformBox.getSelectedItem().toString().equals(WINDOWS64BIT)){
				((JVMPack) wizard.getDataForWizard()).setOperatingSystem(7);
			}
			if(platformBox.getSelectedItem().toString().equals(LINUX)){
				((JVMPack) wizard.getDataForWizard()).setOperatingSystem(3);
			}
			if(platformBox.getSelectedItem().toString().equals(SOLARIS)){
				((JVMPack) wizard.getDataForWizard()).setOperatingSystem(5);
			}
			if(platformBox.getSelectedItem().toString().equals(AIX)){
				((JVMPack) wizard.getDataForWizard()).setOperatingSystem(2);
			}
			if(platformBox.getSelectedItem().toString().equals(HPUX)){
				((JVMPack) wizard.getDataForWizard()).setOperatingSystem(4);
			}
			if(platformBox.getSelectedItem().toString().equals(MACOSX)){
				((JVMPack) wizard.getDataForWizard()).setOperatingSystem(6);
			}
		}
		
		}
	
	public void createUI()
	{

		/*
		 * Initialization of the central part of the wizard ; includes One text area for the location of the JRE
		 * and a button which opens a dialog to select that location.
		 * Also includes a text area for the developer to enter the name of the VM pack to be created.
		 */
		
		chooseDirLabel = new LabelImpl();
		chooseDirLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.sourceLabel"));
		
		
		chooseDirTextField = new DesignerTextField();
		nameLabel = new LabelImpl();
		nameLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.nameLabel"));
		nameTextField = new DesignerTextField();
		vmLocationLabel = new LabelImpl();
		vmLocationLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.locationLabel"));
		locationField = new DesignerTextField();
		locationField.setText(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")+File.separatorChar+"resource"+
				File.separatorChar+"installer_vms");
		// the Build task's folder, which a clean checkout lacks
		new File(locationField.getText()).mkdirs();
		srcBrowseButton = new DesignerButton();
		srcBrowseButton.setText(IAResourceBundle.getValue("Designer.Customizer.choose"));
		destBrowseButton = new DesignerButton();
		destBrowseButton.setText(IAResourceBundle.getValue("Designer.Customizer.choose"));
		platformLabel = new LabelImpl();
		platformLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.platformLabel"));
		
		/*
		 * Initializes the combo box for the operating systems ; based on the developer's operating system
		 * it is programmed to selected the correct item by
		 * default.
		 */
		
		platformBox = new SeparatorComboBox();
		platformBox.addItem(WINDOWS);
		platformBox.addItem(WINDOWS64BIT);
		platformBox.addItem(SOLARIS);
		platformBox.addItem(HPUX);
		platformBox.addItem(AIX);
		platformBox.addItem(LINUX);
		platformBox.addItem(MACOSX);
		
		//This is where the default selection takes place based on the user's OS
		if(ZGUtil.WIN32){
			if(ZGUtil.isOSWin64Bit()){
				platformBox.selectItem(WINDOWS64BIT);
			}else{
				platformBox.selectItem(WINDOWS);
			}
		}else if(ZGUtil.SOLARIS||ZGUtil.UNIX_SOLARIS||ZGUtil.UNIX_SUNOS){
			platformBox.selectItem(SOLARIS);
		}else if(ZGUtil.UNIX_AIX){
			platformBox.selectItem(AIX);
		}else if(ZGUtil.UNIX_HPUX){
			platformBox.selectItem(HPUX);
		}else if(ZGUtil.MACOSX){
			platformBox.selectItem(MACOSX);
		}else{
			platformBox.selectItem(LINUX);
		}
	
		srcBrowseButton.addActionListener(this);
		destBrowseButton.addActionListener(this);
		platformBox.addActionListener(this);
		majorLayout();

	}
	
	/*
	 * Beautification of the wizard in terms of layout
	 */

	private void majorLayout()
	{
		
		int y = 0;
		int x = 0;
		setLayout(new GridBagLayout());
		
	
		add(chooseDirLabel, WizardUtils.addIntoGrid(x, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 1, 5), GridBagConstraints.WEST, 0, 0, 0, 0));
		y++;
		add(chooseDirTextField, WizardUtils.addIntoGrid(x,y,2,1,GridBagConstraints.HORIZONTAL,new Insets(2,5,1,5),GridBagConstraints.WEST,1,0,0,0));
		add(srcBrowseButton, WizardUtils.addIntoGrid(x+2,y,1,1,GridBagConstraints.HORIZONTAL,new Insets(2,5,1,5),GridBagConstraints.WEST,0,0,0,0));
		y++;
		add(vmLocationLabel, WizardUtils.addIntoGrid(x, y, 1, 1, GridBagConstraints.NONE, new Insets(2, 5, 3, 5), GridBagConstraints.WEST, 0, 0, 0, 0));
		y++;
		add(locationField, WizardUtils.addIntoGrid(x, y, 2, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 3, 5), GridBagConstraints.WEST, 1, 0, 0, 0));
		add(destBrowseButton, WizardUtils.addIntoGrid(x+2, y, 1, 1, GridBagConstraints.NONE, new Insets(2, 5, 3, 5), GridBagConstraints.WEST, 0, 0, 0, 0));
		y++;
		add(platformLabel, WizardUtils.addIntoGrid(x, y, 1,1, GridBagConstraints.NONE, new Insets(2, 5, 1, 5), GridBagConstraints.WEST, 0, 0, 0, 0));
		y++;
		add(platformBox, WizardUtils.addIntoGrid(x,y,1,1,GridBagConstraints.HORIZONTAL,new Insets(2,5,3,5),GridBagConstraints.WEST,1,0,0,0));
		y++;
		add(nameLabel, WizardUtils.addIntoGrid(x, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 1, 5), GridBagConstraints.WEST, 1, 0, 0, 0));
		y++;
		add(nameTextField, WizardUtils.addIntoGrid(x, y, 0, 0,GridBagConstraints.HORIZONTAL, new Insets(2, 5, 1, 5), GridBagConstraints.NORTHWEST, 0, 1, 0, 0));

		
	}
	
	public void fineTuneUI()
	{

	}
	
	public String getName()
	{
		return "JREVMInformation";

	}

	public String getHTMLTitleForPanel()
	{
		
		return IAResourceBundle.getValue("Designer..VmPackUtility.wizard.gui.JREVMInfoTitle");
	}
	
	public boolean okToGoNext()
	{
		return true;
	}
	
	public boolean okToGoPrevious()
	{
		return false;
	}
	
	public WizardMainPanel getNextPanel()
	{
		return wizard.getSummaryPage();
	}
	
	public WizardMainPanel getPreviousPanel()
	{
		
		return null;

	}
	
	public boolean shouldValidationBeDoneBeforeProceeding()
	{
		return true;
	}
	
	public boolean isThisTheLastPanel()
	{
		
		return false;
	}
	
	public DesignerTextField getChooseDirTextField(){
		return chooseDirTextField;
	}

	


	public SeparatorComboBox getPlatformBox(){
		return platformBox;
	}
	
	public DesignerTextField getNameTextField(){
		return nameTextField;
		
	}

	

	public DesignerTextField getLocationField() 
	{
		return locationField;
	}

	public List<WizardValidationMessage> validateBeforeProceeding()
	{
		
		List<WizardValidationMessage> listOfValidationMessages = new ArrayList<WizardValidationMessage>();
		if(platformBox.getSelectedItem().toString().equals(MACOSX)){
			listOfValidationMessages = validateTextFieldsForMac();
		}else{
			listOfValidationMessages = validateTextFields();
		}
		return listOfValidationMessages;
		
	}	
	
	private List<WizardValidationMessage> validateTextFields()
	{
		/*
		 * Validations required by the text fields of the wizard
		 */
		List<WizardValidationMessage> listOfValidationMessages = new ArrayList<WizardValidationMessage>();
		
		boolean setAsReady = true;
		boolean setAsReadyJRE = false;
		boolean setAsReadyNull =false;
		boolean setAsExistent =false;
		boolean setAsReadyName =false;
		boolean nullName =false;
		// Check to see that the java directory exists and is pointing to a valid java install directory
		String tempJavaLocation = chooseDirTextField.getText();
		File tempFileToCheck = new File(tempJavaLocation);
			
			if (tempFileToCheck.exists()){

				if(!((new File(tempJavaLocation+File.separator+"bin"+File.separator+"java.exe")).exists())
						&& !((new File(tempJavaLocation+File.separator+"bin"+File.separator+"java")).exists()))
				{
						setAsReadyJRE = false;
				}
				else
				{
						setAsReadyJRE = true;
				}
			}
		
		if(tempJavaLocation.equals("") || !setAsReadyJRE)
		{
			setAsReadyNull = true;
		}
		/*
		 * Checks that the desintation directory for the VM Pack exists
		 */
		if (locationField.getText().equals("")||!(new File(locationField.getText())).exists()){
			setAsExistent = true;
			}
		/*
		 * Checks that the location directory for the VM Pack can be written to
		 */	
		if(locationField!=null)
		{ 
			if(!InstallerUtil.isWritablePath(locationField.getText().trim()))
			{
				setAsReadyName = true;
			}
		}
		if (nullNameCheck(nameTextField)){
			nullName = true;
		}
		
		/*
		 * Depending on which fields have errors this handles each type of error;
		 * two or more invalid fields are reported together
		 */
		
		if((setAsReadyNull && setAsExistent && nullName) || (setAsReadyNull && setAsExistent) || (setAsReadyNull && nullName) || (setAsExistent && nullName))
		{
			listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidFieldsMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidFieldsMessage"),
							"",
							"")
				);
			
			chooseDirTextField.setText("");
			locationField.setText(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")+File.separatorChar+"resource"+
			File.separatorChar+"installer_vms");
		}
		else if(setAsReadyNull)
		{
				/*
				 * The JRE Dir chosen does not have a valid JRE in its bin subdirectory
				 */
				listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidJreMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidJreMessage"),
							"",
							"")
				);
			chooseDirTextField.setText("");
		}
		else if(setAsExistent)
		{
				/*
				 * The location of the VM Pack is either not an existing dir or is null
				 */
			listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidDestinationMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidDestinationMessage"),
							"",
							"")
				);
			locationField.setText(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")+File.separatorChar+"resource"+
			File.separatorChar+"installer_vms");	
		}
		else if(setAsReadyName)
		{
				listOfValidationMessages.add(
						new WizardValidationMessage(IAResourceBundle
								.getValue("Designer.VmPackUtility.wizard.nonWritableLocMessage"),
								IAResourceBundle
										.getValue("Designer.VmPackUtility.wizard.nonWritableLocMessage"),
								"",
								"")
					);
				locationField.setText(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")+File.separatorChar+"resource"+
				File.separatorChar+"installer_vms");	
		}
		else if(nullName)
		{
				/*
				 * The name of the VM Pack is null
				 */
			listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidNameMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidNameMessage"),
							"",
							"")
					);
		}
		
		
		
		return listOfValidationMessages;
	
}


	private List<WizardValidationMessage> validateTextFieldsForMac()
	{
		/*
		 * Validations required by the text fields of the wizard
		 */
		List<WizardValidationMessage> listOfValidationMessages = new ArrayList<WizardValidationMessage>();
		
		boolean setAsReady = true;
		boolean setAsReadyJRE = false;
		boolean setAsReadyNull =false;
		boolean setAsExistent =false;
		boolean setAsReadyName =false;
		boolean nullName =false;
		// Check to see that the java directory exists and is pointing to a valid java install directory
		String tempJavaLocation = chooseDirTextField.getText();
		File tempFileToCheck = new File(tempJavaLocation);
			
			if (tempFileToCheck.exists()){

				if(!((new File(tempJavaLocation+File.separator+"Contents"+File.separator+"Home"+File.separator+"jre"+File.separator+"bin"+File.separator+"java")).exists()))
				{
						setAsReadyJRE = false;
				}
				else
				{
						setAsReadyJRE = true;
				}
			}
		
		if(tempJavaLocation.equals("") || !setAsReadyJRE)
		{
			setAsReadyNull = true;
		}
		/*
		 * Checks that the desintation directory for the VM Pack exists
		 */
		if (locationField.getText().equals("")||!(new File(locationField.getText())).exists()){
			setAsExistent = true;
			}
		/*
		 * Checks that the location directory for the VM Pack can be written to
		 */	
		if(locationField!=null)
		{ 
			if(!InstallerUtil.isWritablePath(locationField.getText().trim()))
			{
				setAsReadyName = true;
			}
		}
		if (nullNameCheck(nameTextField)){
			nullName = true;
		}
		
		/*
		 * Depending on which fields have errors this handles each type of error;
		 * two or more invalid fields are reported together
		 */
		
		if((setAsReadyNull && setAsExistent && nullName) || (setAsReadyNull && setAsExistent) || (setAsReadyNull && nullName) || (setAsExistent && nullName))
		{
			listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidFieldsMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidFieldsMessage"),
							"",
							"")
				);
			
			chooseDirTextField.setText("");
			locationField.setText(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")+File.separatorChar+"resource"+
			File.separatorChar+"installer_vms");
		}
		else if(setAsReadyNull)
		{
				/*
				 * The JRE Dir chosen does not have a valid JRE in its bin subdirectory
				 */
				listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidJreMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidJreMessage"),
							"",
							"")
				);
			chooseDirTextField.setText("");
		}
		else if(setAsExistent)
		{
				/*
				 * The location of the VM Pack is either not an existing dir or is null
				 */
			listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidDestinationMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidDestinationMessage"),
							"",
							"")
				);
			locationField.setText(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")+File.separatorChar+"resource"+
			File.separatorChar+"installer_vms");	
		}
		else if(setAsReadyName)
		{
				listOfValidationMessages.add(
						new WizardValidationMessage(IAResourceBundle
								.getValue("Designer.VmPackUtility.wizard.nonWritableLocMessage"),
								IAResourceBundle
										.getValue("Designer.VmPackUtility.wizard.nonWritableLocMessage"),
								"",
								"")
					);
				locationField.setText(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")+File.separatorChar+"resource"+
				File.separatorChar+"installer_vms");	
		}
		else if(nullName)
		{
				/*
				 * The name of the VM Pack is null
				 */
			listOfValidationMessages.add(
					new WizardValidationMessage(IAResourceBundle
							.getValue("Designer.VmPackUtility.wizard.invalidNameMessage"),
							IAResourceBundle
									.getValue("Designer.VmPackUtility.wizard.invalidNameMessage"),
							"",
							"")
					);
		}
		
		
		
		return listOfValidationMessages;
	
	}

	private static boolean nullNameCheck(DesignerTextField field)
	{
		return field.getText().equals("");
	}
	
}
