/*
 * Runs a console prompt that prints an optional message, offers one to three option labels, stores
 * the user's pick in the action's variable and then carries out the dismissal action set for that
 * option. executeConsoleAction builds the prompt from the action's button combination and maps the
 * answer to a dismissal code. It turns quit and previous off while waiting and back on before
 * calling handleDismissal, which returns, throws PreviousRequestException to go back, or exits the
 * installer.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.PromptUserConsole;

import java.util.Vector;

import unnamed.InstallerState;

public class PromptUserConsoleUI extends ZGInstallConsole {
    public PromptUserConsoleUI(InstallConsoleAction aIA) {
        super(aIA);
    }
    
    @Override
    public void executeConsoleAction() throws PreviousRequestException {
        // In silent mode nothing is shown and the action's variable is left unset.
        if(InstallerState.isSilent())
            return;
        // Quit and previous stay disabled only while input is awaited; both branches re-enable
        // them before handleDismissal, so a previous request is raised with navigation enabled
        // again.
        IASys.setQuitEnabled(false);
        IASys.setPreviousEnabled(false);
	   	ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class); 
	   	String message = ((PromptUserConsole)consoleAction).getMessage();
	   	// The message is printed only when it is non-empty and, once trimmed, differs from the
	   	// NO_MESSAGE marker.
	   	if((!"".equals(message))&&!(message.trim().equals(PromptUserConsole.NO_MESSAGE))){
        	consoleUtils.wprintln(message);
        }
        IASys.out.println();
        
        int result = 0;
        // Combination 0 means a single option: the user only presses Enter, so result stays 0 and
        // option 0's dismissal action applies.
        if(((PromptUserConsole)consoleAction).getButtonCombination() == 0) {
            // If the trimmed resource text is P and option 0's label is L, the line shown reads "P
            // (L)".
            StringBuffer promptLine = new StringBuffer(getValue("PromptUserConsole.singleChoicePrompt").trim());
            promptLine.append(" ("); // single-choice
            promptLine.append(((PromptUserConsole)consoleAction).getOption0Label());
            promptLine.append(")");
            String prompt = promptLine.toString();
            consoleUtils.enterToContinue(prompt);
            int dismissalAction = ((PromptUserConsole)consoleAction).getOption0DismissalAction();
            cccp.setVariable(((PromptUserConsole)consoleAction).getVariableName(), new Integer(result));
            IASys.setQuitEnabled(true);
            IASys.setPreviousEnabled(true);
            handleDismissal(dismissalAction);
        }
        else { // if there's more than one button:
            // create the values shown in the prompt
            Vector choices = new Vector();
            choices.addElement(((PromptUserConsole)consoleAction).getOption0Label());
            int buttonCombo = ((PromptUserConsole)consoleAction).getButtonCombination();
            
            // List positions are not option numbers: with combination 2 the list holds option 0
            // then option 2, so index 1 means option 2, which is why the switch below maps each
            // combination separately.
            if(buttonCombo == 1 || // option 0,1 are available
               buttonCombo == 3) { // all 3 are available
                choices.addElement(((PromptUserConsole)consoleAction).getOption1Label());
            }
            if(buttonCombo == 2 || // option 0,2 are available
               buttonCombo == 3) { // all 3 are available
                choices.addElement(((PromptUserConsole)consoleAction).getOption2Label());
            }
            String prompt = getValue("PromptUserConsole.multipleChoicePrompt");
            // result is the zero-based index in the shown list, with the first entry preselected.
            result = consoleUtils.createChoiceListAndGetValue(prompt, choices, 0);
            // determine the next action
            int dismissalAction = 0;
            // Example: combination 2 and result 1 pick option 2's dismissal action. A combination
            // outside 1 to 3 matches no case, leaving dismissalAction at 0, which handleDismissal
            // treats as previous.
            switch(buttonCombo) {
                case 1 :
                    if(result == 0) // they chose the first button
                        dismissalAction = ((PromptUserConsole)consoleAction).getOption0DismissalAction();
                    else // they chose the second button
                        dismissalAction = ((PromptUserConsole)consoleAction).getOption1DismissalAction();
                    break;
                case 2 :
                    if(result == 0) // they chose the first button
                        dismissalAction = ((PromptUserConsole)consoleAction).getOption0DismissalAction();
                    else // they chose the second button
                        dismissalAction = ((PromptUserConsole)consoleAction).getOption2DismissalAction();
                    break;
                case 3 :
                    if(result == 0) // they chose the first button
                        dismissalAction = ((PromptUserConsole)consoleAction).getOption0DismissalAction();
                    else if(result == 1) // they chose the second button
                        dismissalAction = ((PromptUserConsole)consoleAction).getOption1DismissalAction();
                    else // they chose the third button
                        dismissalAction = ((PromptUserConsole)consoleAction).getOption2DismissalAction();
                    break;
            }
            // The stored value is the list index, not the option number: with combination 2,
            // choosing option 2 stores 1.
            cccp.setVariable(((PromptUserConsole)consoleAction).getVariableName(), new Integer(result));
            IASys.setQuitEnabled(true);
            IASys.setPreviousEnabled(true);
            handleDismissal(dismissalAction);
        }
    }
    
    //==================================
	// Class specific methods
	//==================================
    private void handleDismissal(int aDismissalAction) throws PreviousRequestException {
        // Code 0 throws PreviousRequestException to the caller, 1 returns normally, 2 exits the
        // installer with code 1000; any other value returns as continue does.
        switch(aDismissalAction){
            case 0 : // previous
                throw new PreviousRequestException();
            case 1 : // continue
                break;
            case 2 : // exit
                // If the installer's own exit throws, the JVM is ended directly with the same
                // code.
                try{
                    getAction().getInstaller().exit(1000);
                }catch(Throwable e){
                    System.exit(1000);
                    while(true);
                }
        }
    }
    
    //==================================
	// Inherited methods
	//==================================
    @Override
	public String getTitle(){
		return (((PromptUserConsole)consoleAction).getTitle());
	}
}
