/*
 * Shows the last console step after installation, prints one of three messages depending on how
 * the run ended, and then waits for Enter with a localized prompt. The title comes from the action
 * and falls back to a localized default when it is null or blank.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.RunTimeUpgradeManager;
import com.zerog.ia.installer.actions.InstallCompleteActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.InstallerState;

public class InstallCompleteActionConsoleUI extends DisplayMessageConsoleUI {

  public InstallCompleteActionConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
  }


  @Override
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    String message = "";
    // The order of the tests decides which message wins. A rollback is checked first. The
    // failed-upgrade text needs both upgrade mode and a failed upgrade. Every other case shows the
    // normal completion message.
    if(InstallerState.isRollbackPerformed()){
      message = ((InstallCompleteActionConsole)action).getRollbackMessage();
    } else if(RunTimeUpgradeManager.getInstance().isRunningInUpgradeMode() && InstallerState.isUpgradeFailed()){
      message = ((InstallCompleteActionConsole)action).getUpgradeFailedMessage();
    } else{
      message = ((InstallCompleteActionConsole)action).getMessage();
    }
    String displayMsg = getValue("InstallCompleteActionConsole.prompt");

    consoleUtils.wprintln(message);
    IASys.out.println();
    consoleUtils.enterToContinue(displayMsg);
  }


  @Override
  public String getTitle(){
    String consoleTitle = ((InstallCompleteActionConsole)action).getTitle();
    if (consoleTitle == null || consoleTitle.trim().equals("")){
      consoleTitle = getValue("InstallCompleteActionConsole.Title");
    }
    return consoleTitle;
  }
}
