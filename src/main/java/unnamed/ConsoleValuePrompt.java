/*
 * Asks on the console for a value, reads and trims the reply, and ends the installer when the
 * reply is quit.
 */
package unnamed;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.util.IAStatement;

/**
 * Prompts for a value on the console.
 */

public class ConsoleValuePrompt implements MediaHandler

{
    public ConsoleValuePrompt ()
	{
	}

    @Override
    public String promptForMedia (String requestedValue, String message) 
        throws IllegalStateException
	{
        ConsoleUtils cu = ConsoleUtilsImpl.getInstance();

        String promptText = "---- " + HEADER + " ----" + "\n";
        promptText += MESSAGE;
        IAStatement statement = new IAStatement (promptText);
        statement.setVariable("#NAME#", requestedValue);
        promptText = statement.output();

		try
		{
			answer = cu.promptAndGetValue (promptText, false);
			answer = answer.trim();
		}
		catch(PreviousRequestException e)
		{
		}

        // Compared after trimming, so a padded "quit" also counts; a null answer is simply not
        // equal. The install is marked cancelled before exiting with code 1000.
        if( "quit".equals(answer) )
        {
        	IAStatusLog.getInstance().setInstallWasCancelled(true);
        	ConsoleBasedAAMgr.getInstance().getInstaller().exit(1000);
        }
        
		return answer;
	}

    /**
     * Kept across calls, so when PreviousRequestException skips the read, an earlier call's
     * answer, or null, is returned.
     */
    private String answer;
}
