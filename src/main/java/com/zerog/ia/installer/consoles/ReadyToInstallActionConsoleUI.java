/*
 * Shows the ready-to-install message from its action in console mode and waits for the user to
 * press Enter before returning. It extends DisplayMessageConsoleUI but overrides both
 * executeConsoleAction and getTitle, taking the message and title from the
 * ReadyToInstallActionConsole action.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.ReadyToInstallActionConsole;

/**
 *
 * This is the class that handles the user interface of the 
 * ReadyToInstallAction action in console  mode .
 */

public class ReadyToInstallActionConsoleUI extends DisplayMessageConsoleUI {
    //==================================
	// Constructors
	//==================================
    public ReadyToInstallActionConsoleUI(InstallConsoleAction aIA){
    	super(aIA);
    }
    
    @Override
    public void executeConsoleAction() throws PreviousRequestException {
	   	ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
	   	// The continue prompt is a resource looked up by key, while the message printed comes from
	   	// the action.
	   	String continueStr = getValue("ReadyToInstallActionConsole.prompt");
	   	consoleUtils.wprintln(((ReadyToInstallActionConsole)consoleAction).getMessage());
        IASys.out.println();
		// The method returns only after enterToContinue does, so whatever runs next waits on the
		// user.
		consoleUtils.enterToContinue(continueStr);
    }
    
    @Override
    public String getTitle(){
    	return (((ReadyToInstallActionConsole)consoleAction).getTitle());
    }
}
