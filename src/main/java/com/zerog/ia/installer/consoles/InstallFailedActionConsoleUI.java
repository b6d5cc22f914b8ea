/*
 * Shows the failure step in the console: the action's message, a blank line, then a wait for Enter
 * with a localized prompt. The title falls back to a localized default when the action's title is
 * null or blank.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallFailedActionConsole;

public class InstallFailedActionConsoleUI extends DisplayMessageConsoleUI {

  public InstallFailedActionConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
  }


  @Override
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    String message = ((InstallFailedActionConsole)action).getMessage();
    String displayMsg = getValue("InstallFailedActionConsole.prompt");

    consoleUtils.wprintln(message);
    IASys.out.println();
    consoleUtils.enterToContinue(displayMsg);
  }


  @Override
  public String getTitle(){
    String consoleTitle = ((InstallFailedActionConsole)action).getTitle();
    // A title of only whitespace also counts as missing, because the check is made on the trimmed
    // value.
    if (consoleTitle == null || consoleTitle.trim().equals("")){
      consoleTitle = getValue("InstallFailedActionConsole.title");
    }
    return consoleTitle;
  }
}
