/*
 * Console screen for the end of an uninstall: it prints the action's status message and a blank
 * line and moves on without waiting for input, taking its title from the action.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;

public class UninstallCompleteActionConsoleUI extends DisplayMessageConsoleUI {
	public UninstallCompleteActionConsoleUI(InstallConsoleAction ca) {
		super(ca);
	}
	
	/**
	 * Unlike the intro screen, this does not wait for Enter, so the console continues as soon as
	 * the message is printed.
	 */
	public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils console = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
		UninstallCompleteActionConsole ca = (UninstallCompleteActionConsole)consoleAction;
		console.wprintln(ca.getStatusMessage());
        IASys.out.println();
	}

	public String getTitle(){
		UninstallCompleteActionConsole ca = (UninstallCompleteActionConsole)consoleAction;    
		String title = ca.getTitle();
		
		if( (title == null) || title.trim().equals("") )
		    title = ((UninstallCompleteActionConsole)consoleAction).getTitle() ;
		
		return title;
	}
	
	
}
