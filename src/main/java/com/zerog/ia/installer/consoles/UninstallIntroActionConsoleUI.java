/*
 * Console intro screen for the uninstaller: it shows the action's message, or a default localized
 * text when that message is blank, then waits for Enter. The title follows the same rule, using
 * the action's title or falling back to a localized default.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.UninstallIntroActionConsole;

public class UninstallIntroActionConsoleUI extends IntroActionConsoleUI {

	public UninstallIntroActionConsoleUI(InstallConsoleAction ca) {
		super(ca);
	}


	public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils console = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
		String displayText = ((UninstallIntroActionConsole)consoleAction).getMessage();
		String enterPrompt = getValue("GenericConsoleStrings.enterToContinue");
		// Null, empty or whitespace-only text is replaced with the default intro text.
		if ((displayText == null) || (displayText.trim().equals("")))	
			displayText = getValue("IntroActionConsole.displayText");
		console.wprintln(displayText);
        IASys.out.println();
		// Blocks until the user presses Enter, so the uninstall does not start before the intro
		// has been read.
		console.enterToContinue(enterPrompt);
		
	}


	public String getTitle(){
	UninstallIntroActionConsole ca = (UninstallIntroActionConsole)consoleAction;    
		String title = ca.getTitle();
		// A missing or blank title falls back to the localized uninstall intro title.
		if ((title == null) || (title.trim().equals("")))
		    title = getValue("UIntro.title");
		return title;
	}



}
