/*
 * Shows the action's message on the console, prints a blank line and waits for Enter before the
 * step ends. The title is also taken from the action.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

public class DisplayMessageConsoleUI extends ZGInstallConsole
{
    public DisplayMessageConsoleUI(InstallConsoleAction action)
    {
        super(action);
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException
    {
        ConsoleUtils consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
        String message = ((DisplayMessageConsole)consoleAction).getMessage();
        // The Enter prompt text comes from a resource key through the inherited getValue.
        String enterToContinue = getValue("GenericConsoleStrings.enterToContinue");

        consoleUtils.wprintln(message);
        IASys.out.println();

        consoleUtils.enterToContinue(enterToContinue);
    }

    @Override
    public String getTitle()
    {
        return ((DisplayMessageConsole) consoleAction).getTitle();
    }
}
