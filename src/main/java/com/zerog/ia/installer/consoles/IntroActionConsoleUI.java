/*
 * Shows the introduction step: the action's message, or a localized default when it is null or
 * blank, then a wait for Enter. The title uses the same fallback rule.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.IntroActionConsole;

public class IntroActionConsoleUI extends DisplayMessageConsoleUI {

  public IntroActionConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
  }


  @Override
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    String message = ((IntroActionConsole)action).getMessage();
    cccp.substitute("$PRODUCT_NAME$");
    cccp.substitute("$USER_INSTALL_DIR$");
    // Uses the generic enter-to-continue string rather than a step-specific key.
    String displayMsg = getValue("GenericConsoleStrings.enterToContinue");

    // The test is made on the trimmed text, so a message of only spaces is also replaced by the
    // resource text.
    if (message == null || message.trim().equals("")){
      message = getValue("IntroActionConsole.displayText");
    }

    consoleUtils.wprintln(message);
    IASys.out.println();
    consoleUtils.enterToContinue(displayMsg);
  }


  @Override
  public String getTitle(){
    String consoleTitle = ((IntroActionConsole)action).getTitle();
    if (consoleTitle == null || consoleTitle.trim().equals("")){
      consoleTitle = getValue("IntroActionConsole.title");
    }
    return consoleTitle;
  }
}
