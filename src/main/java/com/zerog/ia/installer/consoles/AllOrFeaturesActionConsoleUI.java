/*
 * Runs a console step that asks whether to uninstall everything or only chosen features, and
 * records the answer on the action through setUninstallsAll. The prompt is shown only when
 * maintenance-mode support is off. willPrintOwnTitleToConsole follows the same switch, so the
 * framework's title handling is tied to whether this step prints anything.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.AllOrFeaturesActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.util.Vector;

public class AllOrFeaturesActionConsoleUI extends ZGInstallConsole {

    /**
     * Both services are looked up through the inherited cccp when the object is built; the field
     * initializers run after super(action) returns.
     */
    private final ConsoleUtils consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
    private final InstallerResources installerResources = (InstallerResources) cccp.getService(InstallerResources.class);
    /**
     * These text fields stay empty until executeConsoleAction runs with maintenance-mode support
     * off, and each such run reloads them from the action.
     */
    private String allDescription = "";
    private String someDescription = "";
    private String instructions = "";
    private String prompt = "";
    
    /**
     * Constructor.
     */
    public AllOrFeaturesActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }
    
    public void executeConsoleAction() throws PreviousRequestException {
        AllOrFeaturesActionConsole console = (AllOrFeaturesActionConsole)consoleAction;
        
        // With maintenance-mode support enabled the step prints nothing, and the action's
        // uninstall-all flag keeps whatever value it already had.
        if (!console.getInstaller().getMaintModeConfigs().isMaintModeSupportEnabled()) {
            allDescription = console.getAllDescription();
	        someDescription = console.getSomeDescription();
	        instructions = console.getInstructions();
	        prompt = console.getPrompt();
	
	        // The order of insertion fixes the index mapping used below: index 0 is the "all"
	        // entry and index 1 the "some" entry.
	        Vector vector = new Vector();
	        vector.addElement(allDescription);
	        vector.addElement(someDescription);
	    
	        int choice;
	        int defaultChoice = 0;    // make the "UninstallAll" choice the default via console
	
	        consoleUtils.wprintln(prompt);
	        IASys.out.println();
	        // The returned index is zero-based, with entry 0 pre-selected; a user who accepts the
	        // default gets 0, which leads to setUninstallsAll(true).
	        choice = consoleUtils.createChoiceListAndGetValue(instructions, vector, defaultChoice);
	        
	        // Any index other than 0 or 1 leaves the flag unchanged.
	        if (choice == 0) {
	            ((AllOrFeaturesActionConsole) getAction()).setUninstallsAll(true);
	        } else if (choice == 1) {
	            ((AllOrFeaturesActionConsole) getAction()).setUninstallsAll(false);
	        }
        }
    }
    
    public String getTitle() {
    	AllOrFeaturesActionConsole console = (AllOrFeaturesActionConsole)consoleAction;
        return console.getStepTitle();
    }

	/* (non-Javadoc)
	 * @see com.zerog.ia.installer.ZGInstallConsole#willPrintOwnTitleToConsole()
	 */
	public boolean willPrintOwnTitleToConsole() {
		// Returns true only when maintenance-mode support is enabled, which is the case where
		// executeConsoleAction skips its prompt.
		boolean ownTitle = true;
		
		if (!consoleAction.getInstaller().getMaintModeConfigs().isMaintModeSupportEnabled()) {
			ownTitle = false;
		}
		
		return ownTitle;
	}    
    

	/**
	 * Returns the detail title of the panel shown on the console
	 * screen; this panel uses none.
	 * 
	 * @return		An empty String.
	 */
	public String getConsoleDetailTitle() {
		String title = "";
		return title; 
	}

}
