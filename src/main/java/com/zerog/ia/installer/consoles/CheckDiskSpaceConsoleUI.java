package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.ZGSys;

import java.text.DecimalFormat;

import unnamed.InstallerState;

/**
 *  Console implementation for the CheckDiskSpaceConsole action.
 */
public class CheckDiskSpaceConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {

    //create handles to the console action
	private CheckDiskSpaceConsole checkDiskSpaceAction;

	private final String warningMessage = getValue("CheckDiskSpaceConsole.warning");

    private String megsNeededText = getValue("CheckDiskSpaceConsole.megsNeeded");
    
    private String megsFreeText = getValue("CheckDiskSpaceConsole.megsFree");
    
    private String installPath = "";
   
 	private String pleaseFreeText = getValue("CheckDiskSpaceConsole.pleaseFree");
   
    private final String pleaseFreeAltText = getValue("CheckDiskSpaceConsole.pleaseFreeAlt");

	private final String enoughMegsText = getValue("CheckDiskSpaceConsole.enoughMegs");
	
	private ConsoleUtils consoleUtils;
 	private com.zerog.ia.api.pub.InstallerResources installerResources;

    /**
     *  Constructor.
     */
    public CheckDiskSpaceConsoleUI(InstallConsoleAction action) {
        super(action);
	    checkDiskSpaceAction = (CheckDiskSpaceConsole) action;
    }


	/**
	 *  Define whether our panel needs to be displayed.
	 */
	public boolean setup() {
		//If we have more disk space than we need, there's no problem.
		if (checkDiskSpaceAction.isEnoughDiskSpace()) {
			return false;
		}
		//Otherwise, console prompts continue.
		return true;
	}

    /**
     *  Specific console controller method for CheckDiskSpaceConsole.
     */
    public void executeConsoleAction() throws PreviousRequestException {
		// Get a handle to the ConsoleUtils and InstallerResources services
		consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
		installerResources = (InstallerResources) cccp.getService(InstallerResources.class);
		installPath = checkDiskSpaceAction.getInstallPath();
			
					//In interactive console mode, keep prompting until there is enough space.
					if (InstallerState.getUiMode() == 3) {
			
						while (!checkDiskSpaceAction.isEnoughDiskSpace()) {
							ZGSys.out.println();
							displayNotEnoughSpaceConsole();
							ZGSys.out.println();
					        consoleUtils.promptAndGetValue(getValue("CheckDiskSpaceConsole.errorPrompt"), false);
					    }
						
						ZGSys.out.println();
					    displayEnoughSpaceConsole();					
						
					}
					else {
                        //Print the warning, then just sit there and wait for a time, then exit.
                        ZGSys.out.println();
					    displayNotEnoughSpaceConsole();
					    String msg = getValue("CheckDiskSpaceConsole.silentExitMessage");
                        consoleUtils.wprintln(msg);
					  
                      try {
                          Thread.sleep(1000);
                          } catch (Exception e) {}                        
					 
					    getAction().getInstaller().exit(2004);
	
					}
		
	}
	
	/** 
	 * Implement this method to simply display a confirmation to the user that there is sufficient disk space.
	 */
	public void displayEnoughSpaceConsole() throws PreviousRequestException {
		
		consoleUtils.wprintln(
			enoughMegsText);
		
		ZGSys.out.println();
		
		String sEnterToInstallStr = getValue("CheckDiskSpaceConsole.enterToInstallString");
               
		consoleUtils.enterToContinue(sEnterToInstallStr);						
	} 	
		
	
	/** 
	 * Implement this method to display an error to the user that there is insufficient disk space. 
	 * You may also print some information about modifying the installer if necessary.
	 */
	public void displayNotEnoughSpaceConsole() {

		/* Format Numbers */
		DecimalFormat fmt = new DecimalFormat();
		fmt.setMinimumFractionDigits(2);
		fmt.setMaximumFractionDigits(2);
		
		double installMegs = checkDiskSpaceAction.requiredDiskSpaceInMegs();
		double freeMegs = checkDiskSpaceAction.freeDiskSpaceInMegs(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
		
		double neededMegs = installMegs - freeMegs;
		
		String megsNeeded = megsNeededText.substring(0, megsNeededText.lastIndexOf("XXX")) + fmt.format(installMegs) + megsNeededText.substring(megsNeededText.lastIndexOf("XXX")+3);
		String megsFree = megsFreeText.substring(0, megsFreeText.lastIndexOf("XXX")) + fmt.format(freeMegs) + megsFreeText.substring(megsFreeText.lastIndexOf("XXX")+3);
		
		String pleaseFree;
		
		if (neededMegs < 1) {
			pleaseFree = pleaseFreeAltText;
		} else {
			pleaseFree = pleaseFreeText.substring(0, pleaseFreeText.lastIndexOf("XXX")) + fmt.format(neededMegs) + pleaseFreeText.substring(pleaseFreeText.lastIndexOf("XXX")+3);
		}
		
		consoleUtils.wprintln(warningMessage); 
		
		ZGSys.out.println();
		
		consoleUtils.wprintln(megsNeeded + " " + megsFree);

		ZGSys.out.println();
		ZGSys.out.println("   " + VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));

		ZGSys.out.println();

		if (InstallerState.getUiMode() == 3)
			consoleUtils.wprintln(pleaseFree);
	} 	


	
    /**
     *  Get title string for this action for use in console mode.
     *
     *  @return         String containing the console title.
     */
    public String getTitle() {
        return getValue("CheckDiskSpaceConsole.title");
    }
}
