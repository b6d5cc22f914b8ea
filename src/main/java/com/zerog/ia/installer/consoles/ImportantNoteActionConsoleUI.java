/*
 * Shows an important-note step in the console: the step prompt, a blank line, the note text
 * wrapped with line breaks, another blank line, then a wait for Enter using a localized prompt.
 * The title comes from the action and falls back to a localized resource string when the action
 * gives none.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ImportantNoteActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

public class ImportantNoteActionConsoleUI extends ZGInstallConsole {

  public ImportantNoteActionConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
  }


  @Override
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    String prompt = ((ImportantNoteActionConsole)action).getStepPrompt();
    String message = ((ImportantNoteActionConsole)action).getMessageText();
    String displayMsg = getValue("ImportantNoteActionConsole.prompt");

    consoleUtils.wprintln(prompt);
    IASys.out.println();
    consoleUtils.wprintlnWithBreaks(message);
    IASys.out.println();
    consoleUtils.enterToContinue(displayMsg);
  }


  @Override
  public String getTitle(){
    String consoleTitle = ((ImportantNoteActionConsole)action).getTitle();
    // The title is trimmed before the check, so a title of only spaces falls back to the resource
    // string as if it were null.
    if (consoleTitle == null || consoleTitle.trim().equals("")){
      consoleTitle = getValue("ImportantNoteActionConsole.Title");
    }
    return consoleTitle;
  }
}
