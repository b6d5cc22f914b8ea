/*
 * Collects a JRE source directory, a destination directory, a target platform and a pack name,
 * copies them into a JVMPack and runs the pack creator on a separate thread. The constructor
 * builds the components and lays them out, and attaches listeners last. actionPerformed routes
 * each event: the browse buttons fill text fields, the combo records a platform code, and the
 * create button validates the fields, locks the form, fills jvmPack and starts the worker. The
 * worker registers this frame as observer, so update moves the progress bar, and when creation
 * returns it shows a success message and closes the window.
 */
package com.zerog.util.vmpackcreation;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.InstallerUtil;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.UIManager;

import unnamed.LabelImpl;
import unnamed.DesignerTextField;

/**
 * The frame is the single ActionListener for all five sources and also the status observer, so
 * actionPerformed tells events apart by comparing e.getSource() by identity.
 */
public class JVMPackCreatorWizard extends JFrame implements ActionListener, JVMPackCreatorStatusObserver
{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel chooseDirLabel = null;
	private JTextField chooseDirTextField = null;
	private JButton srcBrowseButton = null;
	private JButton destBrowseButton = null;
	private JLabel nameLabel = null;
	private JLabel platformLabel = null;
	private JComboBox platformBox = null;
	private JTextField nameTextField = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JLabel vmLocationLabel = null;
	private JTextField locationField = null;
	private JLabel progressLabel = null;
	private JProgressBar progressBar = null;
	/**
	 * Filled on the event thread: by the combo handler, and by the create handler before the
	 * worker thread that reads it is started.
	 */
	public JVMPack jvmPack = new JVMPack();
	/**
	 * Becomes true only when the combo fires an action event; while false, the create handler
	 * derives the platform code from os.name instead.
	 */
	private boolean isPlatformSelected = false;

	/**
	 * The handlers compare the combo's selected item with these exact strings, so changing one
	 * changes which code reaches jvmPack.
	 */
	private static final String WINDOWS = "Windows32";
	private static final String WINDOWS64BIT= "Windows64";
	private static final String SOLARIS = "Solaris";
	private static final String AIX = "AIX";
	private static final String HPUX = "HP-UX";
	private static final String LINUX = "Linux";
	private static final String MACOSX = "Mac OS X";

	/**
	 * This is the default constructor
	 */
	public JVMPackCreatorWizard()
	{
		// setupUI must run first because createUI adds its components. addListeners runs last, so
		// the initial combo selection made in setupUI fires no handler.
		setupUI();
		createUI();
		addListeners();
		setLocation(400, 350);
		setSize(520, 350);
		setTitle(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack"));
		setContentPane(jContentPane);
		Image iconImage = Toolkit.getDefaultToolkit().getImage("IAIcon.png");
		this.setIconImage(iconImage);
	}


	/**
	 * This method sets up the UI
	 * 
	 * 
	 */
	private void setupUI(){
		// Set before any component is created so each new component picks it up; on failure the
		// stack trace is printed and the default look and feel remains.
		try{
			
			UIManager.setLookAndFeel(  UIManager.getSystemLookAndFeelClassName());
			
		}catch(Exception e){
			
			e.printStackTrace();
		}	
		chooseDirLabel = new LabelImpl();
		chooseDirLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.sourceLabel"));
		chooseDirTextField = new DesignerTextField();
		nameLabel = new LabelImpl();
		nameLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.nameLabel"));
		nameTextField = new DesignerTextField();
		vmLocationLabel = new LabelImpl();
		vmLocationLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.locationLabel"));
		locationField = new DesignerTextField();
		locationField.setText("");
      
		srcBrowseButton = new JButton();
		srcBrowseButton.setText(IAResourceBundle.getValue("Designer.Customizer.choose"));
		destBrowseButton = new JButton();
		destBrowseButton.setText(IAResourceBundle.getValue("Designer.Customizer.choose"));
		platformLabel = new LabelImpl();
		platformLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.platformLabel"));
		platformBox = new JComboBox();
		platformBox.addItem(WINDOWS);
		platformBox.addItem(WINDOWS64BIT);
		platformBox.addItem(SOLARIS);
		platformBox.addItem(HPUX);
		platformBox.addItem(AIX);
		platformBox.addItem(LINUX);
		platformBox.addItem(MACOSX);
		// Preselects by a lower-case os.name prefix; on Windows the 64-bit check picks between the
		// two Windows entries, and a name matching no prefix, such as "FreeBSD", falls through to
		// Linux.
		String osName = System.getProperty("os.name");
		if (osName.toLowerCase().startsWith("win"))
		{
			boolean b =ZGUtil.isOSWin64Bit();
			if(b)
			{
			platformBox.setSelectedItem(WINDOWS64BIT);
			}
			else
			{
				platformBox.setSelectedItem(WINDOWS);
			}

		}
		else if (osName.toLowerCase().startsWith("sol"))
		{
			platformBox.setSelectedItem(SOLARIS);
		}
		else if (osName.toLowerCase().startsWith("aix"))
		{
			platformBox.setSelectedItem(AIX);
		}
		else if (osName.toLowerCase().startsWith("hp"))
		{
			platformBox.setSelectedItem(HPUX);
		}
		else if (osName.toLowerCase().startsWith("mac os x"))
		{
			platformBox.setSelectedItem(MACOSX);
		}
		else
		{
			platformBox.setSelectedItem(LINUX);
		}
	
		okButton = new JButton();
		okButton.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack"));
		cancelButton = new JButton();
		cancelButton.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.cancelButton"));
		progressLabel = new LabelImpl();
		progressLabel.setText(IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createMessage"));
		progressLabel.setEnabled(false);
		progressBar = new JProgressBar();
		progressBar.setEnabled(false);
		if(DesignerColorPalette.DESIGNER_THEME_BLACK){
	    	DesignerUtil.applyComboBoxBlackThemeStyle(platformBox);
	    }
	}
	
	/**
	 * This method lays out the UI components
	 * 
	 * 
	 */
	private void createUI()
	{
		
		jContentPane = new JPanel();
		// One constraints object is reused for every cell, so any field not reset before an add
		// (fill, anchor, weightx, weighty) carries over; fill stays HORIZONTAL until the button
		// row sets NONE.
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
		jContentPane.setLayout(new GridBagLayout());
      
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 2;
		jContentPane.add(chooseDirLabel, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		jContentPane.add(chooseDirTextField, c);

		c.gridx = 1;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		jContentPane.add(srcBrowseButton, c);

		c.gridx = 0;
		c.gridy = 2;
		c.gridheight = 1;
		c.gridwidth = 2;
		jContentPane.add(vmLocationLabel, c);

		c.gridx = 0;
		c.gridy = 3;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		jContentPane.add(locationField, c);

		c.gridx = 1;
		c.gridy = 3;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		jContentPane.add(destBrowseButton, c);

		c.gridx = 0;
		c.gridy = 4;
		c.gridheight = 1;
		c.gridwidth = 2;
		jContentPane.add(platformLabel, c);

		c.gridx = 0;
		c.gridy = 5;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		jContentPane.add(platformBox, c);
      
		c.gridx = 0;
		c.gridy = 6;
		c.gridheight = 1;
		c.gridwidth = 2;
		jContentPane.add(nameLabel, c);

		c.gridx = 0;
		c.gridy = 7;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.weightx = 1.0;
		jContentPane.add(nameTextField, c);

		// GridBagLayout gives rows with no components no height, so the jumps to rows 15, 18 and
		// 19 add no space.
		c.gridx = 0;
		c.gridy = 15;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHEAST;
		jContentPane.add(okButton, c);
		
		c.gridx = 1;
		c.gridy = 15;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.NORTH;
		jContentPane.add(cancelButton, c);

		c.gridx = 0;
		c.gridy = 18;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		jContentPane.add(progressLabel, c);

		c.gridx = 0;
		c.gridy = 19;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx =1.0 ;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		jContentPane.add(progressBar, c);	
	}
	
	/**
	 * This method adds the listeners for the buttons and the platform box
	 * 
	 * 
	 */
	private void addListeners()
	{
		// The combo fires action events even for selections set in code, but none were registered
		// earlier, so the preselection never reaches actionPerformed.
		srcBrowseButton.addActionListener(this);
		destBrowseButton.addActionListener(this);
		platformBox.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

	}

	/**
	 * This method handles the button and platform selection events
	 * 
	 * 
	 */
	@Override
  public void actionPerformed(ActionEvent e){
		if(e.getSource() == cancelButton){
			dispose();
		}
		else if(e.getSource() == destBrowseButton){
			
			// A directories-only chooser starting in the user's home directory; only an approved
			// choice overwrites the field, so cancelling keeps the earlier text.
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(System.getProperty("user.home")));
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setAcceptAllFileFilterUsed(false);
			 
			int returnVal = fc.showOpenDialog(fc);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				File file = fc.getSelectedFile();
				locationField.setText(file.getPath());
			}
			
			
		}
		else if(e.getSource() == srcBrowseButton){

			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(System.getProperty("user.home")));
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setAcceptAllFileFilterUsed(false);
			 
			int returnVal = fc.showOpenDialog(fc);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				File file = fc.getSelectedFile();
				chooseDirTextField.setText(file.getPath());
			}
			
		}
		
		else if(e.getSource() == platformBox){
			// Any combo action, even reselecting the current entry, marks the platform as chosen;
			// each string maps to one fixed code, e.g. "Mac OS X" sends 6, and at most one of
			// these independent checks matches.
			isPlatformSelected = true;
			if(platformBox.getSelectedItem().toString().equals(WINDOWS))
			{
				jvmPack.setOperatingSystem(1);
			}
			if(platformBox.getSelectedItem().toString().equals(WINDOWS64BIT))
			{
				jvmPack.setOperatingSystem(7);
			}
			if(platformBox.getSelectedItem().toString().equals(LINUX))
			{
				jvmPack.setOperatingSystem(3);
			}
			if(platformBox.getSelectedItem().toString().equals(SOLARIS))
			{
				jvmPack.setOperatingSystem(5);
			}
			if(platformBox.getSelectedItem().toString().equals(AIX))
			{
				jvmPack.setOperatingSystem(2);
			}
			if(platformBox.getSelectedItem().toString().equals(HPUX))
			{
				jvmPack.setOperatingSystem(4);
			}
			if(platformBox.getSelectedItem().toString().equals(MACOSX))
			{
				jvmPack.setOperatingSystem(6);
			}

		}
		
		else if(e.getSource() == okButton){
			// Which validator runs depends on the combo's current entry, even if the combo never
			// fired an event.
			boolean valid=false;
			if(platformBox.getSelectedItem().toString().equals(MACOSX)){
				valid = validateTextFieldsForMac();
			}
			else{
				valid = validateTextFields();
			}
			int valid1 = 0;
			if(valid)
			{
				// The form is locked only after validation passes; a failed check leaves every
				// field editable for correction.
				disableComponents();
				jvmPack.setNameOfVMPack(nameTextField.getText());
				jvmPack.setSourceLocationOfVMPack(chooseDirTextField.getText());
				jvmPack.setLocationToSaveVMPack(locationField.getText());
				
				// Without a combo event, the host system is mapped with the same prefix rules as
				// the preselection in setupUI, so the code matches the entry the combo still
				// shows; e.g. os.name "Linux" matches no prefix and sends 3.
				if(!isPlatformSelected){
					String osName = System.getProperty("os.name");
					if (osName.toLowerCase().startsWith("win"))
					{
						
						boolean b =ZGUtil.isOSWin64Bit();
						if(b)
						{
						  jvmPack.setOperatingSystem(7);
						}
						else
						{
							jvmPack.setOperatingSystem(1);
						}
					}
					else if (osName.toLowerCase().startsWith("sol"))
					{
						jvmPack.setOperatingSystem(5);
					}
					else if (osName.toLowerCase().startsWith("aix"))
					{
						jvmPack.setOperatingSystem(2);
					}
					else if (osName.toLowerCase().startsWith("hp"))
					{
						jvmPack.setOperatingSystem(4);
					}
					else if (osName.toLowerCase().startsWith("mac os x"))
					{
						jvmPack.setOperatingSystem(6);
					}
					else
					{
						jvmPack.setOperatingSystem(3);
					}
				}
				// createJVMPack runs off the event thread, leaving that thread free to repaint the
				// progress bar. The success dialog and dispose follow only a normal return; if
				// createJVMPack throws, the thread ends before either.
				Thread t = new Thread() 
				{
					@Override
          public void run() 
					{
						JVMPackCreator jvmPackCreator = JVMPackCreatorFactory.getJVMPackCreator(jvmPack);
						// Registering before createJVMPack lets every progress report from the
						// creator reach update.
						jvmPackCreator.addObserver(JVMPackCreatorWizard.this);
						jvmPackCreator.createJVMPack();
						JOptionPane.showMessageDialog(JVMPackCreatorWizard.this, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.successMessage"));
						JVMPackCreatorWizard.this.dispose();
					}
				};
				t.start();
			}
		}
	}

	/**
	 * This method disables the GUI 
	 * 
	 * 
	 */
	private void disableComponents(){
		// Cancel is disabled too, so once creation starts the buttons cannot close the window; the
		// worker disposes it when done.
		progressBar.setEnabled(true);
		progressLabel.setEnabled(true);
		chooseDirLabel.setEnabled(false);
		chooseDirTextField.setEnabled(false);
		srcBrowseButton.setEnabled(false);
		vmLocationLabel.setEnabled(false);
		locationField.setEnabled(false);
		destBrowseButton.setEnabled(false);
		nameLabel.setEnabled(false);
		nameTextField.setEnabled(false);
		platformLabel.setEnabled(false);
		platformBox.setEnabled(false);
		okButton.setEnabled(false);
		cancelButton.setEnabled(false);
	}

	/**
	 * This method validates the textfields
	 * 
	 * 
	 */
	private boolean validateTextFields(){
		// Every check runs and sets its own flag; the flags then choose a single message.
		boolean valid           = true;
		boolean jreInvalidMsg   = false;
		boolean locInvalidMsg   = false;
		boolean nameInvalidMsg  = false;
		boolean falseloc = false;

		// The JRE counts as found when bin holds java.exe or java; a path that does not exist
		// leaves foundJre false.
		boolean foundJre = false;
		String jreLoc = chooseDirTextField.getText();
		File file = new File(jreLoc);
		if(file.exists()){
			File javaFile = new File(jreLoc + File.separator + "bin"+ File.separator + "java.exe");
			File javaUnixFile = new File(jreLoc + File.separator + "bin" + File.separator + "java");
			if(javaFile.exists() || javaUnixFile.exists()){
				foundJre = true;
			}
		}
		if(chooseDirTextField.getText().equals("") || (foundJre == false)){
			jreInvalidMsg = true;
			valid = false;
		}
		if(locationField.getText().equals("") || !new File(locationField.getText()).exists()){
			locInvalidMsg = true;
			valid = false;
		}
		if (locationField != null && !InstallerUtil.isWritablePath(locationField.getText().trim())){
			falseloc = true;
			valid=false;
		}
		if(nameTextField.getText().equals("")){
			nameInvalidMsg = true;
			valid = false;
		}
		// When at least two of the JRE, location and name flags are set, one combined message
		// appears and the JRE field is cleared; falseloc is not counted there. Otherwise the first
		// failure in the order JRE, location, writability, name picks the message, e.g. an
		// existing location that fails isWritablePath plus an empty name shows only the
		// writability message.
		if((jreInvalidMsg && locInvalidMsg && nameInvalidMsg) || (jreInvalidMsg && locInvalidMsg) || (jreInvalidMsg && nameInvalidMsg) || (locInvalidMsg && nameInvalidMsg)){
			JOptionPane.showMessageDialog(rootPane, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.invalidFieldsMessage"));
			chooseDirTextField.setText("");
		}
		else if(jreInvalidMsg){
			JOptionPane.showMessageDialog(rootPane, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.invalidJreMessage"));
			chooseDirTextField.setText("");
		}
		else if(locInvalidMsg){
			JOptionPane.showMessageDialog(rootPane, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.invalidDestinationMessage"));
		}
		else if(falseloc){
			JOptionPane.showMessageDialog(rootPane, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.nonWritableLocMessage"));
		}
		else if(nameInvalidMsg){
			JOptionPane.showMessageDialog(rootPane, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.invalidNameMessage"));
		}

		return valid;
	}
	
	/**
	 * This method validates the textfields for MAC platform
	 * 
	 * 
	 */
	private boolean validateTextFieldsForMac(){
		boolean valid 			= true;
		boolean jreInvalidMsg 	= false;
		boolean locInvalidMsg 	= false;
		boolean nameInvalidMsg 	= false;
		boolean falseloc = false;

		// The JRE must hold java under Contents/Home/jre/bin, so a directory with java directly
		// under bin fails here.
		boolean foundJre = false;
		String jreLoc = chooseDirTextField.getText();
		File file = new File(jreLoc);
		if(file.exists()){
			File javaFile = new File(jreLoc + File.separator + "Contents" + File.separator + "Home" + File.separator + "jre" + File.separator + "bin"+ File.separator + "java");
			
			if(javaFile.exists()){
				foundJre = true;
			}
		}
		if(chooseDirTextField.getText().equals("") || (foundJre == false)){
			jreInvalidMsg = true;
			valid = false;
		}
		if(locationField.getText().equals("") || !new File(locationField.getText()).exists()){
			locInvalidMsg = true;
			valid = false;
		}
		if (locationField != null && !InstallerUtil.isWritablePath(locationField.getText().trim())){
			falseloc = true;
			valid=false;
		}
		if(nameTextField.getText().equals("")){
			nameInvalidMsg = true;
			valid = false;
		}
		// Same message order as validateTextFields, but with fixed English text, and each location
		// failure resets the location field to the relative path resource/installer_vms built with
		// the host separator.
		if((jreInvalidMsg && locInvalidMsg && nameInvalidMsg) || (jreInvalidMsg && locInvalidMsg) || (jreInvalidMsg && nameInvalidMsg) || (locInvalidMsg && nameInvalidMsg)){
			JOptionPane.showMessageDialog(rootPane, "Please specify valid values in the fields ");
			chooseDirTextField.setText("");
			locationField.setText("resource"+File.separatorChar+"installer_vms");
		}
		else if(jreInvalidMsg){
			JOptionPane.showMessageDialog(rootPane, "Please choose a valid path for jre ");
			chooseDirTextField.setText("");
		}
		else if(locInvalidMsg){
			JOptionPane.showMessageDialog(rootPane, "Please choose a valid location for VM Pack ");
			locationField.setText("resource"+File.separatorChar+"installer_vms");
		}
		else if(falseloc){
			JOptionPane.showMessageDialog(rootPane, "Please choose a writable location for VM Pack");
			locationField.setText("resource"+File.separatorChar+"installer_vms");
		}
		else if(nameInvalidMsg){
			JOptionPane.showMessageDialog(rootPane, "Please choose a valid name for VM Pack ");
		}

		return valid;
	}
	
	/**
	 * Only Integer values move the bar; other objects are ignored. The bar keeps its default 0 to
	 * 100 range, so its model clamps values outside it, e.g. 150 shows as 100.
	 */
	@Override
  public void update(Object anObject)
	{
		if(anObject instanceof Integer)
		{
			progressBar.setValue((Integer)anObject);
			progressBar.repaint();
			this.repaint();
		}
	}

}
