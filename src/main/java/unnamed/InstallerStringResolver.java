package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

/**
 *  A value of a project's step (a password, a serial number setting) with
 *  the installer's variables in it resolved.
 */
public class InstallerStringResolver {

    public static Object resolve(String value, Installer installer) {
        return VariableManager.getInstance().substitute(value);
    }
}
