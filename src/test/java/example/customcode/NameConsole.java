/*
 * A console step that prompts for the name to greet, offering the current GREETING_NAME as the
 * default. The answer is stored back in GREETING_NAME, where GreetAction reads it.
 */
package example.customcode;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;

/** An author's console step: asks for the name to greet. */
public class NameConsole extends InstallConsole {
    public void executeConsoleAction() throws PreviousRequestException {
        // ConsoleUtils is looked up from cccp as a service, not constructed.
        ConsoleUtils console = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
        cccp.setVariable("GREETING_NAME", console.promptAndGetValueWithDefaultValue("Name to greet:", cccp.substitute("$GREETING_NAME$")));
    }

    public String getTitle() {
        return "Your Name";
    }
}
