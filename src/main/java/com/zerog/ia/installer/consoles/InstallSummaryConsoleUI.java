/*
 * Shows the pre-install summary: the step prompt wrapped, the summary text, then a wait for Enter
 * with the default prompt. The title comes straight from the action with no fallback.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallSummaryConsole;

public class InstallSummaryConsoleUI extends ZGInstallConsole {

  public InstallSummaryConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
  }


  @Override
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    String summaryMessage = ((InstallSummaryConsole)action).getMessageText();
    consoleUtils.wprintln(((InstallSummaryConsole)action).getStepPrompt());
    IASys.out.println();
    // Printed with println rather than wprintln, so the summary text is not wrapped as the prompt
    // is.
    IASys.out.println(summaryMessage);
    IASys.out.println();
    consoleUtils.enterToContinue();
  }


  @Override
  public String getTitle(){
    return ((InstallSummaryConsole)action).getTitle();
  }
}
