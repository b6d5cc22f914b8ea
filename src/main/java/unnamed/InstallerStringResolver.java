package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

/**
 *  Resolves a setting of a project object at install time: the variables
 *  in a string are substituted.
 */
public class InstallerStringResolver {
    public static Object resolve(Object value, Installer installer) {
        if (value instanceof String) {
            return VariableManager.getInstance().substitute((String) value);
        }
        return value;
    }
}
