/*
 * Lets the user pick a path for an install step: a file on the remote IFS file system of an i5/OS
 * system, or a directory through a local folder dialog. setupUIProxy builds the components once,
 * in the order loadPromptTexts, createComponents (subclass), initComponents, layoutComponents,
 * addListeners, and reapplies the texts on every later call. currentPath is the shared state. It
 * starts from the action's default path, changes through typing, browsing or restore, and is shown
 * in the text field or, on Mac, in the ZGMacTextWrap label. The Next button is enabled only while
 * the path text is not blank.
 */
package com.zerog.ia.installer.installpanels;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSJavaFile;
import com.ibm.as400.access.IFSSystemView;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.iseries.AbstractIFSChooser;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;

import unnamed.FolderDialog;
import unnamed.InstallerTheme;
import unnamed.ThemeColors;
import unnamed.ComponentFactory;
import unnamed.WindowUtil;
import unnamed.TextActionSource;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.InstallerButton;
import unnamed.InstallTextPanel;
import unnamed.LabelComponent;
import unnamed.TextLabel;
import unnamed.MultiLineLabel;

public abstract class I5AbstractIFSChooserPanel extends ZGInstallPanelProxy implements ActionListener, TextActionListener {

	public ZGMacTextWrap macPathWrap;

	public LabelComponent promptLabel;

	public TextActionSource pathField;

	public InstallerButton browseButton;

	public InstallerButton restoreButton;

	public MultiLineLabel additionalTextLabel;

	public CustomCodePanelProxy customCodePanel;

	public InstallTextPanel macInfoPanel;

	public String currentPath = null;

	/**
	 * Makes panelIsDisplayedProxy write the path into the UI only on the first display, so later
	 * displays keep what the user entered or chose.
	 */
	private boolean pathShownOnce = false;

	/**
	 * Makes sure the components are built and laid out only once per panel; both flags are cleared
	 * in design time so a bean builder rebuilds them.
	 */
	private boolean uiBuilt = false;

	public I5AbstractIFSChooserPanel(InstallPanelAction aInstallPanelAction) {
		super(aInstallPanelAction);
	}

	public void preparePanelProxy ()
	{
		if ( Beans.isDesignTime() ) 	panel.removeAll();
		initialized = true;
	}

	public boolean setupUIProxy (CustomCodePanelProxy aPanelProxy)
	{
		if ( Beans.isDesignTime() ) {
			initialized = false;
			uiBuilt = false;
		}

		if ( !initialized ) preflightPanelProxy();

		// Texts must load before initComponents, which reads prompt and additionalText, and
		// components must exist before layout and listener registration.
		if ( !uiBuilt )
		{
			uiBuilt = true;

			loadPromptTexts();
			createComponents();
			initComponents();
			layoutComponents();
			addListeners();
		}
		
		// The default is used only when no path has been chosen yet, so a path picked earlier
		// survives when the user returns to this panel.
		if (currentPath == null)
			currentPath = ((AbstractIFSChooser) getAction()).getDefaultPath();

		this.customCodePanel = aPanelProxy;
		// Texts are reloaded on every call, so a changed prompt or additional text on the action
		// shows when the panel is entered again.
		loadPromptTexts();
		applyTexts();
		return true;
	}
	
	public String additionalText;
	public String prompt;
	public String browseText;
	public String restoreText;

	public void loadPromptTexts() {
		additionalText = ((AbstractIFSChooser) action).getAdditionalText();
		prompt = ((AbstractIFSChooser) action).getPrompt();
	}

	public void applyTexts() {
		MnemonicString mnemonicPrompt = new MnemonicString(prompt);
		promptLabel.setText(mnemonicPrompt.toString());
		// A blank or null additional text leaves the label's existing text in place instead of
		// clearing it.
		if (additionalText != null && !additionalText.trim().equals("")) {
			additionalTextLabel.setText(additionalText);
		}
		if (currentPath != null) {
			if (pathField != null) {
				pathField.setText(currentPath);
			}
			if (macPathWrap != null) {
				macPathWrap.setInsideLbl(currentPath);
			}
		}
	}

	public abstract void createComponents();

	public void initComponents() {
		MnemonicString mnemonicPrompt = new MnemonicString(prompt);
		promptLabel = ComponentFactory.createStatusLabel(mnemonicPrompt.toString());

		// The field starts from the action's default path, not currentPath; applyTexts and
		// panelIsDisplayedProxy later overwrite it with currentPath.
		pathField = ComponentFactory.createTextInputWithText(((AbstractIFSChooser) getAction()).getDefaultPath());
		
		//disable Next button if the defaultpath is empty
		if (pathField.getText().trim().equals(""))
		{
			AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(false);
		}
		
		
		// When manual entry is off, only browse and restore can change the path.
		pathField.setEnabled(((AbstractIFSChooser) getAction()).getCanManuallyEnterPath());
		pathField.setFont(InstallerTheme.getDefaultFont());
		pathField.setForeground(ThemeColors.getTextColor());

		additionalTextLabel = new MultiLineLabel(additionalText);
		additionalTextLabel.setFont(InstallerTheme.getTextFont());

		MnemonicString brSTR = new MnemonicString(browseText);
		browseButton = ComponentFactory.createLabel(brSTR.toString());
		browseButton.setFont(InstallerTheme.getDefaultFont());
		browseButton.setForeground(ThemeColors.getTextColor());

		
		MnemonicString reStr = new MnemonicString(restoreText);
		restoreButton = ComponentFactory.createLabelWithOptions(reStr
				.toString(), new String[] {
						getValue("ChooseFile.restoreStr"),
						getValue("ChooseFolder.restoreStr"),
						getValue("InstallDirActionPanel.defaultBttn") });
		restoreButton.setForeground(ThemeColors.getTextColor());
		restoreButton.setFont(InstallerTheme.getDefaultFont());
		browseButton.setMnemonic(brSTR.getMnemonicChar());
		restoreButton.setMnemonic(reStr.getMnemonicChar());

		// Ties the prompt's mnemonic to the path field, so the shortcut moves focus there.
		promptLabel.setLabelTarget((Component) pathField);
		if (mnemonicPrompt.isMnemonicSpecified()) {
			promptLabel.setDisplayedMnemonic(mnemonicPrompt.getMnemonicChar());
		}
		promptLabel.setForeground(ThemeColors.getTextColor());
		promptLabel.setFont(InstallerTheme.labelFont);
	}

	public void layoutComponents() {
		int gap = 5;
		// currentRow goes up after each full-width row, so restore and browse share the last row.
		// Example on a non-Mac system with additional text: rows 0 text, 1 prompt, 2 field, 3
		// buttons.
		int currentRow = 0;
		boolean useAdditionalTextLabel = additionalText != null
				&& !additionalText.trim().equals("");
		if (useAdditionalTextLabel) {
			panel
					.add(additionalTextLabel, 0, currentRow++, 0, 1, 1,
							new Insets(0, 0, gap, 0),
							I5AbstractIFSChooserPanel.defaultConstraints.NORTHWEST,
							1.0d, 0.0d);
		}

		panel.add((Component) promptLabel, 0, currentRow++, 0, 1, 2, new Insets(0, 0, 3, 0),
				I5AbstractIFSChooserPanel.defaultConstraints.WEST, 1.0d, 0.0d);
			
		// On Mac the optional info panel and the wrapped path label take the place of the editable
		// text field.
		if (ZGUtil.MACOS || ZGUtil.MACOSX) {
			if (macInfoPanel != null) {
				panel.add(macInfoPanel, 0, currentRow++, 1, 2, 0, new Insets(
						15, 20, 0, 20),
						I5AbstractIFSChooserPanel.defaultConstraints.NORTH, 0.0d, 0.0d);
			}
			if (macPathWrap != null) {
				panel.add(macPathWrap, 1, currentRow++, 0, 1, 2, new Insets(0,
						0, 3, 0), I5AbstractIFSChooserPanel.defaultConstraints.NORTH, 1.0d,
						0.0d);
			}
		} else {
			panel.add((Component) pathField, 1, currentRow++, 0, 1, 2, new Insets(0, 0, 0,
					0), I5AbstractIFSChooserPanel.defaultConstraints.NORTH, 1.0d, 0.0d);
		}

		
		panel.add(restoreButton, 1, currentRow, 1, 1, 0, new Insets(
				gap, 0, 0, 0),
				I5AbstractIFSChooserPanel.defaultConstraints.NORTHEAST, 1.0d, 1.0d);

		panel.add(browseButton, 2, currentRow, 1, 1, 0, new Insets(
				gap, gap, 0, 0), I5AbstractIFSChooserPanel.defaultConstraints.NORTH, 0.0d,
				1.0d);
	}

	private void addListeners() {
		// The text field is only laid out off Mac, so the panel listens to it only there.
		if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
			pathField.setDocumentFilter(this);
		}

		browseButton.addActionListener(this);
		restoreButton.addActionListener(this);

	}

	public void panelIsDisplayedProxy() {

		if (additionalTextLabel != null)
		{
			additionalTextLabel.repaint();
		}

		if (!pathShownOnce) {
			
			if (currentPath == null)
				currentPath = ((AbstractIFSChooser) getAction()).getDefaultPath();
			
			if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
				pathField.setText(currentPath);
			} else {
				// On Mac the subclass must have created macPathWrap, because it is used here
				// without a null check.
				macPathWrap.setInsideLbl(currentPath);
			}
			pathShownOnce = true;
		}
	}

	public abstract boolean okToContinueProxy();

	/**
	 * Gives the text for the Mac label's tooltip; here it is the path unchanged.
	 */
	public String getMacPathAbsolute(String aMacPath) {
		return aMacPath;
	}

	/**
	 * Shows the path on Mac. Preferred, actual and minimum heights are raised to at least 60 so a
	 * wrapped path has room. owner must be set before setInsideLbl is called, because the label
	 * asks it for both the visual and the tooltip text.
	 */
	protected class ZGMacTextWrap extends TextLabel {

		public String visualPath;

		public I5AbstractIFSChooserPanel owner;

	
		public Dimension getPreferredSize() {
			Dimension pref = super.getPreferredSize();
			if (pref != null && pref.height < 60) {
				pref.height = 60;
			}
			return pref;
		}

		public Dimension getSize() {
			Dimension size = super.getSize();
			if (size != null && size.height < 60) {
				size.height = 60;
			}
			return size;
		}

		
		public Dimension getMinimumSize() {
			Dimension minSize = super.getMinimumSize();
			if (minSize != null && minSize.height < 60) {
				minSize.height = 60;
			}
			return minSize;
		}

		public void setInsideLbl(String aMacPath) {
			visualPath = owner.getMacVisualPath(aMacPath);
			setToolTipText2(owner.getMacPathAbsolute(aMacPath));
			measureText();

		}

		/**
		 * A null visual path becomes "", so setText never receives null.
		 */
		private void measureText() {
			if (visualPath == null) {
				visualPath = "";
			}
			setText(visualPath);
		}

	};

	public String getMacVisualPath(String aMacPath) 
	{
		return ZGUtil.getMacPathAsVisualString(aMacPath,((AbstractIFSChooser) action).getSearchForFile());		
	}

	/**
	 * Called with false before the folder dialog and with true after it. The path field comes back
	 * only if the action allows manual entry.
	 */
	public void enableComponentsDuringChooseDir(boolean state) {

		AAMgr.getInstance().enableAllNavigatorButtons(state);

		pathField.setEnabled(state && ((AbstractIFSChooser) action).getCanManuallyEnterPath());
		browseButton.setEnabled(state);
		restoreButton.setEnabled(state);
	}

	/**
	 * Next follows the trimmed text: "  " disables it and "/QIBM" enables it.
	 */
	public void textActionPerformed(TextActionEvent e) {
		currentPath = pathField.getText();
		if ((currentPath == null) || (currentPath.trim().equals("")))
		{
			AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(false);
		}
		else 
		{
			AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(true);
		}
	}

	public void actionPerformed(ActionEvent event) {
		Component source = (Component) event.getSource();
		if (source == browseButton) {
			if (((AbstractIFSChooser) action).getSearchForFile()) {
				int fileSelectionMode = FolderDialog.getDialogType() == 2
						? 1
						: 0;
				try {
					Class.forName("javax.swing.JFileChooser");
				} catch (ClassNotFoundException cnf) {
					fileSelectionMode = 0;
				}
				try {
					// browse the remote IFS file system of the target system
					i5OSObjectCoord remoteFileCoord = new i5OSObjectCoord();
					AS400 as400Object = remoteFileCoord.getAS400Object();
					IFSSystemView remoteFileSystemView = new IFSSystemView(
							as400Object);
					IFSJavaFile remoteRoot = new IFSJavaFile(as400Object,((AbstractIFSChooser) getAction()).getDefaultFile());
					JFileChooser fileChooser = new JFileChooser(remoteRoot,remoteFileSystemView);
					System.err.println(" in I5AbstractIFSChooserPanel : fileChooser : " + fileChooser.toString()); 
					fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				    fileChooser.setSelectedFile(new File(getSelectedFileName()));
				    int returnVal = fileChooser.showOpenDialog(null);
			        if (returnVal == JFileChooser.APPROVE_OPTION) {
			        	currentPath = fileChooser.getSelectedFile().getAbsolutePath();
						if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
							pathField.setText(currentPath);
						} else {
							macPathWrap.setInsideLbl(currentPath);
						}
				    } 
				}
				catch (Exception e)
				{
					System.err.println(e.getLocalizedMessage());
				}
			} else {

				// disable everything, including the "Next" button!
				boolean _wasNextEnabled = AAMgr.getInstance().getAAFrame()
						.getNavigator().getNextButton().isEnabled();

				// The folder dialog runs on its own thread with panel and navigator controls
				// disabled. On cancel or a blank result, Next goes back to the state it had before
				// the thread started.
				Thread chooserThread = new Thread() {
					public void run() {
						enableComponentsDuringChooseDir(false);

						FolderDialog dirChooser = new FolderDialog(WindowUtil.getParentFrame((Component) getPanel()));
						// In this branch the action is not searching for a file, so
						// findExistingDirectory ignores its null argument.
						dirChooser.setStartingDirectory(findExistingDirectory(null));
						String filename = dirChooser.chooseDirectory();

						enableComponentsDuringChooseDir(true);

						if ((filename == null) || (filename.trim().equals(""))) {
							// return back to the previous value
							AAMgr.getInstance().getAAFrame().getNavigator().getNextButton()
									.setEnabled(_wasNextEnabled);
							return;
						} else {
							currentPath = filename;
							if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
								pathField.setText(filename);
							} else {
								macPathWrap.setInsideLbl(filename);
							}
						}
					}
				};

				try {
					chooserThread.setPriority(Thread.MAX_PRIORITY);
				} catch (Exception se) {
					// if it fails here, that is fine, it just won't
					// have the right priority at this point
				}
				chooserThread.start();

			}
		} else if (source == restoreButton) {
				// Restore resets to the default path, and Next is enabled only if that default is
				// not blank.
				currentPath = ((AbstractIFSChooser) getAction()).getDefaultPath();
				pathField.setText(currentPath);
				AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(!pathField.getText().trim().equals(""));
		}
	}	

	// Suggests a file name for the chooser: the last element of the entered path,
	// or the action's default file when nothing has been entered.
	private String getSelectedFileName()
	{
		String fileName = "";
		String parentDir = "";
		String onePath = pathField.getText();

		if (onePath == null) onePath = "";

			//check if onePath is a validDirectory - return blank 

		if ((new File(onePath)).isDirectory())
		{
			return fileName;
		}

		if (onePath.length() != 0)
		{
				//just take the last file as defaultName
		StringTokenizer st = new StringTokenizer(onePath,ZGUtil.FILE_SEPARATOR_AS_STRING);
			while (st.hasMoreTokens())
			{
				fileName = st.nextToken();
			}
			
		}
		else	//pathField is empty just return the default name
		{
			fileName =((AbstractIFSChooser) getAction()).getDefaultFile();	
		}
		return fileName;
	}	
	
	/**
	 * Returns a start directory for the folder dialog. aDefaultFile may be null only when the
	 * action is not searching for a file, because in that mode it is passed to lastIndexOf.
	 */
	private String findExistingDirectory(String aDefaultFile) {

		String path = "";
		String tempPath = "";
		String onePath = pathField.getText();
		if (onePath == null) {
			onePath = "";
		} else {
			onePath = onePath.trim();
		}
		if (onePath.length() == 0) {
			onePath = ((AbstractIFSChooser) getAction()).getDefaultPath();
		}
		if (((AbstractIFSChooser) action).getSearchForFile()) {
			// The part before the last match of the default file name is kept. A match at index 0,
			// or no match, keeps the whole path.
			int aDefaultFileIndex = onePath.lastIndexOf(aDefaultFile);
			if (aDefaultFileIndex > 0) {
				path = onePath.substring(0, aDefaultFileIndex);
			} else {
				path = onePath;
			}
			tempPath = path;
		} else {
			// In directory mode path stays "", so the walk below does not run, and a path that
			// does not exist is returned as typed.
			tempPath = pathField.getText().trim();
		}
		File tempFile = new File(tempPath);
		boolean tempPathExists = tempFile.exists();
		if (tempPathExists) {
			return tempPath;
		}
		// A string cannot hold more separators than characters, so the array cannot overflow.
		int[] tempFileSepIndex = new int[path.length()];
		int tmpCntr = 0;
		for (int xx = 0; xx < path.length(); xx++) {
			if (path.charAt(xx) == ZGUtil.FILE_SEPARATOR) {
				tempFileSepIndex[tmpCntr] = xx;
				tmpCntr++;
			}
		}
		// Walks back through the separators and returns the longest prefix that exists. Example:
		// "/opt/app/x/f" with only "/opt/app" present tries "/opt/app/x/" and then returns
		// "/opt/app/". If no prefix exists, the shortest prefix tried ("/") is returned.
		for (int xx = tmpCntr - 1; xx >= 0; xx--) {
			tempPath = path.substring(0, tempFileSepIndex[xx] + 1);
			tempFile = new File(tempPath);
			tempPathExists = tempFile.exists();
			if (tempPathExists) {
				return tempPath;
			}
		}

		return tempPath;
	}

	public boolean checkForOnlyFileWithoutPath(String aFile) {

		File temp = new File(aFile);
		// Anything that is not an existing directory counts as a file, including paths that do not
		// exist.
		if (!temp.isDirectory()) {

			return true;
		}
		return false;
	}

	public String getTitleProxy() {
		return ((AbstractIFSChooser) getAction()).getStepTitle();
	}

	public String getAccessibleDescriptionProxy() {
		// Null until loadPromptTexts has run, and it may be null or blank afterwards if the action
		// has no additional text.
		return additionalText;
	}
}
