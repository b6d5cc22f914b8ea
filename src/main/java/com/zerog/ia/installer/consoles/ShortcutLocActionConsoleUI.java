/*
 * Lets the user pick the shortcut directory at the console: the default, a current location when
 * an earlier pick differs from the default, the user's home, a typed path, or none.
 * executeConsoleAction loads labels and sets the menu offset, chooseShortcutLocation runs the menu
 * loop, and promptForPath checks and confirms a typed path. The fields persist across runs of the
 * same object, for example after going back, and change the menu layout, prompt and preselected
 * entry next time. The pick is written to the installer resources' shortcut directory.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;
import com.zerog.ia.installer.util.InstallerUtil;

import java.io.File;


/**
 *
 * This is the class that handles the user interface of the
 * ShortcutLocAction action in console mode.
 */

public class ShortcutLocActionConsoleUI extends ZGInstallConsole {

	//===============================
	// private variables
	//===============================
    private String defaultDirectory = null;
	/**
	 * Holds the last chosen directory; on the first run it starts as the default.
	 */
	private String currentDirectory = null;
	/**
	 * When false the menu gets an extra current-location entry at index 1 and every later entry
	 * moves down one; currentOffset records this shift.
	 */
	private boolean defaultSelected = true;
	private boolean usePrimaryPrompt = true;
	private int currentOffset = 0;
	/**
	 * Menu index preselected on the next run, taken from choice at the end of each run.
	 */
	private int selectedIndex = 0;
	private int choice = 0;
	//Labels for the choice answers in the UI.
	private String choicePrompt;
   	private String choicePromptWithCurrent;
   	private String pathPrompt;
   	private String defaultLocLabel;
   	private String currentLocLabel;
   	private String specifyAlternateLocLabel;
   	private ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
   	private InstallerResources installerResources = (InstallerResources)cccp.getService(InstallerResources.class);
   	/**
   	 * Shared by all instances and lowercased on each run; used to compare paths without case on
   	 * Windows.
   	 */
   	private static String osName = System.getProperty("os.name");
	//==================================
	// Constructors
	//==================================

	public ShortcutLocActionConsoleUI(InstallConsoleAction aIA){
		super(aIA);

	}


    @Override
    public void executeConsoleAction() throws PreviousRequestException {
    	choicePrompt = getValue("ShortcutLocActionConsole.choicePrompt");
		choicePromptWithCurrent = getValue("ShortcutLocActionConsole.choicePromptWithCurrent");
		pathPrompt = getValue("ShortcutLocActionConsole.pathPrompt");
		defaultLocLabel	 =  getValue("ShortcutLocActionConsole.defaultLoc");
		currentLocLabel =  getValue("ShortcutLocActionConsole.currentLoc");
		specifyAlternateLocLabel = getValue("ShortcutLocActionConsole.specifyAlternateLoc");
        // The default is fetched only once, and later runs keep that first value.
        if( defaultDirectory==null )
        	defaultDirectory = installerResources.getShortcutDirectory();
		if (currentDirectory==null)
			currentDirectory = defaultDirectory;
		if (osName != null)
			osName = osName.toLowerCase();
		if ( defaultSelected )
			currentOffset = 0;
		else
			currentOffset = 1;
		//Show the dialog
		chooseShortcutLocation();
	}

	private void chooseShortcutLocation() throws PreviousRequestException {
        String unixPrompt = ((ShortcutLocActionConsole) consoleAction).getUnixPrompt();
		String unixHomeDir = getValue("ShortcutLocActionConsole.UnixUI.home");
		String none = getValue("ShortcutLocActionConsole.PlatformUI.UNIX.none");
		if(unixPrompt == null || unixPrompt.trim().equals("")){
            unixPrompt = getValue("ShortcutLocActionConsole.unixTitle");
        }
         consoleUtils.wprintln(unixPrompt);
		// choice label array
		String[] choiceLabels = new String[5+currentOffset];
		// corresponding path array
		String[] paths = new String[5+currentOffset];
		// set label and path values
		choiceLabels[0] = defaultLocLabel+defaultDirectory;
		paths[0] = defaultDirectory;
		if ( defaultSelected == false ) {
			choiceLabels[1] = currentLocLabel+currentDirectory;
			paths[1] = currentDirectory;
		}
		choiceLabels[1+currentOffset] = unixHomeDir;
       	// The home path is taken by substituting the installer's UNIX_USER_HOME variable.
       	paths[1+currentOffset] = cccp.substitute("$UNIX_USER_HOME$");
		choiceLabels[2+currentOffset] = specifyAlternateLocLabel;
		paths[2+currentOffset] = null;
		choiceLabels[3+currentOffset] = null;
		paths[3+currentOffset] = null;
		choiceLabels[4+currentOffset] = none;
		paths[4+currentOffset] = null;
		String result = "";
		boolean miscOpFinished = false;
		choice = 0;
		while (miscOpFinished == false) {
			miscOpFinished = false;
			IASys.out.println();
			String promptToUse = usePrimaryPrompt?choicePrompt:choicePromptWithCurrent;
			choice = consoleUtils.createChoiceListAndGetValue(promptToUse, choiceLabels, selectedIndex);
			// Subtracting the offset maps a menu index to a case: with offset 1, default becomes
			// -1, current 0 and home 1.
			choice = choice-currentOffset;
			usePrimaryPrompt = false;
			// Cases -1 and 1 fall through into 0: -1 restores the first prompt, -1 and 1 set
			// defaultSelected, and all three take the path at choice plus currentOffset.
			switch (choice) {
				case -1: // default location selected while the current location is also listed
					usePrimaryPrompt = true; // show the original prompt again
				case 1: // user home directory selected
					defaultSelected = true;
				case 0: // default or current shortcut location selected
					miscOpFinished = true;
					result = paths[choice+currentOffset];
					// choice is turned back into the index to preselect: default becomes 0, and
					// current, with defaultSelected still false, becomes 1.
					if(choice == -1) {
						choice = 0;
					}
					// currentOffset set to 1 after Specify an alternate location dialog
					else if ( choice == 0 && defaultSelected == false )
						choice = 1;
					else if ( choice == 0 ) {
						miscOpFinished = true;
						usePrimaryPrompt = true;
					}
					break;
				case 2: // specify an alternate location selected
					miscOpFinished = true;
                 // A null result means the user rejected the typed path, so the loop shows the
                 // menu again.
                 result = promptForPath(pathPrompt, paths);
                 if (result == null) // user cancelled
                     miscOpFinished = false;
					break;
				// Case 3 leaves miscOpFinished false, so the menu is shown again.
				case 3:
					break;
				case 4: // none is selected
					miscOpFinished = true;
					defaultSelected = true;
					// Choosing none stores the DO_NOT_INSTALL substitution as the directory and
					// drops the current entry next time.
					result = cccp.substitute("$DO_NOT_INSTALL$");
					break;
			}
		}
		// Example: after typing an alternate path, defaultSelected is false and choice 1, so the
		// next run lists that path as current at index 1 and preselects it.
		selectedIndex = choice;
		installerResources.setShortcutDirectory(result);
		currentDirectory = result;
    }

	//==================================
	// Class specific methods
	//==================================
private String promptForPath(String aPathPrompt, String[] paths) throws PreviousRequestException {
	// The path is asked for again until it is absolute, passes InstallerUtil's directory check and
	// FileUtil's path check; relative input is rejected before File.getAbsolutePath is applied.
	boolean askAgain = false;
	String path;
    do {
		askAgain = false;
        path = consoleUtils.promptAndGetValue(aPathPrompt);
        IASys.out.println();
       	if (!FileUtil.isAbsolute(path)){
       		IASys.out.println();
	    	consoleUtils.wprintln(cccp.getValue("ShortcutLocActionPanel.alertDialog.relativePath"));
	    	askAgain = true;
       		IASys.out.println();
       	} else {
       		path = new File(path).getAbsolutePath();
			if ( !InstallerUtil.isValidDirectoryPath(path) ) {
				IASys.out.println();
				consoleUtils.wprintln(cccp.getValue("ShortcutLocActionPanel.alertDialog.text"));
				askAgain = true;
				IASys.out.println();
	    	} else if(!FileUtil.isValidPath(path)) {
				IASys.out.println();
				consoleUtils.wprintln(cccp.getValue("ShortcutLocActionPanel.alertDialog.invalidPath"));
				askAgain = true;
				IASys.out.println();
			}
	    }
	} while(askAgain);
	// Declining the confirmation returns null, which makes the caller show the menu again.
	boolean result = consoleUtils.promptAndYesNoChoice(getValue("ShortcutLocActionConsole.shortcutDirIsStr")+path+"\n"+getValue("GenericConsoleStrings.isThisCorrect"));
	if(result) {
		// if we choose path by selecting Specify an alternate Location check if this
		// path is already existing in the choice paths and select accordingly
		defaultSelected = false;
		// The typed path is first taken as the current entry at index 1, then compared against the
		// existing entries.
		choice = 1;
		int index;
		// Matching ignores case on Windows and is exact elsewhere. Since defaultSelected was just
		// set false, a match at any index but 1 sets it back to true; typing the default
		// directory, for example, gives choice 0 and no separate current entry.
		for(index=0; index<paths.length; index++) {
       		if(paths[index] != null) {
				boolean match = false;
				if(osName != null && osName.indexOf("windows") != -1) {
					match = paths[index].equalsIgnoreCase(path);
				} else {
					match = paths[index].equals(path);
				}
       			if(match) {
					choice = index;
					if(defaultSelected || index != 1) {
						defaultSelected = true;
						break;
					}
					break;
       			}
       		}
       	}
	} else { //user did not want to continue with provided path
		path = null;
	}
	return path;
}
	@Override
	public String getTitle() {
		if (osName != null)
			osName = osName.toLowerCase();
       		// The title is the action's Unix title, or the resource text when that title is null
       		// or blank.
       		String unixTitle = ((ShortcutLocActionConsole)consoleAction).getUnixTitle();
            if (unixTitle == null || unixTitle.trim().equals("")) {
                unixTitle = getValue("ShortcutLocActionConsole.unixTitle");
            }
       		return unixTitle;
	}
}
