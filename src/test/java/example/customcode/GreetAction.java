/*
 * A custom code action that builds "Hello " plus the substituted GREETING_NAME, stores the result
 * in GREETING and writes it to greeting.txt in the install folder. Any IOException becomes an
 * InstallException.
 */
package example.customcode;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** An author's action: greets the name the user gave, in a file of the install folder. */
public class GreetAction extends CustomCodeAction {
    public void install(InstallerProxy proxy) throws InstallException {
        String greeting = "Hello " + proxy.substitute("$GREETING_NAME$");
        proxy.setVariable("GREETING", greeting);
        try {
            File folder = new File(proxy.substitute("$USER_INSTALL_DIR$"));
            // The result of mkdirs is not checked. A folder that can't be made surfaces as the
            // FileWriter's IOException.
            folder.mkdirs();
            FileWriter out = new FileWriter(new File(folder, "greeting.txt"));
            out.write(greeting);
            out.close();
        } catch (IOException e) {
            throw new InstallException(e.getMessage());
        }
    }

    public String getInstallStatusMessage() {
        return "Greeting";
    }
}
