/*
 * Shows the license agreement in the console and asks for acceptance. A refusal brings a warning
 * and one more question, and a second refusal aborts the installation with code 0. With force
 * scrolling on, the text is paged with a continue-or-skip prompt. Otherwise it is printed with
 * breaks. When os.name contains "win", non-displayable characters are replaced before printing.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.common.java.lang.StringUtil;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.LicenseAgrActionConsole;
import com.zerog.util.IAResourceBundle;

public class LicenseAgrActionConsoleUI extends ZGInstallConsole {

  public LicenseAgrActionConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
  }


  @Override
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    boolean forceScrolling = ((LicenseAgrActionConsole)action).getForceScroll();
    String licensemsg = ((LicenseAgrActionConsole)action).getMessageText();
    String acceptMsg = getValue("LicenseAgrActionConsole.choicePrompt");

    consoleUtils.wprintln(((LicenseAgrActionConsole)action).getStepPrompt());
    IASys.out.println();

    if (!forceScrolling){
      // When os.name contains "win", the text first goes through replaceNonDisplayableChars. Any
      // other system prints it unchanged.
      if (System.getProperty("os.name").toLowerCase().indexOf("win") > -1){
        consoleUtils.wprintlnWithBreaks(StringUtil.replaceNonDisplayableChars(licensemsg));
      } else {
        consoleUtils.wprintlnWithBreaks(licensemsg);
      }
    } else {
      if (System.getProperty("os.name").toLowerCase().indexOf("win") > -1){
        consoleUtils.wprintlnWithBreaksAndSkipPrompt(StringUtil.replaceNonDisplayableChars(licensemsg),IAResourceBundle.getValue( "ConsoleUtils.enterToContinueOrSkip"), 78, 22);
      } else {
         consoleUtils.wprintlnWithBreaksAndSkipPrompt(licensemsg,IAResourceBundle.getValue( "ConsoleUtils.enterToContinueOrSkip"), 78, 22);
      }
    }


    IASys.out.println();
    // The same yes/no prompt is used for the first and the second question.
    boolean accept = consoleUtils.promptAndYesNoChoice(acceptMsg);

    // Accepting at either question returns normally, so the installer moves on. Only two refusals
    // in a row reach the abort.
    if (!accept){
      IASys.out.println();
      consoleUtils.wprintln(getValue("LicenseAgrUI.dialog.warnLbl") + " " + getValue("LicenseAgrUI.dialog.warnStr"));
      IASys.out.println();
      accept = consoleUtils.promptAndYesNoChoice(acceptMsg);
      if (!accept){
        cccp.abortInstallation(0);
      }
    }
  }


  @Override
  public String getTitle(){
    String consoleTitle = ((LicenseAgrActionConsole)action).getTitle();
    if (consoleTitle == null || consoleTitle.trim().equals("")){
      consoleTitle = getValue("LicenseAgrActionConsole.title");
    }
    return consoleTitle;
  }
}
